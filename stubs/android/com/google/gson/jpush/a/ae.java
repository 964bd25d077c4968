// Stand-in for a piece of the push SDK's bundled gson: object constructor.
package com.google.gson.jpush.a;

public interface ae<T> {
	T a();
}
