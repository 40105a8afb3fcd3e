/*
 * Exercises QihooApplication as Robolectric creates it for each test. The first test checks what
 * onCreate set up, idles the main looper to reach the receiver registered later, then calls
 * startInit and waits for its sticky ready events. The second test enables the desktop icon
 * setting and waits for the launcher shortcut broadcast. Readiness is observed through sticky
 * events on the default bus, so each test first removes stickies left behind by an earlier one.
 */
package com.qihoo.haosou.minimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.activity.SplashActivity;
import com.qihoo.haosou.minimal.broadcast.DownloadBrocastReceiver;
import com.qihoo.haosou.minimal.crash.CrashHandler;
import com.qihoo.haosou.minimal.settings.AppSettings;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The application's start: onCreate, then the deferred start the main screen triggers. */
@RunWith(RobolectricTestRunner.class)
public class QihooApplicationTest {
    private QihooApplication app;

    @Before
    public void start() {
        QEventBus.getEventBus().removeAllStickyEvents();
        // The running application is cast to QihooApplication so that startInit and getDomainTrie
        // can be called on it.
        app = (QihooApplication) RuntimeEnvironment.getApplication();
    }

    private void awaitSticky(Class<?> type) throws InterruptedException {
        // Polls every 50 ms, at most 400 times (about 20 seconds), for a sticky event of the given
        // type.
        for (int i = 0; i < 400 && QEventBus.getEventBus().getStickyEvent(type) == null; i++) {
            Thread.sleep(50);
        }
        // Uses the type's simple name as the message, so a timeout names the missing event.
        assertNotNull(type.getSimpleName(), QEventBus.getEventBus().getStickyEvent(type));
    }

    @Test
    public void startRunsWholeAndEndsInConfigReady() throws Exception {
        // onCreate: channel from the assets, crash handler, and, once idle, the download receiver
        assertEquals("MSO_APP", AppSettings.getChanelAssetsStarValue());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // the main loop goes idle after its first work
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        boolean downloadReceiver = false;
        // Scans every registered receiver for a DownloadBrocastReceiver whose filter has the
        // brocast_download action.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            downloadReceiver |= wrapper.broadcastReceiver instanceof DownloadBrocastReceiver
                    && wrapper.intentFilter.hasAction("brocast_download");
        }
        assertTrue(downloadReceiver);

        // the deferred start, without the native proxy library
        app.startInit();
        // Both events stay sticky, so waiting for ConfigReadyEvent first still works if
        // AsyncReadyEvent arrived earlier.
        awaitSticky(ConfigReadyEvent.class);
        awaitSticky(AsyncReadyEvent.class);
        // After the start, the domain trie finds the "com" entry.
        assertTrue(app.getDomainTrie().search("com"));
    }

    @Test
    public void firstStartPutsTheShortcutOnTheHomeScreen() throws Exception {
        // The setting is turned on before startInit runs.
        AppSettings.setCreateDesktopIcon(true);
        app.startInit();
        awaitSticky(AsyncReadyEvent.class);
        // Two seconds of looper time let delayed main-thread work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent shortcut = null;
        // Rescans the sent broadcasts every 50 ms, up to 100 rounds, keeping the last
        // INSTALL_SHORTCUT intent it finds.
        for (int i = 0; i < 100 && shortcut == null; i++) {
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                    shortcut = sent;
                }
            }
            Thread.sleep(50);
        }
        assertNotNull(shortcut);
        // The shortcut's launch intent must target SplashActivity, and its name must be the
        // app_name string.
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(app.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }
}
