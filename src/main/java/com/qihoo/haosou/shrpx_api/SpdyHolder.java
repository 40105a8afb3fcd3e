/*
 * Static SpdyDriver, created at class load and shared by all callers.
 */
package com.qihoo.haosou.shrpx_api;

public class SpdyHolder {
	public static SpdyDriver driver = new SpdyDriver();
}
