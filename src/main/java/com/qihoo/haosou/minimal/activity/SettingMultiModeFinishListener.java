/*
 * Click listener that finishes the SettingMultiModeActivity it holds, closing that screen when the
 * bound view is tapped.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

final class SettingMultiModeFinishListener implements View.OnClickListener {
    private final SettingMultiModeActivity activity;

    SettingMultiModeFinishListener(SettingMultiModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
