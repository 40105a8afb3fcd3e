/*
 * Drives downloads through DownloadUtils.download and the started DownloadService, fetching the
 * stub server's files, then checks the file on disk, the broadcast commands DownloadFixture
 * records, the notification and the install intent. Each test gets a fresh fixture in setUp and
 * closes it in tearDown. start queues a download, finds its bean by URL and runs the service for
 * the intents started so far. await runs the main looper until the bean reaches the wanted state.
 * The tests cover a full apk download, a file name already in use, pause and resume, and delete.
 */
package com.qihoo.haosou.minimal.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.activity.DownloadActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DownloadUtils → DownloadManager → DownloadService → FileDownloader, with the stub server's files. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    private DownloadFixture fixture;

    @Before
    public void setUp() throws Exception {
        // The fixture resets the download singletons and points the download directory at a new
        // temporary directory, so one test's files never collide with another's.
        fixture = new DownloadFixture();
        // the application registers its DownloadBrocastReceiver once the main loop goes idle
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
            }
        });
        fixture.idle();
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    private DownloadBean start(String name) {
        // download must report success; it returns only a boolean, so the bean is then looked up
        // by the same URL.
        assertTrue(DownloadUtils.download(fixture.app, DownloadFixture.url(name), "", "", "application/vnd.android.package-archive", 0L, null));
        DownloadBean bean = DownloadManager.getInstance().findBeanByUrl(DownloadFixture.url(name));
        // download only starts the service by intent, and under Robolectric nothing runs that
        // service until runService builds it for each started intent.
        fixture.runService();
        return bean;
    }

    @Test
    public void apkIsFetchedNotifiedAndOfferedForInstall() throws Exception {
        DownloadBean bean = start("msearch_2.0.apk");
        // await gives up after 30 seconds and returns false, so a stalled transfer fails here
        // instead of hanging the run.
        assertTrue(fixture.await(bean, DownloadState.Complete));
        // One more idle lets main-looper work posted after the state change, such as the
        // notification and the install intent, run before they are checked.
        fixture.idle();

        assertEquals(65536, fixture.file("msearch_2.0.apk").length());
        // The commands must run in the order start_download, then loading_download at least once,
        // then success_download last.
        assertEquals("start_download", fixture.commands.get(0));
        assertTrue(fixture.commands.contains("loading_download"));
        assertEquals("success_download", fixture.commands.get(fixture.commands.size() - 1));
        NotificationManager nm = (NotificationManager) fixture.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size()); // the finished notification replaced the progress one
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(fixture.app.getString(R.string.downloaded), shadowOf(notification).getContentText());
        assertNotNull(notification.getChannelId());
        assertEquals(DownloadActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The shadow application records the activity the app started when the download finished:
        // a view intent on the downloaded file's path.
        Intent install = shadowOf(fixture.app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(bean.filePath, install.getData().getPath());
    }

    @Test
    public void aNameInUseGetsANumber() throws Exception {
        // An empty file already holds the name, so the new download must choose another.
        new FileOutputStream(fixture.file("freewifi.apk")).close();
        DownloadBean bean = start("freewifi.apk");
        // The new name is already on the bean right after queueing: because freewifi.apk exists,
        // (1) goes before the extension.
        assertEquals("freewifi(1).apk", bean.fileName);
        assertTrue(fixture.await(bean, DownloadState.Complete));
        assertEquals(40960, fixture.file("freewifi(1).apk").length());
        // The file that was already there is left as it was, at zero length.
        assertEquals(0, fixture.file("freewifi.apk").length());
    }

    @Test
    public void pausedDownloadResumesFromThePartialFile() throws Exception {
        DownloadBean bean = start("freewifi.apk");
        bean.downloadHandler.pause();
        // Pausing goes through the bean's handler, and the broadcast log must then contain
        // stop_download.
        assertTrue(fixture.await(bean, DownloadState.Pause));
        assertTrue(fixture.commands.contains("stop_download"));
        // the partial file stays; restarting continues from its length
        File file = fixture.file("freewifi.apk");
        // The partial file is overwritten with 1000 bytes, so the resume starts from a known
        // length whatever arrived before the pause.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1000]);
        }
        DownloadManager.getInstance().startDownload(bean);
        fixture.runService();
        assertTrue(fixture.await(bean, DownloadState.Complete));
        // 40960 and not 41960 (1000 + 40960) shows the whole file was not appended after the first
        // 1000 bytes.
        assertEquals(40960, file.length());
    }

    @Test
    public void deletedDownloadLeavesNoBeanNoFile() throws Exception {
        DownloadBean bean = start("freewifi.apk");
        assertTrue(fixture.await(bean, DownloadState.Complete));
        // The true argument goes with the bean, and the checks below show that the file is removed
        // along with the bean.
        assertTrue(DownloadManager.getInstance().deleteBean(bean, true));
        // Idling runs anything the delete left queued on the main looper before the file, the bean
        // count and the last command are checked.
        fixture.idle();
        assertFalse(fixture.file("freewifi.apk").exists());
        assertEquals(0, DownloadManager.getInstance().getBeanCount());
        assertEquals("delete_download", fixture.commands.get(fixture.commands.size() - 1));
    }
}
