/*
 * Loads the "url" extra into a hidden web view titled with the "title" extra, and reveals the view
 * once it no longer draws as plain white. Each WebInfoEvent from the default bus draws the web
 * view into a one-pixel bitmap and tests that pixel. While the pixel is white,
 * WebInfoPostEventRunnable is scheduled after 100 ms, for up to five retries. onDestroy
 * unregisters from the bus and tears down the web view and the bitmap.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.view.webview.QihooWebview;

public class SettingWebInfoActivity extends BaseActivity {
	
	QihooWebview webView;
	private TextView titleView;
	/**
	 * Counts white checks. It is never reset, so the five retries cover the whole life of the
	 * activity.
	 */
	int retryCount;
	private Canvas cs;
	private Bitmap cacheb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QEventBus.getEventBus().register(this);
		setContentView(R.layout.activity_setting_web_info);
		titleView = (TextView) findViewById(R.id.back);
		View finish = findViewById(R.id.back_img);
		finish.setOnClickListener(new WebInfoBackClickListener(this));
		webView = (QihooWebview) findViewById(R.id.qihooWebview_info);
		// Stays hidden until onEventMainThread sees a non-white pixel or runs out of retries.
		webView.setVisibility(View.INVISIBLE);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		webView.setWebViewClient(new WebInfoViewClient(this));
		webView.setWebChromeClient(new WebInfoChromeClient(this));
		try{
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			if(bundle != null){
				titleView.setText(bundle.getString("title"));
				webView.loadUrl(bundle.getString("url"));
			}
		}catch(Exception e){
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		QEventBus.getEventBus().unregister(this);
		ViewGroup rootView = (ViewGroup) findViewById(R.id.rootView);
		if(rootView != null){
			rootView.removeAllViews();
		}
		if (webView != null) {
			webView.setWebViewClient(null);
			webView.setWebChromeClient(null);
			webView.destroyDrawingCache();
			webView.removeAllViews();
			webView.release();
			webView.clearHistory();
			webView.destroy();
			webView = null;
		}
		// The bitmap exists only if an event arrived and its creation succeeded.
		if(cacheb != null){
			cacheb.recycle();
		}
	}

	public void onEventMainThread(WebInfoEvent event) {
		if (webView != null){
			webView.setDrawingCacheEnabled(false);
			if (cs == null) {
				try{
					// A 1x1 RGB_565 bitmap is enough because only the top-left pixel is tested.
					cacheb = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
					cs = new Canvas(cacheb);
				}catch(Exception e){
				}
			}
			if (cs != null) {
				webView.draw(cs);
			}

			// retry while the page still renders as plain white
			if (cacheb != null && cacheb.getPixel(0, 0) == 0xffffffff
					&& retryCount < 5) {
				retryCount++;
				new Handler().postDelayed(
						new WebInfoPostEventRunnable(this), 100);
			} else {
				// After five white checks the view is shown anyway, so a page that really is white
				// still appears.
				webView.setVisibility(View.VISIBLE);
			}
		}
	}
}
