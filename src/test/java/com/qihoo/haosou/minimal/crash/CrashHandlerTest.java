/*
 * Checks the crash path end to end under Robolectric. The default uncaught-exception handler the
 * application installed must be a CrashHandler, and an exception passed to it must leave exactly
 * one crash properties file whose STACK_TRACE holds the message. reportCrashes must then delete
 * that file and queue a CrashReportTask on the main looper, whose report URL carries the message
 * in form encoding. Before raising the exception the test installs a do-nothing default handler
 * and runs init again, so the exception goes through whatever default handler is set after that
 * second init.
 */
package com.qihoo.haosou.minimal.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** An uncaught exception is written to a crash file, which the next start reports and removes. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashIsWrittenThenSentOnTheNextStart() throws Exception {
        File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
        // as on a device, the crash handler takes over from the platform's default handler
        Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Robolectric creates the application before the test runs, so this holds only if start-up
        // already installed the crash handler.
        assertTrue(appHandler instanceof CrashHandler);
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable ex) {
            }
        });
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom at start"));

        // CrashFileFilter picks out only the crash handler's own files, so unrelated files in the
        // directory do not count; one exception must give exactly one file.
        String[] written = filesDir.list(new CrashFileFilter(CrashHandler.getInstance()));
        assertEquals(1, written.length);
        Properties crash = new Properties();
        crash.load(new FileInputStream(new File(filesDir, written[0])));
        assertTrue(crash.getProperty("STACK_TRACE").contains("boom at start"));

        // next start: the delayed service task reports the newest crash file
        CrashHandler.getInstance().reportCrashes();
        // No crash file is left, even though the report itself has only been queued and not yet
        // run.
        assertEquals(0, filesDir.list(new CrashFileFilter(CrashHandler.getInstance())).length);
        // The report task is queued, not run, so the test walks the main looper's private message
        // list by reflection (the head in mMessages, each link in next) until it finds a message
        // whose callback is a CrashReportTask.
        Message message = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        while (message != null && !(message.getCallback() instanceof CrashReportTask)) {
            message = ReflectionHelpers.getField(message, "next");
        }
        assertNotNull(message);
        String url = ((CrashReportTask) message.getCallback()).reportUrl;
        assertTrue(url, url.startsWith("http://crash.example/mso_sapp/crash.htm?"));
        // The spaces in "boom at start" appear as +, so the message text is form-encoded into the
        // query string.
        assertTrue(url, url.contains("boom+at+start"));
    }
}
