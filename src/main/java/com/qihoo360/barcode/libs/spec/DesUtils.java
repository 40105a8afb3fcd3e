/*
 * Symmetric DES in CBC mode with PKCS5 padding. The key string's default-charset bytes serve as
 * both the key and the IV. encrypt and decrypt mirror each other, so data encrypted under one key
 * decrypts only under that same key. Any exception, including a key whose bytes are the wrong
 * length, makes either method return null instead of throwing.
 */
package com.qihoo360.barcode.libs.spec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesUtils {

    private static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

    public static byte[] encrypt(byte[] src, int offset, int length, String key) {
        byte[] rv = null;

        try {
            IvParameterSpec dr = new IvParameterSpec(key.getBytes());
            SecretKeySpec sk = new SecretKeySpec(key.getBytes(), "DES");
            Cipher c = Cipher.getInstance(ALGORITHM_DES);
            c.init(Cipher.ENCRYPT_MODE, sk, dr);
            rv = c.doFinal(src, offset, length);
        } catch (Exception e) {
        }

        return rv;
    }

    public static byte[] decrypt(byte[] src, int offset, int length, String key) {
        byte[] rv = null;

        try {
            IvParameterSpec dr = new IvParameterSpec(key.getBytes());
            SecretKeySpec sk = new SecretKeySpec(key.getBytes(), "DES");
            Cipher c = Cipher.getInstance(ALGORITHM_DES);
            c.init(Cipher.DECRYPT_MODE, sk, dr);
            rv = c.doFinal(src, offset, length);
        } catch (Exception e) {
        }

        return rv;
    }
}
