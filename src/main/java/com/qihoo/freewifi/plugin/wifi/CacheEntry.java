/*
 * Pairs a cached network record, null until a password arrives, with the time it was cached;
 * instances are built only through create.
 */
package com.qihoo.freewifi.plugin.wifi;

class CacheEntry {
	public com.qihoo.freewifi.plugin.network.WifiEntry password;
	public long timestamp;

	private CacheEntry() {
	}

	public static CacheEntry create(com.qihoo.freewifi.plugin.network.WifiEntry password, long ts) {
		CacheEntry entry = new CacheEntry();
		entry.password = password;
		entry.timestamp = ts;
		return entry;
	}
}
