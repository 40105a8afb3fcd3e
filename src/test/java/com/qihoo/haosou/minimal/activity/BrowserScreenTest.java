/*
 * Loads a test page in the main screen's browser and drives it as a user would: the tab list, the
 * bar's stop, refresh, back and forward, the back key and each item of the browser menu. The
 * static open, close and idle are shared with BrowserPageTest. Both start from a cleared tab
 * manager and bus and end by destroying the activity and clearing both again. menu opens the
 * panel, waits and taps an item. leavePage and assertReloaded bracket a refresh through the
 * reloads field, and waitFor polls for results that arrive later.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.ConfigReadyEvent;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.db.DBFrontendManager;
import com.qihoo.haosou.minimal.db.DBFrontendObserver;
import com.qihoo.haosou.minimal.bean.FavoriteBean;
import com.qihoo.haosou.minimal.fragment.BrowserFragment;
import com.qihoo.haosou.minimal.fragment.HomePageFragment;
import com.qihoo.haosou.minimal.fragment.SearchFloatFragment;
import com.qihoo.haosou.minimal.receivers.ImageBlockManager;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.view.searchview.WebviewInstance;
import com.qihoo.haosou.minimal.view.searchview.WebviewManager;
import com.qihoo.haosou.minimal.view.webview.QihooWebview;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The browser on the main screen, driven through its bars, its tab list and its menu. */
@RunWith(RobolectricTestRunner.class)
public class BrowserScreenTest {
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;
    /**
     * Shared singleton whose tabs outlive the activity, hence clearAll in both open and close.
     */
    private WebviewManager manager;

    @Before
    public void openPage() throws InterruptedException {
        manager = WebviewManager.getInstance();
        controller = open(manager);
        activity = controller.get();
        assertTrue(activity.getCurrentFragment() instanceof BrowserFragment);
    }

