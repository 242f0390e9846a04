/*
 * Validates account input: string length, 11-digit mobile numbers, and 18- or 15-digit ID numbers.
 * Birth dates inside ID numbers are checked with a strict date parser.
 */
package com.ld.sdk.core.util;

import java.text.SimpleDateFormat;

public class VerifyUtil {
    /**
     * These are weights for the first 17 ID digits. The weighted sum mod 11 indexes CHECK_CODES to
     * give the expected last character.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isValidLength(String str) {
        // Accepts 6 to 20 characters inclusive and rejects null.
        return str != null && str.length() >= 6 && str.length() <= 20;
    }

    public static boolean isPhoneNumber(String phone) {
        // Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * Returns the input itself on success and an error message otherwise, so callers compare the
     * result with the input. idNumber must not be null.
     */
    public static String checkIdNumber(String idNumber) {
        if (!idNumber.matches("^\\d{17}[0-9Xx]$")) {
            return "身份证号码格式错误";
        }
        // Characters 6 to 13 hold the birth date as yyyyMMdd.
        if (!isDate(idNumber.substring(6, 14))) {
            return "身份证号码出生日期错误";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example, a sum of 13 gives 13 % 11 = 2, so the last character must be X. A lowercase
        // x is accepted too.
        if (CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(idNumber.charAt(17))) {
            return "身份证号码校验错误";
        }
        return idNumber;
    }

    /**
     * Handles only 15-digit numbers. The result holds birth date, sex and number, or only an error
     * message in slot 2 with the other slots null.
     */
    public static String[] parseIdNumber(String idNumber) {
        String[] result = new String[3];
        if (idNumber.matches("^\\d{15}$") && isDate("19" + idNumber.substring(6, 12))) {
            // The six-digit yyMMdd birth date is prefixed with 19.
            result[0] = "19" + idNumber.substring(6, 12);
            // An odd last digit gives 男 and an even one gives 女.
            result[1] = (idNumber.charAt(14) - '0') % 2 == 1 ? "男" : "女";
            result[2] = idNumber;
        } else {
            result[2] = "身份证号码格式错误";
        }
        return result;
    }

    private static boolean isDate(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // Non-lenient parsing rejects dates such as month 13 instead of rolling them over.
            format.setLenient(false);
            format.parse(date);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
