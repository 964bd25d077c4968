// Stand-in for a piece of the push SDK's bundled gson: adapter named by the adapter annotation.
package com.google.gson.jpush.a.a;

import com.google.gson.jpush.al;
import com.google.gson.jpush.am;

final class g {
	static al a(com.google.gson.jpush.a.f constructors, com.google.gson.jpush.k context,
			com.google.gson.jpush.b.a type, com.google.gson.jpush.annotations.b annotation) {
		Object o = constructors.a(com.google.gson.jpush.b.a.a(annotation.a())).a();
		return o instanceof am ? ((am) o).a(context, type) : (al) o;
	}
}
