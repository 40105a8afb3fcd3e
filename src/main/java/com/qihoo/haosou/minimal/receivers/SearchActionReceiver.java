/*
 * Dispatches the local broadcasts registered by SearchActionRouter. The isActivity extra is
 * checked first: 1 starts an activity in the app package named by the action, and 0 turns any
 * action into a search. Any other value lets the action pick a search, a URL load or the photo
 * album picker. Activities are started from the router's context, which start must have set.
 */
package com.qihoo.haosou.minimal.receivers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.msearchpublic.util.Logger;

class SearchActionReceiver extends BroadcastReceiver {

    final SearchActionRouter router;

    SearchActionReceiver(SearchActionRouter router) {
        this.router = router;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        Logger.logInfo("onReceive action = " + action);
        // -1 is the default when the extra is absent and sends control to the action checks below;
        // a registered action that matches none of them, such as the wantu preview, is then
        // ignored.
        int isActivity = -1;
        String channelType = null;
        // If reading the extras throws, the whole broadcast is dropped.
        try {
            isActivity = intent.getIntExtra("isActivity", -1);
            channelType = intent.getStringExtra("channel_type");
        } catch (Exception e) {
            return;
        }

        if (isActivity == 1) {
            if ("com.qihoo.haosou.minimal.activity.WebViewActivity".equals(action)) {
                Intent childItent = new Intent();
                // The action string doubles as the class name, so it must name an activity inside
                // this package.
                childItent.setClassName("com.qihoo.haosou.minimal", action);
                String ebookUrl = "";
                 try{
                // If formatting fails, the URL stays empty and no activity is started.
                ebookUrl = String.format(SearchUrls.ebookUrlFormat,
                        "mso_app");
                } catch (Exception e) {
                     Logger.logException(e);
                }
                if (!TextUtils.isEmpty(ebookUrl)) {
                    childItent.putExtra("url", ebookUrl + "&time=1");
                    childItent.putExtra("title", "小说");
                    childItent.putExtra("useWebTitle",true);
                    childItent.putExtra("webviewGoBack",true);
                    router.context.startActivity(childItent);
                }

            }else {
                try {
                    Intent childItent = new Intent();
                    childItent.setClassName("com.qihoo.haosou.minimal", action);
                    // An optional flag string such as 0x10000000|0x4000000 becomes the intent
                    // flags; a malformed value throws inside this try, so the activity is not
                    // started.
                    String intentFlag = intent.getStringExtra("intent_flag");
                    if (!TextUtils.isEmpty(intentFlag)) {
                        int flags = router.parseFlags(intentFlag);
                        childItent.setFlags(flags);
                    }

                    router.context.startActivity(childItent);

                    // The click statistic is counted only after startActivity returns without
                    // throwing.
                    String stat = intent
                            .getStringExtra("extra_click");
                    UrlCount.functionCount(stat);
                } catch (ActivityNotFoundException e) {
                    Logger.logException(e);
                } catch (Exception e) {
                    Logger.logException(e);
                }

            }

        } else if (isActivity == 0) {
            // With isActivity 0 the action is not examined, so any registered action becomes a
            // search.
            router.handleSearchIntent(intent, channelType);
        } else if ("msearch_action_start_search".equals(action)) {
            router.handleSearchIntent(intent, channelType);
        } else if ("msearch_action_start_url".equals(action)) {
            Logger.logInfo("ACTION_START_LOAD_URL");
            try {
                String extraLoadUrl = intent.getStringExtra("extra_load_url");
                router.handleLoadUrl(extraLoadUrl);
            } catch (Exception e) {
                Logger.logException(e);
            }
        } else if ("msearch_action_start_open_album".equals(action)) {
            try {
                // -1 marks a missing request code, and then nothing is opened.
                int requestCode = intent.getIntExtra("extra_open_album_request_code", -1);
                if (requestCode != -1) {
                    // The result goes back to router.context, which must be an Activity for the
                    // cast below to succeed; a failed cast or any other non-picker failure is
                    // swallowed without a message.
                    Intent dataIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    ((Activity) router.context).startActivityForResult(dataIntent, requestCode);
                }
            } catch (ActivityNotFoundException e) {
                Logger.logException(e);
                // Only a missing picker app produces a toast.
                Toast.makeText(router.context, R.string.open_album_failed, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {}
        }
    }
}
