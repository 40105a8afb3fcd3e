/*
 * Runs the home card list of BrowserActivity through the HomeScreen helper. Before each test the
 * helper is reset. A test may then cache cards and store a card list in AppSettings before it
 * opens the main screen. It polls with waitFor and settle until the expected titles show. Card
 * lists join card ids with underscores, such as "4_12". The tests check what shows on screen and
 * also what the cache and AppSettings hold afterwards. The two recommended helpers read the
 * recommended row from the CardSuggestItem views in the window that are VISIBLE.
 */
package com.qihoo.haosou.minimal.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.activity.AddCardActivity;
import com.qihoo.haosou.minimal.activity.BrowserActivity;
import com.qihoo.haosou.minimal.jsInterface.JsAddCard;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.minimal.view.webview.BrowserWebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The home card list on the main screen: cache first, then the card host's list stored and shown;
 * the bundled defaults without the host; more cards at the page end; a card the host takes off
 * line; the recommended row and the add-card screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCardListTest {

    /** Card 4 as cached before: as new as the host's copy, so the host leaves it out. */
    private static final String CACHED_WIKI = "{\"updatetime\":1389000000,\"title\":\"收藏的百科\","
            + "\"title_url\":\"http://m.haosou.com/?src=baike\",\"items_data\":[{\"title\":\"长城有多长\","
            + "\"url\":\"http://m.haosou.com/s?q=长城\",\"abstracts\":[\"两万一千多公里\"]}]}";

    @Before
    public void setUp() throws Exception {
        HomeScreen.reset();
    }

    @Test
    public void cachedCardsShowFirstThenTheFetchedListIsStoredAndShown() throws Exception {
        // The stored list names card 4, which is cached, and card 12, which is not: the title of 4
        // must come first from the cache, while 12 can only appear after the fetch, which must
        // also store it.
        HomeScreen.cache("4", "4", CACHED_WIKI, 1389000000L);
        AppSettings.setCardList("4_12");
        ActivityController<BrowserActivity> main = HomeScreen.open();
        try {
            final BrowserActivity home = main.get();
            // 周边 is the title the add-card test waits for after adding card 12, so this wait ends
            // once the fetched data for 12 is shown.
            HomeScreen.waitFor("the around card", () -> HomeScreen.titles(home).contains("周边"));
            assertEquals(HomeScreen.titles(home).toString(), "收藏的百科", HomeScreen.titles(home).get(0));
            assertTrue(HomeScreen.cached("12"));
        } finally {
            HomeScreen.close(main);
        }
    }

    @Test
    public void withoutTheCardHostTheBundledDefaultsShow() throws Exception {
        String prefix = SearchUrls.cardDataUrlPrefix;
        // Points card data requests at port 1 on the loopback address, where they fail; the prefix
        // is a static field, so finally restores it for later tests.
        SearchUrls.cardDataUrlPrefix = "http://127.0.0.1:1/api/search/getCardData?card_ids=";
        ActivityController<BrowserActivity> main = HomeScreen.open();
        try {
            final BrowserActivity home = main.get();
            HomeScreen.waitFor("the default cards", () -> HomeScreen.titles(home).contains("网址导航"));
            // After the navigation card appears, settle gives other queued work a second before
            // the order of titles is checked.
            HomeScreen.settle(1000);
            assertEquals("实时热点", HomeScreen.titles(home).get(0));
            assertTrue(HomeScreen.allTexts(HomeScreen.card(home, "实时热点")).contains("[天气预报]"));
            // The bundled navigation card names its icons by drawable name.
            GridView grid = (GridView) HomeScreen.card(home, "网址导航").findViewById(R.id.card_navi_grid);
            ImageView icon = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.card_navi_grid_img);
            // Robolectric's drawable shadow keeps the resource id a drawable was made from, so the
            // first grid cell must have loaded navi_xinlang.
            assertEquals(R.drawable.navi_xinlang, shadowOf(icon.getDrawable()).getCreatedFromResId());
        } finally {
            SearchUrls.cardDataUrlPrefix = prefix;
            HomeScreen.close(main);
        }
    }

    @Test
    public void moreCardsLoadAtThePageEnd() throws Exception {
        // Caches five cards, ids 31 to 35, each given 13 as second argument and two grid items
        // whose img values are drawable names.
        for (int i = 1; i <= 5; i++) {
            HomeScreen.cache("3" + i, "13", "{\"title\":\"导航" + i + "\",\"items_data\":[{\"title\":\"新浪\",\"img\":\"navi_xinlang\","
                    + "\"url\":\"http://m.haosou.com/s?q=新浪\"},{\"title\":\"网易\",\"img\":\"navi_wangyi\",\"url\":\"http://m.haosou.com/s?q=网易\"}]}", 1389000000L);
        }
        AppSettings.setCardList("31_32_33_34_35");
        ActivityController<BrowserActivity> main = HomeScreen.open();
        try {
            final BrowserActivity home = main.get();
            HomeScreen.waitFor("the first cards", () -> HomeScreen.titles(home).contains("导航3"));
            HomeScreen.settle(500);
            // Only three of the five show at first; 导航4 and 导航5 must wait for the page end.
            assertEquals("[导航1, 导航2, 导航3]", HomeScreen.titles(home).toString());

            HomePageScrollView scrollView = (HomePageScrollView) home.findViewById(R.id.main_page_scrollview);
            // 1 << 20 is 1048576 pixels, far past the content, so the view lands at its bottom and
            // the next cards are asked for.
            scrollView.scrollTo(0, 1 << 20);
            HomeScreen.settle(200);
            // subList(0, 5) checks only the first five titles, so anything shown after them does
            // not change the result.
            assertEquals("[导航1, 导航2, 导航3, 导航4, 导航5]", HomeScreen.titles(home).subList(0, 5).toString());
        } finally {
            HomeScreen.close(main);
        }
    }

    @Test
    public void aCardTheHostTakesOffLineIsRemovedAndStaysRemovedAfterRestart() throws Exception {
        HomeScreen.cache("4", "4", CACHED_WIKI, 1389000000L);
        HomeScreen.cache("3", "3", "{\"title\":\"旧图集\",\"items_data\":[{\"title\":\"旧图\",\"img\":\"\",\"url\":\"http://m.image.so.com/\"}]}", 1389000000L);
        AppSettings.setCardList("4_3");
        ActivityController<BrowserActivity> main = HomeScreen.open();
        try {
            // The wait polls the cache for card 3 to go. Only then are the screen and the stored
            // list checked.
            HomeScreen.waitFor("the removal", () -> !HomeScreen.cached("3"));
            HomeScreen.settle(300);
            assertFalse(HomeScreen.titles(main.get()).contains("旧图集"));
            // Wrapping the list in underscores lets one contains check find 3 at the start, middle
            // or end without matching ids such as 31 or 13: "_4_3_" contains "_3_", "_4_31_" does
            // not.
            assertFalse(("_" + AppSettings.getCardList() + "_").contains("_3_"));
        } finally {
            HomeScreen.close(main);
        }
        // A second main screen, built after the first is closed, must show the cached card 4 and
        // still leave out card 3.
        main = HomeScreen.open();
        try {
            final BrowserActivity home = main.get();
            HomeScreen.waitFor("the cached card", () -> HomeScreen.titles(home).contains("收藏的百科"));
            HomeScreen.settle(500);
            assertFalse(HomeScreen.titles(home).contains("旧图集"));
        } finally {
            HomeScreen.close(main);
        }
    }

    @Test
    public void aCardTheHostTakesOffLineBeforeItsViewIsLoadedLeavesTheOthers() throws Exception {
        for (int i = 1; i <= 4; i++) {
            HomeScreen.cache("3" + i, "13", "{\"title\":\"导航" + i + "\",\"items_data\":[{\"title\":\"新浪\",\"img\":\"navi_xinlang\","
                    + "\"url\":\"http://m.haosou.com/s?q=新浪\"}]}", 1389000000L);
        }
        HomeScreen.cache("3", "3", "{\"title\":\"旧图集\",\"items_data\":[{\"title\":\"旧图\",\"img\":\"\",\"url\":\"http://m.image.so.com/\"}]}", 1389000000L);
        // Card 3 comes after the first three cards, which show before the host takes it off line.
        AppSettings.setCardList("31_32_33_3_34");
        // Of 31_32_33_3_34, the first page shows 31, 32 and 33. With 3 dropped, only 34 is left
        // for the page end.
        ActivityController<BrowserActivity> main = HomeScreen.open();
        try {
            BrowserActivity home = main.get();
            HomeScreen.waitFor("the removal", () -> !HomeScreen.cached("3"));
            HomeScreen.settle(300);
            ((HomePageScrollView) home.findViewById(R.id.main_page_scrollview)).scrollTo(0, 1 << 20);
            HomeScreen.settle(200);
            // Exactly four titles are expected, so neither card 3 nor a second copy of another
            // card may remain.
            assertEquals("[导航1, 导航2, 导航3, 导航4]", HomeScreen.titles(home).toString());
            // The four cards and the spacer below them.
            assertEquals(5, HomeScreen.cards(home).getChildCount());
        } finally {
            HomeScreen.close(main);
        }
    }

    /**
     * Collects every CardSuggestItem under the decor view and keeps only the VISIBLE ones, so
     * hidden items of the row are not counted.
     */
    private static List<CardSuggestItem> recommended(BrowserActivity home) {
        List<CardSuggestItem> shown = new ArrayList<CardSuggestItem>();
        for (CardSuggestItem item : HomeScreen.find(home.getWindow().getDecorView(), CardSuggestItem.class,
                new ArrayList<CardSuggestItem>())) {
            if (item.getVisibility() == android.view.View.VISIBLE) {
                shown.add(item);
            }
        }
        return shown;
    }

    /**
     * Matches a visible item by comparing its view id with the card id; returns null when none
     * matches, so a caller that calls through the result fails with a NullPointerException.
     */
    private static CardSuggestItem recommended(BrowserActivity home, int cardId) {
        for (CardSuggestItem item : recommended(home)) {
            if (item.getId() == cardId) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void recommendedCardsAreAddedAndDismissed() throws Exception {
        ActivityController<BrowserActivity> main = HomeScreen.open();
        try {
            final BrowserActivity home = main.get();
            // Three visible items mean the row has been built once.
            HomeScreen.waitFor("the recommended row", () -> recommended(home).size() == 3);
            // Each answer to a request for recommended cards builds the row anew: wait for the last.
            HomeScreen.waitFor("the card host's answers", HomeScreen::answered);
            assertEquals("吐槽", recommended(home, 9).titleView.getText().toString());

            // Dismisses card 9 and adds card 4, which leaves one of the three visible.
            recommended(home, 9).delView.performClick();
            recommended(home, 4).addButton.performClick();
            HomeScreen.settle(200);

            assertEquals(1, recommended(home).size());
            // The dismissed id is stored as "9_", with a trailing underscore, while the added id 4
            // joins the card list.
            assertEquals("9_", AppSettings.getSuggestCard());
            assertTrue(("_" + AppSettings.getCardList() + "_").contains("_4_"));
            // The added card shows with its data from the card host.
            HomeScreen.waitFor("the added card's data", () -> HomeScreen.titles(home).contains("每日百科"));

            // The timed refresh builds the row anew without the added and the dismissed card;
            // adding the last one hides it there too.
            HomeScreen.passRefreshSlot();
            // The raw find also counts hidden items, so this waits for a rebuilt row that holds
            // exactly one CardSuggestItem, card 12.
            HomeScreen.waitFor("the rebuilt row", () -> HomeScreen.find(home.getWindow().getDecorView(),
                    CardSuggestItem.class, new ArrayList<CardSuggestItem>()).size() == 1);
            HomeScreen.waitFor("the card host's answers", HomeScreen::answered);
            // Adding card 12, the last in the row, leaves no visible item.
            recommended(home, 12).addButton.performClick();
            HomeScreen.settle(200);
            assertEquals(0, recommended(home).size());
        } finally {
            HomeScreen.close(main);
        }
    }

    @Test
    public void theAddCardScreenReturnsTheChosenCard() throws Exception {
        ActivityController<BrowserActivity> main = HomeScreen.open();
        try {
            final BrowserActivity home = main.get();
            HomeScreen.waitFor("the recommended row", () -> recommended(home, 12) != null);
            // A tap on card 12 in the row starts AddCardActivity. Robolectric only records that
            // start, so the test builds the activity from the same intent.
            recommended(home, 12).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(AddCardActivity.class.getName(), intent.getComponent().getClassName());

            ActivityController<AddCardActivity> addCard = Robolectric.buildActivity(AddCardActivity.class, intent).setup();
            try {
                BrowserWebView page = (BrowserWebView) addCard.get().findViewById(R.id.actvity_addcard_web);
                // The add-card page registers a JavaScript interface named jsAddCard; calling
                // addCard on it directly acts as the page's script would.
                JsAddCard bridge = (JsAddCard) shadowOf(page.getWebview()).getJavascriptInterface("jsAddCard");
                assertNotNull(bridge);
                bridge.addCard(12, 12);
                // The main screen, still open behind the add-card screen, must now show card 12's
                // title.
                HomeScreen.waitFor("the added card", () -> HomeScreen.titles(home).contains("周边"));
            } finally {
                addCard.pause().stop().destroy();
            }
        } finally {
            HomeScreen.close(main);
        }
    }
}
