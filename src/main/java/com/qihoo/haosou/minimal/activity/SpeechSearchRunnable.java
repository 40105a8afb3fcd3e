/*
 * Runnable that ends the speech screen and opens the browser activity with the recognized query,
 * marking it as a voice search from this app and passing the activity's source along.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Intent;

import com.qihoo.haosou.minimal.util.ActivityStarter;

class SpeechSearchRunnable implements Runnable {
    final SpeechActivity activity;
    final String query;
    SpeechSearchRunnable(SpeechActivity activity,String query){
        this.activity = activity;
        this.query =query;
    }

    @Override
    public void run() {
        activity.finish();
        ActivityStarter as = new ActivityStarter(activity.getApplicationContext());
        // NEW_TASK is needed because the start goes through the application context rather than an
        // activity.
        as.to(BrowserActivity.class).flags(Intent.FLAG_ACTIVITY_NEW_TASK).
                extra("query", query).
                extra("fromvoice", "1").
                extra("intent_from_where", "intent_from_self").
                extra("src", activity.source).start();
    }
}
