/*
 * Click handler that finishes the settings activity whenever the attached view is tapped.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsBackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
