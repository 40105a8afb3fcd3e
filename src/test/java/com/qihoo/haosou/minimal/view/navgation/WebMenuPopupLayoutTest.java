/*
 * Inflates the browser layout into a bare activity, opens the web menu by posting a
 * ShowWebMenuEvent on the default bus, and clicks the night item twice. After each click it checks
 * the stored theme id. It also listens on the separate "theme_event" bus and collects the mode of
 * each ThemeChangeEvent in order. The listener is registered only after inflation and idling, and
 * is unregistered in finally, so a failed assertion cannot leave this object on the bus.
 */
package com.qihoo.haosou.minimal.view.navgation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.qihoo.haosou._public.event.ThemeChangeEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.ShowWebMenuEvent;
import com.qihoo.haosou.minimal.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The browser menu opens from the bar and its night item switches the theme both ways. */
@RunWith(RobolectricTestRunner.class)
public class WebMenuPopupLayoutTest {
    /**
     * Filled by onEvent in arrival order, one entry per theme switch.
     */
    private final List<Integer> themes = new ArrayList<Integer>();

    /**
     * Called by the "theme_event" bus for each ThemeChangeEvent posted while this test is
     * registered.
     */
    public void onEvent(ThemeChangeEvent event) {
        themes.add(event.mode);
    }

    @Test
    public void nightItemSwitchesTheTheme() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        activity.setContentView(LayoutInflater.from(activity).inflate(R.layout.view_stub_search_browserview, null));
        // Runs work the inflated views queued on the main looper before the listener is registered
        // and the menu is opened.
        shadowOf(Looper.getMainLooper()).idle();
        QEventBus.getEventBus("theme_event").register(this);
        try {
            QEventBus.getEventBus().post(new ShowWebMenuEvent());
            // Visibility is read from the panel's parent, which is the view expected to be shown
            // once the menu event has been handled.
            assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.web_menu_panel).getParent()).getVisibility());

            activity.findViewById(R.id.web_menu_night).performClick();
            // The first click moves theme id 0 to 1 and the second click moves it back, so the
            // test needs the theme to start at 0.
            assertEquals(1, AppSettings.getThemeId());
            activity.findViewById(R.id.web_menu_night).performClick();
            assertEquals(0, AppSettings.getThemeId());
            assertEquals("[1, 0]", themes.toString());
        } finally {
            QEventBus.getEventBus("theme_event").unregister(this);
            controller.pause().stop().destroy();
        }
    }
}
