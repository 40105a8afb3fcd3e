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
import com.qihoo.haosou.minimal.data.ShortcutItem;
import com.qihoo.haosou.minimal.navigation.ChannelItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home header: its navigation grid from the bundled navigation and its menu button. */
@RunWith(RobolectricTestRunner.class)
public class MainHeaderTest {

    private final List<Object> posted = new ArrayList<Object>();

    public void onEvent(ShortcutItem item) {
        posted.add(item);
    }

    private static MainHeader attachHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainHeader header = new MainHeader(activity);
        activity.setContentView(header);
        return header;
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
