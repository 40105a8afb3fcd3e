/*
 * Converts hex strings to bytes and decrypts byte arrays with AES, returning null instead of
 * throwing when decoding or decryption fails.
 */
package com.qihoo360.plugins.barcode.a.coder;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 解密
 * 
 * 
 */
public class Coder {

    /**
     * 密钥算法
     */
    private static final String KEY_ALGORITHM = "AES";
    /**
     * 加密/解密算法 / 工作模式 / 填充方式
     */
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * 转换密钥 <br>
     */
    public static Key toKey(byte[] key) {
        // Stays null when SecretKeySpec rejects the bytes, for example a null or empty key.
        Key secretKey = null;
        try {
            // 生成密钥
            secretKey = new SecretKeySpec(key, KEY_ALGORITHM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secretKey;
    }

    /**
     * 解密 <br>
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        // Any failure, such as a key of the wrong length or bad padding, leaves this null for the
        // caller to check.
        byte[] ret = null;
        try {
            // 还原密钥
            Key k = toKey(key);
            // 实例化
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // 初始化，设置为解密模式
            cipher.init(Cipher.DECRYPT_MODE, k);
            // 执行操作
            ret = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 将指定字符串表示的单个字节 16 进制数转换为该字节
     */
    private static byte hexToByte(String hex) {
        // Returned for bad input, so an invalid pair yields the same 0xFF byte as "ff".
        byte ret = (byte) -1;
        if (hex == null || hex.length() != 2) {
            return ret;
        }
        try {
            byte byteHigh = Byte.parseByte(String.valueOf(hex.charAt(0)), 16);
            byte byteLow = Byte.parseByte(String.valueOf(hex.charAt(1)), 16);
            if (byteHigh < 0 || byteHigh > 15 || byteLow < 0 || byteLow > 15) {
                return ret;
            }
            // Each digit is 0 to 15; for "3c", the high 3 shifted left 4 gives 0x30, and or-ing in
            // 12 gives 0x3C.
            ret = (byte) (byteHigh << 4 | byteLow);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 将指定字符串转换成字节数组
     */
    public static byte[] hexToByteArray(String hex) {
        byte[] ret = null;
        // Null or odd-length input gives null; empty input gives an empty array.
        if (hex == null || (hex.length() % 2 != 0)) {
            return ret;
        }
        ret = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            byte b = hexToByte(hex.substring(i, i + 2));
            ret[i / 2] = b;
        }
        return ret;
    }

}
