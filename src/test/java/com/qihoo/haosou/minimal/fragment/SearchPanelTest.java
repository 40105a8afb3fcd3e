/*
 * Exercises the search panel, a SearchFloatFragment, inside a real BrowserActivity served by a
 * stub server. Before each test the Volley queue is replaced, sticky events and web views are
 * cleared, and the activity is built and given time to finish starting up. Afterwards these are
 * undone and the local-search switches are turned off. Helpers open the panel from the home
 * header, find its two suggestion lists, filter rows by class, type and submit. The tests cover
 * the keyboard and back, suggestions, layout, clearing, local matches, channel tabs, submitting,
 * favourites and the server hint.
 */
package com.qihoo.haosou.minimal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.core.CoreRegistrar;
import com.qihoo.haosou.core.QueryRecorder;
import com.qihoo.haosou.minimal.ConfigReadyEvent;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.activity.BrowserActivity;
import com.qihoo.haosou.minimal.bean.FavoriteBean;
import com.qihoo.haosou.minimal.bean.NewsBean;
import com.qihoo.haosou.minimal.db.DBFrontendManager;
import com.qihoo.haosou.minimal.jsInterface.JsChannelHeader;
import com.qihoo.haosou.minimal.receivers.HotWordsManager;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.minimal.view.searchview.HistoryWord;
import com.qihoo.haosou.minimal.view.searchview.HotWordItem;
import com.qihoo.haosou.minimal.view.searchview.LocalSuggestion;
import com.qihoo.haosou.minimal.view.searchview.SearchType;
import com.qihoo.haosou.minimal.view.searchview.WebviewInstance;
import com.qihoo.haosou.minimal.view.searchview.WebviewManager;
import com.qihoo.haosou.minimal.view.sugess.AppItem;
import com.qihoo.haosou.minimal.view.sugess.ClearHistoryItem;
import com.qihoo.haosou.minimal.view.sugess.ContactItem;
import com.qihoo.haosou.minimal.view.sugess.SmsItem;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/** The search panel as the main screen opens it: typing, suggestions, tabs and searching. */
@RunWith(RobolectricTestRunner.class)
public class SearchPanelTest {
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;

    @BeforeClass
    public static void startStub() throws Exception {
        // Started once for the whole class, before openMainScreen builds any activity.
        StubServer.start();
    }

