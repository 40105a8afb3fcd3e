/*
 * Shows one app passed in the app_bean extra. onCreate binds an AppCardView to the main container,
 * fills it from the App, loads the logo into the card's icon and titles the screen with the app
 * name. fetchAppDetail then requests the detail URL with AppDetailCallback. A receiver for the
 * brocast_download action is registered in onResume and unregistered in onPause, so it listens
 * only while the screen is resumed.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou._public.http.MSearchImageLoader;
import com.qihoo.haosou._public.http.MSearchImageRequest;
import com.qihoo.haosou.core.http.HttpRequest;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.App;
import com.qihoo.haosou.minimal.bean.AppDetail;
import com.qihoo.haosou.minimal.handler.WeakContextHandler;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.minimal.view.appcard.AppCardView;
import com.qihoo.haosou.minimal.view.appcard.ImageViewListener;

/**
 * to show the app info
 */
public class AppInfoActivity extends BaseActivity {
	App app;
	AppDetail appDetail;
	AppCardView appInfoView;
	ViewGroup mainContainer;
	LinearLayout snapLayout;
	TextView detailText;
	TextView versionText;
	TextView authorText;
	TextView updateText;
	private TextView titleView;
	MSearchImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appinfo);

		appInfoView = new AppCardView(this);
		mainContainer = (ViewGroup)findViewById(R.id.main_container);
		snapLayout = (LinearLayout)findViewById(R.id.snap_layout);
		detailText = (TextView)findViewById(R.id.detal);
		versionText = (TextView)findViewById(R.id.version);
		updateText = (TextView)findViewById(R.id.update);
		authorText = (TextView)findViewById(R.id.auther);
		
		appInfoView.bindViews(mainContainer);
		titleView = (TextView)findViewById(R.id.back);
		View backView = findViewById(R.id.back_img);
		backView.setOnClickListener(new AppInfoCloseListener(this));

		// The loader comes from the HttpManager singleton rather than being created per screen.
		imageLoader = HttpManager.getInstance().getImageLoader();
		// A failed cast of the extra returns from onCreate before the logo and detail requests. A
		// missing extra yields null, which skips filling the card and makes fetchAppDetail return
		// early.
		try {
			app = (App)getIntent().getSerializableExtra("app_bean");
		}catch(Exception e){
			return;
		}
		
		if(app != null){
			appInfoView.getView(0, mainContainer, mainContainer, app);
			//load icon
			ImageViewListener listener = new ImageViewListener(appInfoView.icon, QihooApplication.getInstance(), ImageView.ScaleType.CENTER_CROP, true);
			imageLoader.get(app.logo_url, listener, 0, 0, MSearchImageRequest.class );
			titleView.setText(app.name);
		}

		fetchAppDetail();
	}

	private void fetchAppDetail() {
		if (app == null) {
			return;
		}
		// The numeric id becomes a string by concatenation, e.g. id 42 gives "42".
		new HttpRequest().request(SearchUrls.getAppInfoUrl("" + app.id, "test"), new AppDetailCallback(this));
	}

	/**
	 * One receiver instance is kept, so the object registered in onResume is the same one
	 * unregistered in onPause.
	 */
	private BroadcastReceiver downloadReceiver = new AppInfoDownloadReceiver(this);

	@Override
	public void onPause() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so this call must stay paired with the registration in onResume.
		unregisterReceiver(downloadReceiver);
		super.onPause();
	}

	@Override
	public void onResume() {
		//download
		IntentFilter intentFilter = new IntentFilter("brocast_download");
		// From API 34 a receiver of the app's own broadcasts must be registered as not exported.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(downloadReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(downloadReceiver, intentFilter);
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// The card view is cleared before the superclass teardown runs.
		appInfoView.clear();
		super.onDestroy();
	}

	WeakContextHandler requestListener = new AppInfoHandler(this, this);

}
