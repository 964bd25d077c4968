// Stand-in for a piece of the push SDK's bundled gson: primitives, over gson's Primitives.
package com.google.gson.jpush.a;

import com.google.gson.internal.Primitives;
import java.lang.reflect.Type;

public final class af {
	public static boolean a(Type type) {
		return Primitives.isPrimitive(type);
	}
}
