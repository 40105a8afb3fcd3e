/*
 * Holds the fixed key, IV and pad byte arrays, plus lengths taken from those arrays. Because each
 * length is read from its array, resizing an array updates its length constant automatically.
 */
package com.qihoo.haosou.minimal.crypto;

public interface CryptoConstants {

	/******************************** 密钥定义 **************************************/

	public static final byte[] keyBytes = { 0, 0, 0, 0 };
	public static final byte[] ivBytes = { 0, 0, 0, 0 };
	public static final byte[] padBytes = { 0, 0, 0, 0 };
	/******************************** 工具常量定义 **************************************/
	// 字节数组长度
	public static final int keyBytesLength = keyBytes.length;
	public static final int ivBytesLength = ivBytes.length;
	public static final int padBytesLength = padBytes.length;

}
