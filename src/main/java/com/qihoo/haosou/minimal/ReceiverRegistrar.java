package com.qihoo.haosou.minimal;

import android.content.IntentFilter;
import android.os.MessageQueue;

import com.qihoo.haosou.minimal.broadcast.DownloadBrocastReceiver;

/**
 * Idle handler that registers the download receiver once the main queue first goes idle.
 */
class ReceiverRegistrar implements MessageQueue.IdleHandler {
	final QihooApplication application;

	ReceiverRegistrar(QihooApplication application) {
		this.application = application;
	}
	
	public boolean queueIdle() {
		
		this.application.downloadReceiver = new DownloadBrocastReceiver();
		IntentFilter filter = new IntentFilter("brocast_download");
		this.application.registerReceiver(
				this.application.downloadReceiver, filter);
		
		// Returning false removes the handler after its first run, so the receiver is registered
		// once.
		return false;
	}
}
