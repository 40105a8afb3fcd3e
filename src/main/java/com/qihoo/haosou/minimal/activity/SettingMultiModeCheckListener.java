package com.qihoo.haosou.minimal.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou.minimal.util.PrefsUtil;

/**
 * Stores a switch row of SettingMultiModeActivity under the preference key the screen reads it from.
 */
class SettingMultiModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final String key;

    SettingMultiModeCheckListener(String key) {
        this.key = key;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsUtil.putBoolean(key, isChecked);
    }
}
