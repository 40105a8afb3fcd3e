/*
 * Launches an installed app from its suggestion, using the package manager's launch intent for the
 * app's package name.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.qihoo.haosou.core.local.LocalApps;
import com.qihoo.haosou.core.local.model.AppInfo;
import com.qihoo.haosou.minimal.R;

class LaunchAppListener implements View.OnClickListener {

    final SuggestionAdapter adapter;
    final AppInfo app;

    LaunchAppListener(SuggestionAdapter adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = adapter.context.getPackageManager().getLaunchIntentForPackage(app.packageName);
            adapter.context.startActivity(intent);
        } catch (Exception e) {
            // Any failure in looking up or starting the launch intent shows a not-found toast and
            // removes this app from the cached local app list.
            Toast.makeText(adapter.context, R.string.msearch_widget_app_not_found, Toast.LENGTH_SHORT).show();
            LocalApps.getList(adapter.context).remove(app);
        }
    }
}
