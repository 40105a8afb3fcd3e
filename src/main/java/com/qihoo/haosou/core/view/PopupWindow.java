/*
 * A drop-in subclass of the platform popup window that, on API levels below 14, swaps the
 * platform's private scroll-change listener for an AnchorScrollListener. Every constructor applies
 * the swap after the superclass has built its fields, so the listener to wrap already exists. On
 * newer levels nothing changes.
 */
package com.qihoo.haosou.core.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.qihoo.haosou.msearchpublic.util.Logger;

import java.lang.reflect.Field;

public class PopupWindow extends android.widget.PopupWindow {
	public PopupWindow(){
	    super();
	    applyScrollFix();
	}

	public PopupWindow(Context context, AttributeSet attrs, int defStyle){
	    super(context, attrs, defStyle);
	    applyScrollFix();
	}

	public PopupWindow(Context context, AttributeSet attrs){
	    super(context, attrs);
	    applyScrollFix();
	}

	public PopupWindow(Context context){
	    super(context);
	    applyScrollFix();
	}

	public PopupWindow(View contentView, int width, int height, boolean focusable){
	    super(contentView, width, height, focusable);
	    applyScrollFix();
	}

	private void applyScrollFix(){
	    if (Build.VERSION.SDK_INT < 14) {
	        replaceScrollListener();
	    }
	}

	/**
	 * Reads the private mAnchor and mOnScrollChangedListener fields by reflection and stores the
	 * wrapper back into the latter; if either field is missing or inaccessible, the exception is
	 * logged and the platform listener stays in place.
	 */
	private void replaceScrollListener() {
	    try {
	        Field mAnchorField = android.widget.PopupWindow.class.getDeclaredField("mAnchor");
	        mAnchorField.setAccessible(true);
	        Field mOnScrollChangedListenerField = android.widget.PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
	        mOnScrollChangedListenerField.setAccessible(true);
	        ViewTreeObserver.OnScrollChangedListener originalListener = (ViewTreeObserver.OnScrollChangedListener)mOnScrollChangedListenerField.get(this);
	        ViewTreeObserver.OnScrollChangedListener replacementListener = 
	        									new AnchorScrollListener(this, mAnchorField,originalListener);
	        mOnScrollChangedListenerField.set(this, replacementListener);
	    } catch (Exception e) {
	        Logger.logException(e);
	    }
	}
}
