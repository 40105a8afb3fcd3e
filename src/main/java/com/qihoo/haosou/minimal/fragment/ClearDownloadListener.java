/*
 * Opens the confirmation dialog for clearing every download when its view is clicked. It inflates
 * a layout holding a message, a check box and the check box's label. The label goes to
 * CheckBoxToggleListener and the confirm button to ClearConfirmListener. Both get the same
 * CheckBox instance, so the state the user sets is the one read on confirm.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.view.dialog.AlertDialogBuilder;

class ClearDownloadListener implements android.view.View.OnClickListener {
	final DownloadFragment downloadFragment;

	ClearDownloadListener(DownloadFragment downloadFragment1) {
        super();
		downloadFragment = downloadFragment1;
	}

	@Override
	public void onClick(View view) {
		View dialogView = LayoutInflater.from(downloadFragment.getActivity()).inflate(R.layout.dialog_checkbox_content,
				null);
		CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.dialog_content_checkbox);
		TextView msgTextView = (TextView) dialogView.findViewById(R.id.dialog_content_text);
		msgTextView.setText(downloadFragment.getActivity().getText(R.string.ensure_clean_all));
		TextView checkBoxTextView = (TextView) dialogView.findViewById(R.id.dialog_content_checkbox_text);
		checkBoxTextView.setText(downloadFragment.getActivity().getText(R.string.checkbox_delete_download_file));
		checkBoxTextView.setOnClickListener(new CheckBoxToggleListener(this, checkBox));
		// The cancel button has a null listener, so cancelling runs no delete and sends no
		// refresh.
		new AlertDialogBuilder(downloadFragment.getActivity()).setTitle(R.string.alert).setCustomView(dialogView).setEnsureButton(R.string.ensure,
				new ClearConfirmListener(this, checkBox)).setCancelButton(R.string.cancel, null).show();
	}
}
