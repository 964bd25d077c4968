// Stand-in for a piece of the push SDK's bundled gson: tree reader, already inside the given object.
package com.google.gson.jpush.a.a;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class h extends com.google.gson.jpush.c.a {
	final ArrayList<Object> a = new ArrayList<>(); // stack

	public h(JsonObject o) {
		super("");
		a.add(o.entrySet().iterator());
	}

	public void o() {
		Map.Entry<?, ?> e = (Map.Entry<?, ?>) ((Iterator<?>) a.get(a.size() - 1)).next();
		a.add(e.getValue());
		a.add(new JsonPrimitive((String) e.getKey()));
	}
}
