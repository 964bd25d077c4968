// Stand-in for a piece of the push SDK's bundled gson: excluder (static/transient/synthetic fields, anonymous/local classes).
package com.google.gson.jpush.a;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class s {
	public boolean a(Class<?> c, boolean serialize) {
		return c.isAnonymousClass() || c.isLocalClass();
	}

	public boolean a(Field f, boolean serialize) {
		return (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic() || a(f.getType(), serialize);
	}
}
