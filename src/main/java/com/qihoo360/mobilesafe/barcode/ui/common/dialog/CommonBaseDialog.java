/*
 * A Dialog whose show and dismiss do nothing once its Activity context is finishing. Each call
 * also skips a redundant show or dismiss and swallows any Throwable, so a failed call returns
 * silently.
 */
package com.qihoo360.mobilesafe.barcode.ui.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class CommonBaseDialog extends Dialog {

	public CommonBaseDialog(Context context) {
		super(context);
	}

	public CommonBaseDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void show() {
		try {
			Context c = getContext();
			if (c != null && c instanceof Activity && ((Activity) c).isFinishing()) {
				return;
			}
			// show only acts while the dialog is hidden, and dismiss only while it is visible.
			if (!isShowing()) {
				super.show();
			}
		} catch (Throwable e) {
		}
	}

	@Override
	public void dismiss() {
		try {
			Context c = getContext();
			if (c != null && c instanceof Activity && ((Activity) c).isFinishing()) {
				return;
			}
			if (isShowing()) {
				super.dismiss();
			}
		} catch (Throwable e) {
		}
	}
}
