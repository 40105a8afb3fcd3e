/*
 * Turns every broadcast it receives, whatever the intent holds, into a message-0 refresh on the
 * download fragment's handler, which DownloadHandler then processes.
 */
package com.qihoo.haosou.minimal.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadReceiver extends BroadcastReceiver {
	final DownloadFragment downloadFragment;

	DownloadReceiver(DownloadFragment downloadFragment1) {

        super();
		downloadFragment = downloadFragment1;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		downloadFragment.handler.sendEmptyMessage(0);
	}
}
