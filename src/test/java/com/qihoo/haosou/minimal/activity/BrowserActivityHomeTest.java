/*
 * Drives the main screen under Robolectric from an intent that marks the app itself as the
 * launcher. It checks the back-twice exit, the header logo, the drawer menu, the grid's More cell
 * with the traffic speed, and the floating search box. Each test gets a fresh controller from
 * open, which clears the bus's sticky events and runs the paused main looper until the navigation
 * grid has children. close destroys the activity unless the test already did, then clears sticky
 * events again. idle, click and nextStartedClass advance looper time, tap a view by id, and read
 * the class of the next recorded activity start.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.TrafficStats;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.fragment.HomePageFragment;
import com.qihoo.haosou.minimal.fragment.SearchFloatFragment;
import com.qihoo.haosou.minimal.navigation.ChannelItem;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.util.PrefsUtil;


import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

/** The main screen's home page as the app starts it: back, the header, its drawer and the float box. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityHomeTest {
    /**
     * Held so that a test or close can drive the rest of the lifecycle; close checks isDestroyed,
     * so a test that destroyed it itself is not destroyed twice.
     */
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;

    /**
     * Opens the main screen and waits for the header's navigation, which is read off the main
     * thread and handed back to it, so that no hand-back is left pending when a test ends.
     */
    @Before
    public void open() throws Exception {
        // Sticky events left by an earlier test would otherwise reach the new activity's
        // subscribers as soon as they register.
        QEventBus.getEventBus().removeAllStickyEvents();
        // With this extra and no data, the screen is expected to open on the home page, which the
        // assertion below requires.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("intent_from_where", "intent_from_self");
        controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        activity = controller.get();
        // 600 ms of looper time lets start-up work posted with delays run before the current
        // fragment is checked.
        idle(600);
        assertTrue(activity.getCurrentFragment() instanceof HomePageFragment);
        GridView grid = (GridView) activity.findViewById(R.id.index_navi_grid);
        // Tries up to 200 times, about two seconds of real time: sleeping gives the other thread
        // time, and idling runs its hand-back. If the grid stays empty the loop just ends, and
        // tests that read the grid fail there.
        for (int i = 0; i < 200 && grid.getChildCount() == 0; i++) {
            Thread.sleep(10);
            idle(10);
        }
    }

    @After
    public void close() {
        // backOnTheHomePageAsksAgainThenExits destroys the controller itself, so this skips a
        // second destroy.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        QEventBus.getEventBus().removeAllStickyEvents();
    }

    private static void idle(long millis) {
        // The main looper is paused, so queued tasks run only when their due time falls within
        // this much advanced looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // 300 ms of looper time lets work posted by the click handler run before the test checks
        // its effect.
        idle(300);
    }

    private String nextStartedClass() {
        // Takes the oldest recorded start off the queue, so successive calls see successive
        // clicks' intents in order; a null fails here with a clear assertion.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void backOnTheHomePageAsksAgainThenExits() {
        // The first back only shows the prompt toast and keeps the activity; the second, with no
        // looper time between them, finishes it.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.enter_again_and_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Closing the first session after the install reports it as the install and ends it.
        // (The preferences outlive a test here, so the session is marked first again.)
        AppSettings.setFirstSetupOpen(true);
        // Destroying runs the activity's close-out, which must write the first-install mark to
        // preferences and clear the first-setup flag.
        controller.pause().stop().destroy();
        assertEquals("first_install", PrefsUtil.getString2("push_app_first_or_open", null));
        assertFalse(AppSettings.needsFirstSetup());
    }

    @Test
    public void logoWithoutASkinPageOpensTheSearchPanel() {
        click(R.id.card_main_header_logo);
        assertTrue(activity.getCurrentFragment() instanceof SearchFloatFragment);
    }

    @Test
    public void menuOpensTheDrawerWhoseItemsOpenTheirScreens() {
        // The drawer must be visible after the menu tap; each item is then tapped in turn, and its
        // start is read from the queue in the same order.
        click(R.id.card_main_header_menu);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawerMenu).getVisibility());

        click(R.id.drawer_favorites);
        assertEquals(FavoritesAndHistoryActivity.class.getName(), nextStartedClass());
        click(R.id.drawer_download);
        assertEquals(DownloadActivity.class.getName(), nextStartedClass());
        click(R.id.drawer_message);
        assertEquals(MsgInfoActivity.class.getName(), nextStartedClass());
        click(R.id.drawer_search_settings);
        assertEquals(SettingSearchActivity.class.getName(), nextStartedClass());
        click(R.id.drawer_settings);
        assertEquals(SettingsActivity.class.getName(), nextStartedClass());
        // Exit from the drawer finishes the activity at once, without the back-twice prompt.
        click(R.id.drawer_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreExpandsTheSecondRowAndTheSpeedIsShown() throws InterruptedException {
        GridView grid = (GridView) activity.findViewById(R.id.index_navi_grid);
        // The grid's last cell is the More entry, which the next line checks through its adapter
        // item's action.
        int more = grid.getCount() - 1;
        assertEquals("More", ((ChannelItem) grid.getAdapter().getItem(more)).getAction());
        View second = activity.findViewById(R.id.second);
        // Height before expanding; after the tap the second row's layout height must be larger
        // than this.
        int collapsed = second.getHeight();
        // Position doubles as the row id, so the item click is given the cell view, its position
        // and the same value as id.
        grid.performItemClick(grid.getChildAt(more), more, more);
        idle(600);
        assertTrue(second.getLayoutParams().height > collapsed);
        assertEquals(activity.getString(R.string.shrink),
                ((TextView) grid.getChildAt(more).findViewById(R.id.navi_grid_title)).getText().toString());

        // The speed is the traffic counted between two polls, which are at least 400 ms apart.
        try {
            // The first counter value is the baseline, and 3072 received bytes are then added.
            // Each step sleeps 450 ms of real time, over the 400 ms gap, then runs a second of
            // looper time so a poll follows each change.
            ShadowTrafficStats.setTotalRxBytes(1000000);
            ShadowTrafficStats.setTotalTxBytes(0);
            Thread.sleep(450);
            idle(1000);
            ShadowTrafficStats.setTotalRxBytes(1000000 + 3072);
            Thread.sleep(450);
            idle(1000);
            String speed = ((TextView) activity.findViewById(R.id.traffic_rate)).getText().toString();
            assertTrue(speed, speed.endsWith(" KB/s"));
        } finally {
            // Puts both counters back to UNSUPPORTED even when an assertion above failed, so later
            // tests see no leftover traffic numbers.
            ShadowTrafficStats.setTotalRxBytes(TrafficStats.UNSUPPORTED);
            ShadowTrafficStats.setTotalTxBytes(TrafficStats.UNSUPPORTED);
        }
    }

    /** True when the view has a size and neither it nor a parent is hidden or fully transparent. */
    private static boolean drawn(View view) {
        // Walks from the view up through each parent that is a View; the walk stops at the first
        // parent that is not a View, such as the view root.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0) {
                return false;
            }
        }
        // Size is checked only on the view itself, not on its parents.
        return view.getWidth() > 0 && view.getHeight() > 0;
    }

    @Test
    public void floatBoxOpensTheSearchPanelVoiceAndScan() {
        // The box is drawn, below the top bar's buttons, whatever its fading background shows.
        View box = activity.findViewById(R.id.main_float_search_view);
        for (int id : new int[]{R.id.main_float_search_view, R.id.card_main_header_edit,
                R.id.card_main_header_voice, R.id.card_main_header_code}) {
            // Every one of the four views must pass drawn: the box, its edit field, voice and
            // scan.
            assertTrue(drawn(activity.findViewById(id)));
        }
        View bar = activity.findViewById(R.id.card_main_header1_layout);
        int[] boxAt = new int[2];
        int[] barAt = new int[2];
        box.getLocationOnScreen(boxAt);
        bar.getLocationOnScreen(barAt);
        // Screen y of the box's top must be at or below the bar's bottom edge, so the bar does not
        // cover the box.
        assertTrue(boxAt[1] >= barAt[1] + bar.getHeight());
        click(R.id.card_main_header_voice);
        assertEquals(SpeechActivity.class.getName(), nextStartedClass());
        click(R.id.card_main_header_code);
        // The scan screen is started by an action rather than a class, so only the action string
        // is compared.
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.qihoo.haosou.minimal.safebarcode.preview", scan.getAction());
        click(R.id.card_main_header_edit);
        Fragment shown = activity.getCurrentFragment();
        // The fragment's string form is the failure message, naming whatever was shown instead.
        assertTrue(String.valueOf(shown), shown instanceof SearchFloatFragment);
    }
}
