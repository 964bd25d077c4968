// Stand-in for a piece of the push SDK's bundled gson: type token, over gson's TypeToken.
package com.google.gson.jpush.b;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;

public final class a<T> {
	private final TypeToken<T> t;

	private a(TypeToken<T> t) {
		this.t = t;
	}

	public Class<? super T> a() {
		return t.getRawType();
	}

	public Type b() {
		return t.getType();
	}

	public static a<?> a(Type type) {
		return new a<>(TypeToken.get(type));
	}
}
