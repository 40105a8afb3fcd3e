/*
 * Makes a tap on one view flip a CheckBox's checked state. This lets the label beside the check
 * box in the clear-downloads dialog toggle it too.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener implements android.view.View.OnClickListener {

	final ClearDownloadListener clearListener;
	final CheckBox checkBox;

	CheckBoxToggleListener(ClearDownloadListener clearDownloadListener, CheckBox checkBox1) {

        super();
		clearListener = clearDownloadListener;
		checkBox = checkBox1;
	}

	@Override
	public void onClick(View view) {
		checkBox.setChecked(!checkBox.isChecked());
	}
}
