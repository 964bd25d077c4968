// Stand-in for a piece of the push SDK's bundled gson: type adapter factory.
package com.google.gson.jpush;

public interface am {
	<T> al<T> a(k context, com.google.gson.jpush.b.a<T> type);
}
