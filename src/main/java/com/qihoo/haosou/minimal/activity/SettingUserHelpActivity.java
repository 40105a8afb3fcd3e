/*
 * Shows the user-experience page, which doubles as the app-use protocol page when the "mode" extra
 * is anything but 6. Both variants share the experience check box, seeded from AppSettings, and an
 * underlined help link. The protocol variant also shows an underlined agreement link.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.settings.AppSettings;

public class SettingUserHelpActivity extends BaseActivity {

	private TextView titleView;
	private CheckBox experienceCheck;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_user_help);
		titleView = (TextView) findViewById(R.id.back);
		experienceCheck = (CheckBox) findViewById(R.id.user_experence_checkbox);
		View finish = findViewById(R.id.back_img);
		finish.setOnClickListener(new UserHelpBackClickListener(this));
		Intent intent = getIntent();
		int mode = 0;
		try{
			// A missing extra yields 6, so the experience variant is the default. If reading the
			// extra throws, mode stays 0 and the protocol variant is shown.
			mode = intent.getIntExtra("mode", 6);
		}catch(Exception e){
		}
		if(mode == 6){
			titleView.setText(R.string.experience);
			findViewById(R.id.setting_guide_protocol_layout).setVisibility(View.GONE);
		}else{
			titleView.setText(R.string.app_use_protocol);
			findViewById(R.id.setting_guide_protocol_layout).setVisibility(View.VISIBLE);
			TextView text = (TextView) findViewById(R.id.setting_guide_protocol_jump_text);
			String tempTxt = text.getText().toString();
			// Wrapping the text in u tags and parsing it with Html.fromHtml renders the link
			// underlined without a separate span.
			tempTxt = "<u>"+tempTxt+"</u>";
			text.setText(Html.fromHtml(tempTxt));
			text.setOnClickListener(new UserHelpAgreementClickListener(this));
		}
		// Checked before the listener is set, so loading the stored value fires no callback.
		experienceCheck.setChecked(AppSettings.isUserExperience());
		experienceCheck.setOnCheckedChangeListener(new UserExperienceCheckListener(this));
		TextView text = (TextView) findViewById(R.id.user_help_jump_all_text);
		String tempTxt = text.getText().toString();
		tempTxt = "<u>"+tempTxt+"</u>";
		text.setText(Html.fromHtml(tempTxt));
		text.setOnClickListener(new UserHelpExperienceClickListener(this));
	}
}
