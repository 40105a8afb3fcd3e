/*
 * Builds one settings page at run time inside aboutLayout, choosing its rows from the "mode"
 * extra. onCreate reads the theme first, because styleItem, addCheckItem and createDivider all
 * pick their colours from the theme field. It then reads the extras and calls applyMode. Each
 * switch row gets a listener bound to a preference key. onResume refreshes each row's checked
 * state from PrefsUtil through refreshChecks and syncCheckBoxes. Tapping the back image hands
 * control to SettingMultiModeFinishListener.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou.core.util.DensityUtils;
import com.qihoo.haosou.core.view.DividerView;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.settings.AppConstants;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.util.PrefsUtil;

/**
 * Settings screen whose content depends on the "mode" extra: mode 1 builds the about list, while
 * modes 2, 3, 4 and 8 build switch rows that resync from their stored values on resume.
 */
public class SettingMultiModeActivity extends BaseActivity {

	private CheckBox quickSearchCheck;
	private CheckBox pushCheck;
	private CheckBox moziScreenshotCheck;
	private CheckBox moziCopyCheck;
	/**
	 * Set once in onCreate from the "mode" extra. It is 0 when the extra is absent, and applyMode
	 * then adds nothing, so the page stays empty.
	 */
	private int mode;
	private final String tagKey = "tag";
	private CheckBox displayOnDeskCheck;
	private CheckBox onlyOnDeskCheck;
	/**
	 * Theme id read by loadTheme. The value 0 selects the day colours, and any other value selects
	 * the night colours in every styling method here.
	 */
	private int theme;

