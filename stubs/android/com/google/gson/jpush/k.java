// Stand-in for a piece of the push SDK's bundled gson: the gson context (first factory that answers).
package com.google.gson.jpush;

import java.util.Arrays;
import java.util.List;

public final class k {
	private final List<am> a;

	public k(am... factories) {
		a = Arrays.asList(factories);
	}

	public <T> al<T> a(com.google.gson.jpush.b.a<T> type) {
		for (am f : a) {
			al<T> r = f.a(this, type);
			if (r != null) return r;
		}
		throw new IllegalArgumentException(String.valueOf(type.b()));
	}
}