    @Before
    public void openMainScreen() throws Exception {
        // A new queue comes before the activity is built, so its first requests are not held back
        // by a request left over from an earlier test.
        freshRequestQueue();
        QEventBus.getEventBus().removeAllStickyEvents();
        WebviewManager.getInstance().clearAll();
        controller = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                        .putExtra("intent_from_where", "intent_from_self")).setup();
        activity = controller.get();
        // Setup is complete only once a ConfigReadyEvent is sticky on the bus. waitFor polls up to
        // 500 times with 20 ms sleeps, about ten seconds, idling the main looper between polls.
        waitFor(() -> QEventBus.getEventBus().getStickyEvent(ConfigReadyEvent.class) != null);
        // Three seconds of looper time let delayed start-up work run, including the hidden panel's
        // hint request that serverHintShowsInTheEmptyBoxAndSearchesItsWord waits for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Clears query history left by start-up or by earlier tests, so the history row counts
        // below start from nothing.
        CoreRegistrar.clearHistory(activity);
    }

    @After
    public void close() throws Exception {
        // The activity is torn down first; then a new queue and an idle drain what it posted
        // before the shared singletons are cleared.
        controller.pause().stop().destroy();
        freshRequestQueue();
        shadowOf(Looper.getMainLooper()).idle();
        WebviewManager.getInstance().clearAll();
        QEventBus.getEventBus().removeAllStickyEvents();
        CoreRegistrar.clearHistory(activity);
        // The local-search switches are settings that outlive a test, so they are turned off here
        // as well, even if localMatchesFollowTheirSwitchesAndActOnTap failed partway.
        AppSettings.setSearchLocalApp(false);
        AppSettings.setSearchLocalContact(false);
        AppSettings.setSearchLocalSms(false);
    }

    /**
     * Volley holds a request back while one for the same URL is unfinished, and a request whose
     * answer was posted to an earlier test's main looper never finishes; so each test starts with
     * a new queue (the panel's hint request is the same URL every time).
     */
    private static void freshRequestQueue() throws Exception {
        // Reads the private static HttpManager.instance by reflection; null means no manager
        // exists yet, so there is no queue to stop.
        Field instance = HttpManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object manager = instance.get(null);
        if (manager != null) {
            Field queue = HttpManager.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            if (queue.get(manager) != null) {
                ((RequestQueue) queue.get(manager)).stop();
            }
            // With the field set to null, the stopped queue and its manager can no longer be
            // reached through HttpManager.
            instance.set(null, null);
        }
    }

    /**
     * Polls the condition, idling the main looper after each miss so posted callbacks can run.
     * After 500 misses with 20 ms sleeps, roughly ten seconds plus idle time, the test fails. A
     * condition that is true on the first call returns at once, without idling.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; !condition.call(); i++) {
            if (i == 500) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private SearchFloatFragment openPanelFromHome() {
        activity.findViewById(R.id.card_main_header_edit).performClick();
        // 100 ms of looper time lets the fragment switch complete before the current fragment is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.getCurrentFragment() instanceof SearchFloatFragment);
        return (SearchFloatFragment) activity.getCurrentFragment();
    }

    private static EditText box(SearchFloatFragment panel) {
        return (EditText) panel.getView().findViewById(R.id.search_view_edit);
    }

    /** The list shown while the box holds text. */
    private static ListView typedList(SearchFloatFragment panel) {
        // This list has no id of its own; it is the first child of the float_search_suglabel
        // container.
        return (ListView) ((ViewGroup) panel.getView().findViewById(R.id.float_search_suglabel)).getChildAt(0);
    }

    private static ListView emptyBoxList(SearchFloatFragment panel) {
        return (ListView) panel.getView().findViewById(R.id.suggestion_listview);
    }

    /**
     * Returns the adapter items that are instances of kind, in list order. Rows of other kinds are
     * skipped, so the result may be empty.
     */
    private static <T> List<T> rows(ListView list, Class<T> kind) {
        List<T> found = new ArrayList<T>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (kind.isInstance(list.getAdapter().getItem(i))) {
                found.add(kind.cast(list.getAdapter().getItem(i)));
            }
        }
        return found;
    }

    /**
     * Builds the view of the first row of that kind through the adapter, with no layout pass
     * needed, so its buttons can be clicked; the test fails if no row matches.
     */
    private static View rowView(ListView list, Class<?> kind) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (kind.isInstance(list.getAdapter().getItem(i))) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " row");
    }

    private void type(SearchFloatFragment panel, String text) throws Exception {
        box(panel).setText(text);
        // Waits until the typed list has at least one row, whether it comes from history, the
        // phone or the server.
        waitFor(() -> typedList(panel).getAdapter().getCount() > 0);
    }

    private WebviewInstance submit(SearchFloatFragment panel, String text) throws Exception {
        // Out of the panel's 500 ms window for repeated submits.
        Thread.sleep(600);
        box(panel).setText(text);
        panel.getView().findViewById(R.id.search_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Submitting must switch the activity to the browser; the tab returned is the manager's
        // current one, which the submit has just loaded.
        assertTrue(activity.getCurrentFragment() instanceof BrowserFragment);
        return WebviewManager.getInstance().getCurrent();
    }

    @Test
    public void homeBoxAndBrowserBarOpenThePanelWithTheKeyboardAndBackClosesIt() throws Exception {
        SearchFloatFragment panel = openPanelFromHome();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The panel opens with the soft keyboard showing.
        assertTrue(shadowOf(imm).isSoftInputVisible());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof HomePageFragment);

        submit(openPanelFromHome(), "flower");
        activity.findViewById(R.id.search_view_title).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The browser's title bar brings back the same panel object, which still holds the
        // searched word in its box.
        assertSame(panel, activity.getCurrentFragment());
        assertEquals("flower", box(panel).getText().toString());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back from a panel opened over the browser returns to the browser, not to the home page.
        assertTrue(activity.getCurrentFragment() instanceof BrowserFragment);
    }

    @Test
    public void typingListsHistoryHotAndOnlineWords() throws Exception {
        // History words are recorded through CoreRegistrar, which is registered with the activity
        // first.
        CoreRegistrar.register(activity);
        QueryRecorder.record(activity, "黄金价格走势图");
        QueryRecorder.record(activity, "tulip");
        SearchFloatFragment panel = openPanelFromHome();

        // The empty box: history words, then the hot words.
        List<String> hot = new ArrayList<String>();
        for (HotWordItem item : rows(emptyBoxList(panel), HotWordItem.class)) {
            hot.add(item.text);
        }
        List<String> expected = new ArrayList<String>();
        for (NewsBean bean : HotWordsManager.getInstance(activity).getHotWords()) {
            expected.add(bean.titleString);
        }
        // The panel may show fewer hot words than the manager holds, so only the leading part of
        // the manager's list is compared; the next line makes sure this is not a comparison of two
        // empty lists.
        assertEquals(expected.subList(0, hot.size()), hot);
        assertFalse(hot.isEmpty());
        // Both recorded words appear as history rows while the box is empty.
        assertEquals(2, rows(emptyBoxList(panel), HistoryWord.class).size());

        // Typed text: the matching history word first, then the stub's words for the prefix.
        type(panel, "黄金");
        List<HistoryWord> history = rows(typedList(panel), HistoryWord.class);
        // Of the two recorded words, only the one starting with the typed prefix is listed.
        assertEquals(1, history.size());
        assertEquals("黄金价格走势图", history.get(0).text);
        List<String> online = new ArrayList<String>();
        for (LocalSuggestion suggestion : rows(typedList(panel), LocalSuggestion.class)) {
            online.add(suggestion.text);
        }
        assertTrue(online.toString(), online.contains("黄金价格走势"));
        // Every online word must begin with the typed prefix.
        for (String word : online) {
            assertTrue(word, word.startsWith("黄金"));
        }
    }

    /** The outer button ends the row and the text reaches the inner one, so the box has room. */
    private static void assertBoxFillsUpTo(SearchFloatFragment panel, int outer, int inner) {
        View row = panel.getView().findViewById(R.id.searchView);
        View text = box(panel);
        assertEquals(row.getWidth(), row.findViewById(outer).getRight());
        assertEquals(row.findViewById(inner).getLeft(), text.getRight());
        // The width is checked too, because a narrow box would still pass both edge checks if the
        // buttons were wide.
        assertTrue(text.getWidth() > row.getWidth() / 2);
    }

    @Test
    public void boxFillsTheRowWhenEmptyAndWhileTyping() throws Exception {
        SearchFloatFragment panel = openPanelFromHome();
        // With an empty box the row ends in the cancel button and the box reaches the voice
        // button. Once text is typed, the search button and the clean button take those two
        // places.
        assertBoxFillsUpTo(panel, R.id.cancel_btn, R.id.search_voice_btn);
        type(panel, "ja");
        // Extra looper time lets the row lay out again after its buttons change, before the edges
        // are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertBoxFillsUpTo(panel, R.id.search_btn, R.id.search_view_clean);
    }

    @Test
    public void clearButtonEmptiesTheBox() {
        SearchFloatFragment panel = openPanelFromHome();
        box(panel).setText("flower");
        panel.getView().findViewById(R.id.search_view_clean).performClick();
        assertEquals("", box(panel).getText().toString());
        // Clearing puts the panel back in its empty-box state, where the empty-box list is shown
        // again.
        assertEquals(View.VISIBLE, emptyBoxList(panel).getVisibility());
    }

    @Test
    public void clearHistoryAsksThenEmptiesTheHistoryWords() throws Exception {
        CoreRegistrar.register(activity);
        QueryRecorder.record(activity, "tulip");
        SearchFloatFragment panel = openPanelFromHome();
        ListView list = emptyBoxList(panel);
        // The clean button in the clear-history row only opens a dialog; the history stays until
        // the dialog's ensure button is pressed.
        rowView(list, ClearHistoryItem.class).findViewById(R.id.sug_history_clean).performClick();
        assertTrue(CoreRegistrar.getHistoryWords().contains("tulip"));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CoreRegistrar.getHistoryWords().isEmpty());
        // The stored history is already empty, but the shown list updates later, so the test polls
        // until its history rows are gone.
        waitFor(() -> rows(emptyBoxList(panel), HistoryWord.class).isEmpty());
    }

    /** Stands in for the phone's contacts: one person, whatever is asked. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are the caller's projection, and MatrixCursor.addRow throws
            // unless the row has exactly as many values as there are columns. So this three-value
            // row (id, name, number) needs a three-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only queries under the phone-number URI get the person; any other URI gets an empty
            // cursor with the same columns.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                cursor.addRow(new Object[]{7L, "Flora Flower", "5550100"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Stands in for the phone's messages: one received text. */
    public static class Messages extends Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Every query gets the same row of number and text whatever the URI, so the caller's
            // projection must have exactly two columns. The class extends Contacts only to reuse
            // its do-nothing insert, update and delete.
            cursor.addRow(new Object[]{"5550199", "flowers at noon"});
            return cursor;
        }
    }

    @Test
    public void localMatchesFollowTheirSwitchesAndActOnTap() throws Exception {
        // The stub providers are registered under the contacts authority and the sms authority, so
        // the panel's local searches read from them.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Messages.class, "sms");
        PackageInfo flowerApp = new PackageInfo();
        flowerApp.packageName = "com.example.flowershop";
        flowerApp.applicationInfo = new android.content.pm.ApplicationInfo();
        flowerApp.applicationInfo.packageName = flowerApp.packageName;
        flowerApp.applicationInfo.nonLocalizedLabel = "Flower Shop";
        shadowOf(activity.getPackageManager()).installPackage(flowerApp);
        ComponentName launcher = new ComponentName(flowerApp.packageName, flowerApp.packageName + ".Main");
        // Besides the installed package, the app gets an activity with a MAIN/LAUNCHER filter, so
        // there is something to start when its row is tapped.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        // All three switches are turned on before the panel opens; close turns them off again.
        AppSettings.setSearchLocalApp(true);
        AppSettings.setSearchLocalContact(true);
        AppSettings.setSearchLocalSms(true);
        SearchFloatFragment panel = openPanelFromHome();
        // Apart from case, "flowe" is in the contact's name, the app's label and the message text.
        type(panel, "flowe");
        ListView list = typedList(panel);
        assertEquals("Flora Flower", rows(list, ContactItem.class).get(0).contact.name);
        assertEquals("Flower Shop", rows(list, AppItem.class).get(0).app.name);
        assertEquals("flowers at noon", rows(list, SmsItem.class).get(0).contact.content);

        rowView(list, ContactItem.class).findViewById(R.id.sugesstion_local_icon).performClick();
        // Each tap's intent is taken in turn from the activity's started list: a call to the
        // contact's number, a message to the sender, then the app's own launch.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
        rowView(list, SmsItem.class).performClick();
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, text.getAction());
        assertEquals("smsto:5550199", text.getDataString());
        rowView(list, AppItem.class).performClick();
        assertEquals(flowerApp.packageName, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // With the switches off the phone's own matches are left out (no online word has this prefix).
        AppSettings.setSearchLocalApp(false);
        AppSettings.setSearchLocalContact(false);
        AppSettings.setSearchLocalSms(false);
        box(panel).setText("flower");
        // Polled, because the list refreshes some time after the text changes rather than at once.
        waitFor(() -> typedList(panel).getAdapter().getCount() == 0);
    }

    @Test
    public void channelTabsSearchTheSameWordInAnotherType() throws Exception {
        WebviewInstance tab = submit(openPanelFromHome(), "flower");
        // A submitted word opens a web-page search; header_gotoTab is then called directly, and
        // the current tab must switch to the news type with the same query.
        assertEquals(SearchType.WebPage, SearchType.detect(tab.getUrl()));
        new JsChannelHeader().header_gotoTab("news");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SearchType.News, SearchType.detect(WebviewManager.getInstance().getCurrent().getUrl()));
        assertEquals("flower", SearchType.extractQuery(WebviewManager.getInstance().getCurrent().getUrl()));
    }

    @Test
    public void submittingSearchesWordsOpensAddressesAndIgnoresAnEmptyBox() throws Exception {
        SearchFloatFragment panel = openPanelFromHome();
        // With no hint from the server an empty box searches nothing.
        panel.hintJson = null;
        panel.getView().findViewById(R.id.search_btn).performClick();
        // 600 ms passes any delay before a switch, and the panel is still the current fragment, so
        // nothing was opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertSame(panel, activity.getCurrentFragment());

        WebviewInstance tab = submit(panel, "flower");
        // The URL must be exactly what SearchUrls builds for the word, the web-page type and this
        // input source.
        assertEquals(SearchUrls.buildSearchUrl("flower", SearchType.WebPage, "msearch_sapp_index_input"), tab.getUrl());
        // The page's title records the searched word.
        tab.getVideoEnabledWebChromeClient().onReceivedTitle(tab.getRealWebview(), "flower");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Polled instead of asserted once, since the history write may finish after the idle.
        waitFor(() -> CoreRegistrar.getHistoryWords().contains("flower"));

        activity.findViewById(R.id.search_view_title).performClick();
        // The same panel reopens over the browser from the title bar, ready for the second submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        String address = submit(panel, "m.haosou.com/news").getUrl();
        assertTrue(address, address.startsWith("http://m.haosou.com/news"));
    }

    /**
     * Returns the index of the row whose FavoriteBean has this URL, or -1 if there is none; every
     * adapter item is cast to FavoriteBean.
     */
    private static int favouriteRow(ListView favourites, String url) {
        for (int i = 0; i < favourites.getAdapter().getCount(); i++) {
            if (url.equals(((FavoriteBean) favourites.getAdapter().getItem(i)).url)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void favouritesTabListsAndOpensOne() throws Exception {
        // Written straight to the database before the panel opens; it is removed at the end of the
        // test, so later tests do not see it.
        DBFrontendManager.getInstance().addFavorite(0, "http://m.haosou.com/fav.html", "A favourite", null);
        SearchFloatFragment panel = openPanelFromHome();
        panel.getView().findViewById(R.id.float_search_favor_btn).performClick();
        ListView favourites = (ListView) panel.getView().findViewById(R.id.float_search_favourite_listview);
        // The favourites list fills in after the tab opens, so the test polls for the row.
        waitFor(() -> favouriteRow(favourites, "http://m.haosou.com/fav.html") >= 0);
        assertEquals(View.VISIBLE, panel.getView().findViewById(R.id.float_search_favourite_layout).getVisibility());
        View row = favourites.getAdapter().getView(favouriteRow(favourites, "http://m.haosou.com/fav.html"), null, favourites);
        assertEquals("A favourite", ((TextView) row.findViewById(R.id.favorite_title)).getText().toString());
        row.performClick();
        // Tapping a favourite starts BrowserActivity with the address in the url extra.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://m.haosou.com/fav.html", open.getStringExtra("url"));
        DBFrontendManager.getInstance().removeFavorite(0, "http://m.haosou.com/fav.html");
    }

    @Test
    public void serverHintShowsInTheEmptyBoxAndSearchesItsWord() throws Exception {
        // The panel is made, hidden, soon after start and asks for its hint then.
        SearchFloatFragment panel = (SearchFloatFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SearchFloatFragment.class.getName());
        waitFor(() -> panel.hintJson != null);
        // Opening from home reuses this same hidden panel.
        assertSame(panel, openPanelFromHome());
        // The hint shown in the empty box is the title from the server's hint.
        assertEquals(panel.hintJson.getResult().getTitle(), String.valueOf(box(panel).getHint()));
        assertNotNull(panel.hintJson.getResult().getTitle());
        String key = panel.hintJson.getResult().getKey();
        WebviewInstance tab = submit(panel, "");
        // Submitting an empty box searches the hint's key, which may differ from its displayed
        // title.
        assertEquals(key, SearchType.extractQuery(tab.getUrl()));
    }
}
