/*
 * Caches per-BSSID password records fetched from a remote service and tells listeners when new
 * ones arrive. fetchPasswords calls prepareFetch to prune the cache and pick the access points
 * whose entry is missing or older than two minutes. It then uploads that list with a
 * PasswordListCallback. The callback fills passwords into the matching entries under the shared
 * lock and notifies listeners.
 */
package com.qihoo.freewifi.plugin.wifi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.qihoo.freewifi.plugin.network.WifiApi;

public class PasswordCache {

	/**
	 * Keyed by BSSID and replaced wholesale by prepareFetch, so code holding the old map sees no
	 * later updates.
	 */
	HashMap<String, CacheEntry> entries = new HashMap<String, CacheEntry>();
	/**
	 * Monitor shared with PasswordListCallback; it is taken when entries is rebuilt or filled and
	 * when listeners are added.
	 */
	final byte lock[] = new byte[1];

	private ArrayList<ChangeListener> listeners = new ArrayList<ChangeListener>(1);

	public void remove(WifiEntry wifiEntry) {
		if (wifiEntry != null) {
			entries.remove(wifiEntry.getBssid());
		}
	}

	public com.qihoo.freewifi.plugin.network.WifiEntry getPassword(WifiEntry wifiEntry) {
		// Null for a null entry or an unknown BSSID; otherwise the cached record, which is itself
		// null until a password has been received.
		return (wifiEntry == null || !entries.containsKey(wifiEntry.getBssid()))
				? null : entries.get(wifiEntry.getBssid()).password;
	}

	public void addListener(ChangeListener listener) {
		synchronized (lock) {
			listeners.add(listener);
		}
	}

	/**
	 * 获取WiFi密码。
	 * 
	 * @param items
	 *            发现的wifi列表。
	 */
	public void fetchPasswords(final List<WifiEntry> items) {

		ArrayList<com.qihoo.freewifi.plugin.network.WifiEntry> wifiNetworks = prepareFetch(items);

		if (wifiNetworks == null || wifiNetworks.size() == 0) {
			return;
		}

		com.qihoo.freewifi.plugin.network.WifiEntry.fromAccessPoint(items.get(0));
		// Each element of the list carries only mac, ssid and signal level; replies come back
		// through PasswordListCallback.
		WifiApi.uploadPasswords("", wifiNetworks, new PasswordListCallback(this));

	}

	/**
	 * Rebuilds the cache from the current scan and returns the access points to query. Points with
	 * no signal reading (Integer.MAX_VALUE) are skipped. A new BSSID gets a placeholder entry and
	 * is queried. A known BSSID is kept and is queried again only when its entry is older than two
	 * minutes. Entries absent from this scan survive only if they are younger than two minutes.
	 * Example: an entry cached 150 s ago is re-queried and restamped if its point is visible, and
	 * dropped if it is not.
	 */
	private ArrayList<com.qihoo.freewifi.plugin.network.WifiEntry> prepareFetch(
			List<WifiEntry> networkAccessPoints) {

		ArrayList<com.qihoo.freewifi.plugin.network.WifiEntry> requestList = new ArrayList<com.qihoo.freewifi.plugin.network.WifiEntry>();

		// Null or empty input returns an empty list and leaves the cache untouched, stale entries
		// included.
		if (networkAccessPoints == null || networkAccessPoints.size() == 0) {
			return requestList;
		}

		synchronized (lock) {
			HashMap<String, CacheEntry> retained = new HashMap<String, CacheEntry>();
			long now = System.currentTimeMillis();
			for (WifiEntry ap : networkAccessPoints) {
				if (ap.getSignal() == Integer.MAX_VALUE) {
					continue;
				}
				CacheEntry cacheEntry = entries.get(ap.getBssid());
				if (cacheEntry == null) {
					com.qihoo.freewifi.plugin.network.WifiEntry wifiNetwork = new com.qihoo.freewifi.plugin.network.WifiEntry();
					wifiNetwork.mac = ap.getBssid();
					wifiNetwork.ssid = ap.getSsid();
					// Signal is sent as a level from 0 to 100, computed by computeLevel(101).
					wifiNetwork.signal = String.valueOf(ap.computeLevel(101));
					requestList.add(wifiNetwork);
					// The placeholder has no password, so repeated scans within two minutes do not
					// query this BSSID again.
					retained.put(ap.getBssid(), CacheEntry.create(null, now));
				} else {
					// 缓存超过两分钟则重新请求
					if (Math.abs(cacheEntry.timestamp - now) > 120000L) {
						// Restamped before any reply arrives, so a request that fails is not
						// retried until another two minutes pass.
						cacheEntry.timestamp = now;
						com.qihoo.freewifi.plugin.network.WifiEntry wifiNetwork = new com.qihoo.freewifi.plugin.network.WifiEntry();
						wifiNetwork.mac = ap.getBssid();
						wifiNetwork.ssid = ap.getSsid();
						wifiNetwork.signal = String.valueOf(ap.computeLevel(101));
						requestList.add(wifiNetwork);
					}
					retained.put(ap.getBssid(), cacheEntry);
					// Removed from the old map so the sweep below sees only entries absent from
					// this scan.
					entries.remove(ap.getBssid());
				}
			}
			for (String bssid : entries.keySet()) {
				CacheEntry entry = entries.get(bssid);
				if (entry != null) {
					// abs makes a timestamp in the future count by its distance too; a gap of at
					// most 120000 ms keeps the entry.
					if (Math.abs(entry.timestamp - now) <= 120000L) {
						retained.put(bssid, entry);
					}
				}
			}

			// Swapped in while the lock is still held, so PasswordListCallback always writes into
			// the current map.
			entries = retained;
		}

		return requestList;
	}

	/**
	 * Like getPassword, but returns null for security type 3 (EAP in securityName), and its
	 * argument is dereferenced, so it must not be null.
	 */
	public com.qihoo.freewifi.plugin.network.WifiEntry findPassword(WifiEntry scanResults) {

		if (scanResults.getSecurityType() == 3) {
			return null;
		}

		CacheEntry entry = entries.get(scanResults.getBssid());
		com.qihoo.freewifi.plugin.network.WifiEntry p = entry == null ? null : entry.password;

		return p;
	}

	/**
	 * Runs without the lock; a listener that throws is logged and the remaining listeners still
	 * run.
	 */
	final void notifyListeners() {
		for (final ChangeListener listener : listeners) {

			try {
				listener.onChanged();
			} catch (Exception err) {
				err.printStackTrace();
			}

		}
	}

}
