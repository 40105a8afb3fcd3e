/*
 * Shows the app version and a check-update button, and reacts to update results posted on a bus
 * named after this class. Outside the open platform, the build number and channel read from asset
 * properties are appended to the version text. Results arrive as ActivityResult events, and the
 * result code picks the reaction: latest-version notice, timeout, error, update dialog or install
 * dialog. Registration happens in onCreate and unregistration in onDestroy, so events only reach
 * the screen in between.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.ActivityResult;
import com.qihoo.haosou.minimal.update.PullDataManager;
import com.qihoo.haosou.minimal.util.BrowserHelper;
import com.qihoo.haosou.minimal.util.ChannelConfigLoader;
import com.qihoo.haosou.minimal.view.dialog.AlertDialogBuilder;
import com.qihoo.haosou.msearchpublic.util.ContextChecker;
import com.qihoo.haosou.msearchpublic.util.Log;
import com.qihoo.haosou.msearchpublic.util.Logger;

public class SettingVersionActivity extends BaseActivity  {

	private TextView titleView;
	private View updateTipView;
	private CheckBox autoUpdateCheck;
	private boolean autoUpdate = true;
	boolean latestVersionPending = false;
	private View checkUpdateButton;
	private long checkIntervalMs = 1000;
	private TextView versionText;
	/**
	 * Name of the private event bus. Posters must use this same name for their events to reach
	 * this screen.
	 */
	private static final String qihooStaticToken = "SettingVersionActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QEventBus.getEventBus(qihooStaticToken).register(this);
		setContentView(R.layout.activity_setting_version);
		titleView = (TextView) findViewById(R.id.back);
		titleView.setText(R.string.version);
		View finish = findViewById(R.id.back_img);
		finish.setOnClickListener(new VersionBackClickListener(this));
		versionText = (TextView) findViewById(R.id.textview_appversion);
		boolean isOpenPlatform = ContextChecker
				.isOpenPlatform(getApplicationContext());
		if (!isOpenPlatform) {
			try {
				String channel = ChannelConfigLoader.readAssetProperty(getApplicationContext(),
						"BUILD_TIME", "channel");
				String buildNum = ChannelConfigLoader.readAssetProperty(
						getApplicationContext(), "BUILD_NUMBER",
						"build_number");
				// Appends "_" and the build number only when the number is non-empty, then a space
				// and the channel. For example, "1.0" with build "42" and channel "x" becomes
				// "1.0_42 x".
				versionText.setText(versionText.getText() +("".equals(buildNum) ? "" : "_") + buildNum + " "+channel);
			} catch (Exception e) {
				// Any failure while reading the assets is logged, and the plain version text
				// stays.
				Logger.logException(e);
			}
		}
		checkUpdateButton = findViewById(R.id.setting_btn_checkupdate);
		checkUpdateButton.setOnClickListener(new VersionCheckUpdateClickListener(this));
	}

	/**
	 * Runs only in debug builds; updateTipView and autoUpdateCheck are not assigned in this class,
	 * so the event is ignored while they are unset.
	 */
	public void onEventMainThread(UpdateTipEvent tag) {
		if (tag != null && Log.isDebug() && updateTipView != null && autoUpdateCheck != null){
			updateTipView.setVisibility(View.VISIBLE);
			autoUpdateCheck.setChecked(autoUpdate);
		}
	}
	@Override
	protected void onDestroy() {
		QEventBus.getEventBus(qihooStaticToken).unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(ActivityResult result) {
		if(result == null){
			return;
		}
		int code = result.resultCode;
		Intent intent = result.data;
		// Codes outside 0 to 4 are ignored. Codes 3 and 4 leave any progress display as it is.
		switch (code) {
		case 0:
			BrowserHelper.dismissProgress();
			showLatestVersionDialog();
			break;
		case 1:
			// On timeout, the pending update is cancelled before the progress is dismissed and the
			// toast is shown.
			PullDataManager.getInstance()
					.cancelUpdate(QihooApplication.getInstance());
			BrowserHelper.dismissProgress();
			Toast.makeText(this, R.string.update_timeout,
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			BrowserHelper.dismissProgress();
			Toast.makeText(this, R.string.update_error,
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			// Codes 3 and 4 need the result data, and a null intent shows no dialog.
			if(intent != null){
				PullDataManager.getInstance().showUpdateDialog(this, intent);
			}
			break;
		case 4:
			if(intent != null){
				PullDataManager.getInstance()
						.showInstallDialog(this, intent);
			}
			break;
		}
	}

	private void showLatestVersionDialog() {
		// The notice appears only while latestVersionPending is true. The flag is cleared first,
		// so a repeated code 0 result does not show the notice twice.
		if (latestVersionPending) {
			latestVersionPending = false;
			new AlertDialogBuilder(this).setTitle(R.string.alert)
					.setMessage(R.string.is_the_latest_version)
					.setCancelButton(R.string.ensure, null)
					.show();
		}
	}
}
