/*
 * Static checks that return false on null instead of throwing: a regex for mainland mobile
 * numbers, a signed decimal regex, and a non-blank text test that five other methods forward to
 * unchanged.
 */
package com.mingyang.common.util;

import java.util.regex.Pattern;

/**
 * Checks for phone numbers and for the free text typed into forms.
 */
public final class PhoneUtils {

    // Mainland mobile numbers: 11 digits starting with 13-19.
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    /**
     * Optional minus, digits, then an optional dot followed by digits: "-7.25" matches, while
     * ".5", "1." and "1e3" do not.
     */
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");
    // No review account is configured in this build, so no number skips the SMS code.
    private static final String TEST_PHONE = "";

    private PhoneUtils() {}

    public static boolean isMobile(String phone) {
        // matches() must cover the whole string, so a leading country code or inner spaces make
        // the result false.
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isMobileNumber(String phone) {
        return isMobile(phone);
    }

    /**
     * True for a decimal number such as "12" or "0.5".
     */
    public static boolean isNumeric(String s) {
        return s != null && NUMBER.matcher(s).matches();
    }

    /**
     * True when the text holds something other than whitespace.
     */
    public static boolean isValidText(String text) {
        // String.trim strips only characters up to U+0020, so text made only of full-width or
        // non-breaking spaces still counts as valid.
        return text != null && text.trim().length() > 0;
    }

    public static boolean isValid(String text) {
        return isValidText(text);
    }

    public static boolean isValidContent(String text) {
        return isValidText(text);
    }

    public static boolean isLengthValid(String text) {
        // Checks no length at all: any non-blank text of any size returns true.
        return isValidText(text);
    }

    /**
     * Its one caller checks the writing form's text fields with it, so it is the text check.
     */
    public static boolean isValidPhone(String text) {
        // Runs the text check, not MOBILE, so "abc" returns true and no phone format is required.
        return isValidText(text);
    }

    /**
     * Both getters return the same TEST_PHONE constant.
     */
    public static String getTestPhone() {
        return TEST_PHONE;
    }

    public static String getTestPhoneNumber() {
        return TEST_PHONE;
    }
}
