/*
 * Turns byte arrays into lowercase hex MD5 digests and strings into single-line Base64. Both
 * helpers are static and keep no state.
 */
package com.ld.sdk.core.util;

import android.util.Base64;

import java.security.MessageDigest;

public class Codec {

    public static String digest(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte becomes
                // exactly two hex digits and the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 lookup or digest throws, so callers get null.
        return null;
    }

    public static String encode(String str) {
        if (str == null) {
            return null;
        }
        // The bytes come from the platform default charset, and NO_WRAP leaves out line breaks.
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }
}
