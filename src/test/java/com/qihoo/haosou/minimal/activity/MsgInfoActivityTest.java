/*
 * Tests the message list screen over data inserted straight into MsgInfoProvider. open() inserts
 * three messages of different ages, starts the activity and has Robolectric lay out the list rows
 * so they can be read and clicked. One test deletes one message and then all of them, each after a
 * confirmation dialog, and checks what is left in the provider. The other clicks a message and
 * checks the intent sent to the main screen, that the list finishes, and that the message is
 * marked as read. tearDown empties the provider so rows do not carry over between tests.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.db.MsgInfoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The message list over MsgInfoProvider: newest first, old ones pruned, delete, clear and open. */
@RunWith(RobolectricTestRunner.class)
public class MsgInfoActivityTest {
    /**
     * One hour in milliseconds: 3,600,000.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private ActivityController<MsgInfoActivity> controller;

    private ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * The date is the current time minus age, so a larger age makes an older message; every
     * message starts unread.
     */
    private void insert(String title, String link, long age) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("snippet", title + " text");
        values.put("link", link);
        values.put("date", System.currentTimeMillis() - age);
        values.put("read", 0);
        resolver().insert(MsgInfoProvider.CONTENT_URI, values);
    }

    private MsgInfoActivity open() {
        // Messages are 11 days, 2 hours and 1 hour old. Only two are listed, so the 11-day one is
        // not shown, and the 1-hour one should come first.
        insert("Old", "http://m.haosou.com/old", 11 * 24 * HOUR);
        insert("Earlier", "http://m.haosou.com/earlier", 2 * HOUR);
        insert("Latest", "http://m.haosou.com/latest", HOUR);
        controller = Robolectric.buildActivity(MsgInfoActivity.class).setup();
        MsgInfoActivity screen = controller.get();
        // Without this the ListView has no laid-out children, and getChildAt would return null.
        shadowOf(screen.listView).populateItems();
        return screen;
    }

    private int stored() {
        // Counts every row in the provider, whether or not it is listed; try-with-resources closes
        // the cursor.
        try (Cursor cursor = resolver().query(MsgInfoProvider.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // A null selection deletes every row in the provider.
        resolver().delete(MsgInfoProvider.CONTENT_URI, null, null);
    }

    @Test
    public void listsNewestFirstAndDeletesOneOrAll() {
        MsgInfoActivity screen = open();
        assertEquals(2, screen.listView.getCount());
        View first = screen.listView.getChildAt(0);
        assertEquals("Latest", ((TextView) first.findViewById(R.id.msginfo_title)).getText().toString());

        first.findViewById(R.id.msginfo_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ensure).performClick();
        // Three were inserted and one was deleted here, yet only one remains, so the 11-day
        // message was removed from storage and not just hidden.
        assertEquals(1, stored());

        screen.findViewById(R.id.msginfo_clean_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ensure).performClick();
        assertEquals(0, stored());
        // After the clean the empty view replaces the list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.msginfo_empty).getVisibility());
        assertEquals(View.GONE, screen.listView.getVisibility());
    }

    @Test
    public void openingAMessageShowsItInTheMainScreen() {
        MsgInfoActivity screen = open();
        ListView list = screen.listView;
        // Clicks position 0, which is the newest message.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent shown = shadowOf(screen).getNextStartedActivity();
        // The intent names an action and no class; the package manager resolving it to
        // BrowserActivity shows that the main screen handles it.
        assertEquals("com.qihoo.haosou.minimal.pushservice", shown.getAction());
        assertEquals("http://m.haosou.com/latest", shown.getStringExtra("url"));
        assertEquals(BrowserActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(shown, 0).activityInfo.name);
        assertTrue(screen.isFinishing());
        // Opening the message sets its read column to 1, and exactly one row has that value.
        try (Cursor cursor = resolver().query(MsgInfoProvider.CONTENT_URI, null, "read=1", null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }
}
