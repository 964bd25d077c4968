/*
 * Advances a reader past one state: an h handles it through o(), while any other reader has its
 * stored state i remapped.
 */
package com.google.gson.jpush.c;

import com.google.gson.jpush.a.a.h;
import com.google.gson.jpush.a.u;

final class b extends u {
	@Override
	public final void a(a reader) {
		if ((reader instanceof h)) {
			((h) reader).o();
		} else {
			int i = reader.i;
			// A zero i means no state is cached yet, so access$1100 computes it first.
			if (i == 0) {
				i = a.access$1100(reader);
			}
			// Only 13, 12 and 14 are accepted, becoming 9, 8 and 10; for example, 12 stores 8.
			if (i == 13) {
				reader.i = 9;
			} else if (i == 12) {
				reader.i = 8;
			} else if (i == 14) {
				reader.i = 10;
			} else {
				// Any other state fails, joining the four z parts with f(), access$1200, u() and
				// q().
				throw new IllegalStateException(z[3]
						+ reader.f() + z[0]
						+ a.access$1200(reader) + z[2]
						+ reader.u() + z[1]
						+ reader.q());
			}
		}
	}

	private static final String[] z;

	// Decodes the four parts of the error message
	static {
		String[] parts = new String[4];

		for (int k = 0; k < 4; k++) {
			char[] str = "".toCharArray();
			int m = str.length;
			int n = 0;

			if ((m > n)) {
				do {
					char c = str[n];
					switch (n % 5) {
					case 0:
						c = (char) (c ^ '\005');
						break;
					case 1:
						c = (char) (c ^ 'W');
						break;
					case 2:
						c = (char) (c ^ ' ');
						break;
					case 3:
						c = (char) (c ^ 'a');
						break;
					default:
						c = (char) (c ^ 'Y');
					}
					str[n] = c;
					n++;
				} while (m > n);
			}
			parts[k] = new String(str).intern();
		}

		z = parts;
	}
}
