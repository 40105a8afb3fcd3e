/*
 * Opens the user help screen from the guide, passing mode 5 and marking the intent as coming from
 * inside the app; the guide is not finished, so it stays underneath.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Intent;
import android.view.View;

final class GuideHelpListener implements View.OnClickListener {

    private final GuideActivity activity;

    GuideHelpListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingUserHelpActivity.class);
        intent.putExtra("mode", 5);
        intent.putExtra("intent_from_where", "intent_from_self");
        activity.startActivity(intent);
    }
}
