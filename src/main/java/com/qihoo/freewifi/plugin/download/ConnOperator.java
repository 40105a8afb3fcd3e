/*
 * Connection operator that gives Apache HttpClient a SafeConnection in place of the default
 * connection each time one is created.
 */
package com.qihoo.freewifi.plugin.download;

import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;

class ConnOperator extends DefaultClientConnectionOperator {

	public ConnOperator(SchemeRegistry sr) {
		super(sr);
	}

	public OperatedClientConnection createConnection() {
		return new SafeConnection();
	}
}
