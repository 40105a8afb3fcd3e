/*
 * Idle handler that the main process adds during onCreate to register the download broadcast
 * receiver once startup work has cleared the main queue. It stores the receiver on the application
 * so that unregisterDownloadReceiver can remove it later.
 */
package com.qihoo.haosou.minimal;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.MessageQueue;

import com.qihoo.haosou.minimal.broadcast.DownloadBrocastReceiver;

class ReceiverRegistrar implements MessageQueue.IdleHandler {
	final QihooApplication application;

	ReceiverRegistrar(QihooApplication application) {
		this.application = application;
	}
	
	public boolean queueIdle() {
		
		this.application.downloadReceiver = new DownloadBrocastReceiver();
		IntentFilter filter = new IntentFilter("brocast_download");
		// From API 34 a receiver of the app's own broadcasts must be registered as not exported.
		if (Build.VERSION.SDK_INT >= 33) {
			this.application.registerReceiver(this.application.downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.application.registerReceiver(
					this.application.downloadReceiver, filter);
		}
		
		// Returning false removes this idle handler, so registration happens once.
		return false;
	}
}
