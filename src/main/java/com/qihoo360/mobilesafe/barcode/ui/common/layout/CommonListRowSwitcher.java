/*
 * Provides a list row whose check control is a CommonSwitchCheckBox, supplied by overriding the
 * newCheckBox factory. setOnOffText sets the on and off labels of that switch.
 */
package com.qihoo360.mobilesafe.barcode.ui.common.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.qihoo360.mobilesafe.barcode.ui.common.checkbox.CommonSwitchCheckBox;
import com.qihoo360.mobilesafe.barcode.ui.common.checkbox.ICustomCheckBox;

/**
 * 开关列表项
 *
 */
public class CommonListRowSwitcher extends CustomListRowCheckBox {

	public CommonListRowSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonListRowSwitcher(Context context, String title) {
		super(context, title);
	}

	@Override
	protected ICustomCheckBox newCheckBox(Context context) {
		// setOnOffText casts getCheckBox() to CommonSwitchCheckBox, so it depends on the control
		// built here; a subclass returning another ICustomCheckBox would make that cast throw
		// ClassCastException.
		return new CommonSwitchCheckBox(context);
	}
	/**
	 * 设定开启和关闭状态显示内容
	 */
	public void setOnOffText(int idOn,int idOff){
		((CommonSwitchCheckBox)getCheckBox()).setTextOn(idOn);
		((CommonSwitchCheckBox)getCheckBox()).setTextOff(idOff);
	}
	
	@Override
	protected void initRightView(Context context) {
		// Only delegates to the parent's right view setup.
		super.initRightView(context);
	}
}
