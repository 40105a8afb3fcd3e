/*
 * Checks Logger's switch against Robolectric's captured log. With logging off, a debug message is
 * not recorded and Log.isDebug is false. With logging on, the message appears once, and
 * Log.logInfo's tag starts with the calling class and method. Logging is switched off again at the
 * end.
 */
package com.qihoo.haosou.msearchpublic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Logging off (level 999) lets nothing through; on (level 1) lets debug through; Log.logInfo is tagged with its caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerTest {

    /**
     * Counts captured entries whose message equals msg exactly; a different text for each check
     * keeps one check from counting another's entries.
     */
    private static int count(String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (msg.equals(item.msg)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void levelGatesMessages() {
        Logger.setLogEnabled(false);
        Logger.logDebug("hidden");
        assertEquals(0, count("hidden"));
        assertFalse(Log.isDebug());

        Logger.setLogEnabled(true);
        Logger.logDebug("shown");
        assertEquals(1, count("shown"));
        Log.logInfo("tagged");
        // The newest captured entry must be the logInfo call, with a tag that starts with the
        // class and, after a bracket, the method.
        assertTrue(ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).tag.startsWith("LoggerTest[levelGatesMessages, "));
        Logger.setLogEnabled(false);
    }
}
