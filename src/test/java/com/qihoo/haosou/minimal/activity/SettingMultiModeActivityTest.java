/*
 * Opens the multi-mode settings screen once per mode through the "mode" extra and checks the rows
 * in its one layout. open() destroys any previous instance before building the next, so one test
 * can go through several modes. The about mode is checked for the pages its rows start, and the
 * switch modes for checkbox state read from and written to PrefsUtil. tearDown writes fixed values
 * to the switch keys, so each test starts from known preferences.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.util.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Each mode of the multi-mode settings screen shows its rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingMultiModeActivityTest {
    /**
     * Holds the most recent instance only; open() replaces it and tearDown destroys it.
     */
    private ActivityController<SettingMultiModeActivity> controller;

    private LinearLayout open(int mode) {
        // Any earlier instance is destroyed before the next mode is opened, so only one of them is
        // live at a time.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingMultiModeActivity.class)
                .putExtra("mode", mode);
        controller = Robolectric.buildActivity(SettingMultiModeActivity.class, intent).setup();
        // Every mode fills the same layout, which is why one view id serves for all of them.
        return (LinearLayout) controller.get().findViewById(R.id.setting_about_layout);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Of these six keys, quick_search and push_switch are set to true and the other four to
        // false.
        for (String key : new String[] {"display_on_desk", "only_on_desk", "quick_search", "push_switch",
                "mozi_copy", "mozi_screenshot"}) {
            PrefsUtil.putBoolean(key, "quick_search".equals(key) || "push_switch".equals(key));
        }
    }

    @Test
    public void aboutModeOpensTheBundledPages() {
        // Mode 1 is the about page; its first row is the privacy statement.
        LinearLayout about = open(1);
        TextView privacy = (TextView) about.getChildAt(0);
        assertEquals(controller.get().getString(R.string.privacy_statement), privacy.getText().toString());
        privacy.performClick();
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SettingWebInfoActivity.class.getName(), page.getComponent().getClassName());
        // The page is a local HTML asset opened in SettingWebInfoActivity.
        assertEquals("file:///android_asset/html/privacy_statement.html", page.getStringExtra("url"));
        // The third row opens the user help screen.
        about.getChildAt(2).performClick();
        assertEquals(SettingUserHelpActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchModesShowTheirStoredSwitches() {
        // Stored as false before opening, so the checkbox must reflect it.
        PrefsUtil.putBoolean("quick_search", false);
        CheckBox quickSearch = (CheckBox) open(3).getChildAt(0);
        assertFalse(quickSearch.isChecked());
        quickSearch.performClick();
        // Clicking the checkbox writes its new state through PrefsUtil, so the key becomes true.
        assertTrue(PrefsUtil.getBoolean2("quick_search", false));

        CheckBox push = (CheckBox) open(4).getChildAt(0);
        // push_switch is not set in this test; the assertion relies on it being stored as true,
        // the value tearDown writes.
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(PrefsUtil.getBoolean2("push_switch", true));

        LinearLayout floatWindow = open(2);
        // Mode 2 shows three rows, and the third one controls only_on_desk.
        assertEquals(3, floatWindow.getChildCount());
        ((CheckBox) floatWindow.getChildAt(2)).performClick();
        assertTrue(PrefsUtil.getBoolean2("only_on_desk", false));

        LinearLayout mozi = open(8);
        ((CheckBox) mozi.getChildAt(0)).performClick();
        assertTrue(PrefsUtil.getBoolean2("mozi_copy", false));
        // Ticking the first row of mode 8 leaves its third row unchecked.
        assertFalse(((CheckBox) mozi.getChildAt(2)).isChecked());
    }
}
