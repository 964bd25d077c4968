// Stand-in for a piece of the push SDK's bundled gson: type adapter.
package com.google.gson.jpush;

public abstract class al<T> {
}
