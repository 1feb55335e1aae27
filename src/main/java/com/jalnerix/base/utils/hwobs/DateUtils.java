/*
 * Formats epoch milliseconds as an HTTP date in GMT, so 0 gives Thu, 01 Jan 1970 00:00:00 GMT.
 */
package com.jalnerix.base.utils.hwobs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * OBS请求头Date所用的时间格式（RFC 1123，GMT）
 */
public class DateUtils {

    public static String formatDate(long time) {
        // A formatter is built on each call because SimpleDateFormat is not thread-safe, and
        // Locale.US keeps the day and month names in English.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(time));
    }
}
