/*
 * An image with an overlay view, both inflated from one layout, where the overlay is shown only in
 * a non-default theme. Its starting visibility comes from the themeId attribute of the context
 * theme at construction; afterwards it follows ThemeChangeEvents on the "theme_event" bus, to
 * which it subscribes only while attached to a window. getImageView and getMaskImg expose the two
 * children.
 */
package com.qihoo.haosou.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qihoo.haosou._public.event.ThemeChangeEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.msearchpublic.util.Logger;

import de.greenrobot.event.EventBusException;

public class MaskImageView extends FrameLayout{

	ImageView imageView;
	View maskView;
	/**
	 * Holds the resolved themeId at construction; later events do not update it.
	 */
	int maskEnabled;

	public MaskImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MaskImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MaskImageView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		inflate(context, R.layout.mask_image, this);
		imageView = (ImageView)findViewById(R.id.mask_image);
		maskView = findViewById(R.id.mask_image_view);
		Resources.Theme theme = getContext().getTheme();
		TypedValue type = new TypedValue();
		if(theme.resolveAttribute(R.attr.themeId, type, true)){
			maskEnabled = type.data;
		}
        // If the theme lacks themeId, maskEnabled keeps its default of 0 and the mask starts
        // hidden; any non-zero id shows it.
        if(maskEnabled == 0){
            maskView.setVisibility(View.GONE);
        }else{
            maskView.setVisibility(View.VISIBLE);
        }
	}

	public ImageView getImageView(){
		return imageView;
	}
	
	public View getMaskImg(){
		return maskView;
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
	 * Delivered on the main thread; mode 0 hides the mask and every other mode shows it,
	 * independent of maskEnabled.
	 */
	public void onEventMainThread(ThemeChangeEvent result){
		if(result != null){
            if(result.mode == 0){
                if(maskView != null){
                    maskView.setVisibility(View.GONE);
                }
            }else{
                if(maskView != null){
                    maskView.setVisibility(View.VISIBLE);
                }
            }
		}
	}
}
