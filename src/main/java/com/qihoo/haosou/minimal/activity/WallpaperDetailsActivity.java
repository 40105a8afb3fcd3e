package com.qihoo.haosou.minimal.activity;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.WallpaperBean;
import com.qihoo.haosou.minimal.download.DownloadUtils;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.List;

/**
 * Browses a wallpaper set (extra "json", a WallpaperBean): a gallery of the pictures, a full-height
 * preview of the one tapped, and buttons to download it or set it as wallpaper.
 */
@SuppressWarnings("deprecation")
public class WallpaperDetailsActivity extends BaseActivity {
	/** Gives up setting the wallpaper when it has not been loaded and applied in this time. */
	private static final long SET_TIMEOUT_MS = 30000;

	String downloadUrl;
	List<WallpaperBean.WallpaperItem> wallpapers;
	Gallery gallery;
	TextView backText;
	HorizontalScrollView scrollView;
	ImageView bigImageView;
	WallpaperGalleryAdapter adapter;
	ProgressDialog progressDialog;
	boolean loadCancelled = false;
	boolean messageShown = false;
	private boolean softwareLayer = false;
	private final Handler handler = new Handler();
	private final WallpaperDownloadReceiver downloadReceiver = new WallpaperDownloadReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper_details);
		backText = (TextView) findViewById(R.id.back);
		findViewById(R.id.back_img).setOnClickListener(new WallpaperDetailsClickListener(this));
		scrollView = (HorizontalScrollView) findViewById(R.id.wallpaper_preview_scroll);
		bigImageView = (ImageView) findViewById(R.id.wallpaper_preview_image);
		bigImageView.setOnTouchListener(new WallpaperTouchListener(this));

		try {
			WallpaperBean bean = new Gson().fromJson(getIntent().getStringExtra("json"), WallpaperBean.class);
			if (bean != null) {
				wallpapers = bean.getData();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

		adapter = new WallpaperGalleryAdapter(this);
		gallery = (Gallery) findViewById(R.id.wallpaper_gallery);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(new WallpaperItemClickListener(this));
		gallery.setOnItemSelectedListener(new WallpaperSelectionListener(this));
		setBigImageMode(false);

		findViewById(R.id.wallpaper_download).setOnClickListener(new WallpaperActionClickListener(this));
		findViewById(R.id.wallpaper_set).setOnClickListener(new WallpaperActionClickListener(this));
		// From API 34 a receiver of the app's own broadcasts must be registered as not exported.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(downloadReceiver, new IntentFilter("brocast_download"), RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(downloadReceiver, new IntentFilter("brocast_download"));
		}
	}

	private WallpaperBean.WallpaperItem selectedItem() {
		return gallery == null ? null : (WallpaperBean.WallpaperItem) gallery.getSelectedItem();
	}

	void downloadSelected() {
		WallpaperBean.WallpaperItem item = selectedItem();
		if (item != null) {
			downloadUrl = item.getUrl();
			DownloadUtils.download(this, downloadUrl, "", "", "image/jpeg", 0L, "");
		}
	}

	/**
	 * Loads the selected picture; WallpaperSetImageListener hands it to onImageLoaded.
	 */
	void setSelectedAsWallpaper() {
		WallpaperBean.WallpaperItem item = selectedItem();
		if (item == null || HttpManager.getInstance().getImageLoader() == null) {
			return;
		}
		loadCancelled = false;
		messageShown = false;
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getText(R.string.wallpaper_details_setting));
		progressDialog.setOnCancelListener(new WallpaperCancelListener(this));
		progressDialog.show();
		HttpManager.getInstance().getImageLoader().get(item.getUrl(), new WallpaperSetImageListener(this));
		handler.postDelayed(new WallpaperSetFailureRunnable(this), SET_TIMEOUT_MS);
	}

	void closeActivity() {
		finish();
	}

	/**
	 * Large pictures can exceed the texture size of the hardware renderer on some devices, so the
	 * gallery draws in software.
	 */
	void applyDeviceWorkaround() {
		if (!softwareLayer && gallery != null) {
			gallery.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			softwareLayer = true;
		}
	}

	/**
	 * The full-height preview replaces the gallery, and can be scrolled sideways, while true.
	 */
	void setBigImageMode(boolean big) {
		scrollView.setVisibility(big ? View.VISIBLE : View.GONE);
		scrollView.setEnabled(big);
		gallery.setVisibility(big ? View.GONE : View.VISIBLE);
	}

	/**
	 * Drops the preview picture.
	 */
	void releaseResources() {
		Drawable drawable = bigImageView.getDrawable();
		bigImageView.setImageDrawable(null);
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	void dismissLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	void onLoadFailed(Throwable error) {
		Logger.logWarning("set wallpaper failed: " + error);
		dismissLoading();
		if (!messageShown) {
			messageShown = true;
			Toast.makeText(getApplicationContext(), getText(R.string.wallpaper_details_setting_fail), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The picture to set is loaded: it is applied unless the wait was cancelled.
	 */
	void onImageLoaded(String url, Bitmap bitmap) {
		if (!loadCancelled) {
			new WallpaperSetHandler(this, bitmap).sendEmptyMessage(-1);
		}
	}

	@Override
	public void onBackPressed() {
		if (scrollView.getVisibility() == View.VISIBLE) {
			setBigImageMode(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		loadCancelled = true;
		dismissLoading();
		unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}
}
