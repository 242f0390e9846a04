package game.net.util.codec;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption and decryption in ECB mode with PKCS5 padding. The key is the UTF-8 bytes of a
 * string, so it must encode to 16, 24 or 32 bytes or init throws InvalidKeyException.
 */
public class AesUtil {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public static byte[] encrypt(String key, byte[] data) throws Exception {
		return doFinal(Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] decrypt(String key, byte[] data) throws Exception {
		return doFinal(Cipher.DECRYPT_MODE, key, data);
	}

	private static byte[] doFinal(int mode, String key, byte[] data) throws Exception {
		// A new Cipher for every call, so concurrent callers never share Cipher state.
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		return cipher.doFinal(data);
	}
}
