/*
 * Decrypts DES-CBC ciphertext with a text key and returns it as a UTF-8 string, or null on any
 * failure.
 */
package com.qihoo.haosou.minimal.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtil {

	public static String decrypt(byte[] src, String key) {
		if (src == null) {
			return null;
		}
		try {
			// DESKeySpec uses the first 8 bytes of the key's UTF-8 form and throws if there are
			// fewer.
			DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// The same key bytes also serve as the IV, which CBC DES needs to be exactly 8 bytes
			// long. Any other key length fails in init below, so the method returns null.
			IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
			cipher.init(Cipher.DECRYPT_MODE, securekey, iv);
			byte[] result = cipher.doFinal(src);
			return new String(result, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
