package com.obnevia.know.knowingidentify.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for news and comments, and the day count since registration.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Formats a time in milliseconds since the epoch as "yyyy-MM-dd HH:mm" in the device's time
     * zone.
     */
    public static String format(long creatdate) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(creatdate));
    }

    /**
     * Returns the number of calendar days, in the device's time zone, from createDate
     * ("yyyy-MM-dd HH:mm:ss") to today: 0 on the same day. An empty or unparsable date gives 0.
     */
    public static int getDays(String createDate) {
        if (TextUtils.isEmpty(createDate)) {
            return 0;
        }
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(createDate);
        } catch (ParseException e) {
            return 0;
        }
        long from = startOfDay(date.getTime());
        long to = startOfDay(System.currentTimeMillis());
        // Rounding absorbs the hour that a daylight saving change adds to or removes from a day.
        return (int) Math.round((to - from) / (24d * 60 * 60 * 1000));
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
