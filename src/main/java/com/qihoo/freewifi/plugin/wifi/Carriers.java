/*
 * Maps a WifiEntry to one of four shared CarrierInfo constants by its SSID, and tells whether a
 * CarrierInfo is one of the three named operators rather than the default.
 */
package com.qihoo.freewifi.plugin.wifi;

import com.qihoo.freewifi.plugin.DrawableRes;

public class Carriers {

	/**
	 * Fallback for every entry that getCarrier does not recognise; isKnownCarrier returns false
	 * for it.
	 */
	public static CarrierInfo defaultCarrier = new CarrierInfo("",		DrawableRes.id_default);
	public static CarrierInfo chinaTelecom = new CarrierInfo("中国电信", DrawableRes.id_chinanet);
	public static CarrierInfo chinaMobile = new CarrierInfo("中国移动",	DrawableRes.id_cmcc);
	public static CarrierInfo chinaUnicom = new CarrierInfo("中国联通", 	DrawableRes.id_chinaunicom);

	public static CarrierInfo getCarrier(WifiEntry entry) {
		String ssid = entry.getSsid();
		// Only security type 0 entries are matched, so an encrypted network named CMCC still gets
		// defaultCarrier; matching is exact and case-sensitive, so "cmcc" falls through.
		if (entry.getSecurityType() == 0) {
			if (ssid.equals("CMCC") || ssid.equals("CMCC-WEB")) {
				return chinaMobile;
			}else if (ssid.equals("ChinaNet")) {
				return chinaTelecom;
			}else if (ssid.equals("ChinaUnicom")) {
				return chinaUnicom;
			}
		}
		return defaultCarrier;
	}
	
	public static boolean isKnownCarrier(CarrierInfo carrier) {
		if (chinaTelecom.equals(carrier)) {
			return true;
		}else if (chinaMobile.equals(carrier)) {
			return true;
		}else if (chinaUnicom.equals(carrier)) {
			return true;
		}
		
		return false;
	}

}
