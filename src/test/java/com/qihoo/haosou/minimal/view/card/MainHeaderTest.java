package com.qihoo.haosou.minimal.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.ToggleDrawerEvent;
import com.qihoo.haosou.minimal.navigation.ChannelItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home header: its navigation grid from the bundled navigation and its menu button. */
@RunWith(RobolectricTestRunner.class)
public class MainHeaderTest {

    private final List<Object> posted = new ArrayList<Object>();
    private ActivityController<Activity> controller;
    private MainHeader header;

    public void onEvent(ToggleDrawerEvent item) {
        posted.add(item);
    }

    private MainHeader attachHeader() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        header = new MainHeader(activity);
        activity.setContentView(header);
        return header;
    }

    /**
     * Lets the navigation load deliver its grids, then closes the screen so the header leaves the
     * bus; a post to the main thread left queued would be dropped by the next test's looper reset
     * and stop the bus's main-thread delivery for the tests after.
     */
    @After
    public void closeScreen() throws InterruptedException {
        if (controller != null) {
            awaitAdapter((GridView) header.findViewById(R.id.index_navi_grid));
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The navigation is parsed off the main thread, then the grids are built on it. */
    private static ListAdapter awaitAdapter(GridView grid) throws InterruptedException {
        for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid.getAdapter();
    }

    @Test
    public void navigationGridsComeFromTheBundledNavigation() throws InterruptedException {
        MainHeader header = attachHeader();
        GridView first = (GridView) header.findViewById(R.id.index_navi_grid);
        GridView second = (GridView) header.findViewById(R.id.index_navi_hide_grid);

        ListAdapter firstRow = awaitAdapter(first);
        assertNotNull(firstRow);
        assertEquals(5, firstRow.getCount());
        assertEquals(5, first.getNumColumns());
        assertEquals("新闻", ((ChannelItem) firstRow.getItem(0)).getName());
        assertEquals("More", ((ChannelItem) firstRow.getItem(4)).getAction());
        ListAdapter secondRow = awaitAdapter(second);
        assertEquals(5, secondRow.getCount());
        assertEquals("问答", ((ChannelItem) secondRow.getItem(0)).getName());
    }

    @Test
    public void menuButtonAsksForTheDrawer() {
        MainHeader header = attachHeader();
        QEventBus.getEventBus().register(this);
        try {
            header.findViewById(R.id.card_main_header_menu).performClick();
        } finally {
            QEventBus.getEventBus().unregister(this);
        }
        assertEquals(1, posted.size());
    }
}
