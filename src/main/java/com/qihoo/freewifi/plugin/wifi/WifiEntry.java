/*
 * Represents one Wi-Fi access point or saved network, built from a scan result, a saved
 * configuration or the current connection. Later scans and connection info are merged into it. It
 * derives a security code (0 open, 1 WEP, 2 PSK, 3 EAP) and keeps signal as an RSSI, with
 * Integer.MAX_VALUE meaning no reading. It also holds shared password data. Equality matches on
 * BSSID or on a valid network id. Sorting puts the connected entry first, then entries with a
 * reading, then stronger signals, then SSID.
 */
package com.qihoo.freewifi.plugin.wifi;

import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.Comparator;

public class WifiEntry implements Comparable {
	/**
	 * Shared comparator handed out by getSignalOrder.
	 */
	private static final Comparator<WifiEntry> SIGNAL_ORDER = new AccessPointComparator();
	private String bssid;
	private NetworkInfo.DetailedState detailedState;
	/**
	 * -1 when the entry is not a saved network, as set by fillFromScan and clearNetworkId.
	 */
	private int networkId;
	private boolean shared;
	private boolean autoConnect = false;
	private boolean hidden;
	String ssid;
	private int securityCode = 0;
	/**
	 * Integer.MAX_VALUE means no signal reading; such entries sort after those with a reading and
	 * are skipped by PasswordCache.
	 */
	int signal = Integer.MAX_VALUE;
	private EncryptionType security;
	private boolean visible = true;
	private WifiConfiguration configuration;
	private WifiInfo wifiInfo;
	private CarrierInfo status = Carriers.defaultCarrier;

	private String shareKey;
	/** 共享准入密码 */
	private String sharedPassword;
	/** 共享准入密码类别 */
	private KeyStorageType shareType;

	@Override
	public int compareTo(Object other) {
		// Casts without checking, so comparing with anything other than a WifiEntry throws
		// ClassCastException.
		return compareByPriority((WifiEntry) other);
	}

	private WifiEntry(ScanResult source) {
		fillFromScan(source);
	}

	private WifiEntry(WifiConfiguration source) {
		fillFromConfiguration(source);
	}

	private WifiEntry(WifiInfo info, NetworkInfo.DetailedState detailedState) {
		fillFromInfo(info, detailedState);
	}

	public static WifiEntry ofConfiguration(WifiConfiguration configuration) {
		return new WifiEntry(configuration);

	}

	public static WifiEntry ofScanResult(ScanResult result) {
		return new WifiEntry(result);
	}

	public static WifiEntry ofConnection(WifiInfo info, NetworkInfo.DetailedState detailedState) {
		return new WifiEntry(info, detailedState);
	}

	/**
	 * PSK takes precedence over EAP; with neither, a WEP key in slot 0 gives 1, otherwise 0
	 * (open).
	 */
	public static int securityFromConfig(WifiConfiguration config) {
		if (config.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
			return 2;
		}
		if (config.allowedKeyManagement.get(KeyMgmt.WPA_EAP)
				|| config.allowedKeyManagement.get(KeyMgmt.IEEE8021X)) {
			return 3;
		}
		return (config.wepKeys[0] != null) ? 1 : 0;
	}

	/**
	 * Checked in the order WEP, PSK, EAP, so capabilities containing both PSK and EAP give 2; for
	 * example "[WPA2-PSK-CCMP][ESS]" gives 2.
	 */
	public static int securityFromScan(ScanResult result) {
		if (result.capabilities.contains("WEP")) {
			return 1;
		} else if (result.capabilities.contains("PSK")) {
			return 2;
		} else if (result.capabilities.contains("EAP")) {
			return 3;
		} else {
			return 0;
		}
	}

	/**
	 * Only PSK variants are recognised: "[WPA-PSK-TKIP][WPA2-PSK-CCMP]" gives WPA_WPA2, while
	 * "[WPA2-EAP-CCMP]" gives UNKNOWN.
	 */
	private static EncryptionType parseSecurity(ScanResult scan) {
		boolean wpa = scan.capabilities.contains("WPA-PSK");
		boolean wpa2 = scan.capabilities.contains("WPA2-PSK");
		if (wpa2 && wpa) {
			return EncryptionType.WPA_WPA2;
		} else if (wpa2) {
			return EncryptionType.WPA2;
		} else if (wpa) {
			return EncryptionType.WPA;
		}
		return EncryptionType.UNKNOWN;
	}

	/**
	 * Merges a scan result with the same SSID and security code into this entry. A stronger signal
	 * replaces the stored signal and BSSID, and a missing BSSID is filled in. Returns false and
	 * changes nothing when SSID or security differ.
	 */
	public boolean matchesScan(ScanResult scan) {
		if (this.ssid.equals(scan.SSID)
				&& this.securityCode == securityFromScan(scan)) {
			// A positive result means the scanned level is stronger than the stored signal.
			if (WifiManager.compareSignalLevel(scan.level, signal) > 0) {
				signal = scan.level;
				this.bssid = scan.BSSID;
			}
			// PSK entries refresh their WPA variant from every matching scan, not just the
			// strongest one.
			if (this.securityCode == 2) {
				this.security = parseSecurity(scan);
			}
			if (this.bssid == null) {
				this.bssid = scan.BSSID;
			}
			return true;
		}
		return false;
	}

