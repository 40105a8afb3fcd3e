/*
 * Starts the main screen from four kinds of intent: a search link, a load-address link, a plain
 * web link and a push action. Each must land on the browser fragment and post the matching event.
 * The test registers itself on the event bus, and its two onEvent handlers record each
 * SearchParams and SearchRequest into lists. The assertions read those lists by index, so index 0
 * is the first event an intent caused.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.ConfigReadyEvent;
import com.qihoo.haosou.minimal.data.NavAction;
import com.qihoo.haosou.minimal.data.SearchParams;
import com.qihoo.haosou.minimal.data.SearchRequest;
import com.qihoo.haosou.minimal.fragment.BrowserFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Each way into the main screen reaches the browser with what it carries. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityIntentTest {
    /**
     * Filled by onEvent in the order the bus delivers; a new test instance starts them empty.
     */
    private final List<SearchParams> searches = new ArrayList<SearchParams>();
    private final List<SearchRequest> requests = new ArrayList<SearchRequest>();
    private ActivityController<BrowserActivity> controller;

    public void onEvent(SearchParams params) {
        searches.add(params);
    }

    public void onEvent(SearchRequest request) {
        requests.add(request);
    }

    @Before
    public void listen() {
        // Cleared before registering, so no sticky event from an earlier test lands in this test's
        // lists.
        QEventBus.getEventBus().removeAllStickyEvents();
        QEventBus.getEventBus().register(this);
    }

    @After
    public void close() throws InterruptedException {
        QEventBus.getEventBus().unregister(this);
        // controller stays null when a test never reached open, and then there is nothing to
        // close.
        if (controller != null) {
            // The start-up posts ConfigReadyEvent to the browser view from its background thread:
            // deliver it before closing, or the bus's main-thread poster keeps waiting for a
            // message that the next test's looper reset drops.
            for (int i = 0; i < 200 && QEventBus.getEventBus().getStickyEvent(ConfigReadyEvent.class) == null; i++) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause().stop().destroy();
            // The second idle runs what the destroy itself posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        // Runs every task now due, so events that start-up posts back to the main thread reach the
        // lists before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getCurrentFragment() instanceof BrowserFragment);
    }

    @Test
    public void searchSchemeSearchesTheQuery() {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("mso_minimal://search?query=%E5%A5%BD%E6%90%9C")));
        assertEquals("好搜", searches.get(0).query);
        assertEquals("msearch_sapp_open_in_app", searches.get(0).source);
        // A search link also leaves a sticky EXIT navigation action on the bus.
        assertEquals(NavAction.EXIT, QEventBus.getEventBus().getStickyEvent(NavAction.class));
    }

    @Test
    public void loadUrlSchemeOpensTheUrl() {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("mso_minimal://loadurl?url=http://m.haosou.com/news?a=1&b=2")));
        // The nested address's own query, with its second parameter after the ampersand, must come
        // through whole and not be cut short.
        assertEquals("http://m.haosou.com/news?a=1&b=2", requests.get(0).url);
    }

    @Test
    public void webLinkOpensThePage() {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.haosou.com/page.html")));
        // A plain web link arrives as a search whose query is the address itself, not as a load
        // request.
        assertEquals("http://m.haosou.com/page.html", searches.get(0).query);
    }

    @Test
    public void pushMessageOpensItsUrl() {
        open(new Intent("com.qihoo.haosou.minimal.pushservice")
                .putExtra("url", "http://m.haosou.com/push.html")
                .putExtra("intent_from_where", "intent_from_self"));
        // A push intent carries its address in the url extra and leads to a load request for it.
        assertEquals("http://m.haosou.com/push.html", requests.get(0).url);
    }
}
