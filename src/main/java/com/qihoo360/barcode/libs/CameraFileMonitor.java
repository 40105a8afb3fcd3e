/*
 * Watches camera picture folders for new or moved-in files and reports their full paths through a
 * callback. start() gathers those fixed device-specific folders that exist, plus the system DCIM
 * folder. It then registers one observer per folder and per direct subfolder, skipping hidden and
 * already-watched ones, and announces each new registration through handleDirWatched. Observers
 * stay in mObservers until stop() stops and drops them, and handleUnmounted() runs stop() then
 * start() to rebuild the set. File events arrive on the observers' own thread and are passed to
 * handleFileEvent.
 */
package com.qihoo360.barcode.libs;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.FileObserver;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class CameraFileMonitor {

    private static final String TAG = "BARCODE.SDCardMonitor";

    @SuppressLint("SdCardPath")
    private static final String[] SPECIAL_DCIM = {
            "/data/media/DCIM/Camera",
            "/mnt/sdcard/Camera/Pictures",
            "/mnt/sdcard/external_sd/DCIM/Camera",
            "/mnt/sdcard-ext/DCIM",
            "/mnt/sdcard2/DCIM/Camera",
            "/storage/ext_sd/DCIM/100MEDIA",
            "/storage/extSdCard/DCIM/Camera",
            "/storage/sdcard0/\u6211\u7684\u7167\u7247",
            "/mnt/sdcard/Camera",
            "/sdcard/Camera",
            "/storage/sdcard0/DCIM/Camera"
    };

    final IFileMonitorCallback mCallback;

    /**
     * Holds every active observer; keeping these references matters because an Android
     * FileObserver stops delivering events once it is garbage collected.
     */
    private final ArrayList<LocalFileObserver> mObservers = new ArrayList<LocalFileObserver>();

    public CameraFileMonitor(IFileMonitorCallback callback) {
        mCallback = callback;
    }

    /**
     * Returns how many directories were newly watched successfully. A directory that is already
     * watched, including when start() is called again without stop(), is skipped.
     */
    public final int start() {
        ArrayList<File> dirs = new ArrayList<File>();
        getSpecialDCIM(dirs);
        File dcim = getDCIM();
        boolean exist = false;
        for (File file : dirs) {
            // File.equals compares path strings, not canonical paths, so an alias of the same
            // folder passes here and is caught later by the canonical-path check in watchFile.
            if (file.equals(dcim)) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            // getDCIM can return null, which is added here and then skipped by the null check in
            // the loop.
            dirs.add(dcim);
        }
        int success = 0;
        // A single try covers the whole loop, so an exception escaping watchFile, such as one
        // thrown by handleDirWatched, ends the scan and returns the count reached so far.
        try {
            if (dirs.size() > 0) {
                for (File dir : dirs) {
                    if (dir != null) {
                        // Only the folder and its immediate children are watched; deeper
                        // subfolders are not.
                        File[] files = dir.listFiles();
                        success += watchFile(dir) ? 1 : 0;
                        if (files != null) {
                            for (File file : files) {
                                success += watchFile(file) ? 1 : 0;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // ignored
        }
        return success;
    }

    public final void stop() {
        try {
            if (mObservers != null) {
                for (LocalFileObserver observer : mObservers) {
                    observer.stopWatching();
                }
                // Clearing lets a later start() register the same paths again, since watchFile
                // treats any path still listed as already watched.
                mObservers.clear();
            }
        } catch (Throwable t) {
            // ignored
        }
    }

    public final void handleUnmounted() {
        stop();
        start();
    }

    private final void getSpecialDCIM(ArrayList<File> dirs) {
        for (String path : SPECIAL_DCIM) {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    dirs.add(file);
                }
            }
        }
    }

    @SuppressLint("SdCardPath")
    private final File getDCIM() {
        File dcim = null;
        try {
            // Reflection reads the DCIM constant and calls the public-directory method; any
            // failure leaves dcim null and falls back to the fixed path below.
            String dcimStr = (String) Environment.class.getField("DIRECTORY_DCIM").get(null);
            dcim = (File) Environment.class.getMethod("getExternalStoragePublicDirectory", String.class).invoke(null, dcimStr);
        } catch (Throwable t) {
            // ignored
        }
        if (dcim == null || !dcim.exists()) {
            dcim = new File("/sdcard/DCIM");
            if (!dcim.exists()) {
                dcim = null;
            }
        }
        return dcim;
    }

    private final boolean watchFile(File file) {
        if (!file.isHidden() && file.isDirectory()) {
            String path = null;
            try {
                // Canonical paths resolve symlinks and relative parts, so two routes to one folder
                // share a single observer.
                path = file.getCanonicalPath();
                for (LocalFileObserver existing : mObservers) {
                    if (path.equals(existing.mPath)) {
                        return false;
                    }
                }
                LocalFileObserver observer = new LocalFileObserver(this, path,
                        FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO | FileObserver.MOVE_SELF);
                observer.startWatching();
                mObservers.add(observer);
            } catch (Throwable t) {
                return false;
            }
            // This call sits outside the try, so a throwing callback propagates to the caller
            // instead of turning into a false result here.
            mCallback.handleDirWatched(path);
            return true;
        }
        return false;
    }

    public interface IFileMonitorCallback {

        public void handleFileEvent(String fullPath);

        public void handleDirWatched(String dirPath);

    }

    static class LocalFileObserver extends FileObserver {

        final CameraFileMonitor monitor;

        String mPath;

        /**
         * Without a mask, FileObserver reports every event type.
         */
        public LocalFileObserver(CameraFileMonitor m, String path) {
            super(path);
            monitor = m;
            mPath = path;
        }

        public LocalFileObserver(CameraFileMonitor m, String path, int mask) {
            super(path, mask);
            monitor = m;
            mPath = path;
        }

        @Override
        public void onEvent(int event, String path) {
            // path is the name relative to the watched folder and may be null for events on the
            // folder itself. Those events and names ending in .tmp are dropped. For example,
            // IMG_1.jpg under /sdcard/DCIM/Camera is reported as /sdcard/DCIM/Camera/IMG_1.jpg.
            if (!TextUtils.isEmpty(path) && !path.endsWith(".tmp")) {
                final String fullPath = mPath + "/" + path;
                try {
                    // Callback failures are swallowed so they do not escape onEvent on the
                    // observer thread.
                    monitor.mCallback.handleFileEvent(fullPath);
                } catch (Throwable t) {
                    // ignored
                }
            }
        }

    }

}
