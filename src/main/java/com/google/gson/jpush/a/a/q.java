/*
 * Builds a reflective adapter for non-primitive classes. The public a method takes an object
 * constructor from a_4 and a name-to-field map, and wraps both in an s. The map is filled by
 * walking from the class through each superclass up to Object. Each field that the c checks allow
 * in some direction is bound as an r under every name it has. A name bound twice throws.
 */
package com.google.gson.jpush.a.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class q implements com.google.gson.jpush.am {
	final com.google.gson.jpush.a.f a_4;
	private final com.google.gson.jpush.j b_3;
	private final com.google.gson.jpush.a.s c;

	public q(com.google.gson.jpush.a.f constructorConstructor,
			com.google.gson.jpush.j fieldNamingPolicy, com.google.gson.jpush.a.s excluder) {
		this.a_4 = constructorConstructor;
		this.b_3 = fieldNamingPolicy;
		this.c = excluder;
	}

	// Uses the adapter named by the field's annotation if there is one, else the context's adapter
	static com.google.gson.jpush.al access$900(q factory, com.google.gson.jpush.k context, Field field,
			com.google.gson.jpush.b.a fieldType) {
		com.google.gson.jpush.annotations.b annotation = field
				.getAnnotation(com.google.gson.jpush.annotations.b.class);
		if (annotation != null) {
			com.google.gson.jpush.al adapter = g.a(factory.a_4, context, fieldType, annotation);
			if (adapter != null) {
				return adapter;
			}
		}
		return context.a(fieldType);
	}

	private static final String z;

	/**
	 * Returns the names a field is bound under, primary first. With annotation c, that is a()
	 * followed by each b() entry in order; without it, it is the single name b_3 gives. Order
	 * matters because only the first name is written out.
	 */
	private List<String> a(Field f) {
		com.google.gson.jpush.j p = this.b_3;
		com.google.gson.jpush.annotations.c annotation = f.getAnnotation(com.google.gson.jpush.annotations.c.class);
		if (annotation == null) {
			List result = new LinkedList();
			result.add(p.a(f));
			return result;
		} else {
			List result = new LinkedList();
			String serializedName = annotation.a();
			result.add(serializedName);
			String[] alternates = annotation.b();
			String[] alternateNames = alternates;

			int j = alternateNames.length;
			for (int i = 0; i < j; i++) {
				String alternate = alternateNames[i];
				result.add(alternate);
			}
			return result;
		}
	}

	@Override
	public final <T> com.google.gson.jpush.al<T> a(com.google.gson.jpush.k context,
			com.google.gson.jpush.b.a<T> type) {
		Class raw = type.a();

		// Primitive classes such as int.class are not assignable to Object, so this factory
		// returns null for them.
		if (!Object.class.isAssignableFrom(raw)) {
			return null;
		}

		com.google.gson.jpush.a.ae constructor = this.a_4.a(type);
		return new s<T>(constructor, a(context, type, raw), (byte) 0);
	}

	private Map<String, t> a(com.google.gson.jpush.k context,
			com.google.gson.jpush.b.a<?> type, Class<?> raw) {
		Map result = new LinkedHashMap();
		// An interface has no fields to bind, so its map stays empty.
		if (raw.isInterface()) {
			return result;
		}
		// Captured once for the duplicate-name message, because type is reassigned to each
		// superclass as the loop climbs.
		Type declaredType = type.b();

		while (raw != Object.class) {
			Field[] fields = raw.getDeclaredFields();
			int i = 0;

			for (int length = fields.length; i < length; i++) {
				Field field = fields[i];
				boolean serialize = a(field, true);
				boolean deserialize = a(field, false);
				if (!serialize && !deserialize) {
					continue;
				}
				field.setAccessible(true);
				Type fieldType = com.google.gson.jpush.a.b.a(type.b(), raw,
						field.getGenericType());
				List fieldNames = a(field);
				t previous = null;
				int j = 0;

				for (int size = fieldNames.size(); j < size; j++) {
					String name = (String) fieldNames.get(j);
					// Alternate names are read-only: serialize is cleared from the second name on.
					if (j != 0) {
						serialize = false;
					}
					com.google.gson.jpush.b.a fieldTypeToken = com.google.gson.jpush.b.a.a(fieldType);
					boolean isPrimitive = com.google.gson.jpush.a.af.a((Type) fieldTypeToken.a());
					t boundField = new r(this, name, serialize, deserialize, context, field,
							fieldTypeToken, isPrimitive);
					t replaced = (t) result
							.put(name, boundField);
					if (previous == null) {
						previous = replaced;
					}
				}
				if (previous == null) {
					continue;
				}
				// Any name already bound throws. For example, if class B extends A and both
				// declare a field named id, B's id is bound first. A's id then replaces it,
				// previous is non-null, and the message joins B's declared type with the displaced
				// entry's g. An alternate that repeats its own primary name throws the same way.
				throw new IllegalArgumentException(declaredType + z
						+ previous.g);
			}

			// Moves to the superclass, resolved against the current type so inherited generic
			// fields get concrete types.
			type = com.google.gson.jpush.b.a.a(com.google.gson.jpush.a.b.a(type.b(), raw,
					raw.getGenericSuperclass()));
			raw = type.a();
		}

		return result;
	}

	/**
	 * True when c excludes neither the field's declared class nor the field itself for this
	 * direction.
	 */
	private boolean a(Field f, boolean serialize) {
		com.google.gson.jpush.a.s excluder = this.c;
		return (!excluder.a(f.getType(), serialize))
				&& (!excluder.a(f, serialize));
	}

	// Decodes the text used in the duplicate field error message
	static {
		char[] separatorChars = "".toCharArray();
		int n = separatorChars.length;
		int i = 0;

		if ((n > i)) {
			do {
				char c = separatorChars[i];
				switch (i % 5) {
				case 0:
					c = (char) (c ^ 0x4C);
					break;
				case 1:
					c = (char) (c ^ 0x3F);
					break;
				case 2:
					c = (char) (c ^ 0x5B);
					break;
				case 3:
					c = (char) (c ^ 0xA);
					break;
				default:
					c = (char) (c ^ 0x5)
							;
				}
				separatorChars[i] = c;
				i++;
			} while (n > i);
		}
		z = new String(separatorChars).intern();
	}
}
