/*
 * Date helpers that work at day granularity over Calendar. Each public method first copies its
 * input and truncates it to midnight through startOfDay, so caller instances are not changed and
 * the time of day does not affect results. isWithinNextYear builds its upper bound from
 * getYearEnd.
 */
package com.velleria.libtalk.ui.activity.word;

import java.util.Calendar;

public final class CalendarUtils {

    private CalendarUtils() {
    }

    private static Calendar startOfDay(Calendar source) {
        Calendar calendar = (Calendar) source.clone();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar getYearEnd(Calendar today) {
        Calendar yearEnd = startOfDay(today);
        // Adding a year before pinning the date makes the result December 31 of the following year
        // at midnight, not December 31 of the current year; a date in June of year Y gives
        // December 31 of Y+1.
        yearEnd.add(Calendar.YEAR, 1);
        yearEnd.set(Calendar.MONTH, Calendar.DECEMBER);
        yearEnd.set(Calendar.DAY_OF_MONTH, 31);
        return yearEnd;
    }

    public static boolean isWithinNextYear(Calendar candidate, Calendar today) {
        if (candidate == null || today == null) {
            return false;
        }

        Calendar todayStart = startOfDay(today);
        Calendar yearEnd = getYearEnd(today);
        Calendar candidateStart = startOfDay(candidate);
        // Both bounds are inclusive: today itself and the last day of next year both pass, and a
        // null argument gives false.
        return !candidateStart.before(todayStart) && !candidateStart.after(yearEnd);
    }

    public static Calendar nextDay(Calendar today) {
        Calendar nextDay = startOfDay(today);
        nextDay.add(Calendar.DAY_OF_MONTH, 1);
        return nextDay;
    }

    public static int daysBetween(Calendar start, Calendar end) {
        if (start == null || end == null) {
            return 0;
        }

        long startMillis = startOfDay(start).getTimeInMillis();
        long endMillis = startOfDay(end).getTimeInMillis();
        // Rounding absorbs days of 23 or 25 hours around clock changes. The result is positive
        // only when start falls after end and is clamped to 0 otherwise: start two days after end
        // gives 2, and the reverse gives 0.
        return (int) Math.max(0, Math.round((startMillis - endMillis) / (double) (24L * 60L * 60L * 1000L)));
    }
}
