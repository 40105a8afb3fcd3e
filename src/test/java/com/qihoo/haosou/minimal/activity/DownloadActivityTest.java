/*
 * Exercises the download list screen end to end under Robolectric, driving real downloads through
 * a shared fixture and then acting on the rows the adapter builds. Each download is enqueued, run
 * by the fixture's service step and awaited until complete before the list is checked. The test
 * then clicks a finished entry to reach the installer intent, long-clicks to delete one entry with
 * its file, and cleans the rest. The fixture is created before the activity and closed after it is
 * destroyed, and every dialog step goes through the latest shown dialog.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.download.DownloadBean;
import com.qihoo.haosou.minimal.download.DownloadFixture;
import com.qihoo.haosou.minimal.download.DownloadManager;
import com.qihoo.haosou.minimal.download.DownloadState;
import com.qihoo.haosou.minimal.download.DownloadUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The download list: filled as broadcasts arrive, a finished APK installs, delete one, clean all. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    /**
     * Created fresh for each test and closed in tearDown; the helpers use it to run the download
     * service, wait for states, idle and locate files on disk.
     */
    private DownloadFixture fixture;
    private ActivityController<DownloadActivity> controller;

    @Before
    public void setUp() throws Exception {
        fixture = new DownloadFixture();
        // Built before any download is started, so the list begins empty and the clean button is
        // hidden, as the test's first assertion expects.
        controller = Robolectric.buildActivity(DownloadActivity.class).setup();
        fixture.idle();
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the fixture is closed, so the screen is gone before the
        // fixture's resources are released.
        controller.pause().stop().destroy();
        fixture.close();
    }

    /**
     * Enqueues a download with empty extra strings and a zero size, and looks its bean up by URL
     * straight after. It then runs the service and fails the test unless the bean reaches
     * Complete; the bean is returned for its file path.
     */
    private DownloadBean download(String name) throws InterruptedException {
        DownloadUtils.download(fixture.app, DownloadFixture.url(name), "", "", "", 0L, null);
        DownloadBean bean = DownloadManager.getInstance().findBeanByUrl(DownloadFixture.url(name));
        fixture.runService();
        assertTrue(fixture.await(bean, DownloadState.Complete));
        fixture.idle();
        return bean;
    }

    /**
     * A null convertView makes the adapter inflate a new row, so the row does not depend on what
     * the ListView itself has laid out.
     */
    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Only the most recent dialog is clicked, so this must come right after the action that opened
     * the confirmation.
     */
    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_ensure).performClick();
        fixture.idle();
    }

    @Test
    public void listFollowsTheDownloadsAndActsOnThem() throws Exception {
        DownloadActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.download_list);
        View clean = activity.findViewById(R.id.clean_his_btn);
        // With no downloads the clean-all button is hidden.
        assertEquals(View.GONE, clean.getVisibility());

        // the broadcasts of a download refresh the list
        DownloadBean apk = download("freewifi.apk");
        // Two completed downloads give two rows, and the first download is expected at position 0.
        download("msearch_2.0.apk");
        assertEquals(View.VISIBLE, clean.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("freewifi.apk", ((TextView) first.findViewById(R.id.download_item_name)).getText().toString());
        assertEquals(activity.getString(R.string.download_item_complete),
                ((TextView) first.findViewById(R.id.download_item_state)).getText().toString());

        // a finished APK goes to the installer
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        // The empty loop above drains every activity start recorded so far, so the next call
        // returns only the intent caused by this click.
        first.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer is handed the same path the finished bean was written to.
        assertEquals(apk.filePath, install.getData().getPath());

        // delete one, after asking
        first.performLongClick();
        // The long click asks first; confirming removes one row, leaving 1 of 2, and also deletes
        // that APK from disk.
        confirm();
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(fixture.file("freewifi.apk").exists());

        // clean all, with the files
        clean.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Ticking the dialog's checkbox before confirming makes the clean remove the downloaded
        // files as well as the rows.
        dialog.findViewById(R.id.dialog_content_checkbox).performClick();
        confirm();
        assertEquals(0, list.getAdapter().getCount());
        // Once the list is empty the clean button hides again, as at the start.
        assertEquals(View.GONE, clean.getVisibility());
        assertFalse(fixture.file("msearch_2.0.apk").exists());
    }
}
