/*
 * Captures uncaught exceptions, saves them as properties files and later reports them over HTTP.
 * init must run first: it remembers the previous default handler and the Context used for file
 * access, then installs this instance. On a crash, if the application context is valid, the report
 * goes to a private ".cr" file and the process is killed; otherwise it goes to a timestamped
 * ".txt" file under AppSettings.baseDir. A later reportCrashes call reads the newest ".cr" file
 * back into crashInfo, sends it through a CrashReportTask posted to the main looper, and deletes
 * every ".cr" file.
 */
package com.qihoo.haosou.minimal.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.msearchpublic.util.ContextChecker;
import com.qihoo.haosou.msearchpublic.util.DeviceUtils;
import com.qihoo.haosou.msearchpublic.util.Logger;
import com.qihoo.haosou.msearchpublic.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import java.util.TreeSet;

/**************************************************
 *
 *捕获未知的异常
 **************************************************/
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Handler that was the default before init; exceptions this class does not keep are passed to
     * it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * One map shared by saveCrashLog, writeCrashFile and readCrashFile; each writer overwrites the
     * same five STACK_ keys, and load adds a file's keys on top of what is already there.
     */
    private Properties crashInfo = new Properties();
    private Context context;

    private static CrashHandler instance = null;

    private CrashHandler() {
    }

    /**
     * Creates the single instance on the first call; the private constructor makes this the only
     * way to get one.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Saves ctx for listing, opening and reading crash files, so this must be called before a
     * crash is handled or reportCrashes is used.
     */
    public void init(Context ctx) {
        context = ctx;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A true result means the private file was written and killProcess was called; with a
        // previous handler present this path only sleeps one second, and the other cases hand the
        // exception to the previous handler.
        if (handleException(ex) && defaultHandler != null) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.logException(e);
            }
        } else {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Returns false for a null throwable and after writing the external .txt file, so the caller
     * forwards those cases; returns true only after the private .cr file is written and
     * killProcess is called.
     */
    private boolean handleException(Throwable ex) {
        if (null == ex) {
            return false;
        }

        // This check picks the storage: only a valid application context leads to writing the
        // private files directory.
        if (ContextChecker.isValid(QihooApplication.getInstance()
                .getApplicationContext())) {
            String fileName = saveCrashLog(ex);
            Logger.logWarning("crash fileName = " + fileName);
            if (ex != null) {
                ex.printStackTrace();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            return true;
        } else {
            // otherwise the crash is only written to the external crash directory
            writeCrashFile(ex);
            return false;
        }
    }

    public void reportCrashes() {
        reportSavedCrashes(context);
    }

    /**
     * Does nothing when no .cr files are listed or the directory cannot be listed, in which case
     * File.list returns null.
     */
    private void reportSavedCrashes(Context context) {
        String[] files = listCrashFiles(context);
        if (files != null && files.length > 0) {
            // TreeSet orders names as strings; names are crash-<millis>-msearch.cr, so while the
            // millis have the same digit count last() is the newest, e.g. crash-100-msearch.cr
            // sorts before crash-200-msearch.cr.
            TreeSet<String> sortedCrashFiles = new TreeSet<String>();
            try {
                sortedCrashFiles.addAll(Arrays.asList(files));
            } catch (Exception e) {
                Logger.logException(e);
                for (String file : files) {
                    sortedCrashFiles.add(file);
                }
            }
            // only the newest crash file is reported, all of them are deleted
            File lastStackTrace = new File(context.getFilesDir(), sortedCrashFiles.last());
            Logger.logWarning("report crash file : " + sortedCrashFiles.last());
            // Read and sent before the delete loop below, because that loop also removes this
            // file.
            readCrashFile(lastStackTrace);
            for (String curTrace : sortedCrashFiles) {
                Logger.logWarning("report crash file : " + curTrace);
                File crashReportFile = new File(context.getFilesDir(), curTrace);
                crashReportFile.delete();
            }
        }
    }

    /**
     * Loads the file into crashInfo and sends it; a read or load failure is logged and nothing is
     * sent, but the raw lines are still echoed to the log when logging is enabled.
     */
    private void readCrashFile(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                crashInfo.load(in);
            } finally {
                in.close();
            }
            sendCrashReport(crashInfo);
        } catch (Exception e) {
            Logger.logException(e);
        }
        if (Logger.isLogEnabled()) {
            try {
                FileReader reader = new FileReader(file);
                BufferedReader readers = new BufferedReader(reader);
                String str = "";
                while ((str = readers.readLine()) != null) {
                    Logger.logWarning("crashinfo = " + str);
                }
                readers.close();
                reader.close();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Lists the names in the private files directory that CrashFileFilter accepts, i.e. those
     * ending in ".cr".
     */
    private String[] listCrashFiles(Context context) {
        return context.getFilesDir().list(new CrashFileFilter(this));
    }

    /* Save the crash log after stacktrace returns.*/
    @SuppressLint("SimpleDateFormat")
    private String saveCrashLog(Throwable ex) {
        // Returns the generated file name, or null when opening or storing the file fails; the
        // name embeds System.currentTimeMillis(), which lets reportSavedCrashes find the newest by
        // sorting.
        String fname = null;
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // printStackTrace already writes the Caused by chain, so each cause also appears again as
        // its own full trace after the first one.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String stacktrace = result.toString();
        printWriter.close();
        crashInfo.put("STACK_TRACE", stacktrace);
        crashInfo.put("STACK_VERSION_CODE", String.valueOf(DeviceUtils.getVersionCode()));
        crashInfo.put("STACK_VERSION_NAME", DeviceUtils.getVersionName());
        // yyyyMMddHHmmss yields a 14-digit local timestamp, sent later as the report's dates
        // parameter.
        crashInfo.put("STACK_DATE", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        String process = QihooApplication.getProcessName();
        // A null or empty process name is stored as "unknown", since Properties rejects null
        // values.
        crashInfo.put("STACK_PROCESS_NAME", TextUtils.isEmpty(process) ? "unknown" : process);
        try {
            fname = "crash-" + System.currentTimeMillis() + "-msearch" + ".cr";
            FileOutputStream trace = context.openFileOutput(fname, Context.MODE_PRIVATE);
            crashInfo.store(trace, "");
            trace.flush();
            trace.close();
        } catch (Exception e) {
            Logger.logWarning("report crash file error");
            fname = null;
        }
        return fname;
    }

    /**
     * Used when the application context is invalid: fills crashInfo as saveCrashLog does, then
     * writes to AppSettings.baseDir/.crash/, a directory listCrashFiles never reads, so these
     * files are not reported.
     */
    @SuppressLint("SimpleDateFormat")
    private void writeCrashFile(Throwable ex) {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String stacktrace = result.toString();
        printWriter.close();
        crashInfo.put("STACK_TRACE", stacktrace);
        crashInfo.put("STACK_VERSION_CODE", String.valueOf(DeviceUtils.getVersionCode()));
        crashInfo.put("STACK_VERSION_NAME", DeviceUtils.getVersionName());
        crashInfo.put("STACK_DATE", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        String process = QihooApplication.getProcessName();
        crashInfo.put("STACK_PROCESS_NAME", TextUtils.isEmpty(process) ? "unknown" : process);
        try {
            // If the directory cannot be created, opening the stream fails and the inner catch
            // prints that error.
            String dir = AppSettings.baseDir + "/.crash/";
            File fDir = new File(dir);
            if (!fDir.isDirectory()) {
                fDir.mkdirs();
            }
            // Named by local time to the second, so two crashes in the same second write one file,
            // the later replacing the earlier.
            String name = dir + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".txt";
            OutputStream trace = null;
            try {
                final File fil = new File(name);
                trace = new FileOutputStream(fil);
                crashInfo.store(trace, "");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (trace != null) {
                    try {
                        trace.flush();
                        trace.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logWarning("report crash file error");
        }
    }

    /**
     * Builds a query-string URL from the five STACK_ values plus device, network and package data;
     * only the stack trace is URL-encoded, spaces in the phone model become '+', and the other
     * values go in as they are.
     */
    public void sendCrashReport(Properties crashMap) {

        String crashInfos = crashMap.getProperty("STACK_TRACE");
        String crashDate = crashMap.getProperty("STACK_DATE");
        String crashCode = crashMap.getProperty("STACK_VERSION_CODE");
        String crashName = crashMap.getProperty("STACK_VERSION_NAME");
        String processName = crashMap.getProperty("STACK_PROCESS_NAME");

        Logger.logWarning(crashInfos);
        String crashUrl;
        try {
            crashUrl = String.format(
                    "http://crash.example/mso_sapp/crash.htm?userid=%s&dates=%s&deviceid=%s&device_software_version=%s&code_version=%s&version_name=%s&exception_message=%s&phone_type=%s&network_type=%s&process_name=%s&pkg=%s",
                    DeviceUtils.getUserId(QihooApplication.getInstance()),
                    crashDate,
                    DeviceUtils.getDeviceId(QihooApplication.getInstance()),
                    DeviceUtils.getOsVersion(),
                    crashCode,
                    crashName,
                    URLEncoder.encode(crashInfos, "utf-8"),
                    DeviceUtils.getPhoneModel().replace(" ", "+"),
                    NetworkUtil.getNetworkTypeName(QihooApplication.getInstance()),
                    processName, QihooApplication.getInstance().getPackageName()
            );
        } catch (UnsupportedEncodingException e) {
            // Without the encoded trace no URL exists, so nothing is posted.
            Logger.logException(e);
            return;
        }
        // The request is started from the main looper rather than from the calling thread.
        android.os.Handler handler = new android.os.Handler(QihooApplication.getInstance().getMainLooper());
        CrashReportTask crashReportTask = new CrashReportTask(this, crashUrl);
        handler.post(crashReportTask);
    }
}
