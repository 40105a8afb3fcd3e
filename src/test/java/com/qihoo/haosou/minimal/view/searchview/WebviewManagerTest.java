package com.qihoo.haosou.minimal.view.searchview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tabs: where WebviewManager puts a page for each open mode, the 10-tab limit and the pool. */
@RunWith(RobolectricTestRunner.class)
public class WebviewManagerTest {
    private Activity activity;
    private WebviewManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = WebviewManager.getInstance();
        manager.clearAll();
    }

    private WebviewInstance open(String url, OpenMode mode, OpenTarget target) {
        // Visit times must differ for the limit to find the oldest tab.
        SystemClock.sleep(5);
        manager.loadUrl(activity, new SearchLaunchParams(url, mode, target));
        return manager.getCurrent();
    }

    @Test
    public void openModesPlaceTabs() {
        WebviewInstance first = open("http://a.example/", OpenMode.newTab, OpenTarget.home);
        WebviewInstance second = open("http://b.example/", OpenMode.newTab, OpenTarget.home);
        assertEquals(2, manager.getInstances().size());
        assertEquals("http://b.example/", second.getUrl());

        // A new tab after the current one goes right after it and goes back to it.
        manager.select(first);
        WebviewInstance child = open("http://c.example/", OpenMode.newTab, OpenTarget.current);
        assertEquals(1, manager.indexOf(child));
        assertEquals(first.getUuid(), child.getBackTo());

        // The current tab loads in place.
        WebviewInstance same = open("http://d.example/", OpenMode.currTab, OpenTarget.keep);
        assertSame(child, same);
        assertEquals("http://d.example/", same.getUrl());

        // Replace puts a new instance in the current slot.
        WebviewInstance replaced = open("http://e.example/", OpenMode.replace, OpenTarget.home);
        assertEquals(1, manager.indexOf(replaced));
        assertFalse(manager.getInstances().contains(child));
        assertEquals(3, manager.getInstances().size());

        manager.closeAll();
        assertEquals(0, manager.getInstances().size());
        assertNull(manager.getCurrent());
    }

    @Test
    public void atMostTenTabsAndTheOldestIsReused() {
        WebviewInstance oldest = open("http://0.example/", OpenMode.newTab, OpenTarget.home);
        for (int i = 1; i < 10; i++) {
            open("http://" + i + ".example/", OpenMode.newTab, OpenTarget.home);
        }
        assertEquals(10, manager.getInstances().size());

        // The eleventh tab sends the least recently visited one to the pool.
        WebviewInstance eleventh = open("http://10.example/", OpenMode.newTab, OpenTarget.home);
        assertEquals(10, manager.getInstances().size());
        assertFalse(manager.getInstances().contains(oldest));
        assertSame(eleventh, manager.getAt(9));

        // The next new tab takes the pooled instance instead of building one.
        WebviewInstance reused = open("http://11.example/", OpenMode.newTab, OpenTarget.home);
        assertSame(oldest, reused);
        assertEquals("http://11.example/", reused.getUrl());
    }
}
