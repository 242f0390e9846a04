/*
 * formatAmount gets its plain yuan text from toYuanString, then decides how to style it. If
 * toYuanString fails to parse the input, the result is an empty string, which formatAmount returns
 * as an empty span.
 */
package com.ld.sdk.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * 经格式化后的金额（以元为单位）
 *
 */
public class PriceFormatter {

    /**
     * 以分为单位的金额转以元为单位并格式化（小数点后数字变小）
     */
    public static SpannableString formatAmount(String amount) {
        String yuanStr = toYuanString(amount);
        SpannableString yuanString = null;
        try {
            if (!yuanStr.equals("") && yuanStr.contains(".")) {
                int lastLen = yuanStr.length();
                // Example: "1200" becomes "12.00"; the last two characters are "00", so
                // substring(0, 2) gives "12".
                if (lastLen > 3) {
                    String hou = yuanStr.substring(lastLen - 2, lastLen);
                    if (hou.contains("00")) {//最后两个数是00，则去掉小数点以右的部分
                        yuanStr = "" + Integer.parseInt(yuanStr.substring(0, lastLen - 3));
                        yuanString = new SpannableString(yuanStr);
                        return yuanString;
                    }
                }
                if (yuanStr.contains(".")) {
                    yuanString = new SpannableString(yuanStr);
                    //小数点右边的数字字体缩小50%；
                    yuanString.setSpan(new RelativeSizeSpan(0.5f), lastLen - 2, lastLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return yuanString;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SpannableString(yuanStr);
    }

    public static String toYuanString(String amount) {
        try {
            // Input that is not an integer, or is null, throws here and falls back to "". The
            // decimal mark follows the default locale, and where that mark is not ".",
            // formatAmount returns the text unstyled.
            return String.format("%.2f", Integer.valueOf(amount) / 100f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
