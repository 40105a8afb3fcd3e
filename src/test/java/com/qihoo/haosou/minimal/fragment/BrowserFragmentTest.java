/*
 * Checks BrowserFragment.handleBackPressed against the shared WebviewManager. The current tab has
 * two pages in its history: the first back press must return to the earlier page without asking
 * for home, and the second must post a ShowMainContentEvent. The test object registers itself on
 * QEventBus and counts those events in homeRequests through onEvent. The browser view is inflated
 * into a plain Activity so the manager has a view to load into, and the fragment is used without
 * being attached.
 */
package com.qihoo.haosou.minimal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.ShowMainContentEvent;
import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;
import com.qihoo.haosou.minimal.view.searchview.SearchBrowserView;
import com.qihoo.haosou.minimal.view.searchview.SearchLaunchParams;
import com.qihoo.haosou.minimal.view.searchview.WebviewManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Back in the browser: page history first, then the way home (ShowMainContentEvent). */
@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {
    private final List<Object> homeRequests = new ArrayList<Object>();

    /**
     * QEventBus calls this for each ShowMainContentEvent once the test has registered, so the list
     * size is the number of times back asked for home.
     */
    public void onEvent(ShowMainContentEvent item) {
        homeRequests.add(item);
    }

    @Test
    public void backGoesThroughThePageHistoryThenHome() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        WebviewManager manager = WebviewManager.getInstance();
        // The manager is a singleton shared across tests, so tabs left by earlier tests are
        // cleared before loading.
        manager.clearAll();
        SearchBrowserView browser = (SearchBrowserView) LayoutInflater.from(activity)
                .inflate(R.layout.view_stub_search_browserview, null);
        activity.setContentView(browser);
        // Idling lets the newly set content view finish anything it posted to the main looper
        // before pages load.
        shadowOf(Looper.getMainLooper()).idle();
        manager.loadUrl(activity, new SearchLaunchParams("http://a.example/", OpenMode.newTab, OpenTarget.home));
        // The second address loads with currTab, and the test then expects going back in the
        // current tab to reach the first address.
        manager.loadUrl(activity, new SearchLaunchParams("http://b.example/", OpenMode.currTab, OpenTarget.keep));
        // The host's web view keeps no history of its own loads; the two visits are recorded here.
        shadowOf(manager.getCurrent().getRealWebview()).pushEntryToHistory("http://a.example/");
        shadowOf(manager.getCurrent().getRealWebview()).pushEntryToHistory("http://b.example/");
        // The test registers only after the loads, so any events raised while loading are not
        // counted.
        QEventBus.getEventBus().register(this);
        try {
            BrowserFragment fragment = new BrowserFragment();
            assertTrue(fragment.handleBackPressed());
            assertEquals("http://a.example/", manager.getCurrent().getUrl());
            assertEquals(0, homeRequests.size());

            assertTrue(fragment.handleBackPressed());
            assertEquals(1, homeRequests.size());
        } finally {
            QEventBus.getEventBus().unregister(this);
            controller.pause().stop().destroy();
        }
    }
}
