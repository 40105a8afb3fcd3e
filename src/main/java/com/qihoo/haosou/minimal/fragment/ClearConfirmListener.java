/*
 * Runs when the clear-downloads dialog is confirmed. It reads the shared check box at that moment
 * and passes its state as the flag to the download manager's deleteAll.
 */
package com.qihoo.haosou.minimal.fragment;

import android.content.DialogInterface;
import android.widget.CheckBox;

class ClearConfirmListener implements android.content.DialogInterface.OnClickListener {

	final ClearDownloadListener clearListener;
	final CheckBox checkBox;

	ClearConfirmListener(ClearDownloadListener clearDownloadListener, CheckBox checkBox1) {

        super();
		clearListener = clearDownloadListener;
		checkBox = checkBox1;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		clearListener.downloadFragment.downloadManager.deleteAll(checkBox.isChecked());
		// Message 0 makes DownloadHandler recreate the list view if needed, recheck whether the
		// clean button is shown and redraw the list after the delete.
		clearListener.downloadFragment.handler.sendEmptyMessage(0);
	}
}
