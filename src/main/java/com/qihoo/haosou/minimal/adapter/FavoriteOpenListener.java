package com.qihoo.haosou.minimal.adapter;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.haosou.minimal.activity.BrowserActivity;
import com.qihoo.haosou.minimal.util.ActivityStarter;

/**
 * Opens a favourite in the browser the way a history entry is opened, marked as coming from the
 * app itself.
 */
class FavoriteOpenListener implements View.OnClickListener {
    final FavoriteAdapter adapter;
    final String url;

    FavoriteOpenListener(FavoriteAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ActivityStarter starter = new ActivityStarter(adapter.context);
        starter.putExtra("url", url);
        starter.putExtra("intent_from_where", "intent_from_self");
        starter.setTarget(BrowserActivity.class).start();
    }
}
