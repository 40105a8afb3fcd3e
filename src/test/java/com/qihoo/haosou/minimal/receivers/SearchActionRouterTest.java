/*
 * Opens BrowserActivity under Robolectric, sends it local broadcasts and checks the result. A
 * start-search intent must load a search URL in the channel it names. A start-URL intent must load
 * the given page. An open-album intent must start an image pick for result with the given request
 * code. Before each test, sticky bus events and web views are cleared, a fresh main screen is
 * built, and the test waits for a ConfigReadyEvent. Teardown ends the activity and then clears the
 * same shared state, so nothing carries from one test to the next.
 */
package com.qihoo.haosou.minimal.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.ConfigReadyEvent;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.activity.BrowserActivity;
import com.qihoo.haosou.minimal.fragment.BrowserFragment;
import com.qihoo.haosou.minimal.view.searchview.SearchType;
import com.qihoo.haosou.minimal.view.searchview.WebviewManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stub.StubServer;

/** The in-app broadcasts start a search, a page or the album on the running main screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchActionRouterTest {
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;

    @BeforeClass
    public static void startStub() throws Exception {
        StubServer.start();
    }

    @Before
    public void openMainScreen() throws Exception {
        // Sticky events and web views outlive one activity; a ConfigReadyEvent left by an earlier
        // test would end the wait below at once, and WebviewManager.getCurrent could still return
        // a web view from before.
        QEventBus.getEventBus().removeAllStickyEvents();
        WebviewManager.getInstance().clearAll();
        controller = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                        .putExtra("intent_from_where", "intent_from_self")).setup();
        activity = controller.get();
        // Polls for the sticky ConfigReadyEvent: each round sleeps 20 ms so background work can
        // run, then drains the main looper; after 500 rounds, about 10 seconds of sleeping, the
        // test fails with "no config".
        for (int i = 0; QEventBus.getEventBus().getStickyEvent(ConfigReadyEvent.class) == null; i++) {
            if (i == 500) {
                fail("no config");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more drain runs main-thread work posted in reply to the event before the test body
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        // Takes the activity down its lifecycle and drains the looper so its teardown callbacks
        // finish before the shared manager and bus are cleared.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        WebviewManager.getInstance().clearAll();
        QEventBus.getEventBus().removeAllStickyEvents();
    }

    /**
     * Sends through the LocalBroadcastManager of the application instance, then advances the main
     * looper by 100 ms so the receiver and work it posts within that window run before the
     * asserts.
     */
    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(QihooApplication.getInstance()).sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void startSearchSearchesTheWordInTheGivenChannel() {
        broadcast(new Intent("msearch_action_start_search").putExtra("extra_search_url", "flower")
                .putExtra("extra_search_src", "msearch_test").putExtra("channel_type", "News"));
        assertTrue(activity.getCurrentFragment() instanceof BrowserFragment);
        String url = WebviewManager.getInstance().getCurrent().getUrl();
        // The URL is the failure message; SearchType.detect must map the loaded URL to News, the
        // channel_type sent, and extractQuery must give back the word sent as extra_search_url.
        assertEquals(url, SearchType.News, SearchType.detect(url));
        assertEquals("flower", SearchType.extractQuery(url));
    }

    @Test
    public void startUrlOpensThePage() {
        broadcast(new Intent("msearch_action_start_url").putExtra("extra_load_url", "http://m.haosou.com/page.html"));
        assertTrue(activity.getCurrentFragment() instanceof BrowserFragment);
        String url = WebviewManager.getInstance().getCurrent().getUrl();
        // Only the start of the URL is checked, so anything the browser adds after the given
        // address still passes.
        assertTrue(url, url.startsWith("http://m.haosou.com/page.html"));
    }

    @Test
    public void openAlbumPicksAnImageForTheRequestCode() {
        broadcast(new Intent("msearch_action_start_open_album").putExtra("extra_open_album_request_code", 42));
        // Robolectric records activities started for result instead of starting them; the recorded
        // one must carry extra_open_album_request_code, 42, as its request code.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(42, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
    }
}
