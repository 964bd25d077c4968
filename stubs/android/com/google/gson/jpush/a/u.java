// Stand-in for a piece of the push SDK's bundled gson: reader internal access (name to value).
package com.google.gson.jpush.a;

public abstract class u {
	public static u b; // set by c.a

	public abstract void a(com.google.gson.jpush.c.a reader);
}
