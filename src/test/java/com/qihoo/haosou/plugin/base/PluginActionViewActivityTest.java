/*
 * Launches PluginActionViewActivity with a URL in the ACTION_VIEW extra and optional params, then
 * reads the next activity it started from the application shadow. An http URL must start the
 * browser screen with the URL, a self origin marker and each param as an extra. Any other scheme
 * must start nothing while no activity handles it. Once a matching activity with the default
 * category is registered, it must go out as a plain VIEW intent on the parsed URI.
 */
package com.qihoo.haosou.plugin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A plug-in's "open this URL" intent is routed by UrlJumper to the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginActionViewActivityTest {

    /**
     * The URL travels as an extra keyed by the ACTION_VIEW string, not as intent data; params is
     * left out when null.
     */
    private Intent open(String url, HashMap<String, String> params) {
        Intent intent = new Intent().putExtra(Intent.ACTION_VIEW, url);
        if (params != null) {
            intent.putExtra("params", params);
        }
        Robolectric.buildActivity(PluginActionViewActivity.class, intent).setup();
        // getNextStartedActivity gives null when nothing was started, and the first check of the
        // other-scheme test depends on that.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void webUrlOpensInTheBrowserScreenWithItsParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("src", "plugin");
        Intent started = open("http://m.example.com/page?x=1", params);
        assertEquals("com.qihoo.haosou.minimal.activity.BrowserActivity", started.getComponent().getClassName());
        assertEquals("http://m.example.com/page?x=1", started.getStringExtra("url"));
        assertEquals("intent_from_self", started.getStringExtra("intent_from_where"));
        // Each params entry arrives as its own string extra.
        assertEquals("plugin", started.getStringExtra("src"));
    }

    @Test
    public void otherSchemeGoesOutAsViewOnlyWhenSomethingHandlesIt() {
        // No activity handles qnovel yet, so nothing is started.
        assertNull(open("qnovel://home/from=plugin", null));

        Application app = RuntimeEnvironment.getApplication();
        ComponentName reader = new ComponentName("com.example.reader", "com.example.reader.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(reader);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Activities need CATEGORY_DEFAULT in their filter to match an implicit intent passed to
        // startActivity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("qnovel");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(reader, filter);

        Intent started = open("qnovel://home/from=plugin", null);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("qnovel://home/from=plugin"), started.getData());
    }
}
