/*
 * Handler that stores one CancelToken and calls process only while no token is set or that token
 * is cancelled.
 */
package com.qihoo.haosou.minimal.view.appcard;

import android.os.Handler;
import android.os.Message;

public class CancelableHandler extends Handler {

	private CancelToken current = null;

	public final boolean isActive() {
		return null != current && !current.cancelled;
	}

	public final void startTask(final CancelToken instance) {
		current = instance;

		// Each start or clear posts an empty message with code -1.
		sendEmptyMessage(-1);
	}

	public final void clearTask() {
		startTask(null);
	}

	public final void handleMessage(final Message msg) {
		if (!isActive()) {
			process(msg);
		}
	}

	public void process(final Message msg) {
	}
}
