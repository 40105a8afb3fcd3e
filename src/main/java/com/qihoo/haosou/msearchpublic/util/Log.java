package com.qihoo.haosou.msearchpublic.util;

/**
 * Level-gated front of android.util.Log. A message goes out only when its priority is at least the
 * current level: level 1 lets every message through, 999 (above any priority) silences the log.
 * The log is silent until setLevel opens it.
 */
public class Log {
    private static final int LEVEL_OFF = 999;
    private static final String DEFAULT_TAG = "msearch";

    private static volatile int level = LEVEL_OFF;

    // Back to the silent state; Logger.init then sets the level from the IS_USE_LOG flag.
    public static void init() {
        level = LEVEL_OFF;
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    private static boolean isLoggable(int priority) {
        return priority >= level;
    }

    public static boolean isDebugEnabled() {
        return isLoggable(android.util.Log.DEBUG);
    }

    public static boolean isDebug() {
        return isDebugEnabled();
    }

    public static void debug(String tag, String msg) {
        if (isLoggable(android.util.Log.DEBUG)) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (isLoggable(android.util.Log.INFO)) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (isLoggable(android.util.Log.WARN)) {
            android.util.Log.w(tag, String.valueOf(msg));
        }
    }

    public static void logThrowable(String tag, String msg, Throwable throwable) {
        if (isLoggable(android.util.Log.WARN)) {
            android.util.Log.w(tag, String.valueOf(msg), throwable);
        }
    }

    /**
     * Info message tagged with its caller, "SimpleClass[method, line]", like Logger.logInfo.
     */
    public static void logInfo(String msg) {
        if (isLoggable(android.util.Log.INFO)) {
            // 0 this method, 1 the caller (a Throwable counts the same on the JVM and on Android)
            StackTraceElement element = new Throwable().getStackTrace()[1];
            String name = element.getClassName();
            String tag = String.format("%s[%s, %d]", name.substring(name.lastIndexOf(".") + 1),
                    element.getMethodName(), element.getLineNumber());
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }
}
