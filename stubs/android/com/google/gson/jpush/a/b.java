// Stand-in for a piece of the push SDK's bundled gson: type resolution, over gson's GsonTypes.
package com.google.gson.jpush.a;

import com.google.gson.internal.GsonTypes;
import java.lang.reflect.Type;

public final class b {
	public static Type a(Type context, Class<?> raw, Type toResolve) {
		return GsonTypes.resolve(context, raw, toResolve);
	}
}
