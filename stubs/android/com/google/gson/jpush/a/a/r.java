// Stand-in for a piece of the push SDK's bundled gson: q's bound field (field and its adapter).
package com.google.gson.jpush.a.a;

import java.lang.reflect.Field;

final class r extends t {
	final Field a;
	final com.google.gson.jpush.al b;

	r(q factory, String name, boolean serialize, boolean deserialize, com.google.gson.jpush.k context,
			Field field, com.google.gson.jpush.b.a type, boolean primitive) {
		super(name, serialize, deserialize);
		a = field;
		b = q.access$900(factory, context, field, type);
	}
}
