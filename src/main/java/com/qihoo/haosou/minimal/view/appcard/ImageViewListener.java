/*
 * Volley image listener that puts a loaded bitmap into one ImageView, fading it in only for
 * non-cache responses when fadeIn is set. When the response carries no bitmap it shows a fallback
 * drawable with FIT_XY instead. Errors are only logged.
 */
package com.qihoo.haosou.minimal.view.appcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.qihoo.haosou.core.view.MaskImageView;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.msearchpublic.util.Logger;

/**
 * 图片加载监听器
 */
public class ImageViewListener implements ImageListener
{
	private Context context;
	private ImageView imageView;
	private ScaleType scaleType;
	private boolean fadeIn;
	private boolean fromCache;
	int defaultResId = 0;
	private Bitmap bitmap = null;

	public ImageViewListener(ImageView iv, Context context, ScaleType scaleType, boolean fadeIn)
	{
		this.context = context;
		this.imageView = iv;
		this.scaleType = scaleType;
		this.fadeIn = fadeIn;
	}
	
	/**
	 * Unwraps the MaskImageView so the inner ImageView receives the bitmap.
	 */
	public ImageViewListener(MaskImageView iv, Context context, ScaleType scaleType, boolean fadeIn)
	{
		this.context = context;
		this.imageView = iv.getImageView();
		this.scaleType = scaleType;
		this.fadeIn = fadeIn;
	}
	
	/**
	 * Zero, the default, selects the built-in default_download drawable in onResponse.
	 */
	public void setDefaultResId(int resId){
		this.defaultResId = resId;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		Logger.logWarning("volley error! " + error.getMessage());
	}

	@Override
	public void onResponse(ImageContainer response, boolean isCache)
	{
		// With a null image view the callback does nothing.
		if(null != imageView)
		{
			// Volley's ImageLoader first calls back with a null bitmap while a request is pending,
			// so the placeholder branch shows first and a later call with the bitmap replaces it.
			if(null != response.getBitmap())
			{
				imageView.setScaleType(scaleType);
				if(!isCache)
				{
					if (fadeIn)
					{
						imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_fade_in));
					}
				}
			
				imageView.setImageBitmap(response.getBitmap());
			}else{
				fromCache = isCache;
				imageView.setScaleType(ScaleType.FIT_XY);
				if(defaultResId == 0){
					imageView.setImageResource(R.drawable.default_download);	
				}else{
					imageView.setImageResource(defaultResId);
				}				
			}
		}
	}

}
