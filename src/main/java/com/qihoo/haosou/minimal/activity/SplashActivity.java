package com.qihoo.haosou.minimal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.haosou.minimal.settings.AppSettings;

/**
 * Launcher entry: the guide while the first-run flag is set, else the browser with whatever data
 * and extras the launch carried. Shows nothing itself.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent;
		if (AppSettings.getFirstSetupGuideFlag()) {
			intent = new Intent(this, GuideActivity.class);
		} else {
			intent = new Intent(this, BrowserActivity.class);
			Intent launch = getIntent();
			if (launch != null) {
				intent.setData(launch.getData());
				if (launch.getExtras() != null) {
					intent.putExtras(launch.getExtras());
				}
			}
			intent.putExtra("intent_from_where", "intent_from_self");
		}
		startActivity(intent);
		finish();
	}
}
