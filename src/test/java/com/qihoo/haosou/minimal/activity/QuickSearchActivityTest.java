/*
 * Opens the quick-search screen, types a query ending in a newline, and checks the intent sent to
 * BrowserActivity with the search address and source marker. It also checks that the screen
 * finishes after searching, and that it is registered on the "theme_event" bus while alive and
 * unregistered once it is destroyed.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qihoo.haosou._public.eventbus.QEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The quick-search box opens (it subscribes to "theme_event") and hands a typed query to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class QuickSearchActivityTest {

    @Test
    public void typedQueryOpensTheResultInTheMainScreen() {
        ActivityController<QuickSearchActivity> controller = Robolectric.buildActivity(QuickSearchActivity.class).setup();
        QuickSearchActivity screen = controller.get();
        try {
            // The screen registers on the "theme_event" bus once it is set up.
            assertTrue(QEventBus.getEventBus("theme_event").isRegistered(screen));
            // The trailing newline is what submits the query; no other action is taken before the
            // intent is read.
            screen.quickSearchView.setText("weather\n");
            Intent search = shadowOf(screen).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), search.getComponent().getClassName());
            assertEquals("notify_so", search.getStringExtra("from"));
            // The address is passed as the failure message so a mismatch shows it.
            assertTrue(search.getStringExtra("url"), search.getStringExtra("url").contains("weather"));
            assertTrue(screen.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
        // Checked after destroy, so the screen must unregister as part of its teardown.
        assertFalse(QEventBus.getEventBus("theme_event").isRegistered(screen));
    }
}
