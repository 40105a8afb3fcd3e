/*
 * Binds one App entry onto a card's views and turns the card's status button into a small download
 * state machine. bindViews must run first: it looks up the views, inflates the progress stub once,
 * and leaves the card idle. getView then picks the button label from DownloadManager state and
 * from whether the package has a launch intent, and tags the button with the App. onClick reads
 * that tag and the button's current text to download, cancel, resume, install or launch, and
 * relabels the button to match.
 */
package com.qihoo.haosou.minimal.view.appcard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.App;
import com.qihoo.haosou.minimal.download.DownloadBean;
import com.qihoo.haosou.minimal.download.DownloadManager;
import com.qihoo.haosou.minimal.download.DownloadState;
import com.qihoo.haosou.minimal.download.DownloadUtils;
import com.qihoo.haosou.minimal.util.DownloadUtil;
import com.qihoo.haosou.msearchpublic.util.ApkInstaller;

public class AppCardView extends ObservableBase implements OnClickListener {
	/**
	 * Set by bindViews and public so callers can load the app icon into it; getView never touches
	 * it.
	 */
	public ImageView icon;
	ImageView watermarkIcon;
	TextView statusButton;
	/**
	 * The two middle layouts hold the info rows and are swapped with progressContainer by
	 * setDownloading.
	 */
	View middleLayout1;
	View middleLayout2;
	TextView appName, downloadCount, softType, appSize, description;
	ImageView levelIcon;
	/**
	 * Stays null until bindViews inflates the progress stub; that null check makes the inflate
	 * happen only once per card.
	 */
	ViewGroup progressContainer;
	TextView progressText, completeDownloadSize;
	ProgressBar downloadProgress;
	private Context context = null;

	public AppCardView(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Only the status button is handled; its tag holds the App that getView bound.
		switch (v.getId()) {
		case R.id.app_status:
			App app = (App) statusButton.getTag();
			DownloadBean unfinishedBean = null;
			DownloadBean completedBean = null;
			// The action is chosen by comparing the button's visible text with string resources,
			// so the labels set here and in getView form the state machine: Download to Cancel,
			// Cancel to Download, Redownload to Cancel, Setup installs, Open launches.
			if (statusButton.getText().toString().equals(QihooApplication.getInstance().getString(R.string.download))) {
				// The UI switches to Cancel only when DownloadUtils reports that the download
				// started; otherwise the card stays on Download.
				boolean success = DownloadUtils.download(context,
						((App) statusButton.getTag()).down_url, "", "", "", 0L, null);
				if (success) {
					setDownloading(true);
					statusButton.setBackgroundResource(R.drawable.new_card_cancle_btn_bg);
					statusButton.setText(R.string.cancel);
				}
			} else if (statusButton.getText().toString().equals(QihooApplication.getInstance().getString(R.string.open))) {
				PackageManager pm = QihooApplication.getInstance().getPackageManager();
				Intent intent =  pm.getLaunchIntentForPackage(app.apkid);
				QihooApplication.getInstance().startActivity(intent);
			} else if (statusButton.getText().toString().equals(QihooApplication.getInstance().getString(R.string.cancel))) {
				// The unfinished bean is looked up before the UI is reset, then handed to
				// deleteBean.
				unfinishedBean = DownloadManager.getInstance().findUnfinishedBeanByUrl(app.down_url);
				setDownloading(false);
				progressText.setText("");
				downloadProgress.setProgress(0);
				statusButton.setText(R.string.download);
				statusButton.setBackgroundResource(R.drawable.new_card_install_btn_bg);
				DownloadManager.getInstance().deleteBean(unfinishedBean, true);
			} else if (statusButton.getText().toString().equals(QihooApplication.getInstance().getString(R.string.setup))) {
				// Setup appears when a completed download exists but there is no launch intent;
				// installing uses that bean's file path, and a null lookup only hides the progress
				// area.
				completedBean = DownloadManager.getInstance()
						.findCompletedBean(app.down_url);
				setDownloading(false); 
				if (completedBean != null) {
					ApkInstaller.install(QihooApplication.getInstance(), completedBean.filePath);
				}
			}else if (statusButton.getText().toString().equals(QihooApplication.getInstance().getString(R.string.redownload))) {
				// Redownload is shown for a paused unfinished bean, and that same bean is passed
				// back to startDownload.
				unfinishedBean = DownloadManager.getInstance().findUnfinishedBeanByUrl(app.down_url);
				setDownloading(true);
				DownloadManager.getInstance().startDownload(unfinishedBean);
				statusButton.setText(R.string.cancel);
				statusButton.setBackgroundResource(R.drawable.new_card_cancle_btn_bg);
			}
			break;
		}
	}

