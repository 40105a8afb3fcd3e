package com.qihoo.haosou.minimal.view.card;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.activity.BrowserActivity;
import com.qihoo.haosou.minimal.activity.SplashActivity;
import com.qihoo.haosou.minimal.db.CardProvider;
import com.qihoo.haosou.minimal.fragment.HomePageFragment;
import com.qihoo.haosou.minimal.settings.AppSettings;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

/**
 * The main screen as the app starts it (launcher → SplashActivity → BrowserActivity's home page),
 * with the stub server answering the card host; card lists, cache rows and broadcasts for the
 * home card tests. The card settings live in static prefs, so each test starts from none.
 */
final class HomeScreen {
    private HomeScreen() {
    }

    static Activity lastOpened;

    static void reset() throws Exception {
        StubServer.start();
        QEventBus.getEventBus().removeAllStickyEvents();
        dropStaleHomePages();
        freshBuses();
        AppSettings.setFirstSetupGuideFlag(false);
        AppSettings.setCardList("");
        AppSettings.setSuggestCard("");
        AppSettings.setBannerCard("");
    }

    /**
     * A home page an earlier test left open (not destroyed) keeps its card manager and fragment on
     * the static buses, where they would answer this test's card events from their old data.
     */
    @SuppressWarnings("unchecked")
    private static void dropStaleHomePages() throws Exception {
        List<EventBus> buses = new ArrayList<EventBus>();
        buses.add(QEventBus.getEventBus());
        Field named = QEventBus.class.getDeclaredField("namedBuses");
        named.setAccessible(true);
        synchronized (named.get(null)) {
            buses.addAll(((Map<String, EventBus>) named.get(null)).values());
        }
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (EventBus bus : buses) {
            for (Object subscriber : new ArrayList<Object>(((Map<Object, ?>) subscribers.get(bus)).keySet())) {
                if (subscriber instanceof HomeCardManager || subscriber instanceof HomePageFragment
                        || subscriber instanceof HomePageLayout) {
                    bus.unregister(subscriber);
                }
            }
        }
    }

    /**
     * A bus hands events posted off the main thread to its main-thread subscribers through one
     * poster on the main looper; when a test ends with such a hand-over pending, the poster stays
     * marked busy and the bus never delivers to the main thread again. New buses take over the
     * subscribers (and none of the pending events).
     */
    @SuppressWarnings("unchecked")
    private static void freshBuses() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        EventBus old = EventBus.getDefault();
        instance.set(null, null);
        moveSubscribers(old, EventBus.getDefault());
        Field named = QEventBus.class.getDeclaredField("namedBuses");
        named.setAccessible(true);
        Map<String, EventBus> buses = (Map<String, EventBus>) named.get(null);
        synchronized (buses) {
            for (Map.Entry<String, EventBus> entry : buses.entrySet()) {
                EventBus bus = new EventBus();
                moveSubscribers(entry.getValue(), bus);
                entry.setValue(bus);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void moveSubscribers(EventBus from, EventBus to) throws Exception {
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<Object>(((Map<Object, ?>) subscribers.get(from)).keySet())) {
            from.unregister(subscriber);
            to.register(subscriber);
        }
    }

    static ActivityController<BrowserActivity> open() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ActivityController<BrowserActivity> main = Robolectric.buildActivity(BrowserActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        lastOpened = main.get();
        return main;
    }

    /** Lets the card host's late answers land first: they go to the shared home bus. */
    static void close(ActivityController<? extends Activity> controller) throws Exception {
        settle(500);
        controller.pause().stop().destroy();
        QEventBus.getEventBus().removeAllStickyEvents();
        lastOpened = null;
    }

    /** Runs the main looper until the condition holds (the card host answers on other threads). */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out waiting for " + what + (lastOpened == null ? "" : ", cards shown: " + titles(lastOpened)), condition.call());
    }

    /**
     * Whether the card host has answered every request sent so far (each answer is handled on the
     * main looper before its request counts as finished). The home page asks for the recommended
     * cards each time it shows a card list, the bundled one and then the host's, and each answer
     * builds the recommended row anew.
     */
    static boolean answered() throws Exception {
        Field queue = HttpManager.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        Set<?> requests = (Set<?>) current.get(queue.get(HttpManager.getInstance()));
        synchronized (requests) {
            return requests.isEmpty();
        }
    }

    /** Runs the main looper past the page's next timed refresh: the next of 8:00, 12:00 and 18:00. */
    static void passRefreshSlot() {
        Calendar now = new GregorianCalendar();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        Calendar slot = (Calendar) now.clone();
        slot.set(Calendar.HOUR_OF_DAY, hour >= 18 || hour < 8 ? 8 : hour < 12 ? 12 : 18);
        slot.set(Calendar.MINUTE, 0);
        slot.set(Calendar.SECOND, 0);
        if (hour >= 18) {
            slot.add(Calendar.DAY_OF_MONTH, 1);
        }
        long delay = Math.abs(slot.getTimeInMillis() - now.getTimeInMillis());
        // The page computed its delay when it opened, a little earlier: a minute more covers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay + 60 * 1000));
    }

    static void settle(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static HomePageLayout cards(Activity home) {
        return (HomePageLayout) home.findViewById(R.id.home_list_layout);
    }

    /** The title of each card shown, in order. */
    static List<String> titles(Activity home) {
        List<String> titles = new ArrayList<String>();
        HomePageLayout layout = cards(home);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View title = layout.getChildAt(i).findViewById(R.id.card_index_title);
            if (title != null) {
                titles.add(((TextView) title).getText().toString());
            }
        }
        return titles;
    }

    /** The card view whose title is the given one. */
    static View card(Activity home, String title) {
        HomePageLayout layout = cards(home);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View text = layout.getChildAt(i).findViewById(R.id.card_index_title);
            if (text != null && title.equals(((TextView) text).getText().toString())) {
                return layout.getChildAt(i);
            }
        }
        return null;
    }

    static String allTexts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    static void cache(String id, String type, String json, long updateTime) {
        ContentValues values = new ContentValues();
        values.put("cardid", id);
        values.put("cardmode", type);
        values.put("datajson", json);
        values.put("updatetime", updateTime);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CardProvider.CONTENT_URI, values);
    }

    static boolean cached(String id) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(CardProvider.CONTENT_URI,
                null, "cardid=?", new String[] {id}, null);
        try {
            return cursor != null && cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Records the local broadcasts of an action (links, searches) until unregistered. */
    static final class Broadcasts extends BroadcastReceiver {
        final List<Intent> received = new ArrayList<Intent>();

        Broadcasts(String... actions) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }

        void unregister() {
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(this);
        }
    }
}
