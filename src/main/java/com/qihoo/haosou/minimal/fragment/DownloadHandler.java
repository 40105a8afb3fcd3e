/*
 * Refreshes the download list on the fragment's handler. What 0 is sent by DownloadReceiver and
 * after a clear. It creates the adapter on first use and hides the clean button (8 is View.GONE)
 * when the manager holds no entries, showing it otherwise (0 is View.VISIBLE). It then redraws the
 * list. Every message, handled or not, is then passed to WeakContextHandler.
 */
package com.qihoo.haosou.minimal.fragment;

import android.content.Context;
import android.os.Message;

import com.qihoo.haosou.minimal.handler.WeakContextHandler;

class DownloadHandler extends WeakContextHandler {
	final DownloadFragment downloadFragment;

	DownloadHandler(DownloadFragment downloadFragment1, Context activity) {
        super(activity);

		downloadFragment = downloadFragment1;
	}

	@Override
    public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			if (downloadFragment.adapter == null) {
				downloadFragment.adapter = new DownloadAdapter(downloadFragment);
				downloadFragment.listView.setAdapter(downloadFragment.adapter);
			}
			if (downloadFragment.downloadManager.getBeanCount() == 0)
				downloadFragment.cleanButton.setVisibility(8);
			else
				downloadFragment.cleanButton.setVisibility(0);
			downloadFragment.adapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(message);
	}
}
