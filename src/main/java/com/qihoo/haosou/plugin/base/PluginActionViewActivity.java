/*
 * Screen that forwards an incoming URL to UrlJumper and then closes. It reads the URL from the
 * string extra keyed by Intent.ACTION_VIEW, plus an optional serializable "params" HashMap. A
 * failure reading either extra is logged and treated as absent.
 */
package com.qihoo.haosou.plugin.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.haosou.jump.UrlJumper;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.HashMap;

public class PluginActionViewActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        String url = null;
        try {
            url = getIntent().getStringExtra(Intent.ACTION_VIEW);
        } catch (Exception e) {
            Logger.logException(e);
        }
        // An empty url only closes the screen; nothing is jumped to.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        HashMap params = null;
        try {
            // A missing extra or one of another type leaves params null, and the jump still
            // happens.
            params = (HashMap) getIntent().getSerializableExtra("params");
        } catch (Exception e) {
            Logger.logException(e);
        }
        new UrlJumper().jump(this, url, params);
        // Finishing on every path means the screen never stays visible.
        finish();
    }
}
