/*
 * Decodes a standard Base64 string into bytes.
 */
package netclient.core.common.codec;

import android.util.Base64;

public class EncodingUtils {

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}
}
