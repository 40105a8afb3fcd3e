/*
 * Exercises the version screen against the stub server. Each test builds a fresh
 * SettingVersionActivity, taps the check button through checkUpdate, and reads the outcome from
 * the latest dialog or toast. The update URL format, the reported device version and the
 * DownloadManager singleton are static state shared with other tests. For that reason setUp clears
 * the singleton, and tearDown restores the URL and version saved in the fields and clears the
 * singleton again. Download and install outcomes are driven by posting ActivityResult events
 * straight to the screen's event bus.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.ActivityResult;
import com.qihoo.haosou.minimal.download.DownloadManager;
import com.qihoo.haosou.minimal.download.DownloadService;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.msearchpublic.util.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLDecoder;

import stub.StubServer;

/** The version screen asks the update host through PullDataManager and reports each outcome. */
@RunWith(RobolectricTestRunner.class)
public class SettingVersionActivityTest {
    private ActivityController<SettingVersionActivity> controller;
    /**
     * Saved when the test object is created, so tearDown can undo setVersion calls and the
     * overwritten URL format.
     */
    private final String urlFormat = SearchUrls.updateCheckUrlFormat;
    private final int versionCode = DeviceUtils.getVersionCode();
    private final String versionName = DeviceUtils.getVersionName();

    @BeforeClass
    public static void startStub() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Cleared before the activity is built so no DownloadManager from an earlier test is
        // reused.
        resetDownloadManager();
        controller = Robolectric.buildActivity(SettingVersionActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        SearchUrls.updateCheckUrlFormat = urlFormat;
        DeviceUtils.setVersion(versionName, versionCode);
        resetDownloadManager();
    }

    private static void resetDownloadManager() throws Exception {
        // Sets the private static instance field to null by reflection, so no instance from an
        // earlier test remains.
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Taps "check update" and waits until the answer shows as a dialog or a toast. */
    private void checkUpdate(Dialog before) throws InterruptedException {
        ShadowToast.reset();
        controller.get().findViewById(R.id.setting_btn_checkupdate).performClick();
        // The click shows a checking toast at once; its text is the baseline, and any different
        // toast text means the answer arrived.
        String checking = ShadowToast.getTextOfLatestToast();
        // Polls up to 250 times with 20 ms sleeps, about five seconds, idling the main looper each
        // round so posted results run; on timeout it just returns and the caller's assertions
        // decide.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Either a dialog object other than the one passed in, or a toast whose text differs
            // from the checking text, ends the wait.
            if (ShadowDialog.getLatestDialog() != before || !checking.equals(ShadowToast.getTextOfLatestToast())) {
                return;
            }
            Thread.sleep(20);
        }
    }

    private String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void newVersionIsOfferedAndDownloaded() throws Exception {
        SettingVersionActivity screen = controller.get();
        assertTrue(((TextView) screen.findViewById(R.id.textview_appversion)).getText().length() > 0);
        // Reports external storage as mounted before the download is started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Version 1 is older than the 2.0 the stub answers with, so the update dialog appears with
        // a title ending in 2.0.
        DeviceUtils.setVersion("1.0", 1);
        checkUpdate(ShadowDialog.getLatestDialog());
        assertTrue(dialogText(R.id.textView_title).endsWith("2.0"));

        ShadowDialog.getLatestDialog().findViewById(R.id.button_ensure).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // The download URL travels URL-encoded in the param_data extra, so it is decoded before
        // comparing.
        assertEquals("http://api.app.m.so.com/download/msearch_2.0.apk",
                URLDecoder.decode(service.getStringExtra("param_data"), "UTF-8"));
    }

    @Test
    public void eachOtherOutcomeIsReported() throws Exception {
        SettingVersionActivity screen = controller.get();
        // Matching the stub's 2.0 makes the answer the latest-version message.
        DeviceUtils.setVersion("2.0", 2);
        Dialog before = ShadowDialog.getLatestDialog();
        checkUpdate(before);
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertEquals(screen.getString(R.string.is_the_latest_version), dialogText(R.id.textView_message));

        // Points the check at a JSON path the stub is not expected to serve, so the request fails
        // and the error toast is shown.
        SearchUrls.updateCheckUrlFormat = "http://api.app.m.so.com/mhtml/no_such_update.json?version_code=%d&version_name=%s";
        checkUpdate(ShadowDialog.getLatestDialog());
        assertEquals(screen.getString(R.string.update_error), ShadowToast.getTextOfLatestToast());

        // Posting on the screen's event bus skips a real download: code 1 yields the timeout
        // toast, and code 4 with a path yields a dialog whose ensure button starts the install.
        QEventBus.getEventBus("SettingVersionActivity").post(new ActivityResult(1, null));
        assertEquals(screen.getString(R.string.update_timeout), ShadowToast.getTextOfLatestToast());

        QEventBus.getEventBus("SettingVersionActivity").post(
                new ActivityResult(4, new Intent().putExtra("path", "/sdcard/msearch_2.0.apk")));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ensure).performClick();
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent's data carries the path given in the posted result.
        assertEquals("/sdcard/msearch_2.0.apk", install.getData().getPath());
    }
}
