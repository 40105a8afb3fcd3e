/*
 * Looks up the activity on top of the foremost task and posts a sticky search-engine value on the
 * bus. It posts OTHER when the top activity belongs to another package, HAOSOU when it is
 * QuickSearchActivity, and nothing otherwise.
 */
package com.qihoo.haosou.minimal.activity;

import android.app.ActivityManager;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.SearchEngine;

import java.util.List;

class TopActivityChecker implements Runnable {
    final BrowserActivity activity;

    TopActivityChecker( BrowserActivity activity_) {
        super();
        activity = activity_;
    }

    @Override
    public void run() {
        try {
            // getRunningTasks(1) asks for the top task only. Any exception, such as a refused call
            // or a null service, ends the run without posting anything.
            List<ActivityManager.RunningTaskInfo> taskList = ((ActivityManager) activity.getSystemService("activity")).getRunningTasks(1);
            if (taskList.size() > 0) {
                String topActivity = taskList.get(0).topActivity.getClassName();
                if (!taskList.get(0).topActivity.getPackageName().equals("com.qihoo.haosou.minimal")) {
                    // Posting sticky keeps this latest value available to subscribers that
                    // register later.
                    QEventBus.getEventBus().postSticky(SearchEngine.OTHER);
                } else if (topActivity.equals("com.qihoo.haosou.minimal.activity.QuickSearchActivity")) {
                    QEventBus.getEventBus().postSticky(SearchEngine.HAOSOU);
                }
            }
        } catch (Exception e) {
        }
    }
}