	private LinearLayout aboutLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before applyMode, so the rows are built with the right theme colours.
		loadTheme();
		setContentView(R.layout.activity_setting_multi_mode);
		int titleId = 0;
		// A failure while reading the extras is swallowed, leaving mode at 0 and the layout's own
		// title.
		try {
			Intent intent = getIntent();
			mode = intent.getIntExtra("mode", 0);
			titleId = intent.getIntExtra("title", 0);
			// A title id of 0 means none was passed, so the back text keeps its layout value.
			if(titleId != 0){
				TextView back = (TextView) findViewById(R.id.back);
				back.setText(titleId);
			}
		} catch (Exception e) {
		}
		aboutLayout = (LinearLayout) findViewById(R.id.setting_about_layout);
		applyMode(mode);
		View finish = findViewById(R.id.back_img);
		finish.setOnClickListener(new SettingMultiModeFinishListener(this));
	}

	/**
	 * Mode 1 adds the about items, modes 2, 3, 4 and 8 their switch rows (set from the stored
	 * values on resume); calling this again appends a second set of rows to aboutLayout.
	 */
	public void applyMode(int mode) {
		switch (mode) {
		case 1:
			addSettingItems();
			break;
		case 2:
			displayOnDeskCheck = addCheckItem(R.string.setting_display_on_desk, "display_on_desk");
			aboutLayout.addView(createDivider());
			onlyOnDeskCheck = addCheckItem(R.string.setting_only_on_desk, "only_on_desk");
			break;
		case 3:
			quickSearchCheck = addCheckItem(R.string.set_quick_search_switch, AppConstants.QUICK_NOTIFICATION_KEY);
			break;
		case 4:
			pushCheck = addCheckItem(R.string.setting_push, "push_switch");
			break;
		case 8:
			moziCopyCheck = addCheckItem(R.string.setting_mozi_copy, "mozi_copy");
			aboutLayout.addView(createDivider());
			moziScreenshotCheck = addCheckItem(R.string.setting_mozi_screenshot, "mozi_screenshot");
			break;
		default:
			break;
		}
	}

	/**
	 * Styles an about entry as a full-width, vertically centred row. It uses the item height as
	 * the minimum, the setting margins as side padding, 17sp text and a right-arrow icon. Day and
	 * night differ only in text colour, background selector and arrow drawable.
	 */
	private void styleItem(TextView child) {
		Resources res = getResources();
		child.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		child.setGravity(Gravity.CENTER_VERTICAL);
		child.setMinHeight(res.getDimensionPixelSize(R.dimen.setting_item_height));
		int leftMargin = res.getDimensionPixelSize(R.dimen.setting_item_margin_left);
		int rightMargin = res.getDimensionPixelSize(R.dimen.setting_item_padding_right);
		child.setPadding(leftMargin, 0, rightMargin, 0);
		child.setTextSize(17.0f);
		// 0 is the day theme
		if (theme == 0) {
			child.setTextColor(res.getColor(R.color.card_text3));
			child.setBackgroundDrawable(res
					.getDrawable(R.drawable.setting_item_selector));
			child.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					res.getDrawable(R.drawable.arrow_right),
					null);
		} else {
			child.setTextColor(res.getColor(R.color.text3_night));
			child.setBackgroundDrawable(res
					.getDrawable(R.drawable.setting_item_night_selector));
			child.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					res.getDrawable(R.drawable.arrow_right_night),
					null);
		}
	}

	/**
	 * A switch row stored under key; its checked state is set by syncCheckBoxes on resume.
	 */
	private CheckBox addCheckItem(int textId, String key) {
		CheckBox check = new CheckBox(this);
		check.setText(textId);
		Resources res = getResources();
		check.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		check.setMinHeight(res.getDimensionPixelSize(R.dimen.setting_item_height));
		check.setTextSize(17.0f);
		// Text colour follows the same theme rule as styleItem, but check rows get no background
		// selector and no arrow.
		check.setTextColor(res.getColor(theme == 0 ? R.color.card_text3 : R.color.text3_night));
		// The listener is attached before syncCheckBoxes runs on resume. A setChecked there that
		// changes the state therefore also reaches this listener.
		check.setOnCheckedChangeListener(new SettingMultiModeCheckListener(key));
		aboutLayout.addView(check);
		return check;
	}

	private View createDivider() {
		View divider = new DividerView(this);
		divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtils.dpToPx(this, 0.5f)));
		if (theme == 0) {
			divider.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
		} else {
			divider.setBackgroundColor(getResources().getColor(R.color.card_divider_night));
		}
		return divider;
	}

	@Override
	public void onResume() {
		// Refreshes before super.onResume, so the boxes show the stored values every time the page
		// returns to the front, even if another screen changed them meanwhile.
		refreshChecks();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void refreshChecks() {
		// Mode 1 holds only text entries, so there are no boxes to sync.
		if (mode != 1) {
			syncCheckBoxes();
		}
	}

	/**
	 * Each case checks for null because only the checkboxes of the current mode are created.
	 */
	private void syncCheckBoxes() {
		switch (mode) {
		case 3: // 快搜
			if (quickSearchCheck != null) {
				boolean checked = isQuickSearchEnabled();
				quickSearchCheck.setChecked(checked);
			}
			break;
		case 4: // 后台推送消息
			if (pushCheck != null) {
				boolean checked = isPushEnabled();
				pushCheck.setChecked(checked);
			}
			break;
		case 8: // 魔子
			if (moziCopyCheck != null) {
				boolean checked = isMoziCopyEnabled();
				moziCopyCheck.setChecked(checked);
			}
			if (moziScreenshotCheck != null) {
				boolean checked = isMoziScreenshotEnabled();
				moziScreenshotCheck.setChecked(checked);
			}
			break;
		case 2:
			if (displayOnDeskCheck != null) {
				boolean checked = isDisplayOnDeskEnabled();
				displayOnDeskCheck.setChecked(checked);
			}
			if (onlyOnDeskCheck != null) {
				boolean checked = isOnlyOnDeskEnabled();
				onlyOnDeskCheck.setChecked(checked);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Push and quick search default to on when nothing is stored; the mozi and desk switches
	 * default to off.
	 */
	public boolean isPushEnabled() {
        return PrefsUtil.getBoolean2("push_switch", true);
	}

	public boolean isMoziCopyEnabled() {
		return PrefsUtil.getBoolean2("mozi_copy", false);
	}
	
	public boolean isMoziScreenshotEnabled() {
		return PrefsUtil.getBoolean2("mozi_screenshot", false);
	}

	public boolean isDisplayOnDeskEnabled() {
		return PrefsUtil.getBoolean2("display_on_desk", false);
	}
	
	public boolean isOnlyOnDeskEnabled() {
		return PrefsUtil.getBoolean2("only_on_desk", false);
	}

	public boolean isQuickSearchEnabled() {
		return PrefsUtil.getBoolean2("quick_search", true);
	}

	/**
	 * Adds four entries separated by three dividers, with none after the last. A separate click
	 * listener is attached to each entry once all are in place.
	 */
	private void addSettingItems() {
		TextView privacy = new TextView(this);
		privacy.setText(R.string.privacy_statement);
		styleItem(privacy);
		aboutLayout.addView(privacy);
		aboutLayout.addView(createDivider());
		TextView experience = new TextView(this);
		experience.setText(R.string.experience);
		styleItem(experience);
		aboutLayout.addView(experience);
		aboutLayout.addView(createDivider());
		TextView protocol = new TextView(this);
		protocol.setText(R.string.service_agreement);
		styleItem(protocol);
		aboutLayout.addView(protocol);
		aboutLayout.addView(createDivider());
		TextView guide = new TextView(this);
		guide.setText(R.string.setting_protect_guide);
		styleItem(guide);
		aboutLayout.addView(guide);
		privacy.setOnClickListener(new PrivacyStatementClickListener(this));
		experience.setOnClickListener(new UserHelpClickListener(this));
		protocol.setOnClickListener(new ServiceAgreementClickListener(this));
		guide.setOnClickListener(new ProtectGuideClickListener(this));
	}
	
	private void loadTheme() {
		// Read only in onCreate, so a theme change while the page is open does not restyle rows
		// already built.
		theme = AppSettings.getThemeId();
	}
}