	public void updateFromInfo(WifiInfo info,
			NetworkInfo.DetailedState detailedState) {
		// A null info, a different network id, or an unsaved entry (-1) clears the connection data
		// but leaves signal and BSSID as they were.
		if ((info == null) || (networkId != info.getNetworkId())
				|| (networkId == -1)) {
			this.wifiInfo = null;
			this.detailedState = null;
		} else {
			// The live connection RSSI replaces the scanned signal.
			this.signal = info.getRssi();
			this.wifiInfo = info;
			this.detailedState = detailedState;
			this.bssid = info.getBSSID();
		}
	}

	/**
	 * A null record is ignored; otherwise its password becomes the shared password, and marking
	 * the entry shared makes isConfigured true.
	 */
	public void applyShare(com.qihoo.freewifi.plugin.network.WifiEntry info) {
		if (info != null) {
			this.sharedPassword = info.password;
			this.shareType = KeyStorageType.SHARED;
			this.shared = true;
		}
	}

	/**
	 * Saved networks have no reading yet, so signal stays MAX_VALUE until a scan or connection
	 * updates it.
	 */
	void fillFromConfiguration(WifiConfiguration config) {
		this.ssid = (config.SSID == null) ? "" : stripQuotes(config.SSID);
		this.bssid = config.BSSID;
		this.securityCode = securityFromConfig(config);
		this.networkId = config.networkId;
		this.signal = Integer.MAX_VALUE;
		this.configuration = config;
		status = Carriers.getCarrier(this);
	}

	void fillFromScan(ScanResult result) {
		this.ssid = (result.SSID == null) ? "" : stripQuotes(result.SSID);
		this.bssid = result.BSSID;
		this.securityCode = securityFromScan(result);
		// Only PSK networks get a WPA variant; others keep security null.
		if (this.securityCode == 2) {
			this.security = parseSecurity(result);
		}
		this.networkId = -1;
		this.signal = result.level;
		status = Carriers.getCarrier(this);
	}

	public void fillFromInfo(WifiInfo info,
			NetworkInfo.DetailedState detailedState) {
		// A null info leaves every field unchanged.
		if (info != null) {
			this.ssid = (info.getSSID() == null) ? ""
					: stripQuotes(info.getSSID());
			this.bssid = info.getBSSID();
			// Security is set to 0 (open) here regardless of the actual network.
			this.securityCode = 0;
			this.networkId = info.getNetworkId();
			this.signal = info.getRssi();
			this.wifiInfo = info;
			this.detailedState = detailedState;
			status = Carriers.getCarrier(this);
		}

	}

	public static Comparator<WifiEntry> getSignalOrder() {
		return SIGNAL_ORDER;
	}

	public CarrierInfo getStatus() {
		return status;
	}

	public String getSsid() {
		return this.ssid;
	}

	public WifiInfo getWifiInfo() {
		return wifiInfo;
	}

	public WifiConfiguration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(WifiConfiguration configuration) {
		this.configuration = configuration;
	}

	public void clearNetworkId() {
		this.networkId = -1;
	}

	public int getNetworkId() {
		return networkId;
	}

	public void setNetworkId(int networkId) {
		this.networkId = networkId;
	}

	public String getBssid() {
		return this.bssid;
	}

	public boolean isShared() {
		return this.shared;
	}

	public void setShared(boolean shared) {
		this.shared = shared;
	}

	public boolean isAutoConnect() {
		return autoConnect;
	}

