/*
 * Check-change handler that passes each new checked state to SetAdFilterTipsOn on the AdPattern
 * that AdPattern.get returns for the activity.
 */
package com.qihoo.haosou.minimal.activity;

import android.widget.CompoundButton;

import utils.AdPattern;

class SettingsAdFilterTipsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    SettingsAdFilterTipsCheckListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AdPattern.get(this.activity).SetAdFilterTipsOn(isChecked);
    }
}
