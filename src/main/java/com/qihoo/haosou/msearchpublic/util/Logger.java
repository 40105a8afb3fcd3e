/*
 * Static logging front end over the Log class of the same package. Each call checks its own level
 * switch, labels the message with the calling class, method and line taken from the stack trace,
 * and passes both to Log. The master enabled flag is set by init from the app's manifest meta-data
 * or by setLogEnabled. It maps to Log.setLevel(1) when on and Log.setLevel(999) when off. Remote
 * logging goes to the RemoteLogger singleton only while remoteEnabled is set.
 */
package com.qihoo.haosou.msearchpublic.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class Logger {
    /**
     * When not empty, this is prefixed to every caller label.
     */
    public static String tag = "";

    /**
     * Read through isLogEnabled, which ToastUtil also uses to gate its timed toasts.
     */
    private static boolean enabled = false;

    /**
     * These per-level switches are separate from enabled; what Log does with its level is left to
     * Log.
     */
    public static boolean infoEnabled = true;
    public static boolean errorEnabled = true;
    public static boolean debugEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean traceEnabled = true;
    public static boolean fileEnabled = true;

    public static boolean remoteEnabled = false;

    public static boolean isLogEnabled() {
        return enabled;
    }

    // Reads the IS_USE_LOG meta-data flag of the application and sets the log level accordingly
    public static void init(Context context) {
        try {
            Log.init();
            if (context != null) {
                try {
                    ApplicationInfo appInfo = context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (appInfo != null) {
                        // getInt gives 0 for a missing key, so only the exact value 1 turns
                        // logging on. With no meta-data block at all, metaData is null and the
                        // outer catch runs.
                        enabled = (appInfo.metaData.getInt("IS_USE_LOG") == 1);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    enabled = false;
                }
            }
            if (enabled) {
                Log.setLevel(1);
            } else {
                Log.setLevel(999);
            }
        } catch (Throwable e) {
            enabled = false;
        }
    }

    private static String formatCaller(StackTraceElement element) {
        String name = element.getClassName();
        String result = String.format("%s[%s, %d]", name.substring(name.lastIndexOf(".") + 1), element.getMethodName(), element.getLineNumber());

        if (!TextUtils.isEmpty(tag)) {
            result = tag + ":" + result;
        }

        return result;
    }

    public static void logInfo(String message) {
        if (infoEnabled) {
            // getCallerElement must be called straight from the public method so that index 4
            // lands on the code that called Logger.
            String fullName = formatCaller(getCallerElement());
            Log.info(fullName, message);
        }
    }

    public static void logInfoWithThrowable(String message, Throwable throwable) {
        if (infoEnabled) {
            String fullName = formatCaller(getCallerElement());
            Log.logThrowable(fullName, message, throwable);
        }
    }

    /**
     * The WithTag variants use the given tag as is and skip the stack lookup.
     */
    public static void logInfoWithTag(String logTag, String message) {
        if (infoEnabled) {
            Log.info(logTag, message);
        }
    }

    public static void logWarning(String message) {
        // Warnings are gated by errorEnabled, not warnEnabled, and a null message is dropped.
        if (errorEnabled && message != null) {
            String fullName = formatCaller(getCallerElement());
            Log.warn(fullName, message);
        }
    }

    /**
     * Without a cause, it logs the message or, if that is null, the throwable's toString. With a
     * cause, it logs the cause and its trace under the outer message, or under "msearch". On that
     * path the extra frame makes logException itself the reported caller.
     */
    public static void logException(Throwable throwable) {
        if (errorEnabled && throwable != null) {
            String fullName = formatCaller(getCallerElement());
            Throwable cause = throwable.getCause();
            if (cause == null) {
                if (throwable.getMessage() != null) {
                    Log.warn(fullName, throwable.getMessage());
                } else {
                    Log.warn(fullName, "" + throwable);
                }
            } else {

                if (throwable.getMessage() != null) {
                    logWarningWithThrowable(throwable.getMessage(), cause);
                } else {
                    logWarningWithThrowable("msearch", cause);
                }
            }
        }
    }

    public static void logWarningWithThrowable(String message, Throwable throwable) {
        if (errorEnabled && throwable != null) {
            String fullName = formatCaller(getCallerElement());
            Log.logThrowable(fullName, message, throwable);
        }
    }

    public static void logWarningWithTag(String logTag, String message) {
        // Gated by infoEnabled, as is logDebugWithTag below.
        if (infoEnabled) {
            Log.warn(logTag, message);
        }
    }

    public static void logDebug(String message) {
        if (debugEnabled) {
            String fullName = formatCaller(getCallerElement());
            Log.debug(fullName, message);
        }
    }

    public static void logDebugWithTag(String logTag, String message) {
        if (infoEnabled) {
            Log.debug(logTag, message);
        }
    }

    /**
     * Index 4 assumes a fixed depth: getStackTrace, this method, the Logger method and its caller.
     * Adding a wrapper in between shifts the reported caller. A JVM stack lacks the VM frame, so
     * a thread's own run() is the last element there and the index is held inside the array.
     */
    public static StackTraceElement getCallerElement() {
        StackTraceElement[] st = Thread.currentThread().getStackTrace();
        StackTraceElement caller = st[Math.min(4, st.length - 1)];
        return caller;
    }

    public static void assertCondition(boolean condition, Context context) {

        // When ContextChecker says to skip, even a false condition passes silently.
        if (ContextChecker.skipsAssertions(context)) {
            return;
        }

        if (!condition) {
            // AssertionError is an Error, so catch (Exception) blocks do not stop it.
            throw new AssertionError("ASSERT FAILED");
        }
    }

    public static void logRemote(String message) {
        if (remoteEnabled) {
            final RemoteLogger remoteLogger = RemoteLogger.getInstance();
            // Messages go to one shared RemoteLogger instance; flushRemoteLog below uses the same
            // one.
            remoteLogger.log(message);
        }
    }

    public static void flushRemoteLog() {
        if (remoteEnabled) {
            final RemoteLogger remoteLogger = RemoteLogger.getInstance();

            remoteLogger.flush();
        }
    }

    /**
     * Applies the same level mapping as init, but without init's catch around Log.
     */
    public static void setLogEnabled(boolean enabled) {
        Logger.enabled = enabled;
        if (Logger.enabled) {
            Log.setLevel(1);
        } else {
            Log.setLevel(999);
        }
    }

}
