/*
 * Builds the field map of a class through q, using a naming function that appends !, and checks
 * which names it holds. Foo and its subclasses show that plain and inherited fields get the
 * appended name, while annotated fields get the annotation's a and b values instead. Static and
 * transient fields and the inner class's outer reference stay out. Dup expects a name given twice
 * to be refused.
 */
package com.google.gson.jpush.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.jpush.annotations.c;
import com.google.gson.jpush.k;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public class QTest {

	static class Base {
		Object inherited;
	}

	static class Foo extends Base {
		Object plain;
		@c(a = "named")
		Object renamed;
		@c(a = "main", b = {"alt1", "alt2"})
		Object several;
		static Object shared;
		transient Object skipped;
	}

	/** An inner class: its reference to the outer instance is synthetic. */
	class Inner extends Foo {
	}

	static class Dup {
		@c(a = "one")
		Object first;
		@c(a = "two", b = "one")
		Object second;
	}

	private static Map<String, t> fields(Class<?> type) {
		q f = new q(new com.google.gson.jpush.a.f(), field -> field.getName() + "!",
				new com.google.gson.jpush.a.s());
		return ((s<?>) f.a(new k(f), com.google.gson.jpush.b.a.a(type))).b;
	}

	@Test
	public void mapsFieldsByNamingSerializedNameAndAlternates() {
		Map<String, t> m = fields(Inner.class);
		// The expected set has no entry for shared, skipped or Inner's outer reference, and none
		// for renamed or several under their own names.
		assertEquals(new HashSet<>(Arrays.asList("plain!", "named", "main", "alt1", "alt2", "inherited!")), m.keySet());
		assertTrue(m.get("main").h && m.get("main").i);
		assertFalse(m.get("alt2").h);
		assertTrue(m.get("alt2").i);
		assertEquals("several", ((r) m.get("alt1")).a.getName());
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesANameTakenTwiceEvenAsAlternate() {
		// second's b value repeats first's a value, and the build is expected to throw
		// IllegalArgumentException.
		fields(Dup.class);
	}
}
