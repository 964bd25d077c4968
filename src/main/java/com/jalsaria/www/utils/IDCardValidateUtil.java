/*
 * Checks a Chinese resident ID number in the 18-digit or older 15-digit form. It tests the format,
 * the two-digit region prefix, the birth date taken from the digits, and, for 18 digits, the
 * weighted check character.
 */
package com.jalsaria.www.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号校验（18位或旧15位）
 */
public class IDCardValidateUtil {

	private static final String PROVINCES = "11 12 13 14 15 21 22 23 31 32 33 34 35 36 37 41 42 43 44 45 46 50 51 52 53 54 61 62 63 64 65 71 81 82";
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/** 日期不存在时抛出ParseException */
	public static boolean IDCardValidate(String id) throws ParseException {
		String birth;
		if (id.matches("\\d{15}")) {
			// A 15-digit number holds a yyMMdd birth date at offset 6, which is prefixed with 19;
			// for example, 800101 becomes 19800101.
			birth = "19" + id.substring(6, 12);
		} else if (id.matches("\\d{17}[\\dX]")) {
			birth = id.substring(6, 14);
		} else {
			return false;
		}
		// Substring test on the space-separated list. Any two adjacent digits in it form a listed
		// code, so a two-digit prefix matches only a listed code.
		if (!PROVINCES.contains(id.substring(0, 2))) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing makes a date like 19990230 throw ParseException instead of rolling
		// into March.
		format.setLenient(false);
		if (format.parse(birth).after(new Date())) {
			return false;
		}
		if (id.length() == 15) {
			return true;
		}
		// Weighted sum of the first 17 digits; for example, a sum of 112 gives 112 % 11 = 2, and
		// index 2 of the table is X.
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		return "10X98765432".charAt(sum % 11) == id.charAt(17);
	}
}
