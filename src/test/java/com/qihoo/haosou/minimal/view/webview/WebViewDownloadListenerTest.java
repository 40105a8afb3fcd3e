/*
 * Drives a download from a web page end to end. A tab is opened through WebviewManager, its web
 * view's download listener is fired with a URL from DownloadFixture, and the ensure button in the
 * dialog that appears is clicked. The resulting DownloadBean is looked up by URL to check that the
 * page's user agent was kept. The fixture then runs the service and waits for the Complete state
 * before the saved file's size is checked. Tabs are cleared before and after each test so no web
 * view carries over, and the fixture is closed last.
 */
package com.qihoo.haosou.minimal.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.download.DownloadBean;
import com.qihoo.haosou.minimal.download.DownloadFixture;
import com.qihoo.haosou.minimal.download.DownloadManager;
import com.qihoo.haosou.minimal.download.DownloadState;
import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;
import com.qihoo.haosou.minimal.view.searchview.SearchLaunchParams;
import com.qihoo.haosou.minimal.view.searchview.WebviewInstance;
import com.qihoo.haosou.minimal.view.searchview.WebviewManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A download link in a tab's page asks, then goes through the download engine. */
@RunWith(RobolectricTestRunner.class)
public class WebViewDownloadListenerTest {
    /**
     * Supplies the download URL, the service run, the wait and the saved file; one per test,
     * closed in tearDown.
     */
    private DownloadFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new DownloadFixture();
        WebviewManager.getInstance().clearAll();
    }

    @After
    public void tearDown() {
        WebviewManager.getInstance().clearAll();
        fixture.close();
    }

    @Test
    public void downloadLinkStartsADownload() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebviewManager.getInstance().loadUrl(activity, new SearchLaunchParams("http://a.example/", OpenMode.newTab, OpenTarget.home));
        WebviewInstance tab = WebviewManager.getInstance().getCurrent();
        String url = DownloadFixture.url("freewifi.apk");

        // Reads back, through the Robolectric shadow, the listener the tab set on its web view;
        // 40960 is the content length the page reports, and the size check below expects the saved
        // file to match it.
        shadowOf(tab.getRealWebview()).getDownloadListener().onDownloadStart(url, "page-agent",
                "attachment; filename=\"freewifi.apk\"", "application/vnd.android.package-archive", 40960);
        // Confirms the prompt in the latest dialog; the bean lookup below follows this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ensure).performClick();

        DownloadBean bean = DownloadManager.getInstance().findBeanByUrl(url);
        assertEquals("page-agent", bean.userAgent);
        // Runs the download service through the fixture; await then waits for the bean to reach
        // Complete and returns false if it does not.
        fixture.runService();
        assertTrue(fixture.await(bean, DownloadState.Complete));
        assertEquals(40960, fixture.file("freewifi.apk").length());
    }
}
