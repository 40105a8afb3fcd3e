/*
 * A Button that works as an on/off switch, keeping its own checked flag and redrawing itself from
 * that flag. Changes to the checked state, the type or the enabled state all go through
 * refreshView. refreshView first picks drawable ids for mType through refreshDrawables, then sets
 * the background, padding and label from mChecked and isEnabled(). toggle and onClick both route
 * through setChecked, which tells the listener only when the value really changes.
 */
package com.qihoo360.mobilesafe.barcode.ui.common.checkbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.qihoo360.mobilesafe.barcode.common.R;
import com.qihoo360.mobilesafe.barcode.ui.common.other.CommonUIUtils;

public final class CommonSwitchCheckBox extends Button implements View.OnClickListener, ICustomCheckBox {

	private boolean mChecked;

	private ICustomCheckBox.OnCheckChangedListener mListener;

	private CharSequence mtxtOn;

	private CharSequence mtxtOff;

	private int mDrawableOnEnable;

	private int mDrawableOnDisable;

	private int mDrawableOffEnable;

	private int mDrawableOffDisable;

	public static final int TYPE_GREEN_GREY = 1;

	public static final int TYPE_GREEN_RED = 2;

	private int mType = TYPE_GREEN_GREY;

	public CommonSwitchCheckBox(Context context) {
		super(context);
		init();
	}

	public CommonSwitchCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The "checked" attribute only counts when its text is exactly "true"; any other value, or
		// no value, leaves the switch unchecked.
		String checked = CommonUIUtils.getValueFromAttrs(context, attrs, "checked");
		if (!TextUtils.isEmpty(checked) && checked.equals("true")) {
			mChecked = true;
		}
		init();
	}

	private void init() {
		setTextColor(getContext().getResources().getColor(R.color.common_font_color_7));
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.common_font_size_f));
		refreshView();
	}

	public void setType(int type) {
		mType = type;
		refreshView();
	}

	public void setTextOn(int resid) {
		setTextOn(getContext().getString(resid));
	}

	public void setTextOff(int resid) {
		setTextOff(getContext().getString(resid));
	}

	/**
	 * The label is always stored, but it is shown now only if the switch is checked; otherwise
	 * refreshView shows it on the next switch to checked.
	 */
	public void setTextOn(CharSequence txtOn) {
		mtxtOn = txtOn;
		if (mChecked) {
			setText(txtOn);
		}
	}

	public void setTextOff(CharSequence txtOff) {
		mtxtOff = txtOff;
		if (!mChecked) {
			setText(txtOff);
		}
	}

	@Override
	public void setChecked(boolean checked) {
		// Setting the same value again does nothing, so the listener never sees a repeated state;
		// the view is redrawn before the listener runs.
		if (mChecked != checked) {
			mChecked = checked;
			refreshView();

			if (mListener != null) {
				mListener.onCheckChanged(this, mChecked);
			}
		}
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	private void refreshView() {
		refreshDrawables();
		// The two paddings swap sides with the state: checked gives 6dip left and 28dip right,
		// unchecked gives 28dip left and 6dip right, moving the label across the button.
		int paddingLeft = CommonUIUtils.dip2px(getContext(), 6f);
		int paddingRight = CommonUIUtils.dip2px(getContext(), 28f);

		if (mChecked) {
			setBackgroundResource(isEnabled() ? mDrawableOnEnable : mDrawableOnDisable);
			setPadding(paddingLeft, 0, paddingRight, 0);
			setText(mtxtOn);
		} else {
			setBackgroundResource(isEnabled() ? mDrawableOffEnable : mDrawableOffDisable);
			setPadding(paddingRight, 0, paddingLeft, 0);
			setText(mtxtOff);
		}
	}

	private void refreshDrawables() {
		// Only types 1 and 2 are accepted; setType has already stored any other value, so that
		// call and every later redraw throw until a valid type is set.
		switch (mType) {
		case TYPE_GREEN_GREY:
			mDrawableOnEnable = R.drawable.common_switch_green_enable;
			mDrawableOffEnable = R.drawable.common_switch_grey_enable;
			mDrawableOnDisable = R.drawable.common_switch_green_disable;
			mDrawableOffDisable = R.drawable.common_switch_grey_disable;
			break;

		case TYPE_GREEN_RED:
			mDrawableOnEnable = R.drawable.common_switch_green_enable;
			mDrawableOffEnable = R.drawable.common_switch_red_enable;
			mDrawableOnDisable = R.drawable.common_switch_green_disable;
			mDrawableOffDisable = R.drawable.common_switch_red_disable;
			break;

		default:
			throw new IllegalArgumentException("wrong type");
		}
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}

	@Override
	public void setOnCheckedChangedListener(OnCheckChangedListener listener) {
		mListener = listener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The background depends on isEnabled(), so it is redrawn after the state changes. While the
		// base constructor runs, mType is not yet set and init() draws it afterwards instead.
		if (mType != 0) {
			refreshView();
		}
	}

	@Override
	public void onClick(View v) {
		// The click toggles only when it comes from this view itself.
		if (v == this) {
			toggle();
		}
	}
}
