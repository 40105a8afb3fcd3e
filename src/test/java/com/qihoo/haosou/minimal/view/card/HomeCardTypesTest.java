/*
 * Opens the main screen with chosen card lists and checks what each card type shows and which
 * broadcast a tap sends. A HomeScreen.Broadcasts receiver, made before each test and unregistered
 * after it, records the start-URL and start-search broadcasts. Vote counts are read straight from
 * the host's support endpoint over HTTP to tell which novel a vote reached. Tests that change the
 * stored vote value put it back to "0_0_0" in finally blocks.
 */
package com.qihoo.haosou.minimal.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou.core.view.CardTitleView;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.activity.BrowserActivity;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.msearchpublic.util.FileStorage;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Card types of CardTemplate on the main screen, with their data from the card host (stub
 * server): what each shows and where a tap on it leads (a link broadcast for the browser tab, a
 * search for a hot word).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCardTypesTest {

    /**
     * Collects broadcasts of the two actions named in setUp, in order of arrival; lastUrl reads
     * the newest.
     */
    private HomeScreen.Broadcasts opened;
    /**
     * Kept in a field so tearDown can close the screen a test opened through home, and skip that
     * when none was opened.
     */
    private ActivityController<BrowserActivity> main;

    @Before
    public void setUp() throws Exception {
        HomeScreen.reset();
        opened = new HomeScreen.Broadcasts("msearch_action_start_url", "msearch_action_start_search");
    }

    @After
    public void tearDown() throws Exception {
        opened.unregister();
        if (main != null) {
            HomeScreen.close(main);
        }
    }

    private String lastUrl() {
        // Drains the main looper first so the broadcast from a tap has arrived; throws
        // IndexOutOfBoundsException when nothing was received.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = opened.received.get(opened.received.size() - 1);
        return intent.getStringExtra("extra_load_url");
    }

    /**
     * Stores the card list, opens the main screen, waits for the card titled lastTitle and settles
     * 300 ms; callers pass the title of the last card they check on the first screen.
     */
    private BrowserActivity home(String cards, final String lastTitle) throws Exception {
        AppSettings.setCardList(cards);
        main = HomeScreen.open();
        final BrowserActivity home = main.get();
        HomeScreen.waitFor(lastTitle, () -> HomeScreen.titles(home).contains(lastTitle));
        HomeScreen.settle(300);
        return home;
    }

    /** The card host's vote count of a novel. */
    private static String votes(String id) throws Exception {
        // The body is compared as a whole string before and after a tap, so a change shows without
        // parsing the count.
        try (InputStream in = new URL("http://api.app.m.so.com/api/card_data_format/support?id=" + id).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void listCardsShowTheirItemsPageOnAndOpenTheirLinks() throws Exception {
        BrowserActivity home = home("1_4_2", "今日图片");

        // Mode 1: top item and the server's first page of two items; refresh asks for the next page.
        final View news = HomeScreen.card(home, "今日新闻");
        assertTrue(HomeScreen.allTexts(news).contains("[春运首日客流高峰]"));
        LinearLayout items = (LinearLayout) news.findViewById(R.id.card_mode1_content);
        // card_mode1_content holds only the page items, so its two children are the server's first
        // page and the top item is not among them.
        assertEquals(2, items.getChildCount());
        assertTrue(HomeScreen.allTexts(items).contains("[春运火车票开售]"));
        items.getChildAt(0).performClick();
        assertTrue(lastUrl(), lastUrl().startsWith("http://m.news.haosou.com/ns?q=火车票"));
        // The tapped item's URL must end with &src=mso_app after the query.
        assertTrue(lastUrl(), lastUrl().endsWith("&src=mso_app"));
        // The card manager ignores a page load while its list request is still pending.
        HomeScreen.waitFor("the card host's answers", HomeScreen::answered);
        ((CardTitleView) news.findViewById(R.id.card_mode1_title)).getmRefreshImageView().performClick();
        // The refresh tap asks the host for the next page; the wait ends when that page's item
        // text appears.
        HomeScreen.waitFor("the next page", () -> HomeScreen.allTexts(news).contains("[一周天气早知道]"));

        // Single item: title and abstracts.
        View wiki = HomeScreen.card(home, "每日百科");
        assertTrue(HomeScreen.allTexts(wiki).contains("[长城有多长]"));
        assertTrue(HomeScreen.allTexts(wiki).contains("[两万一千多公里]"));
        wiki.findViewById(R.id.card_mode4_item).performClick();
        assertTrue(lastUrl(), lastUrl().startsWith("http://m.haosou.com/s?q=长城"));

        // Image pager (type 2): the first page's caption; a tap on its image opens it.
        View images = HomeScreen.card(home, "今日图片");
        assertTrue(HomeScreen.allTexts(images).contains("[雪后故宫]"));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) images.findViewById(R.id.card_mode2_view_pager);
        // The pager's first child holds the first page, and a tap on its image sends the image
        // search URL.
        pager.getChildAt(0).findViewById(R.id.card_mode2_viewpager_img).performClick();
        assertTrue(lastUrl(), lastUrl().startsWith("http://m.image.so.com/i?q=故宫"));
    }

    @Test
    public void hotWordsShowSixAndSearchTheTappedWord() throws Exception {
        // 8_13 opens the hot-word card and the navigation card; waiting for the navigation title
        // means both have shown.
        BrowserActivity home = home("8_13", "网址导航");
        View hot = HomeScreen.card(home, "实时热点");
        final TextView first = (TextView) hot.findViewById(R.id.card_hotword_text1);
        // The host's words replace what the card first shows, so the first text view is polled
        // until it holds the host's first word.
        HomeScreen.waitFor("the host's words", () -> "爸爸去哪儿".equals(first.getText().toString()));
        assertEquals("爸爸去哪儿", first.getText().toString());
        // A non-empty sixth view shows that all six places were filled.
        assertTrue(((TextView) hot.findViewById(R.id.card_hotword_text6)).getText().length() > 0);
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = opened.received.get(opened.received.size() - 1);
        assertEquals("msearch_action_start_search", search.getAction());
        assertEquals("爸爸去哪儿", search.getStringExtra("extra_search_url"));
        // The host sends the whole list; refresh shows its next six words.
        ((CardTitleView) hot.findViewById(R.id.card_hotword_title)).getmRefreshImageView().performClick();
        // No wait is needed: the list is already held, so the refresh changes the text at once to
        // the seventh word.
        assertEquals("一周天气预报", first.getText().toString());

        // The navigation grid: a cell opens its site.
        View navigation = HomeScreen.card(home, "网址导航");
        GridView grid = (GridView) navigation.findViewById(R.id.card_navi_grid);
        // The grid adapter holds three cells; the click on position 1 must send the second cell's
        // link.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(lastUrl(), lastUrl().startsWith("http://m.video.haosou.com/?src=navi"));
    }

    @Test
    public void voteCardsCastUpToTenVotesADayForTheTappedNovelAndTucaoShowsItsPage() throws Exception {
        // Seeded as the current time, 9 and 50 joined by underscores: with 9 of the day's ten
        // votes used, one more vote goes through and the next is refused.
        AppSettings.setCardStarVoteValue(System.currentTimeMillis() + "_9_50");
        try {
            BrowserActivity home = home("6_9", "吐槽");
            View tucao = HomeScreen.card(home, "吐槽");
            assertEquals("猫的日常", ((TextView) tucao.findViewById(R.id.card_tucao_item1_title)).getText().toString());
            assertEquals("狗的日常", ((TextView) tucao.findViewById(R.id.card_tucao_item2_title)).getText().toString());
            assertEquals("鸟的日常", ((TextView) tucao.findViewById(R.id.card_tucao_item3_title)).getText().toString());

            View novel = HomeScreen.card(home, "小说投票");
            assertTrue(HomeScreen.allTexts(novel).contains("[星辰之路]"));
            TextView hint = (TextView) novel.findViewById(R.id.tv_one);
            // Both novels' counts are read before the tap, so the change can be pinned on n1
            // alone.
            final String first = votes("n1"), second = votes("n2");
            novel.findViewById(R.id.support_btn).performClick();
            // The hint shows +1 right away, before the vote reaches the host.
            assertEquals("+1", hint.getText().toString());
            // The vote goes to the first novel, whose button was tapped.
            HomeScreen.waitFor("the vote", () -> !votes("n1").equals(first));
            assertEquals(second, votes("n2"));
            novel.findViewById(R.id.support_btn).performClick();
            // The second tap would be the eleventh vote of the day, so the hint reports the day's
            // votes as used up.
            assertEquals("今日票数已用完", hint.getText().toString());
        } finally {
            // Put back even when an assert fails, since the value stays in the settings after this
            // test.
            AppSettings.setCardStarVoteValue("0_0_0");
        }
    }

    @Test
    public void cardsMissingTheirListsOrTagsStillShowAndSoDoTheCardsAfterThem() throws Exception {
        // Cached data with parts left out: card 6 has card_title but no title, card 9 only a title
        // and time 0, card 31 no items, and card 4 an empty item list.
        HomeScreen.cache("6", "6", "{\"card_title\":\"小说投票\"}", 1389000000L);
        HomeScreen.cache("9", "9", "{\"title\":\"吐槽\"}", 0L);
        HomeScreen.cache("41", "1", "{\"title\":\"要闻\",\"top_data\":{\"title\":\"头条\",\"url\":\"http://m.news.haosou.com/\","
                + "\"img\":\"http://api.app.m.so.com/i/news/0.png\"},\"items_data\":[{\"title\":\"春运火车票开售\","
                + "\"url\":\"http://m.news.haosou.com/ns?q=火车票\"}],\"menu_data\":[{\"title\":\"国内\",\"url\":\"http://m.news.haosou.com/?c=china\"}]}", 1389000000L);
        HomeScreen.cache("31", "13", "{\"title\":\"导航1\"}", 1389000000L);
        HomeScreen.cache("32", "13", "{\"title\":\"导航2\",\"items_data\":[{\"title\":\"导航\",\"img\":\"navi_xinlang\",\"url\":\"http://m.haosou.com/nav\"}]}", 1389000000L);
        HomeScreen.cache("4", "4", "{\"title\":\"每日百科\",\"items_data\":[]}", 1389000000L);
        // Cards show three at a time: 6, 9 and 41 first, 31, 32 and 4 at the page end.
        final BrowserActivity home = home("6_9_41_31_32_4", "吐槽");
        View news = HomeScreen.card(home, "要闻");
        // Card 41 is shown from its cached data: one item and a visible menu.
        assertEquals(1, ((LinearLayout) news.findViewById(R.id.card_mode1_content)).getChildCount());
        assertEquals(View.VISIBLE, news.findViewById(R.id.card_mode_menu).getVisibility());

        ((HomePageScrollView) home.findViewById(R.id.main_page_scrollview)).scrollTo(0, 1 << 20);
        HomeScreen.waitFor("the cards at the page end", () -> HomeScreen.titles(home).contains("每日百科"));
        GridView grid = (GridView) HomeScreen.card(home, "导航2").findViewById(R.id.card_navi_grid);
        // A null view is passed since the click is taken by adapter position; the expected URL has
        // ?src=mso_app added to the item's url, which has no query.
        grid.performItemClick(null, 0, 0);
        assertEquals("http://m.haosou.com/nav?src=mso_app", lastUrl());
        // The single-item card without items opens nothing.
        HomeScreen.card(home, "每日百科").findViewById(R.id.card_mode4_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap on the empty single-item card sends nothing, so only the navigation tap is
        // recorded.
        assertEquals(1, opened.received.size());
    }

    @Test
    public void newHotWordsStartFromTheirFirstAndANewDaysVoteCountsOn() throws Exception {
        // Seeded as time 0, 0 votes used and a total of 1000, so the stored day is already past.
        AppSettings.setCardStarVoteValue("0_0_1000");
        try {
            BrowserActivity home = home("8_6_1", "今日新闻");
            View hot = HomeScreen.card(home, "实时热点");
            final TextView first = (TextView) hot.findViewById(R.id.card_hotword_text1);
            HomeScreen.waitFor("the host's words", () -> "爸爸去哪儿".equals(first.getText().toString()));
            ((CardTitleView) hot.findViewById(R.id.card_hotword_title)).getmRefreshImageView().performClick();
            // After one refresh the first view shows the seventh host word.
            assertEquals("一周天气预报", first.getText().toString());
            // The next card list request shows the stored last answer first: here, new words.
            new FileStorage(home).writeFile("hotword_card.json", "{\"result\":[{\"cardid\":\"8\",\"type\":\"8\",\"is_online\":1,"
                    + "\"data\":{\"title\":\"实时热点\",\"data\":[{\"title\":\"新词\",\"search_word\":\"新词\",\"stats\":\"\"}]}}]}");
            // Waits out pending answers, since a page load while a list request is still pending
            // is ignored.
            HomeScreen.waitFor("the card host's answers", HomeScreen::answered);
            ((CardTitleView) HomeScreen.card(home, "今日新闻").findViewById(R.id.card_mode1_title)).getmRefreshImageView().performClick();
            // The new word shows in the first place, not at the seventh position the old list had
            // reached.
            assertEquals("新词", first.getText().toString());
            first.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Only one search broadcast was recorded, and it carries the new word.
            assertEquals(1, opened.received.size());
            assertEquals("新词", opened.received.get(0).getStringExtra("extra_search_url"));

            // The first vote of a new day adds one to the stored total.
            View novel = HomeScreen.card(home, "小说投票");
            novel.findViewById(R.id.support_btn).performClick();
            // 1000 stored plus the new day's first vote gives 1001.
            assertEquals("1001", ((TextView) novel.findViewById(R.id.support_num)).getText().toString());
        } finally {
            AppSettings.setCardStarVoteValue("0_0_0");
        }
    }
}
