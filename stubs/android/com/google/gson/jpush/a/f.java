// Stand-in for a piece of the push SDK's bundled gson: constructor constructor (no-arg constructor).
package com.google.gson.jpush.a;

import java.lang.reflect.Constructor;

public final class f {
	@SuppressWarnings("unchecked")
	public <T> ae<T> a(com.google.gson.jpush.b.a<T> type) {
		return () -> {
			try {
				Constructor<?> c = type.a().getDeclaredConstructor();
				c.setAccessible(true);
				return (T) c.newInstance();
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		};
	}
}
