/*
 * Follows a wallpaper from a page's JavaScript call to the device wallpaper. open builds a plain
 * activity to act as the page, passes JSON listing two pictures to JsChannel.wallpaperDetail, and
 * builds WallpaperDetailsActivity from the intent that call starts. DownloadFixture supplies the
 * downloads, and the test runs its service by hand. waitFor idles the main looper with its clock
 * until a condition holds. WallpaperRecorder replaces setBitmap, so a set wallpaper is checked
 * through its static bitmap, which tearDown clears.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.download.DownloadBean;
import com.qihoo.haosou.minimal.download.DownloadFixture;
import com.qihoo.haosou.minimal.download.DownloadManager;
import com.qihoo.haosou.minimal.download.DownloadState;
import com.qihoo.haosou.minimal.jsInterface.JsChannel;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** A wallpaper set from a page: gallery pictures from the wallpaper host, preview, download, set. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperDetailsActivityTest.WallpaperRecorder.class)
public class WallpaperDetailsActivityTest {
    /**
     * Robolectric 4.18.1's own WallpaperManager shadow needs an API 36 class that android-all 15
     * lacks, so setBitmap is recorded here.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperRecorder {
        /**
         * Static because Robolectric makes the shadow instance; null means setBitmap has not run
         * since the last tearDown.
         */
        static Bitmap bitmap;

        @Implementation
        protected void setBitmap(Bitmap set) {
            bitmap = set;
        }
    }

    private static final String FIRST = "http://m.leidian.com/wallpaper/img/1.jpg";
    private DownloadFixture fixture;
    private ActivityController<WallpaperDetailsActivity> controller;
    private WallpaperDetailsActivity activity;

    @Before
    public void setUp() throws Exception {
        fixture = new DownloadFixture();
    }

    @After
    public void tearDown() {
        WallpaperRecorder.bitmap = null;
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        fixture.close();
    }

    private void open(String firstUrl) {
        // An ordinary activity is enough as the page's context, since only the intent it starts is
        // used.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JsChannel channel = new JsChannel();
        channel.setContext(page);
        // The first entry's URL comes from the argument so a test can give one that does not load;
        // the second entry is fixed.
        channel.wallpaperDetail("{\"data\":[{\"url\":\"" + firstUrl + "\",\"title\":\"湖\"},"
                + "{\"url\":\"http://m.leidian.com/wallpaper/img/2.jpg\",\"title\":\"山\"}]}");
        Intent intent = shadowOf(page).getNextStartedActivity();
        controller = Robolectric.buildActivity(WallpaperDetailsActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Runs the main loop, with its clock, until the condition holds. */
    private boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // A 30 second limit; each round sleeps 10 ms of real time for background threads and
        // advances the looper clock 100 ms so delayed tasks run.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more so a condition that became true in the last round still counts.
        return condition.getAsBoolean();
    }

    @Test
    public void galleryPreviewDownloadAndSet() throws Exception {
        open(FIRST);
        Gallery gallery = (Gallery) activity.findViewById(R.id.wallpaper_gallery);
        assertEquals(2, gallery.getAdapter().getCount());
        final ImageView icon = (ImageView) gallery.getSelectedView().findViewById(R.id.icon);
        // Waits until the icon holds a bitmap 48 pixels wide, the width the test expects once the
        // picture has loaded.
        assertTrue(waitFor(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 48));
        assertEquals("湖", ((android.widget.TextView) activity.findViewById(R.id.back)).getText().toString());

        // preview
        gallery.performItemClick(gallery.getSelectedView(), 0, 0);
        final View scroll = activity.findViewById(R.id.wallpaper_preview_scroll);
        assertTrue(waitFor(() -> scroll.getVisibility() == View.VISIBLE));
        activity.onBackPressed();
        assertEquals(View.VISIBLE, gallery.getVisibility());

        // download
        activity.findViewById(R.id.wallpaper_download).performClick();
        // Looked up before the service runs so the same bean can be awaited until Complete.
        DownloadBean bean = DownloadManager.getInstance().findBeanByUrl(FIRST);
        fixture.runService();
        assertTrue(fixture.await(bean, DownloadState.Complete));
        // Idles after completion so the downloaded toast is posted before it is read.
        fixture.idle();
        assertTrue(fixture.file("1.jpg").length() > 0);
        assertEquals(activity.getString(R.string.downloaded), ShadowToast.getTextOfLatestToast());

        // set as wallpaper
        activity.findViewById(R.id.wallpaper_set).performClick();
        final String success = activity.getString(R.string.wallpaper_details_setting_success);
        // The result is asserted on the next line rather than here, so a timeout reports the last
        // toast text.
        waitFor(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(success, ShadowToast.getTextOfLatestToast());
        assertNotNull(WallpaperRecorder.bitmap);
    }

    @Test
    public void aPictureThatDoesNotLoadIsNotSet() throws Exception {
        open("http://m.leidian.com/wallpaper/img/missing");
        // Set is pressed without waiting; with no picture loaded, the failure toast is expected.
        activity.findViewById(R.id.wallpaper_set).performClick();
        final String failure = activity.getString(R.string.wallpaper_details_setting_fail);
        assertTrue(waitFor(() -> failure.equals(ShadowToast.getTextOfLatestToast())));
    }
}
