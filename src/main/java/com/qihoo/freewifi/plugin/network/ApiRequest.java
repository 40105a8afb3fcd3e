/*
 * Holder pairing a network entry with a timestamp and a password for reporting.
 */
package com.qihoo.freewifi.plugin.network;

public class ApiRequest {
	public WifiEntry info;
	public long timestamp;
	public String password = "";
}
