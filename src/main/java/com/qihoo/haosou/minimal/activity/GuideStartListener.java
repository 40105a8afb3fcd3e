/*
 * Ends the first-run guide: the click starts BrowserActivity marked as an in-app launch, clears
 * the first setup guide flag in AppSettings, then finishes the guide so back does not return to
 * it.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.util.ActivityStarter;

final class GuideStartListener implements View.OnClickListener {
    private final GuideActivity activity;

    GuideStartListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ActivityStarter(activity).putExtra("intent_from_where", "intent_from_self").setTargetClass(BrowserActivity.class).start();
        AppSettings.setFirstSetupGuideFlag(false);
        activity.finish();
    }
}