	/**
	 * Fills the bound card from an App entry and returns convertView as passed, so bindViews must
	 * already have been called on the card's layout.
	 */
	public View getView(int position, View convertView, ViewGroup parent, Object entry) {
		App app = (App) entry;
		
		// The watermark shows only when is_authority equals 1; any other value hides it.
		if(app.is_authority == 1) {
			watermarkIcon.setVisibility(View.VISIBLE);
		}else {
			watermarkIcon.setVisibility(View.GONE);
		}
		
		description.setText(app.single_word);
		appName.setText(app.name);
		downloadCount.setText(app.download_times);
		softType.setText(app.category);
		appSize.setText(DownloadUtil.formatFileSize(app.size));

		app.setRatingImageEx(levelIcon, (int) app.rating,
				QihooApplication.getInstance());
		// Tagging the App on the button is how onClick later finds the same entry.
		statusButton.setTag(app);
		statusButton.setOnClickListener(this);
		DownloadBean unfinishedBean = DownloadManager.getInstance()
				.findUnfinishedBeanByUrl(app.down_url);
		DownloadBean completedBean = DownloadManager.getInstance()
				.findCompletedBean(app.down_url);

		// A non-null launch intent is taken to mean the package is installed.
		Intent intent = QihooApplication.getInstance().getPackageManager()
				.getLaunchIntentForPackage(app.apkid);

		// Priority is a completed download, then an unfinished one, then installed state; for
		// example, a completed file with the app installed gives Open, and without it gives Setup.
		if (completedBean != null) {
			if (intent != null) {
				statusButton.setText(R.string.open);
				statusButton.setBackgroundResource(R.drawable.new_app_updated);
				progressText.setText("");
				downloadProgress.setProgress(0);
				setDownloading(false);
			} else {
				statusButton.setText(R.string.setup);
				statusButton.setBackgroundResource(R.drawable.new_app_updated);
				progressText.setText("");
				downloadProgress.setProgress(0);
				setDownloading(false);
			}
		} else if (unfinishedBean != null) {
			setDownloading(true);
			// A paused download keeps the progress area visible but shows Redownload and leaves
			// the progress numbers as they were.
			if (unfinishedBean.downloadState == DownloadState.Pause) {
				statusButton.setText(R.string.redownload);
				statusButton.setBackgroundResource(R.drawable.new_card_install_btn_bg);
			} else {
				statusButton.setText(R.string.cancel);
				statusButton.setBackgroundResource(R.drawable.new_card_cancle_btn_bg);
				// Shows bytes done over total, both formatted by formatFileSize, and the speed per
				// second.
				completeDownloadSize.setText(DownloadUtil.formatFileSize(unfinishedBean.current)+"/"+DownloadUtil.formatFileSize(unfinishedBean.count));
				progressText.setText(DownloadUtil.formatFileSize(unfinishedBean.speed) + "/s");
				downloadProgress.setProgress((int) (unfinishedBean.current / unfinishedBean.count * 100.0F));
			}
		} else {
			setDownloading(false);
			if(intent == null) {
				statusButton.setText(R.string.download);
				statusButton.setBackgroundResource(R.drawable.new_card_install_btn_bg);
			}else {
				statusButton.setText(R.string.open);
				statusButton.setBackgroundResource(R.drawable.new_app_updated);
			}
		}
		return convertView;
	}

	public void bindViews(View view) {
		icon = (ImageView) view.findViewById(R.id.icon);
		watermarkIcon = (ImageView) view.findViewById(R.id.icon_wl);
		statusButton = (TextView) view.findViewById(R.id.app_status);
		middleLayout1 = (View) view.findViewById(R.id.middle_layout1);
		middleLayout2 = (View) view.findViewById(R.id.middle_layout2);
		appName = (TextView) view.findViewById(R.id.name);
		downloadCount = (TextView) view.findViewById(R.id.download_count);
		levelIcon = (ImageView) view.findViewById(R.id.app_level);
		softType = (TextView) view.findViewById(R.id.soft_type);
		appSize = (TextView) view.findViewById(R.id.app_size);
		description = (TextView) view.findViewById(R.id.app_describtion);

		if (progressContainer == null) {
			ViewStub stub = (ViewStub) view.findViewById(R.id.info_body_style1);
			stub.inflate();
			progressText = (TextView) view.findViewById(R.id.progress_text);
			downloadProgress = (ProgressBar) view.findViewById(R.id.download_progress);
			progressContainer = (ViewGroup) view.findViewById(R.id.progerss_container);
			completeDownloadSize = (TextView) view.findViewById(R.id.complete_download_size);
		}

		// Every freshly bound card starts in the idle layout with progress hidden.
		setDownloading(false);
	}

	/**
	 * Toggles between the progress area and the two middle layouts; the helpers skip null views,
	 * so a missing view is simply left alone.
	 */
	private void setDownloading(boolean downloading) {
		if (downloading) {
			showView(progressContainer);
			hideView(middleLayout1);
			hideView(middleLayout2);
		} else {
			hideProgress(progressContainer);
			showView(middleLayout1);
			showView(middleLayout2);
		}
	}

	/**
	 * Changes visibility only when it differs and ignores null views.
	 */
	private void showView(View view) {
		if (view != null && view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
	}

	private void hideView(View view) {
		if (view != null && View.GONE != view.getVisibility()) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Same check as hideView, applied to the progress container.
	 */
	private void hideProgress(View view) {
		if (view != null && View.GONE != view.getVisibility()) {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public void clear() {
		super.clear();
	}
}
