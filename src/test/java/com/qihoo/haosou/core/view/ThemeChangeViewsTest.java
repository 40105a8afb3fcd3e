/*
 * Puts a MaskImageView, a DividerView and a DividerSplitView into a daylight-themed activity. It
 * then switches the activity to the night theme and posts a ThemeChangeEvent on the named bus, and
 * checks that the mask image shows and both dividers take their night colours. The activity's
 * theme is changed before each post. After the activity is destroyed, a post for the switch back
 * must leave the views unchanged.
 */
package com.qihoo.haosou.core.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo.haosou._public.event.ThemeChangeEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The night mask and the divider lines follow a theme change posted on the "theme_event" bus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeChangeViewsTest {

    @Test
    public void maskAndDividersFollowTheSwitchToTheNightTheme() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme is set before setup, so the views are created under daylight.
        controller.get().setTheme(R.style.Theme_Daylight);
        Activity activity = controller.setup().get();
        MaskImageView mask = new MaskImageView(activity);
        DividerView divider = new DividerView(activity);
        DividerSplitView split = new DividerSplitView(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(mask);
        root.addView(divider);
        root.addView(split);
        // Setting the content view attaches all three views to the window.
        activity.setContentView(root);
        // Under daylight the mask image is hidden.
        assertEquals(View.GONE, mask.getMaskImg().getVisibility());

        activity.setTheme(R.style.Theme_Night);
        // The event is posted with 1 for the night switch; the switch back posts 0.
        QEventBus.getEventBus("theme_event").post(new ThemeChangeEvent(1));

        assertEquals(View.VISIBLE, mask.getMaskImg().getVisibility());
        // The colours are compared as exact ARGB values taken from the background ColorDrawables.
        assertEquals(0xFF2A3038, ((ColorDrawable) divider.getBackground()).getColor());
        assertEquals(0xFF1E2328, ((ColorDrawable) split.getBackground()).getColor());

        // Detached views leave the bus, so a later switch back no longer reaches them.
        controller.pause().stop().destroy();
        activity.setTheme(R.style.Theme_Daylight);
        QEventBus.getEventBus("theme_event").post(new ThemeChangeEvent(0));
        // Still VISIBLE: the daylight post after destroy changed nothing.
        assertEquals(View.VISIBLE, mask.getMaskImg().getVisibility());
    }
}