	public void setAutoConnect(boolean autoConnect) {
		this.autoConnect = autoConnect;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public int getSecurityType() {
		return this.securityCode;
	}

	/**
	 * Updates only the code; the WPA variant is left as it was.
	 */
	void updateSecurity(ScanResult result) {
		this.securityCode = securityFromScan(result);
	}

	public boolean isVisible() {
		return visible;
	}

	void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Maps the security code to a label; 0 and unknown codes give the string "null".
	 */
	public static String securityName(int security) {
		String name = "null";
		switch (security) {
		case 2:
			name = "WPA";
			break;
		case 1:
			name = "WEP";
			break;
		case 3:
			name = "EAP";
			break;
		}
		return name;
	}

	public String getShareKey() {
		return shareKey;
	}

	public void setShareKey(String shareKey) {
		this.shareKey = shareKey;
	}

	public String getSharedPassword() {
		return sharedPassword;
	}

	public KeyStorageType getShareType() {
		return shareType;
	}

	public void setShare(String password, KeyStorageType storageType) {
		this.sharedPassword = password;
		this.shareType = storageType;
	}

	public int getSignal() {
		return signal;
	}

	/**
	 * Maps RSSI linearly onto 0 to range-1, clamped at -100 and -55 dBm and truncated toward zero.
	 * Example: -80 with range 101 gives 20 times 100 divided by 45, about 44.4, so 44.
	 */
	public static int rssiToLevel(int signal, int range) {
		int MIN_RSSI = -100, MAX_RSSI = -55;

		if (signal <= MIN_RSSI) {
			return 0;
		} else if (signal >= MAX_RSSI) {
			return range - 1;
		} else {
			return (int) ((((float) (signal - MIN_RSSI))
					* ((float) (range - 1))) / ((float) (MAX_RSSI - MIN_RSSI)));
		}
	}

	/**
	 * Prefers the live connection RSSI over the stored signal; a missing reading gives level 0,
	 * and if the mapping throws, the top level numSegments-1 is returned.
	 */
	public int computeLevel(int numSegments) {
		int t_signal;

		if (wifiInfo != null) {
			t_signal = wifiInfo.getRssi();
		} else {
			t_signal = signal;
		}

		try {
			return t_signal == Integer.MAX_VALUE ? 0 : rssiToLevel(t_signal,
					numSegments);
		} catch (Exception ex) {
			ex.getStackTrace();
			return numSegments - 1;
		}

	}

	public boolean isOpen() {
		return securityCode == 0;
	}

	public boolean isConfigured() {
		// Open networks count as configured even without a saved configuration.
		return configuration != null || this.isOpen() || shared;
	}

	/**
	 * Removes one pair of surrounding double quotes only when both ends have one, so a quoted Cafe
	 * becomes Cafe while a string with a quote at one end only is unchanged. Null or empty input
	 * gives an empty string.
	 */
	public static String stripQuotes(String paramString) {

		if (TextUtils.isEmpty(paramString)) {
			return "";
		}

		final int i = paramString.length();
		if ((i > 1) && (paramString.charAt(0) == '"')
				&& (paramString.charAt(i - 1) == '"')) {
			paramString = paramString.substring(1, i - 1);
		}

		return paramString;
	}

	/**
	 * A null argument yields the four letters null inside quotes.
	 */
	public static String quote(String s) {
		return '"' + s + '"';
	}

	/**
	 * Equal when BSSIDs match or saved network ids (not -1) match.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if ((other == null) || (!(other instanceof WifiEntry))) {
			return false;
		}
		WifiEntry wifiEntry = (WifiEntry) other;
		// A null BSSID on this side falls through to the network id test.
		return ((getBssid() != null) && (getBssid().equals(wifiEntry
				.getBssid())))
				|| ((getNetworkId() == wifiEntry.getNetworkId()) && (getNetworkId() != -1));
	}

	/**
	 * Equality matches on either BSSID or network id, so no single field can drive the hash.
	 */
	@Override
	public int hashCode() {
		return 0;
	}

	/**
	 * Matches the live connection by BSSID, by a valid connection network id, or, when the
	 * connection reports no BSSID (null or all zeros), by unquoted SSID.
	 */
	boolean matchesInfo(WifiInfo info) {
		return ((getBssid() != null) && (getBssid().equals(info.getBSSID())))
				|| ((getNetworkId() == info.getNetworkId()) && (info
						.getNetworkId() != -1))
				|| (isBssidUnset(info) && (info.getSSID() != null) && stripQuotes(
						info.getSSID()).equals(getSsid()));
	}

	private boolean isBssidUnset(WifiInfo info) {
		return (info.getBSSID() == null)
				|| ("00:00:00:00:00:00".equals(info.getBSSID()));
	}

	/**
	 * A negative result means this entry sorts first. Connected entries come first, then entries
	 * with a reading, then stronger signals, then SSID ignoring case. Example: scanned entries at
	 * -50 and -70 dBm put the -50 one first.
	 */
	public int compareByPriority(WifiEntry that) {
		if ((this.wifiInfo != null) && (that.wifiInfo == null)) {
			return -1;
		}
		if ((this.wifiInfo == null) && (that.wifiInfo != null)) {
			return 1;
		}
		if ((this.signal != Integer.MAX_VALUE)
				&& (that.signal == Integer.MAX_VALUE)) {
			return -1;
		}
		if ((this.signal == Integer.MAX_VALUE)
				&& (that.signal != Integer.MAX_VALUE)) {
			return 1;
		}
		int difLevel = WifiManager.compareSignalLevel(that.signal, this.signal);
		if (difLevel == 0) {
			// Equal signal levels fall back to case-insensitive SSID order.
			difLevel = this.ssid.compareToIgnoreCase(that.ssid);
		}
		return difLevel;
	}

	static int subtract(int i, int j) {
		return i - j;
	}

	/**
	 * 是否可连接：已知运营商热点可连；开放网络不可连；其他类型已共享或已保存时可连，否则不可连。
	 */
	public static boolean isConnectable(WifiEntry entry) {
		boolean isConnectable = false;

		// Known carrier hotspots are checked first, so they count as connectable even when open.
		if (Carriers.isKnownCarrier(entry.getStatus())) {
			return true;
		}

		boolean isOpened = entry.getSecurityType() == 0;

		if (isOpened) {
			return false;
		}

		if (entry.isShared() || entry.getConfiguration() != null) {
			return true;
		}

		return isConnectable;
	}

}
