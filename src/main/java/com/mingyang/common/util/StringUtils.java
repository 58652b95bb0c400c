/*
 * Static helpers that never throw on null: emptiness and blank checks, an unsigned-digit test, and
 * conversions that turn number text into a rounded whole-number string or fall back to "0" or "".
 */
package com.mingyang.common.util;

import java.util.regex.Pattern;

/**
 * Null-safe string checks and the conversions the screens use to show numbers.
 */
public final class StringUtils {

    /**
     * ASCII digits only, with no sign or point, so "-3" and "1.0" fail.
     */
    private static final Pattern INTEGER = Pattern.compile("\\d+");

    private StringUtils() {}

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * True when the text holds something other than whitespace.
     */
    public static boolean isValid(String s) {
        return s != null && s.trim().length() > 0;
    }

    /**
     * True for a plain unsigned integer such as "12", which Integer.parseInt accepts.
     */
    public static boolean isNumeric(String s) {
        // A run of digits beyond int range, such as "3000000000", still matches even though
        // Integer.parseInt throws on it.
        return s != null && INTEGER.matcher(s).matches();
    }

    /**
     * Rounds a number string to a whole number: "85.6" gives "86". Empty or non-numeric text
     * gives "0".
     */
    public static String toIntString(String s) {
        // Only null and "" return here; "   " goes on to parseDouble, fails after trimming, and
        // also ends as "0".
        if (isEmpty(s)) {
            return "0";
        }
        try {
            // Math.round rounds half up, so "85.5" gives "86", "-2.5" gives "-2", "1e3" gives
            // "1000" and "NaN" gives "0".
            return String.valueOf(Math.round(Double.parseDouble(s.trim())));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    public static String toNumberString(String s) {
        return toIntString(s);
    }

    public static String formatNumber(String s) {
        return toIntString(s);
    }

    /**
     * "0" for null or empty text, the text itself otherwise.
     */
    public static String emptyToZero(String s) {
        // Only empty text is replaced; "  " comes back unchanged, although isValid treats it as
        // blank.
        return isEmpty(s) ? "0" : s;
    }

    public static String valueOf(String s) {
        return emptyToZero(s);
    }

    /**
     * "" for null, the text itself otherwise.
     */
    public static String toSafeString(String s) {
        return s == null ? "" : s;
    }
}
