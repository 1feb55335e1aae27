// Stand-in for the in-house framework com.evvivex (not the real one): date helpers.
package com.evvivex.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Units for dateBetween. */
    public enum DateType {
        SS(1000L);

        private final long millis;

        DateType(long millis) {
            this.millis = millis;
        }
    }

    private DateUtils() {
    }

    /** The date in the given SimpleDateFormat pattern; null gives "". */
    public static String date2String(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /** The date as "yyyy-MM-dd HH:mm:ss"; null gives "". */
    public static String date2String(Date date) {
        return date2String(date, DEFAULT_PATTERN);
    }

    /** Reads text in the given pattern (strictly); blank text gives null. */
    public static Date string2Date(String text, String pattern) throws ParseException {
        if (StrUtils.isNull(text)) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        return f.parse(text.trim());
    }

    /** The start of the day of the date (time set to 00:00:00.000); null gives null. */
    public static Date trunc(Date date) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return date instanceof Timestamp ? new Timestamp(c.getTimeInMillis()) : c.getTime();
    }

    /** Now, as a timestamp. */
    public static Timestamp sysTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }

    /** Whole units between the two dates, whichever comes first (always 0 or more). */
    public static long dateBetween(Date a, Date b, DateType unit) {
        return Math.abs(a.getTime() - b.getTime()) / unit.millis;
    }
}
