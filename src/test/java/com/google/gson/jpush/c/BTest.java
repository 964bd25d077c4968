/*
 * Tests u.b.a on a and on h. promote builds a over the JSON, calls access$1100 on it, clears i,
 * runs u.b.a and returns i. The three quotings of the same name each expect their own value, and
 * an array expects IllegalStateException.
 */
package com.google.gson.jpush.c;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.jpush.a.a.h;
import com.google.gson.jpush.a.u;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class BTest {

	private static int promote(String json) {
		a r = new a(json);
		a.access$1100(r);
		r.i = 0;
		u.b.a(r);
		return r.i;
	}

	@Test
	public void turnsEachKindOfNameIntoItsValueKind() {
		assertEquals(9, promote("{\"a\":1}"));
		assertEquals(8, promote("{'a':1}"));
		assertEquals(10, promote("{a:1}"));
	}

	@Test
	public void handsATreeReaderToItsOwnPromotion() throws Exception {
		JsonObject o = new JsonObject();
		o.addProperty("a", 1);
		h tree = new h(o);
		u.b.a(tree);
		Field stack = h.class.getDeclaredField("a");
		stack.setAccessible(true);
		// After the call, positions 1 and 2 of h's list field a hold the value 1 followed by the
		// name a.
		assertEquals(Arrays.asList(new JsonPrimitive(1), new JsonPrimitive("a")),
				((List<?>) stack.get(tree)).subList(1, 3));
	}

	@Test(expected = IllegalStateException.class)
	public void refusesWhatIsNoName() {
		promote("[1]");
	}
}
