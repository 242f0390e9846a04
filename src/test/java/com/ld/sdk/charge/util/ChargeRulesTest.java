/*
 * Pins down how cent strings are formatted as amounts and the MD5 hex helper's output.
 */
package com.ld.sdk.charge.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ChargeRulesTest {

	@Test
	public void centsAreShownAsYuanWithTwoDecimals() {
		assertEquals("15.00", AmountFormatter.centsToYuan("1500"));
		// Five cents becomes 0.05: always two decimals, with the leading zero kept.
		assertEquals("0.05", AmountFormatter.centsToYuan("5"));
		assertEquals("\u00a519.90", AmountFormatter.formatOldAmount("1990"));
		assertTrue(AmountFormatter.checkAmount("600"));
		assertFalse(AmountFormatter.checkAmount("0.01"));
	}

	@Test
	public void signatureIsTheFullLowerCaseMd5Hex() {
		// The expected digest starts with eight zeros, so the hex output must keep leading zero
		// digits and stay 32 characters long.
		assertEquals("0000000018e6137ac2caab16074784a6", Md5Util.md5("jk8ssl".getBytes(StandardCharsets.UTF_8)));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc".getBytes(StandardCharsets.UTF_8)));
	}
}
