// Stand-in for a piece of the push SDK's bundled gson: JSON reader over text (peeks only).
package com.google.gson.jpush.c;

import com.google.gson.jpush.a.u;

public class a {
	static {
		u.b = new b();
	}

	private final String t;
	private int p, l, s; // position, line, line start
	private boolean n; // a name comes next
	int i; // peeked kind, 0 = none

	public a(String text) {
		t = text;
	}

	// Peeks the next kind from the text (gson's numbering)
	static int access$1100(a r) {
		char c;
		do {
			if (r.p >= r.t.length()) return r.i = 17;
			c = r.t.charAt(r.p++);
			if (c == '\n') {
				r.l++;
				r.s = r.p;
			}
		} while (c <= ' ');
		int k = "{}[]tfn'\"".indexOf(c) + 1;
		if (r.n) k = k > 7 ? k + 4 : k == 2 ? 2 : 14;
		else if (k == 0) k = c == '-' || c >= '0' && c <= '9' ? 15 : 10;
		if (k == 10 || k > 13) r.p--;
		r.n = k == 1;
		return r.i = k;
	}

	static int access$1200(a r) {
		return r.l + 1;
	}

	int f() {
		return i != 0 ? i : access$1100(this);
	}

	int u() {
		return p - s + 1;
	}

	String q() {
		return "$";
	}
}
