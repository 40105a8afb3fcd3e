package com.qihoo.haosou.minimal.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.minimal.db.DBFrontendManager;
import com.qihoo.haosou.minimal.settings.AppSettings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

/**
 * What the download tests share: mounted storage in a fresh download directory, fresh download
 * singletons, the stub server, the started DownloadService intents run as the system would, and a
 * log of the "brocast_download" commands sent.
 */
public class DownloadFixture {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<String> commands = new ArrayList<String>();
    private final String oldBaseDir = AppSettings.baseDir;
    private final BroadcastReceiver recorder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            commands.add(intent.getStringExtra("conmmand_download"));
        }
    };

    public DownloadFixture() throws IOException {
        StubServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        AppSettings.baseDir = Files.createTempDirectory("downloads").toFile().getPath() + "/";
        reset();
        app.registerReceiver(recorder, new IntentFilter("brocast_download"));
    }

    /**
     * The database worker thread ends with its manager. Also a new Volley queue: a request whose answer went to an earlier test's main looper never
     * finishes, and holds back later requests for the same URL.
     */
    private static void reset() {
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        DBFrontendManager db = ReflectionHelpers.getStaticField(DBFrontendManager.class, "_INSTANCE");
        if (db != null) {
            ((HandlerThread) ReflectionHelpers.getField(db, "mWorkerThread")).quitSafely();
            ReflectionHelpers.setStaticField(DBFrontendManager.class, "_INSTANCE", null);
        }
        HttpManager manager = ReflectionHelpers.getStaticField(HttpManager.class, "instance");
        if (manager != null) {
            RequestQueue queue = ReflectionHelpers.getField(manager, "requestQueue");
            if (queue != null) {
                queue.stop();
            }
            ReflectionHelpers.setStaticField(HttpManager.class, "instance", null);
        }
    }

    public void close() {
        app.unregisterReceiver(recorder);
        for (int i = 0; i < DownloadManager.getInstance().getBeanCount(); i++) {
            DownloadBean bean = DownloadManager.getInstance().getBeanAt(i);
            if (bean.downloadHandler != null) {
                bean.downloadHandler.cancel();
            }
        }
        reset();
        File[] files = new File(AppSettings.baseDir).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        new File(AppSettings.baseDir).delete();
        AppSettings.baseDir = oldBaseDir;
    }

    public static String url(String name) {
        return "http://api.app.m.so.com/download/" + name;
    }

    public File file(String name) {
        return new File(AppSettings.baseDir + name);
    }

    /** Runs the service for every intent started since the last call; the last service made. */
    public DownloadService runService() {
        DownloadService service = null;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
        }
        return service;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (running the main loop) until the bean reaches the state; false on time out. */
    public boolean await(DownloadBean bean, DownloadState state) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (bean.downloadState == state) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
