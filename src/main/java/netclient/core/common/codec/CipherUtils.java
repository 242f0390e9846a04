/*
 * Decrypts a single RSA block using a private key given as raw PKCS#8 bytes, with PKCS1 padding.
 * The input must be no longer than the key's modulus, or doFinal throws.
 */
package netclient.core.common.codec;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class CipherUtils {

	public static byte[] decrypt(byte[] data, byte[] privateKey) throws Exception {
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(data);
	}
}
