/*
 * Builds the main settings page. setupViews inflates the layout, seeds each check box from its
 * stored value in AppSettings, AdPattern or PrefsUtil, and attaches listener objects that receive
 * user actions. It also shows this month's ad-filter count inside a sentence, with the number
 * coloured. The ad-filter count and tips rows are made visible here only when ad blocking is on.
 * The other lifecycle overrides only call super.
 */
package com.qihoo.haosou.minimal.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.haosou._public.funccount.PreferenceKeys;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.util.PrefsUtil;

import utils.AdPattern;

public class SettingsActivity extends BaseActivity implements
		PreferenceKeys {

	CheckBox privacyModeCheck;
	CheckBox adFilterTipsCheck;
	CheckBox adFilterCheck;
	CheckBox pushCheck;
	CheckBox shareLocationCheck;
	private View cleanHistoryButton;
	private View shareLocationButton;
	private View feedbackButton;
	private View introduceButton;
	private View adFilterButton;
	View adFilterTipsButton;
	View adFilterCountButton;

	private TextView adFilterCountText;

	private View pushButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All views are built once here, and onResume does not reread any stored value.
		setupViews();
	}
	
	public void setupViews() {
		setContentView(R.layout.activity_setting);
		findViewById(R.id.back);
		View finish = findViewById(R.id.back_img);
		finish.setOnClickListener(new SettingsBackClickListener(this));
		cleanHistoryButton = findViewById(R.id.setting_btn_clean_his);
		cleanHistoryButton.setOnClickListener(new SettingsCleanHistoryClickListener(this));
		privacyModeCheck = (CheckBox) findViewById(R.id.setting_check_privacymode);
		// Each stored value is applied before its change listener is attached, so the initial
		// setChecked fires no callback.
		privacyModeCheck.setChecked(AppSettings.isPrivacyMode());
		privacyModeCheck.setOnCheckedChangeListener(new PrivacyModeCheckListener(this));
		findViewById(R.id.setting_btn_privacy_mode).setOnClickListener(new PrivacyModeRowClickListener(this));
		shareLocationCheck = (CheckBox) findViewById(R.id.setting_check_sharelocation);
		shareLocationCheck.setChecked(AppSettings.isShareLocation());
		shareLocationCheck.setOnCheckedChangeListener(new ShareLocationCheckListener(this));
		shareLocationButton = findViewById(R.id.setting_btn_share_location);
		shareLocationButton.setOnClickListener(new ShareLocationRowClickListener(this));
		adFilterCountButton = findViewById(R.id.setting_btn_adfilterCount);
		adFilterCountText = (TextView) findViewById(R.id.setting_tv_adfilterCount);
		// The monthly count is read once, when the page is created.
		String mAdFilterCount = String.valueOf(AdPattern.get(
				QihooApplication.getInstance()).GetThisMonthFilterCount());
		String adFilterCountHead = getResources().getString(
				R.string.ad_filters_counts_first);
		String adFilterCountTails = getResources().getString(
				R.string.ad_filters_counts_last);
		// The sentence is head, count, then tail, and the span covers exactly the count. For
		// example, head "Blocked " (8 chars) and count "12" colour characters 8 to 10.
		final SpannableStringBuilder mAdfilterCountText = new SpannableStringBuilder(
				adFilterCountHead + mAdFilterCount + adFilterCountTails);
		ForegroundColorSpan mCountSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.setting_activity_adfilter_counts));
		mAdfilterCountText.setSpan(mCountSpan, adFilterCountHead.length(),
				adFilterCountHead.length() + mAdFilterCount.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		adFilterCountText.setText(mAdfilterCountText);
		adFilterCheck = (CheckBox) findViewById(R.id.setting_check_adfilter);
		adFilterButton = findViewById(R.id.setting_btn_adfilter);
		adFilterCheck = (CheckBox) findViewById(R.id.setting_check_adfilter);
		adFilterTipsButton = findViewById(R.id.setting_btn_adfilter_tips);
		adFilterTipsCheck = (CheckBox) findViewById(R.id.setting_check_adfilter_tips);
		adFilterCheck.setChecked(AdPattern.get(this).GetAdBlockOn());
		adFilterTipsCheck.setChecked(AdPattern.get(this)
				.GetAdFilterTipOn());
		// When blocking is off, the count and tips rows keep the visibility given in the layout.
		if (adFilterCheck.isChecked()) {
			adFilterCountButton.setVisibility(View.VISIBLE);
			adFilterTipsButton.setVisibility(View.VISIBLE);
		}
		// The check box gets both a change listener and a click listener. Both fire on a user tap,
		// but only the change listener fires on a programmatic setChecked.
		adFilterCheck.setOnCheckedChangeListener(new SettingsAdBlockCheckListener(this));
		adFilterCheck.setOnClickListener(new SettingsAdBlockReportClickListener(this));
		adFilterButton.setOnClickListener(new SettingsAdBlockToggleClickListener(this));
		adFilterTipsButton.setOnClickListener(new AdFilterTipsRowClickListener(this));
		adFilterTipsCheck.setOnCheckedChangeListener(new SettingsAdFilterTipsCheckListener(this));
		feedbackButton = findViewById(R.id.setting_btn_feedback);
		feedbackButton.setOnClickListener(new SettingsFeedbackClickListener(this));
		introduceButton = findViewById(R.id.setting_btn_function_introduce);
		introduceButton.setOnClickListener(new SettingsFunctionIntroClickListener(this));
		findViewById(R.id.setting_quicksearch).setOnClickListener(new SettingsQuickSearchClickListener(this));

		findViewById(R.id.setting_floatwin).setOnClickListener(new FloatWindowSettingsClickListener(this));
		pushButton = findViewById(R.id.setting_btn_push);
		pushCheck = (CheckBox) findViewById(R.id.setting_check_push);
		// Push defaults to on when nothing is stored under "push_switch", the same key and default
		// that the multi-mode settings screen reads.
		pushCheck.setChecked(isPushEnabled());
		pushCheck.setOnCheckedChangeListener(new PushSwitchCheckListener(this));
		pushCheck.setOnClickListener(new SettingsPushReportClickListener(this));
		pushButton.setOnClickListener(new SettingsPushToggleClickListener(this));

		findViewById(R.id.setting_mozi).setOnClickListener(new MoziSettingsClickListener(this));
		
		findViewById(R.id.setting_btn_ver).setOnClickListener(new SettingsVersionClickListener(this));
		findViewById(R.id.setting_btn_about).setOnClickListener(new SettingsAboutClickListener(this));
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public boolean isPushEnabled() {
		return PrefsUtil.getBoolean2("push_switch", true);
	}
}
