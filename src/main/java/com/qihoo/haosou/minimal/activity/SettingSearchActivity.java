/*
 * Shows local-search and privacy settings from a fixed layout. Three check boxes, for searching
 * contacts, apps and messages, start from the values AppSettings reports and then hand changes to
 * their own listeners. The message row and the clear-cookies and clear-history rows only get click
 * listeners. The back image closes the page through SearchBackClickListener.
 */
package com.qihoo.haosou.minimal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.settings.AppSettings;

public class SettingSearchActivity extends BaseActivity {

	CheckBox contactCheck;
	CheckBox applicationCheck;
	CheckBox messageCheck;
	private TextView titleView;
	
	private View messageSearchLayout;
	
	private View cleanCookiesView;
	
	private View cleanHistoryView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_search);
		titleView = (TextView) findViewById(R.id.back);
		View finish = findViewById(R.id.back_img);
		finish.setOnClickListener(new SearchBackClickListener(this));
		titleView.setText(R.string.localsearch_setting);
		
		contactCheck = (CheckBox) findViewById(R.id.setting_local_check_contact);
		// The stored state is applied before the listener is attached, so this initial setChecked
		// fires no change callback. The same order holds for the application and message boxes
		// below.
		contactCheck.setChecked(AppSettings.isSearchLocalContact());
		contactCheck.setOnCheckedChangeListener(new LocalContactSearchCheckListener(this));
		
		applicationCheck = (CheckBox) findViewById(R.id.setting_local_check_application);
		applicationCheck.setChecked(AppSettings.isSearchLocalApp());
		applicationCheck.setOnCheckedChangeListener(new LocalAppSearchCheckListener(this));
		
		messageCheck = (CheckBox) findViewById(R.id.setting_local_check_message);
		messageCheck.setChecked(AppSettings.isSearchLocalSms());
		messageCheck.setOnCheckedChangeListener(new LocalSmsSearchCheckListener(this));
		messageSearchLayout = findViewById(R.id.setting_local_message_search_layout);
		messageSearchLayout.setOnClickListener(new SmsSearchRowClickListener(this));
		
		cleanCookiesView = findViewById(R.id.setting_privacy_clean_cookies);
		cleanCookiesView.setOnClickListener(new CleanCookiesClickListener(this));
		cleanHistoryView = findViewById(R.id.setting_privacy_clean_history);
		cleanHistoryView.setOnClickListener(new SettingsCleanHistoryClickListener(this));
	}
}
