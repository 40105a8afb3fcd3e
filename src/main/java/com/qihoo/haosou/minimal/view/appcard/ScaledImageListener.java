/*
 * Volley image listener that displays a bitmap at least 240 dp tall: shorter images are rescaled
 * to that height with the width scaled by the same ratio, and taller ones are shown as loaded.
 * Fade-in for non-cache responses and the placeholder for an empty response work as in a plain
 * listener. If scaling runs out of memory, the unscaled bitmap is shown.
 */
package com.qihoo.haosou.minimal.view.appcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.qihoo.haosou.core.util.DensityUtils;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.msearchpublic.util.Logger;

public class ScaledImageListener implements ImageListener {

	private Context context;
	private ImageView imageView;
	private boolean fadeIn;
	private ScaleType scaleType;
	int defaultResId = 0;
	public ScaledImageListener(ImageView iv, Context context,
			ScaleType scaleType, boolean fadeIn) {
		this.context = context;
		this.imageView = iv;
		this.scaleType = scaleType;
		this.fadeIn = fadeIn;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onResponse(ImageContainer response, boolean isCache) {
		// 进行缩放处理
		if (response.getBitmap() != null) {
			int needHeight = DensityUtils.dip2px(QihooApplication.getInstance(),240.0F);
			Bitmap source = response.getBitmap();
			Logger.logInfo("bitmap width=" + source.getWidth() + ", height="
					+ source.getHeight());
			Bitmap afterScaleBmp = null;
			// Only images shorter than the target are enlarged; equal or taller ones pass through
			// unchanged.
			if (source.getHeight() < needHeight) {
				afterScaleBmp = scaleBitmap(source);
			}
			imageView.setScaleType(scaleType);
			if (!isCache) {
				if (fadeIn) {
					imageView.startAnimation(AnimationUtils.loadAnimation(
							context, R.anim.image_fade_in));
				}
			}

			// A null scaled bitmap means either no scaling was needed or scaling failed, and both
			// fall back to the source.
			if (afterScaleBmp != null) {
				imageView.setImageBitmap(afterScaleBmp);
			} else {
				imageView.setImageBitmap(source);
			}
		} else {
			imageView.setScaleType(ScaleType.FIT_XY);
			if (defaultResId == 0) {
				imageView.setImageResource(R.drawable.default_download);
			} else {
				imageView.setImageResource(defaultResId);
			}

		}

	}

	/**
	 * Example: if dip2px returns 480 and the source is 300x200, needWidth is 300*480/200 = 720,
	 * both scales are 2.4, and the result is 720x480 with the aspect ratio kept.
	 */
	private Bitmap scaleBitmap(Bitmap source) {
		Bitmap scaleBitmap = null;// 返回的bitmap

		int scaleWidth = source.getWidth(); // 图片宽度
		int scaleHeight = source.getHeight(); // 图片高度

		int needHeight = DensityUtils.dip2px(QihooApplication.getInstance(),
				240.0F);
		// Integer division truncates, so for a 101x300 source with target 480 the width becomes
		// 161 and scaleX is slightly below scaleY.
		int needWidth = source.getWidth() * needHeight / source.getHeight();

		Logger.logInfo("need width=" + needWidth);
		// 计算缩放比例
		float scaleX = (float) needWidth / scaleWidth;
		float scaleY = (float) needHeight / scaleHeight;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);

		// On OutOfMemoryError the result is null, so onResponse shows the source bitmap; the gc
		// and finalization calls ask the VM to reclaim memory.
		try {
			scaleBitmap = Bitmap.createBitmap(source, 0, 0, scaleWidth,
					scaleHeight, matrix, true);
		} catch (OutOfMemoryError e) {
			Logger.logWarning(e.toString());
			scaleBitmap = null;
			System.gc();
			System.runFinalization();
		}

		return scaleBitmap;
	}

}
