/*
 * Thread-safe pooled connection manager whose operator is ConnOperator, so every pooled connection
 * is a SafeConnection.
 */
package com.qihoo.freewifi.plugin.download;

import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class PooledConnManager extends ThreadSafeClientConnManager {

	public PooledConnManager(HttpParams params, SchemeRegistry schreg) {
		super(params, schreg);
	}

	/**
	 * The ThreadSafeClientConnManager constructor calls this to build its operator.
	 */
	protected ClientConnectionOperator createConnectionOperator(
			SchemeRegistry sr) {
		return new ConnOperator(sr);
	}
}
