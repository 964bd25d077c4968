/*
 * Tests IDCardValidateUtil.IDCardValidate. Valid 18- and 15-digit numbers pass, while a wrong
 * check character, an unknown province prefix, a future birth year or a wrong length return false.
 * A birth date that cannot exist throws ParseException instead of returning false.
 */
package com.jalsaria.www.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.ParseException;

public class IDCardValidateUtilTest {

	@Test
	public void acceptsValidNumbersOfBothLengths() throws ParseException {
		assertTrue(IDCardValidateUtil.IDCardValidate("420101199003071236"));
		// An upper-case X is accepted as the check character.
		assertTrue(IDCardValidateUtil.IDCardValidate("11010519491231002X"));
		assertTrue(IDCardValidateUtil.IDCardValidate("420101900307123"));
	}

	@Test
	public void refusesBadCheckCharacterProvinceAndFutureBirth() throws ParseException {
		assertFalse(IDCardValidateUtil.IDCardValidate("420101199003071235"));
		assertFalse(IDCardValidateUtil.IDCardValidate("990101199003071237"));
		assertFalse(IDCardValidateUtil.IDCardValidate("420101299003071234"));
		assertFalse(IDCardValidateUtil.IDCardValidate("4201011990030712"));
	}

	@Test(expected = ParseException.class)
	public void impossibleBirthDateIsAParseError() throws ParseException {
		// February 30 cannot be parsed, so the call throws rather than returning.
		IDCardValidateUtil.IDCardValidate("420101199002301234");
	}
}
