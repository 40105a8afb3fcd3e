/*
 * Keeps plugin settings in static fields shared by all code in the process, with accessors for the
 * token and the session id.
 */
package com.qihoo.freewifi.plugin;

/**
 * 插件设置
 */
public class PluginSettings {

	/**
	 * Starts as an empty string, not null.
	 */
	private static String pluginToken = "";

	public static String appId = "360freewifi";
	private static String sessionId = "";

	public static String getPluginToken() {
		return pluginToken;
	}

	/**
	 * Stores the argument as given, null included, and every later getPluginToken call anywhere in
	 * the process returns it.
	 */
	public static void setPluginToken(String pluginToken) {
		PluginSettings.pluginToken = pluginToken;
	}

	public static String getSessionId() {
		return sessionId;
	}
}
