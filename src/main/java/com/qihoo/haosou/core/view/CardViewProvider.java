/*
 * Contract for objects that build a card's view from a data object and theme, later rebind data
 * and theme, report user actions through a CardActionListener, and follow the host's resume, pause
 * and recycle calls.
 */
package com.qihoo.haosou.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 卡片视图提供者，通过它能够获取到当前卡片要创建出来的视图
 */
public interface CardViewProvider {
	public abstract View createView(Context context,LayoutInflater inflater,Object dataObject,int theme);
	public abstract void setStyle(int style);
	public abstract void applyTheme(int theme,TypedArray ta);
	public abstract void bindData(Context context,Object data);
    public abstract void setActionListener(CardActionListener actionListener);
	public abstract void onResume();
	public abstract void onPause();
	public abstract void recycle();
    public abstract int getLayoutRes();
}
