/*
 * A plain divider view that follows theme changes posted on the "theme_event" bus, subscribing on
 * attach and unsubscribing on detach. The new colour is read from the context's current theme
 * rather than from the event.
 */
package com.qihoo.haosou.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.qihoo.haosou._public.event.ThemeChangeEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.msearchpublic.util.Logger;

import de.greenrobot.event.EventBusException;

public class DividerView extends View{

	public DividerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DividerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DividerView(Context context) {
		super(context);
	}
	
	@Override
	protected void onAttachedToWindow() {
		try{
			QEventBus.getEventBus("theme_event").register(this);
		}catch(EventBusException e){
			Logger.logException(e);
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		try{
			QEventBus.getEventBus("theme_event").unregister(this);
		}catch(EventBusException e){
			Logger.logException(e);
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * Called on the main thread by the event bus; if cardDivider cannot be resolved, the
	 * background is left as it was.
	 */
	public void onEventMainThread(ThemeChangeEvent result){
		if(result != null){
			Resources.Theme theme = getContext().getTheme();
			TypedValue typedValue = new TypedValue();
	        if(theme.resolveAttribute(R.attr.cardDivider, typedValue, true)){
                setBackgroundColor(typedValue.data);
	        }
		}
	}
}
