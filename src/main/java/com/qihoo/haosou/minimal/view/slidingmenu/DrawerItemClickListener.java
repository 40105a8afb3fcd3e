/*
 * Routes side menu clicks by view id. Most items start their screen from the held activity with an
 * explicit intent, downloads first clear the new flag, and exit goes out as a bus event. Ids it
 * does not know are ignored.
 */
package com.qihoo.haosou.minimal.view.slidingmenu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.activity.DownloadActivity;
import com.qihoo.haosou.minimal.activity.FavoritesAndHistoryActivity;
import com.qihoo.haosou.minimal.activity.MsgInfoActivity;
import com.qihoo.haosou.minimal.activity.SettingSearchActivity;
import com.qihoo.haosou.minimal.activity.SettingsActivity;
import com.qihoo.haosou.minimal.data.ExitAppEvent;
import com.qihoo.haosou.minimal.util.BrowserHelper;

/**
 * Opens the screen of a side menu item; exit posts ExitAppEvent, which ends the main screen.
 */
class DrawerItemClickListener implements View.OnClickListener {
    final Activity activity;

    DrawerItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One listener serves every item, so the clicked view's id picks the branch.
        if (id == R.id.drawer_favorites) {
            activity.startActivity(new Intent(activity, FavoritesAndHistoryActivity.class));
        } else if (id == R.id.drawer_download) {
            // The downloads have been seen once their screen opens.
            BrowserHelper.clearNewFlag(activity);
            activity.startActivity(new Intent(activity, DownloadActivity.class));
        } else if (id == R.id.drawer_message) {
            activity.startActivity(new Intent(activity, MsgInfoActivity.class));
        } else if (id == R.id.drawer_search_settings) {
            activity.startActivity(new Intent(activity, SettingSearchActivity.class));
        } else if (id == R.id.drawer_settings) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        } else if (id == R.id.drawer_exit) {
            // Nothing is started here; the activity is left for the ExitAppEvent handler to end.
            QEventBus.getEventBus().post(new ExitAppEvent());
        }
    }
}
