package com.pelnotra.free.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats play positions and durations, and parses the API's time stamps.
 */
public class PlayerTimeFormat {

    private PlayerTimeFormat() {
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; negative values count as 0.
     */
    public static String durationFormat(long mills) {
        long totalSeconds = Math.max(mills, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Parses a time given in UTC (the API's "publishedAt", e.g. "2019-05-01T12:00:00Z") with the
     * given pattern; text after the pattern is ignored. Returns 0 when the text does not match.
     */
    public static long timeToMills(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
