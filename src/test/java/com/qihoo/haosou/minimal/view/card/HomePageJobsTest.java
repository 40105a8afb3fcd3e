/*
 * Drives a full app start through HomeScreen (splash, then BrowserActivity with the stub server
 * answering) and checks three home page jobs. A configured banner opens a WebViewActivity page
 * and, once closed, stays hidden on the next start. Tapping an item of a cached card switches to
 * the browser fragment and loads the item's link in a WebView. Passing the next timed refresh slot
 * reloads the cards from the saved card list. Each test starts from reset settings and buses, and
 * tearDown closes whatever page it opened.
 */
package com.qihoo.haosou.minimal.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.activity.BrowserActivity;
import com.qihoo.haosou.minimal.activity.WebViewActivity;
import com.qihoo.haosou.minimal.fragment.BrowserFragment;
import com.qihoo.haosou.minimal.json.HomeCardConf;
import com.qihoo.haosou.minimal.settings.AppSettings;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Home page jobs outside the card list: the banner, a card item opening in the browser tab, and
 * the timed reload of the cards.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobsTest {

    /** Card 4 as cached before, so the page shows it at once. */
    private static final String CACHED_WIKI = "{\"updatetime\":1389000000,\"title\":\"每日百科\","
            + "\"title_url\":\"http://m.haosou.com/?src=baike\",\"items_data\":[{\"title\":\"长城有多长\","
            + "\"url\":\"http://m.haosou.com/s?q=长城\",\"abstracts\":[\"两万一千多公里\"]}]}";

    /**
     * The started BrowserActivity, kept in a field so tearDown can close it even when an assertion
     * fails mid-test; reassigned when a test restarts the page.
     */
    private ActivityController<BrowserActivity> main;

    @Before
    public void setUp() throws Exception {
        // Starts the stub server, unregisters home page subscribers left on the static buses,
        // swaps in fresh buses and blanks the card, suggest and banner settings.
        HomeScreen.reset();
    }

    @After
    public void tearDown() throws Exception {
        if (main != null) {
            HomeScreen.close(main);
        }
        // The closed banner's id persists in settings; clearing it keeps one test's dismissal from
        // hiding the banner in later tests.
        AppSettings.setBannerCard("");
    }

    /**
     * Returns the image only while it is shown, so null covers both a missing view and a hidden
     * banner.
     */
    private static View banner(BrowserActivity home) {
        View image = home.findViewById(R.id.card_mode5_img);
        return image != null && image.isShown() ? image : null;
    }

    @Test
    public void theBannerOpensItsPageAndStaysClosed() throws Exception {
        // Card 4 as default plus an online banner with id 2; that id is what settings must hold
        // after the banner is closed.
        HomeCardConf conf = new Gson().fromJson("{\"default_card\":\"4\","
                + "\"banner\":{\"id\":2,\"url\":\"http://m.haosou.com/banner.html\",\"image\":\"http://api.app.m.so.com/i/banner/2.png\",\"is_online\":1}}",
                HomeCardConf.class);
        QihooApplication.getInstance().setHomeCardConf(conf);
        main = HomeScreen.open();
        final BrowserActivity home = main.get();
        // The banner appears only after the page handles its config on the main looper, so the
        // test polls for it.
        HomeScreen.waitFor("the banner", () -> banner(home) != null);

        banner(home).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        // The started page's url is the banner url with a wid query appended; the message shows
        // the actual url on failure.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith("http://m.haosou.com/banner.html?wid="));
        // Resolving through the package manager checks which activity would handle the started
        // intent.
        ResolveInfo target = home.getPackageManager().resolveActivity(page, 0);
        assertEquals(WebViewActivity.class.getName(), target.activityInfo.name);

        // The close button hides the banner and stores its id.
        home.findViewById(R.id.card_mode5_btn).performClick();
        assertEquals(null, banner(home));
        assertEquals("2", AppSettings.getBannerCard());
        HomeScreen.close(main);

        // The same config goes in again, so the banner's absence after reopening can only come
        // from the stored id.
        QihooApplication.getInstance().setHomeCardConf(conf);
        main = HomeScreen.open();
        final BrowserActivity again = main.get();
        HomeScreen.waitFor("the cards", () -> HomeScreen.titles(again).contains("每日百科"));
        // After the default card shows, 300 ms more gives a banner time to appear if it were going
        // to.
        HomeScreen.settle(300);
        assertEquals(null, banner(again));
    }

    @Test
    public void aCardItemOpensInTheBrowserTab() throws Exception {
        // Caches card 4 in the content provider so the page can show it without waiting for the
        // stub server.
        HomeScreen.cache("4", "4", CACHED_WIKI, 1389000000L);
        AppSettings.setCardList("4");
        main = HomeScreen.open();
        final BrowserActivity home = main.get();
        HomeScreen.waitFor("the card", () -> HomeScreen.titles(home).contains("每日百科"));
        // The item row's url from the cached JSON is what a WebView must load next.
        HomeScreen.card(home, "每日百科").findViewById(R.id.card_mode4_item).performClick();
        HomeScreen.waitFor("the browser tab", () -> home.getCurrentFragment() instanceof BrowserFragment);
        HomeScreen.waitFor("the page", () -> {
            // Checks every WebView in the window; any one whose last loaded url starts with the
            // item's url passes.
            for (WebView web : HomeScreen.find(home.getWindow().getDecorView(), WebView.class, new ArrayList<WebView>())) {
                String url = shadowOf(web).getLastLoadedUrl();
                if (url != null && url.startsWith("http://m.haosou.com/s?q=长城")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void theCardsReloadAtTheNextSlot() throws Exception {
        HomeScreen.cache("4", "4", CACHED_WIKI, 1389000000L);
        AppSettings.setCardList("4");
        main = HomeScreen.open();
        final BrowserActivity home = main.get();
        HomeScreen.waitFor("the card", () -> HomeScreen.titles(home).contains("每日百科"));
        HomeScreen.settle(300);
        // Changing the saved list after the first load means only the timed reload can bring in
        // the second card.
        AppSettings.setCardList("4_12");

        // Advances the main looper past the next 8:00, 12:00 or 18:00 slot, plus a minute,
        // computed from the real clock.
        HomeScreen.passRefreshSlot();
        HomeScreen.waitFor("the reloaded list", () -> HomeScreen.titles(home).contains("周边"));
        // The first card must still be there alongside the new one.
        assertNotNull(HomeScreen.card(home, "每日百科"));
    }
}
