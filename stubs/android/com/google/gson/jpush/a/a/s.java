// Stand-in for a piece of the push SDK's bundled gson: reflective adapter (constructor and bound fields).
package com.google.gson.jpush.a.a;

import java.util.Map;

final class s<T> extends com.google.gson.jpush.al<T> {
	final com.google.gson.jpush.a.ae<T> a;
	final Map<String, t> b;

	s(com.google.gson.jpush.a.ae<T> constructor, Map<String, t> fields, byte unused) {
		a = constructor;
		b = fields;
	}
}
