/*
 * Launches SplashActivity as the launcher would and follows the intent it starts: to GuideActivity
 * when the first-setup flag is set, otherwise straight to BrowserActivity. assertHomeShown builds
 * the main screen from that intent and checks that it carries the self-launch marker extra and
 * lands on HomePageFragment. Sticky events are cleared before each test so none from other tests
 * change which fragment is shown.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.fragment.HomePageFragment;
import com.qihoo.haosou.minimal.settings.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher entry: the guide on the first run, the main screen afterwards. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void clearStickyEvents() {
        QEventBus.getEventBus().removeAllStickyEvents();
    }

    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The splash finishes during setup and hands off through the intent returned here.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private void assertHomeShown(Intent intent) {
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("intent_from_self", intent.getStringExtra("intent_from_where"));
        ActivityController<BrowserActivity> main = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        try {
            // Idles so fragment work posted during setup is done before getCurrentFragment is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.get().getCurrentFragment();
            assertTrue(String.valueOf(shown), shown instanceof HomePageFragment);
        } finally {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheMainScreen() {
        AppSettings.setFirstSetupGuideFlag(true);
        Intent toGuide = launch();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        // The start button clears the first-setup flag, finishes the guide and starts the main
        // screen.
        guide.findViewById(R.id.guide_start_btn).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(AppSettings.getFirstSetupGuideFlag());
        assertHomeShown(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void laterRunsOpenTheMainScreen() {
        AppSettings.setFirstSetupGuideFlag(false);
        assertHomeShown(launch());
    }
}
