/*
 * Formats the current system time as a yyyy-MM-dd string.
 */
package com.qihoo.haosou.msearchpublic.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getCurrentDate() {
        long date = System.currentTimeMillis();
        // The default time zone decides the day, so near midnight the result can differ from the
        // UTC date; the default locale decides the digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateString = format.format(new Date(date));
        return dateString;
    }
}
