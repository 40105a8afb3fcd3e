/*
 * Sets up a CommonListRow1 row with a 6dp left-middle margin and the common_list_row_height_2
 * height. Every constructor runs initView after the parent constructor, so these values replace
 * whatever the parent set.
 */
package com.qihoo360.mobilesafe.barcode.ui.common.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.qihoo360.mobilesafe.barcode.common.R;
import com.qihoo360.mobilesafe.barcode.ui.common.other.CommonUIUtils;

/**
 * 左右图标+1行标题+1行状态描述
 *
 */
public class CommonListRow10 extends CommonListRow1 {
	public CommonListRow10(Context context) {
		super(context);
		initView(context);
	}

	public CommonListRow10(Context context, Drawable drawLeft,  String title, String status, Drawable drawRight) {
		// Passes an empty status to the parent, then applies the real status through setStatusText
		// before initView runs.
		super(context, drawLeft, title, "", drawRight);
		setStatusText(status);
		initView(context);
	}

	public CommonListRow10(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	protected void initView(Context context) {
		setMarginLeftMiddle(CommonUIUtils.dip2px(context, 6.0F));
		setHeight((int)getResources().getDimension(R.dimen.common_list_row_height_2)); 	
	}
}
