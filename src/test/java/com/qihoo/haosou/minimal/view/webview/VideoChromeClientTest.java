/*
 * Opens a search URL in a new tab through WebviewManager, then calls that tab's chrome client
 * onReceivedTitle directly, as the web view would after a page loads. Two results are checked. The
 * first is a KeyValuePair of title and URL posted on the default bus, which arrives through
 * onEvent. The second is the query word in CoreRegistrar's history words, which is written on
 * another thread and so is polled. The manager is cleared first so the test starts with no tabs.
 * Unregistering in finally keeps the test object off the shared bus.
 */
package com.qihoo.haosou.minimal.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.core.CoreRegistrar;
import com.qihoo.haosou.minimal.data.KeyValuePair;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;
import com.qihoo.haosou.minimal.view.searchview.SearchLaunchParams;
import com.qihoo.haosou.minimal.view.searchview.SearchType;
import com.qihoo.haosou.minimal.view.searchview.WebviewInstance;
import com.qihoo.haosou.minimal.view.searchview.WebviewManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page's title from the chrome client records the visit and the searched words. */
@RunWith(RobolectricTestRunner.class)
public class VideoChromeClientTest {
    /**
     * Each KeyValuePair delivered while registered, in arrival order.
     */
    private final List<KeyValuePair> visits = new ArrayList<KeyValuePair>();

    public void onEvent(KeyValuePair visit) {
        visits.add(visit);
    }

    @Test
    public void titleRecordsTheVisitAndTheQuery() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebviewManager.getInstance().clearAll();
        // Built by SearchUrls so the URL carries "tulip" as the query the history should record.
        String url = SearchUrls.buildSearchUrl("tulip", SearchType.WebPage, "msearch_test");
        WebviewManager.getInstance().loadUrl(activity, new SearchLaunchParams(url, OpenMode.newTab, OpenTarget.home));
        WebviewInstance tab = WebviewManager.getInstance().getCurrent();
        QEventBus.getEventBus().register(this);
        try {
            tab.getVideoEnabledWebChromeClient().onReceivedTitle(tab.getRealWebview(), "tulip - search");
            // Advances the paused main looper by 100 ms and runs what is due, so the visit post
            // reaches onEvent before the count is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(1, visits.size());
            assertEquals("tulip - search", visits.get(0).key);
            // The value is the whole search URL, not only the query.
            assertEquals(url, visits.get(0).value);
            // The query is recorded off the main thread.
            for (int i = 0; i < 100 && !CoreRegistrar.getHistoryWords().contains("tulip"); i++) {
                // Polls up to 100 times at 10 ms, about one second in all, because the word is
                // saved off the main thread; the assertion after the loop fails if it never shows
                // up.
                Thread.sleep(10);
            }
            assertTrue(CoreRegistrar.getHistoryWords().contains("tulip"));
        } finally {
            QEventBus.getEventBus().unregister(this);
        }
    }
}
