/*
 * Compares dates by calendar fields in the default time zone, using the deprecated Date getters
 * for day of month, month and year.
 */
package com.qihoo.haosou.minimal.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static boolean isYesterday(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Moves the given date forward one day and compares it with now, so a March 31 date counts
        // as yesterday on April 1 across the month boundary.
        calendar.add(Calendar.DATE, 1);
        return isSameDay(new Date(), calendar.getTime());
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    public static boolean isSameDay(Date date1, Date date2) {
        // All three fields must match; day of month alone would equate the 5th of different
        // months.
        return (date1.getDate() == date2.getDate()) && isSameMonth(date1, date2) && isSameYear(date1, date2);
    }

    public static boolean isSameMonth(Date date1, Date date2) {
        return date1.getMonth() == date2.getMonth();
    }

    public static boolean isSameYear(Date date1, Date date2) {
        return date1.getYear() == date2.getYear();
    }
}
