/*
 * Carries the outcome of a decryption: the output bytes and a status code.
 */
package com.qihoo.haosou.minimal.crypto;

class DecryptResult {
	/**
	 * Starts as null and holds output bytes only once a result is stored.
	 */
	public byte[] data = null;
	/**
	 * Starts at -1, the value a result keeps until a status is assigned.
	 */
	public int status = -1;
}
