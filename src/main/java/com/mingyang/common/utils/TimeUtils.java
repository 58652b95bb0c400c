/*
 * Turns an epoch-seconds string into text with a SimpleDateFormat pattern, returning "" instead of
 * throwing when the number can't be parsed.
 */
package com.mingyang.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {}

    /**
     * Formats epoch seconds given as text with the pattern, e.g. "0" and "yyyy" give "1970" in
     * UTC. Empty or non-numeric text gives "".
     */
    public static String formatTime(String seconds, String pattern) {
        if (seconds == null) {
            return "";
        }
        try {
            // "90" becomes 90000 ms. The multiply is unchecked, so values past about 9.2e15
            // seconds wrap around, while text outside long range throws and gives "".
            long millis = Long.parseLong(seconds.trim()) * 1000L;
            // A fresh formatter per call shares no SimpleDateFormat state between threads. It uses
            // the device's default time zone, and a bad pattern throws IllegalArgumentException,
            // which is not caught.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String formatSeconds(String seconds, String pattern) {
        return formatTime(seconds, pattern);
    }
}
