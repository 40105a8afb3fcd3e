/*
 * Keeps a dialog builder's API but does nothing: every setter, addView, show and dismissMe is
 * empty, so no dialog ever appears.
 */
package com.qihoo360.barcode.imports;

import android.app.Activity;
import android.view.View;

/**
 * 不支持的 widget 的兼容类
 * **/
public class DialogFactory {
	
	public DialogFactory(Activity activity) {}
	
	public void setTitle(int resId) {}
	
	public void setButtonText(int resId, int viewId) {}
	
	public void setButtonVisibility(int resId, boolean isVisible) {}
	
	public void setButtonOnClickListener(int resId, android.view.View.OnClickListener ol) {}
	
	public void hideMsgView() {};
	
	public void addView(int resId) {};
	
	public void show() {};
	
	/**
	 * Reports true even though show never displays anything.
	 */
	public boolean isShowing() {return true; } ;
	
	public void dismissMe() {};

}
