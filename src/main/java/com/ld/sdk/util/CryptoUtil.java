/*
 * Decrypts Base64 text that was encrypted with DES in ECB mode with PKCS5 padding. The key is
 * taken as the UTF-8 bytes of the given string, and the result is read back as UTF-8.
 */
package com.ld.sdk.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CryptoUtil {
    public static final String KEY = "YOUR_KEY";

    /**
     * Base64编码的DES密文解密
     */
    public static String decrypt(String data, String key) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec uses only the first 8 key bytes and throws InvalidKeyException when there are
        // fewer than 8.
        cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }
}
