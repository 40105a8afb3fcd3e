package com.qihoo.haosou.shrpx_api;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.UnknownHostException;

public class ProxyController {
	
	private static ProxyController instance = null;
	private int proxyPort;
	private boolean started = false;
	private static Context appContext;

	private ProxyController(Context context) {
		appContext = context.getApplicationContext();
	}

	/**
	 * Synchronized so concurrent first calls build one instance; later contexts are ignored.
	 */
	public synchronized static ProxyController getInstance(Context context) {
		if (instance == null) {
			instance = new ProxyController(context);
		}
		return instance;
	}

	/**
	 * Opens and closes a ServerSocket on each port in turn. A busy port throws IOException and the
	 * next is tried. UnknownHostException is caught first, because it is a subclass, and returns
	 * the current port.
	 */
	private int findFreePort() {
		int port = 8000;
		while (true) {
			try {
				new ServerSocket(port).close();
				break;
			} catch (UnknownHostException uhe) {
				Log.e("Test Port", uhe.toString());
				break;
			} catch (IOException ioe) {
				Log.d("Test Port", ioe.toString());
			}
			port++;
		}

		return port;
	}

	public void start(boolean enableSecurity) {
		if (!started) {
			String ports = "80";
			// Selects upstream port 443 instead of 80.
			if (enableSecurity) {
				ports = "443";
			}
			proxyPort = findFreePort();
			SpdyHolder.driver.initProxy("127.0.0.1",
					String.valueOf(proxyPort), "proxy.example",
					ports, "", 1);
			setUserSource(appContext.getClass().getName());
			// Set only after driver setup, so isStarted stays false if initProxy throws.
			started = true;
			Log.d("Shrpx", "ShrpxProxy started");
		}
	}
	
	public int getProxyPort() {
		return proxyPort;
	}

	public boolean isStarted() {
		return this.started;
	}
	
	public void addBlackList(String hostAndPort) {
		SpdyHolder.driver.addBlackList(hostAndPort);
	}

	public void setWebpQuality(String quality) {
		SpdyHolder.driver.setWebpQuality(quality);
	}
	
	private void setUserSource(String clientName) {
		SpdyHolder.driver.setUserSource(clientName);
	}

	public long[] getFlowStats() {
		return SpdyHolder.driver.getFlowStats();
	}

	public String getWebpQuality() {
		// Reads the stored setting with "normal" as the default; the driver is not queried.
		return PreferenceManager.getDefaultSharedPreferences(appContext).getString("webp_quality", "normal");
	}

	public void setMid(String mid) {
		SpdyHolder.driver.setMid(mid);
	}
}
