/*
 * Opens AppInfoActivity the way a web page does. A JsChannel bound to a plain activity receives
 * the app's JSON through appDetail and starts the page, and the test launches that intent. The
 * DownloadFixture supplies the download URL and helpers that idle the looper, run the download
 * service and wait for a state. The tests poll until the fetched description appears and check the
 * shown fields, and drive the app_status button through download, cancel, install and open.
 * tearDown closes the page and then the fixture.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.download.DownloadBean;
import com.qihoo.haosou.minimal.download.DownloadFixture;
import com.qihoo.haosou.minimal.download.DownloadManager;
import com.qihoo.haosou.minimal.download.DownloadState;
import com.qihoo.haosou.minimal.jsInterface.JsChannel;
import com.qihoo.haosou.minimal.view.RatingDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An app's page: details from the app-info host, and the card button following its download. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoActivityTest {
    /**
     * The fixture's URL for freewifi.apk serves both as the download URL in the JSON and as the
     * key for finding the download bean.
     */
    private static final String URL = DownloadFixture.url("freewifi.apk");
    private DownloadFixture fixture;
    private ActivityController<AppInfoActivity> controller;
    private AppInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh fixture is created for each test.
        fixture = new DownloadFixture();
        // the page's script hands the app over
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JsChannel channel = new JsChannel();
        channel.setContext(page);
        // The JSON carries the id, name, package id, rating 7, the download URL and a logo URL;
        // appDetail starts the info page from the plain activity.
        channel.appDetail("{\"id\":1002,\"name\":\"免费WiFi\",\"apkid\":\"com.example.freewifi\",\"rating\":7,"
                + "\"down_url\":\"" + URL + "\",\"logo_url\":\"http://api.app.m.so.com/i/logo/1002.png\"}");
        // The intent that appDetail started, which carries the app to the page.
        Intent intent = shadowOf(page).getNextStartedActivity();
        controller = Robolectric.buildActivity(AppInfoActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The page is closed before the fixture.
        controller.pause().stop().destroy();
        fixture.close();
    }

    /**
     * Reads a TextView's text by id; the lookup and cast assume the id is a TextView on the
     * current page.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsAreFetchedAndShown() throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // Polls every 10 ms for up to 30 seconds until the description is filled, idling the
        // fixture each time so the fetched details reach the views.
        while (System.currentTimeMillis() < end && text(R.id.detal).isEmpty()) {
            Thread.sleep(10);
            fixture.idle();
        }
        // These fields come from the app-info response for id 1002. The response has no author, so
        // the unknown-author string follows the label.
        assertEquals("找到附近可用的WiFi。", text(R.id.detal));
        assertEquals(activity.getString(R.string.version_label) + "1.0.4", text(R.id.version));
        assertEquals(activity.getString(R.string.update_label) + "2013-12-20", text(R.id.update));
        assertEquals(activity.getString(R.string.author_label) + activity.getString(R.string.author_unkown), text(R.id.auther));
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.snap_layout)).getChildCount()); // one shot, one spacer
        // The back view shows the app's name from the JSON.
        assertEquals("免费WiFi", text(R.id.back));
        // The rating is drawn with a RatingDrawable.
        assertTrue(((ImageView) activity.findViewById(R.id.app_level)).getDrawable() instanceof RatingDrawable);
    }

    @Test
    public void pageWithoutShotsOrApp() throws Exception {
        // Closes the page from setUp before opening one for id 1003.
        controller.pause().stop().destroy();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JsChannel channel = new JsChannel();
        channel.setContext(page);
        // Only the id, name and download URL are given: no package id, rating or logo.
        channel.appDetail("{\"id\":1003,\"name\":\"无截图\",\"down_url\":\"" + URL + "\"}");
        controller = Robolectric.buildActivity(AppInfoActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        activity = controller.get();
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && text(R.id.detal).isEmpty()) {
            Thread.sleep(10);
            fixture.idle();
        }
        assertEquals("无截图。", text(R.id.detal));
        assertEquals(activity.getString(R.string.version_label) + "2.0", text(R.id.version));
        assertEquals(activity.getString(R.string.update_label) + "2015-01-02", text(R.id.update));
        assertEquals(activity.getString(R.string.author_label) + activity.getString(R.string.author_unkown), text(R.id.auther));
        // The response has no screenshots, so the screenshot row stays empty.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.snap_layout)).getChildCount());

        // opened without an app, a download broadcast in the foreground is ignored
        controller.pause().stop().destroy();
        // Started with no intent, so the page has no app.
        controller = Robolectric.buildActivity(AppInfoActivity.class).setup();
        activity = controller.get();
        DownloadBean bean = new DownloadBean();
        bean.url = URL;
        // A download broadcast for the URL reaches the foreground page; the test passes as long as
        // delivering it and idling do not throw.
        fixture.app.sendBroadcast(new Intent("brocast_download").putExtra("id_bean", bean));
        fixture.idle();
    }

    @Test
    public void buttonFollowsTheDownload() throws Exception {
        TextView button = (TextView) activity.findViewById(R.id.app_status);
        // Before any download, the button offers download.
        assertEquals(activity.getString(R.string.download), button.getText().toString());

        button.performClick();
        // The click starts a download, and the button switches to cancel at once.
        assertEquals(activity.getString(R.string.cancel), button.getText().toString());
        // The bean is looked up by URL so that its state can be followed.
        DownloadBean bean = DownloadManager.getInstance().findBeanByUrl(URL);
        // Runs the download service so the file is fetched, then waits for Complete.
        fixture.runService();
        assertTrue(fixture.await(bean, DownloadState.Complete));
        // Idling delivers the completion to the page, after which the button offers setup.
        fixture.idle();
        assertEquals(activity.getString(R.string.setup), button.getText().toString());

        // Drains the activities started earlier, so the next one read is the install intent.
        while (shadowOf(fixture.app).getNextStartedActivity() != null) {
        }
        button.performClick();
        Intent install = shadowOf(fixture.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent views the downloaded file at the bean's path.
        assertEquals(bean.filePath, install.getData().getPath());

        // once installed, the page offers to open it
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.example.freewifi";
        main.activityInfo.name = "com.example.freewifi.Main";
        // Registers a launcher activity for the package id given in the JSON, so the package now
        // resolves as installed.
        shadowOf(fixture.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.freewifi"), main);
        // A new page opened with the same intent reads the installed state, and its button offers
        // open.
        ActivityController<AppInfoActivity> again = Robolectric.buildActivity(AppInfoActivity.class, activity.getIntent()).setup();
        button = (TextView) again.get().findViewById(R.id.app_status);
        assertEquals(activity.getString(R.string.open), button.getText().toString());
        button.performClick();
        // Clicking open starts the registered launcher activity.
        assertEquals("com.example.freewifi.Main", shadowOf(fixture.app).getNextStartedActivity().getComponent().getClassName());
        // This second page is closed here, since tearDown closes only the controller field.
        again.pause().stop().destroy();
    }

    @Test
    public void cancelDropsTheDownload() throws Exception {
        TextView button = (TextView) activity.findViewById(R.id.app_status);
        button.performClick();
        // The second click cancels the download that the first click started.
        button.performClick();
        fixture.idle();
        assertEquals(activity.getString(R.string.download), button.getText().toString());
        // Cancelling removes the bean, leaving the manager with none.
        assertEquals(0, DownloadManager.getInstance().getBeanCount());
    }
}
