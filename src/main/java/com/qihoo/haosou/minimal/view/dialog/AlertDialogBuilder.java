/*
 * Collects text, buttons, listeners and options through chained setters; create() then inflates
 * the alert layout into a new ThemedDialog and fills or hides each part from that state, and
 * show() calls create() and shows the result. Button clicks go through small listener objects that
 * hold this builder and read its listener fields and its dialog at click time, which is why those
 * fields are package-visible. Setters only store values: nothing appears until create() or show()
 * runs, and later setter calls do not change a dialog already built.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;

public class AlertDialogBuilder {

	private String title;
	private String message;
	private String ensureText;
	private String cancelText;
	private String neutralText;
	/**
	 * Defaults to true, so the back key can cancel the dialog unless setCancelable(false) is
	 * called before create().
	 */
	private boolean cancelable = true;
	private View contentView;
	private View customView;
	private Context context;
	private DialogInterface.OnDismissListener dismissListener;
	private int messageGravity = Gravity.CENTER;
	private int buttonGravity = Gravity.CENTER;
	private boolean systemAlert = false;
	/**
	 * Read by the Ensure, Cancel and Neutral click listener classes when a button is clicked; a
	 * null listener gives the matching button a handler that only dismisses.
	 */
	DialogInterface.OnClickListener ensureListener;
	DialogInterface.OnClickListener cancelListener;
	DialogInterface.OnClickListener neutralListener;
	/**
	 * Replaced by each create() call; the button handlers dismiss whatever dialog this field holds
	 * at the moment of the click.
	 */
	ThemedDialog dialog;

	public AlertDialogBuilder(Context context) {
		this.context = context;
	}

	public AlertDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * Does nothing while context is null, so any earlier message stays.
	 */
	public AlertDialogBuilder setMessage(int messageId) {
		if (context != null) {
			this.message = (String)context.getText(messageId);
		}
		return this;
	}

	public AlertDialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public AlertDialogBuilder setTitle(int titleId) {
		if (context != null) {
			this.title = (String) context.getText(titleId);
		}
		return this;
	}

	public AlertDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public AlertDialogBuilder setCustomView(View view) {
		this.customView = view;
		return this;
	}

	public AlertDialogBuilder setEnsureButton(int textId, OnClickListener listener) {
		this.ensureText = (String) context.getText(textId);
		this.ensureListener = listener;
		return this;
	}

	public AlertDialogBuilder setEnsureButton(String ensureText, OnClickListener listener) {
		this.ensureText = ensureText;
		this.ensureListener = listener;
		return this;
	}

	public AlertDialogBuilder setCancelButton(int textId, OnClickListener listener) {
		this.cancelText = (String) context.getText(textId);
		this.cancelListener = listener;
		return this;
	}

	public AlertDialogBuilder setCancelButton(String cancelText, OnClickListener listener) {
		this.cancelText = cancelText;
		this.cancelListener = listener;
		return this;
	}

	public AlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
		this.neutralText = (String) context.getText(textId);
		this.neutralListener = listener;
		return this;
	}

	public AlertDialogBuilder setDismissListener(DialogInterface.OnDismissListener listener) {
		this.dismissListener = listener;
		return this;
	}

	public AlertDialogBuilder setButtonGravity(int gravity) {
		this.buttonGravity = gravity;
		return this;
	}

	/**
	 * Each call inflates a fresh layout and builds a new dialog from the current fields, and the
	 * returned view lets callers reach more child views. Parts without text are hidden: for
	 * example, with no title and only an ensure text set, the title bar, the cancel button, and
	 * the neutral button with its divider are gone, leaving one button.
	 */
	public View create() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog = new ThemedDialog(context, R.style.QihooDialog);
		dialog.setCancelable(cancelable);
		contentView = inflater.inflate(R.layout.dialog_alert, null);
		Resources.Theme theme = context.getTheme();
		TypedValue bg = new TypedValue();
		// The background comes from the theme's shareDialogBg attribute when the theme defines it;
		// otherwise the layout keeps its own background.
		if (theme.resolveAttribute(R.attr.shareDialogBg, bg, true)) {
			int bgId = bg.resourceId;
			contentView.setBackgroundResource(bgId);
		}
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = buttonGravity;
		dialog.addContentView(contentView, params);
		if (systemAlert) {
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		// Null and empty titles both hide the whole title bar, not just the text.
		if (TextUtils.isEmpty(title)) {
			contentView.findViewById(R.id.title_bar).setVisibility(View.GONE);
		} else {
			((TextView) contentView.findViewById(R.id.textView_title)).setText(title);
		}
		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
		if (ensureText != null) {
			((Button) contentView.findViewById(R.id.button_ensure)).setText(ensureText);
			// With a listener the click runs it with BUTTON_POSITIVE and then dismisses; without
			// one the click only dismisses, so both paths end with the dialog closed.
			if (ensureListener != null) {
				((Button) contentView.findViewById(R.id.button_ensure)).setOnClickListener(new EnsureClickListener(this));
			} else {
				((Button) contentView.findViewById(R.id.button_ensure)).setOnClickListener(new EnsureDismissListener(this));
			}
		} else {
			// The divider goes with the button so no separator is left beside a missing button.
			contentView.findViewById(R.id.button_ensure).setVisibility(View.GONE);
			contentView.findViewById(R.id.button_ensure_divider).setVisibility(View.GONE);
		}
		if (cancelText != null) {
			((Button) contentView.findViewById(R.id.button_cancel)).setText(cancelText);
			if (cancelListener != null) {
				((Button) contentView.findViewById(R.id.button_cancel)).setOnClickListener(new CancelClickListener(this));
			} else {
				((Button) contentView.findViewById(R.id.button_cancel)).setOnClickListener(new CancelDismissListener(this));
			}
		} else {
			contentView.findViewById(R.id.button_cancel).setVisibility(View.GONE);
		}
		if (neutralText != null) {
			((Button) contentView.findViewById(R.id.button_neutral)).setText(neutralText);
			// Made visible explicitly, so the neutral button and its divider appear only when a
			// neutral text was given.
			contentView.findViewById(R.id.button_neutral).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.button_neutral_divider).setVisibility(View.VISIBLE);
			if (neutralListener != null) {
				((Button) contentView.findViewById(R.id.button_neutral)).setOnClickListener(new NeutralClickListener(this));
			} else {
				((Button) contentView.findViewById(R.id.button_neutral)).setOnClickListener(new NeutralDismissListener(this));
			}
		} else {
			contentView.findViewById(R.id.button_neutral).setVisibility(View.GONE);
			contentView.findViewById(R.id.button_neutral_divider).setVisibility(View.GONE);
		}
		LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentParams.gravity = messageGravity;
		// The message wins over the custom view: with both set, the custom view is never added,
		// and with neither, the content area keeps what the layout inflated. A custom view
		// replaces every child of the content area.
		if (message != null) {
			((TextView)contentView.findViewById(R.id.textView_message)).setText(message);
		} else if (customView != null) {
			((LinearLayout)contentView.findViewById(R.id.content)).removeAllViews();
			((LinearLayout)contentView.findViewById(R.id.content)).addView(customView, contentParams);
		}
		contentView.findViewById(R.id.content).setLayoutParams(contentParams);
		dialog.setContentView(contentView);
		return contentView;
	}

	public void show() {
		// Needs a non-null context and skips everything when the context is an Activity that is
		// finishing, so no window is opened for an activity on its way out; in that case create()
		// does not run and the dialog field keeps its old value.
		if (context != null && (!(context instanceof Activity) || !((Activity)context).isFinishing())) {
			create();
			dialog.show();
		}
	}

}
