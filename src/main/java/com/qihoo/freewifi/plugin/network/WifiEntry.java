/*
 * Plain record of one access point as the Wi-Fi API sends it. fromAccessPoint copies the SSID, the
 * BSSID into mac, and the shared password from the wifi package's entry. It stores
 * computeLevel(101) as a decimal string in signal and puts the security type's name into
 * decryptedPassword.
 */
package com.qihoo.freewifi.plugin.network;

public class WifiEntry {
	public String mac = "";
	public String ssid = "";
	public String password = "";
	public String decryptedPassword = "";
	public boolean connected = false;
	public String signal = "";
	public String status = "0";
	public int level = 0;
	public boolean shareEnabled = false;
	public String qid = "";
	
	public WifiEntry(){
		
	}
	
	public static WifiEntry fromAccessPoint(com.qihoo.freewifi.plugin.wifi.WifiEntry eap){
		WifiEntry entry = new WifiEntry();
		entry.ssid = eap.getSsid();
		entry.mac = eap.getBssid();
		entry.password = eap.getSharedPassword();
		entry.signal = Integer.toString(eap.computeLevel(101));
		entry.decryptedPassword = com.qihoo.freewifi.plugin.wifi.WifiEntry.securityName(eap.getSecurityType());
		return entry;
	}
}
