// Stand-in for a piece of the push SDK's bundled gson: bound field.
package com.google.gson.jpush.a.a;

abstract class t {
	final String g;
	final boolean h; // serialized
	final boolean i; // deserialized

	t(String name, boolean serialize, boolean deserialize) {
		g = name;
		h = serialize;
		i = deserialize;
	}
}
