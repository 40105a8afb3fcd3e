/*
 * Copies a network entry and its password into a request stamped with the current time in whole
 * seconds, then sends it as a connect-error report with a callback that ignores the reply.
 */
package com.qihoo.freewifi.plugin.network;

public class ApiRequester {

	public static void send(WifiEntry info) {
		long timestamp = System.currentTimeMillis() / 1000;
		ApiRequest request = new ApiRequest();
		request.info = info;
		request.timestamp = timestamp;
		request.password = info.password;

		WifiApi.reportConnectError(request, new NoOpCallback());
	}

}
