// Stand-in for a piece of the push SDK's bundled gson: field naming strategy.
package com.google.gson.jpush;

import java.lang.reflect.Field;

public interface j {
	String a(Field f);
}
