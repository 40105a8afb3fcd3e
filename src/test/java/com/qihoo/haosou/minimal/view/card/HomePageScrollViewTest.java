/*
 * Builds by hand the views the home page scroll view works with: a root holding the scroll view
 * and a background layout with the floating search box, both under known ids, then calls initViews
 * on the root. The test object subscribes to the default bus and the home page fragment's named
 * bus, and its three onEvent handlers collect every event into one list in arrival order. One test
 * clicks the box's text field and voice button and checks the two events posted; the other sends a
 * finger-up and checks the scroll-stop event.
 */
package com.qihoo.haosou.minimal.view.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.SearchTabInfo;
import com.qihoo.haosou.minimal.data.VoiceSearchEvent;
import com.qihoo.haosou.minimal.fragment.HomePageFragment;
import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;
import com.qihoo.haosou.minimal.view.searchview.SearchType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The floating search box as the home page scroll view wires it, and the scroll-stop report. The
 * root holds the box and its background as the home page layout does.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageScrollViewTest {

    /**
     * Events of the three subscribed types from both buses, in arrival order; the tests assert on
     * counts and positions.
     */
    private final List<Object> posted = new ArrayList<Object>();
    private HomePageScrollView scrollView;
    private MainCardFloatSearchView box;

    /**
     * The bus finds handlers by the onEvent name and parameter type, so each event type needs its
     * own overload.
     */
    public void onEvent(SearchTabInfo info) {
        posted.add(info);
    }

    public void onEvent(VoiceSearchEvent holder) {
        posted.add(holder);
    }

    public void onEvent(HomeScrolledEvent holder) {
        posted.add(holder);
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // A null attribute set builds the view without layout XML.
        scrollView = new HomePageScrollView(activity, null);
        root.addView(scrollView);
        RelativeLayout background = new RelativeLayout(activity);
        background.setId(R.id.main_float_search_view_bg);
        root.addView(background);
        box = new MainCardFloatSearchView(activity);
        box.setId(R.id.main_float_search_view);
        // Width -1 and height -2 are match parent and wrap content.
        background.addView(box, new RelativeLayout.LayoutParams(-1, -2));
        activity.setContentView(root);
        // Runs after the ids are set and both views attached, since it is given the root to find
        // them in.
        scrollView.initViews(root);
        QEventBus.getEventBus().register(this);
        // Registers on the named bus too, since the events arrive on either; tearDown removes both
        // so later tests hold no stale test object.
        QEventBus.getEventBus(HomePageFragment.class.getName()).register(this);
    }

    @After
    public void tearDown() {
        QEventBus.getEventBus().unregister(this);
        QEventBus.getEventBus(HomePageFragment.class.getName()).unregister(this);
    }

    @Test
    public void searchTextOpensAnEmptyWebSearchAndVoiceAsksForSpeech() {
        // Both clicks post at once, so the asserts need no looper idling.
        box.findViewById(R.id.card_main_header_edit).performClick();
        box.findViewById(R.id.card_main_header_voice).performClick();

        assertEquals(2, posted.size());
        SearchTabInfo info = (SearchTabInfo) posted.get(0);
        assertEquals("", info.text);
        // The type is stored as the ordinal of SearchType, not the enum itself.
        assertEquals(SearchType.WebPage.ordinal(), info.type);
        assertEquals(OpenMode.replace, info.source);
        assertEquals(OpenTarget.home, info.extra);
        assertEquals("msearch_sapp_index_voice", ((VoiceSearchEvent) posted.get(1)).src);
    }

    @Test
    public void liftingTheFingerReportsTheScrollStopToTheHomePage() {
        long now = SystemClock.uptimeMillis();
        // A finger-up at (10, 10) with no down before it; the scroll view still reports a stop.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0);
        scrollView.dispatchTouchEvent(up);
        // The report is posted with a delay on the main looper; 20 ms of looper time delivers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));

        assertEquals(1, posted.size());
        // The view never scrolled, and the reported value is 0.
        assertEquals(0, ((HomeScrolledEvent) posted.get(0)).value);
    }
}