    /** Opens http://a.example/ in the main screen's browser, as a mso_minimal link does. */
    static ActivityController<BrowserActivity> open(WebviewManager manager) throws InterruptedException {
        QEventBus.getEventBus().removeAllStickyEvents();
        // Tabs left from a previous test would throw off the tab counts checked below.
        manager.clearAll();
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mso_minimal://loadurl?url=http://a.example/"))).setup();
        // The page loads once the application's background start has posted its config.
        for (int i = 0; i < 100 && QEventBus.getEventBus().getStickyEvent(ConfigReadyEvent.class) == null; i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        // The link's url parameter must become the current tab's address exactly.
        assertEquals("http://a.example/", manager.getCurrent().getUrl());
        return controller;
    }

    @After
    public void close() {
        close(controller, manager);
    }

    static void close(ActivityController<BrowserActivity> controller, WebviewManager manager) {
        controller.pause().stop().destroy();
        manager.clearAll();
        QEventBus.getEventBus().removeAllStickyEvents();
    }

    static void idle() {
        // Every call advances 50 ms of looper time; click, the polling loops and the menu helper
        // all rely on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private QihooWebview page() {
        return manager.getCurrent().getRealWebview();
    }

    @Test
    public void tabsViewListsSelectsClosesAndOpensTabs() {
        WebviewInstance first = manager.getCurrent();
        click(R.id.menu_bar_tabs);
        ListView list = (ListView) activity.findViewById(R.id.lst_tabs);
        assertEquals(View.VISIBLE, ((View) list.getParent()).getVisibility());
        // One row, because open created exactly one tab.
        assertEquals(1, list.getChildCount());
        // The current tab's row shows a snapshot of its page.
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.img_pic)).getDrawable());

        // New: the search panel opens, and what it submits lands in a new tab after the current one.
        click(R.id.img_new_tab);
        assertTrue(activity.getCurrentFragment() instanceof SearchFloatFragment);
        ((SearchFloatFragment) activity.getCurrentFragment()).setKeyValue("http://b.example/", "msearch_sapp_index_input");
        idle();
        assertTrue(activity.getCurrentFragment() instanceof BrowserFragment);
        assertEquals(2, manager.getInstances().size());
        assertTrue(manager.getCurrent().getUrl().startsWith("http://b.example"));
        // The tab button's label is the number of open tabs.
        assertEquals("2", ((TextView) activity.findViewById(R.id.menu_bar_tabs)).getText().toString());

        // Select the first tab from the list.
        click(R.id.menu_bar_tabs);
        list = (ListView) activity.findViewById(R.id.lst_tabs);
        assertEquals(2, list.getChildCount());
        // Row 0 is the first tab; selecting it makes it current and hides the list's container.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertSame(first, manager.getCurrent());
        assertEquals(View.GONE, ((View) list.getParent()).getVisibility());

        // Close one with its close button, then close all: the home page comes back.
        click(R.id.menu_bar_tabs);
        // Reuses the list view found earlier; its row 1 is the second tab, and closing it leaves
        // the first tab current.
        list.getChildAt(1).findViewById(R.id.img_close).performClick();
        idle();
        assertEquals(1, manager.getInstances().size());
        assertSame(first, manager.getCurrent());
        // Closing all tabs leaves none, and the screen falls back to the home page.
        click(R.id.btn_del_all);
        assertEquals(0, manager.getInstances().size());
        assertTrue(activity.getCurrentFragment() instanceof HomePageFragment);
    }

    @Test
    public void barNavigatesReloadsAndShowsTheLoad() {
        TextView title = (TextView) activity.findViewById(R.id.search_view_title);
        assertEquals("http://a.example/", title.getText().toString());
        // A load shows stop, which stops it; the end of the next load shows refresh again.
        manager.getCurrent().getWebViewClient().onPageStarted(page(), "http://a.example/", null);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_cancel_btn).getVisibility());
        // Stopping the load brings refresh back.
        click(R.id.search_cancel_btn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_refresh_btn).getVisibility());
        manager.getCurrent().getWebViewClient().onPageStarted(page(), "http://a.example/", null);
        idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.search_refresh_btn).getVisibility());
        // Progress 100 must end the load state: refresh shown and stop hidden.
        manager.getCurrent().getVideoEnabledWebChromeClient().onProgressChanged(page(), 100);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_refresh_btn).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.search_cancel_btn).getVisibility());

        // A refresh is checked through leavePage and assertReloaded, because the page may reload
        // in place or load its address again.
        leavePage();
        click(R.id.search_refresh_btn);
        assertReloaded();

        // Back and forward go through the page's history.
        shadowOf(page()).pushEntryToHistory("http://a.example/");
        shadowOf(page()).pushEntryToHistory("http://a.example/next");
        click(R.id.menu_bar_back);
        assertEquals(1, shadowOf(page()).getGoBackInvocations());
        manager.getCurrent().getWebViewClient().onPageFinished(page(), "http://a.example/");
        idle();
        assertTrue(activity.findViewById(R.id.menu_bar_forward).isEnabled());
        click(R.id.menu_bar_forward);
        assertEquals(1, shadowOf(page()).getGoForwardInvocations());

        // Home shows the home page.
        click(R.id.menu_bar_home);
        assertTrue(activity.getCurrentFragment() instanceof HomePageFragment);
    }

    @Test
    public void backOnTheFirstPageReturnsHome() {
        // With only one page in the tab, back leaves the browser for the home page instead of
        // finishing the activity.
        activity.onBackPressed();
        idle();
        assertTrue(activity.getCurrentFragment() instanceof HomePageFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void menuItemsAct() {
        // Add to favourites stores the page.
        final List<FavoriteBean> favourites = new ArrayList<FavoriteBean>();
        // Collects whatever the database frontend reports from getAllFavorites; it is removed in
        // finally so it does not outlive the test.
        DBFrontendObserver observer = new DBFrontendObserver() {
            @Override
            public void onGetAllFavorites(int token, List<FavoriteBean> beans) {
                favourites.addAll(beans);
            }
        };
        DBFrontendManager.getInstance().addObserver(observer);
        try {
            menu(R.id.web_menu_add_favorite);
            // The toast may only appear after work done off the main queue, so it is polled for
            // rather than read at once.
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(activity.getString(R.string.add_favorite_sucess), ShadowToast.getTextOfLatestToast());
            // A fresh token is passed, but the observer ignores the token and collects any answer.
            DBFrontendManager.getInstance().getAllFavorites(DBFrontendManager.getInstance().requestToken());
            waitFor(() -> !favourites.isEmpty());
            assertEquals("http://a.example/", favourites.get(0).url);
        } finally {
            DBFrontendManager.getInstance().removeObserver(observer);
        }

        menu(R.id.web_menu_favorites);
        assertEquals(FavoritesAndHistoryActivity.class.getName(), nextStarted());
        menu(R.id.web_menu_download);
        assertEquals(DownloadActivity.class.getName(), nextStarted());
        menu(R.id.web_menu_settings);
        assertEquals(SettingsActivity.class.getName(), nextStarted());

        menu(R.id.web_menu_share);
        // Share only shows this toast text.
        assertEquals("没有分享了 =.= !!!", ShadowToast.getTextOfLatestToast());

        leavePage();
        menu(R.id.web_menu_refresh);
        assertReloaded();

        // Night mode re-themes the open page.
        int dayColour = ((ColorDrawable) manager.getCurrent().getBackground()).getColor();
        menu(R.id.web_menu_night);
        assertEquals(1, AppSettings.getThemeId());
        assertNotEquals(dayColour, ((ColorDrawable) manager.getCurrent().getBackground()).getColor());
        menu(R.id.web_menu_night);
        assertEquals(dayColour, ((ColorDrawable) manager.getCurrent().getBackground()).getColor());

        // No-image mode: the pages stop loading network images, and back.
        menu(R.id.web_menu_no_image);
        // The switch is global in ImageBlockManager and must also reach the current page's
        // settings.
        assertTrue(ImageBlockManager.getInstance().isImageBlock());
        assertTrue(page().getSettings().getBlockNetworkImage());
        menu(R.id.web_menu_no_image);
        assertFalse(page().getSettings().getBlockNetworkImage());

        menu(R.id.web_menu_fullscreen);
        // The same item toggles the window's fullscreen flag on, then off.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        menu(R.id.web_menu_fullscreen);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);

        menu(R.id.web_menu_exit);
        assertTrue(activity.isFinishing());
    }

    /**
     * Reload count saved by leavePage for assertReloaded to compare against.
     */
    private int reloads;

    /** What the shadow web view last loaded is set apart from the page, so a reload shows. */
    private void leavePage() {
        // The count is taken before the blank load, so only reloads after it count.
        reloads = shadowOf(page()).getReloadInvocations();
        page().loadUrl("about:blank");
    }

    /** The page was loaded again: in place, or from its address. */
    private void assertReloaded() {
        // Either a reload call beyond the saved count or a fresh load of the test page passes.
        boolean reloaded = shadowOf(page()).getReloadInvocations() > reloads
                || "http://a.example/".equals(shadowOf(page()).getLastLoadedUrl());
        assertTrue(reloaded);
    }

    private void menu(int item) {
        click(R.id.menu_bar_menu);
        // The panel's parent is the container that is shown or hidden.
        assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.web_menu_panel).getParent()).getVisibility());
        // Let the menu finish sliding in, so the tap counts as an item and not as closing it.
        idle();
        click(item);
        // 300 ms of looper time lets the item's action and the menu's closing run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private String nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, so the caller's assertion compares against null
        // instead of throwing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private interface Condition {
        boolean holds();
    }

    private void waitFor(Condition condition) {
        // Up to 100 tries, each 20 ms of real sleep plus 50 ms of looper time, about two seconds
        // of real time; an interrupt becomes a test failure.
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        // One last check, so a condition that never held fails the test here.
        assertTrue(condition.holds());
    }
}
