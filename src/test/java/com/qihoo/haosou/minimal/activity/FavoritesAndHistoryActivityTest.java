/*
 * Checks the history and favourites pager screen against data produced the way the app produces
 * it. Visits are recorded by launching the main browser screen from a loadurl intent and feeding
 * page titles to the current tab's chrome client; two of the stored visits are then backdated so
 * they fall into separate day groups. Favourites are added through the database front end, and the
 * test waits for its add callbacks. Most steps finish on other threads or posted tasks, so checks
 * go through waitFor, which alternates short real sleeps with advancing the main looper. Sticky
 * events, history, favourites and tabs are cleared around each test so nothing carries over.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.ConfigReadyEvent;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.FavoriteBean;
import com.qihoo.haosou.minimal.bean.HistorySearchBean;
import com.qihoo.haosou.minimal.db.DBFrontendManager;
import com.qihoo.haosou.minimal.db.DBFrontendObserver;
import com.qihoo.haosou.minimal.db.SearchHistoryDBHelper;
import com.qihoo.haosou.minimal.view.searchview.WebviewInstance;
import com.qihoo.haosou.minimal.view.searchview.WebviewManager;

import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The history and favourites screen: what the browser recorded, opened, deleted, cleared. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesAndHistoryActivityTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private ActivityController<FavoritesAndHistoryActivity> screen;
    private SearchHistoryDBHelper history;

    @Before
    public void setUp() {
        // Removing sticky events matters because the first test waits for a sticky
        // ConfigReadyEvent; a leftover one from another test would satisfy that wait too early.
        QEventBus.getEventBus().removeAllStickyEvents();
        history = new SearchHistoryDBHelper(RuntimeEnvironment.getApplication());
        history.cleanAllHistory();
    }

    @After
    public void tearDown() {
        // screen is set only by openScreen, so it stays null if a test fails before the screen is
        // opened.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        history.cleanAllHistory();
        // The favourites clear needs a token, and a new one is requested just for this call.
        DBFrontendManager.getInstance().clearAllFavorites(DBFrontendManager.getInstance().requestToken());
        WebviewManager.getInstance().clearAll();
        QEventBus.getEventBus().removeAllStickyEvents();
    }

    private static void idle() {
        // Advances the main looper's clock by 100 ms and runs the tasks that fall due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private interface Condition {
        boolean holds();
    }

    /**
     * Checks up to 100 times with a 20 ms real sleep and a 100 ms looper advance each round, so it
     * gives up after about 2 s of real time and 10 s of looper time. The condition is checked once
     * more in the final assertion.
     */
    private static void waitFor(Condition condition) {
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(condition.holds());
    }

    /** The visible row of a list whose text view {@code id} shows {@code text}, or null. */
    private static View row(View list, int id, String text) {
        // Only laid-out children are searched, so a row scrolled out of view is not found.
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView label = (TextView) group.getChildAt(i).findViewById(id);
            // Rows that lack the given view id, such as group headers when an item title is
            // searched, are skipped.
            if (label != null && text.equals(label.getText().toString())) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    private FavoritesAndHistoryActivity openScreen(int page) {
        // Page 0 is the history list and page 1 the favourites list, as the two tests use them.
        screen = Robolectric.buildActivity(FavoritesAndHistoryActivity.class).setup();
        ((ViewPager) screen.get().findViewById(R.id.view_pager_favorites_and_history)).setCurrentItem(page);
        idle();
        return screen.get();
    }

    private static void confirmDialog() {
        // No idle follows the click, so callers wait for its effect with waitFor.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ensure).performClick();
    }

    @Test
    public void visitsAreGroupedByDayAndCanBeOpenedDeletedAndCleared() throws InterruptedException {
        // A page title from the browser on the main screen records the visit.
        ActivityController<BrowserActivity> main = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mso_minimal://loadurl?url=http://a.example/"))).setup();
        try {
            // The browser needs both its configuration event and a current tab before a title can
            // be fed to it.
            waitFor(() -> QEventBus.getEventBus().getStickyEvent(ConfigReadyEvent.class) != null
                    && WebviewManager.getInstance().getCurrent() != null);
            WebviewInstance tab = WebviewManager.getInstance().getCurrent();
            // Delivering a title through the tab's chrome client is what stores the visit in
            // history.
            tab.getVideoEnabledWebChromeClient().onReceivedTitle(tab.getRealWebview(), "Page A");
            idle();
            tab.loadUrl("http://b.example/");
            tab.getVideoEnabledWebChromeClient().onReceivedTitle(tab.getRealWebview(), "Page B");
            idle();
            // The src query parameter on this address is checked later, when the visit is opened.
            tab.loadUrl("http://c.example/?src=old_src");
            tab.getVideoEnabledWebChromeClient().onReceivedTitle(tab.getRealWebview(), "Page C");
            // Three titles were delivered for three addresses, so three stored visits mean each
            // one was recorded.
            waitFor(() -> history.getQueryVisitHistory().size() == 3);
        } finally {
            // The browser is destroyed even if a wait fails, so it does not stay running into the
            // next test.
            main.pause().stop().destroy();
        }
        // Two of them made older.
        for (HistorySearchBean bean : history.getQueryVisitHistory()) {
            if (!"Page A".equals(bean.displayName)) {
                // Page B is moved back one day and Page C five days, while Page A keeps its
                // current time; this puts one visit into each of the three day groups.
                bean.time = new Date(System.currentTimeMillis() - ("Page B".equals(bean.displayName) ? DAY : 5 * DAY));
                history.updateHistory(bean);
            }
        }

        FavoritesAndHistoryActivity activity = openScreen(0);
        final View list = activity.findViewById(R.id.history_expandableListView);
        // Each group title carries its count, so with the times above each of the three shows 1.
        waitFor(() -> row(list, R.id.history_group_title, "今天 (1)") != null);
        assertNotNull(row(list, R.id.history_group_title, "昨天 (1)"));
        assertNotNull(row(list, R.id.history_group_title, "更早 (1)"));

        // Open: the browser gets the page and its src.
        row(list, R.id.history_item_title, "Page C").performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        // The full address is passed on unchanged, and the value of its src parameter is also sent
        // as a separate extra.
        assertEquals("http://c.example/?src=old_src", open.getStringExtra("url"));
        assertEquals("old_src", open.getStringExtra("src"));
        assertEquals("intent_from_self", open.getStringExtra("intent_from_where"));

        // Delete one after confirming.
        row(list, R.id.history_item_title, "Page B").findViewById(R.id.history_item_delete).performClick();
        confirmDialog();
        // Deleting the only visit of that day leaves its group in place with a count of 0.
        waitFor(() -> row(list, R.id.history_group_title, "昨天 (0)") != null);
        assertEquals(2, history.getQueryVisitHistory().size());

        // Clear all after confirming.
        activity.findViewById(R.id.clean_his_btn).performClick();
        confirmDialog();
        // Clearing everything replaces the list with the empty view, and storage is left with no
        // visits.
        waitFor(() -> activity.findViewById(R.id.history_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, history.getQueryVisitHistory().size());
    }

    @Test
    public void favouritesAreListedOpenedAndDeleted() {
        DBFrontendManager db = DBFrontendManager.getInstance();
        int token = db.requestToken();
        // Both adds use the same token and the same address.
        db.addFavorite(token, "http://f.example/", "Fav page", "http://f.example/");
        // The same address twice is kept once.
        db.addFavorite(token, "http://f.example/", "Fav page", "http://f.example/");
        // A one-element array lets the anonymous observer change the count it shares with the wait
        // condition.
        final int[] added = {0};
        DBFrontendObserver counter = new DBFrontendObserver() {
            @Override
            public void onAddFavorite(int addToken, FavoriteBean bean, boolean result) {
                added[0]++;
            }
        };
        // The observer is registered after both add calls and still expects two callbacks, so the
        // wait relies on the results being delivered later, while waitFor idles.
        db.addObserver(counter);
        try {
            waitFor(() -> added[0] == 2);
        } finally {
            db.removeObserver(counter);
        }

        FavoritesAndHistoryActivity activity = openScreen(1);
        final View list = activity.findViewById(R.id.favourite_listview);
        waitFor(() -> row(list, R.id.favorite_title, "Fav page") != null);
        // Two add calls for one address give one row.
        assertEquals(1, ((ViewGroup) list).getChildCount());

        row(list, R.id.favorite_title, "Fav page").performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://f.example/", open.getStringExtra("url"));

        // Deleting a favourite asks for no confirmation; the empty view appears once the only row
        // is gone.
        row(list, R.id.favorite_title, "Fav page").findViewById(R.id.favorite_delete).performClick();
        waitFor(() -> activity.findViewById(R.id.favourite_empty).getVisibility() == View.VISIBLE);
    }
}
