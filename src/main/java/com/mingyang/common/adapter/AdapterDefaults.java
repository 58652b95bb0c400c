/*
 * Static bodies for the toast mix-in. Each one ignores the host and makes a single Toaster call:
 * show for text, resource ids and objects, showLong for long text, debugShow, and delayedShow.
 * showMessage has three overloads, for CharSequence, int and Object, and the compile-time argument
 * type picks which one runs.
 */
package com.mingyang.common.adapter;

import com.hjq.toast.Toaster;

/**
 * Bodies of the AdapterExtras methods, taking the host first. Each host names the five toast
 * kinds its own way; they all end in Toaster: a text, a long text, a string resource, any object
 * and any object after a delay.
 */
public final class AdapterDefaults {

    /**
     * The private constructor means the class is never instantiated; every member is static.
     */
    private AdapterDefaults() {}

    // Text.

    public static void showToast(AdapterExtras host, CharSequence text) {
        // host is not read here or in any body below.
        Toaster.show(text);
    }

    public static void showMessage(AdapterExtras host, CharSequence text) {
        Toaster.show(text);
    }

    public static void showText(AdapterExtras host, CharSequence text) {
        Toaster.show(text);
    }

    public static void toast(AdapterExtras host, CharSequence text) {
        Toaster.show(text);
    }

    // Long text.

    public static void showInfoMessage(AdapterExtras host, CharSequence text) {
        // Same as the four long-text methods after it; they differ only in name.
        Toaster.showLong(text);
    }

    public static void showLongToast(AdapterExtras host, CharSequence text) {
        Toaster.showLong(text);
    }

    public static void showLongMessage(AdapterExtras host, CharSequence text) {
        Toaster.showLong(text);
    }

    public static void printText(AdapterExtras host, CharSequence text) {
        Toaster.showLong(text);
    }

    public static void toastLong(AdapterExtras host, CharSequence text) {
        Toaster.showLong(text);
    }

    // Text shown only in debug mode.

    public static void showDebugMessage(AdapterExtras host, CharSequence text) {
        Toaster.debugShow(text);
    }

    // String resource.

    public static void showToastRes(AdapterExtras host, int resId) {
        // Toaster resolves the id as a string resource, so a non-string id fails inside Toaster,
        // not here.
        Toaster.show(resId);
    }

    public static void showMessageRes(AdapterExtras host, int resId) {
        Toaster.show(resId);
    }

    /**
     * The int overload of showMessage: a literal such as showMessage(5) picks this one, because
     * int matches exactly before any boxing is tried.
     */
    public static void showMessage(AdapterExtras host, int resId) {
        Toaster.show(resId);
    }

    public static void showTextRes(AdapterExtras host, int resId) {
        Toaster.show(resId);
    }

    public static void toastRes(AdapterExtras host, int resId) {
        Toaster.show(resId);
    }

    // Any object, shown as its text.

    public static void postEvent(AdapterExtras host, Object object) {
        // Shows the object as a toast; no event is posted anywhere.
        Toaster.show(object);
    }

    public static void showToastAny(AdapterExtras host, Object object) {
        Toaster.show(object);
    }

    /**
     * The Object overload: a String argument picks the CharSequence overload instead, as the more
     * specific type, while a boxed Integer lands here, since reaching the int overload would need
     * unboxing.
     */
    public static void showMessage(AdapterExtras host, Object object) {
        Toaster.show(object);
    }

    /**
     * Like send, postMessage and showObject, this only shows a toast.
     */
    public static void post(AdapterExtras host, Object object) {
        Toaster.show(object);
    }

    public static void postMessage(AdapterExtras host, Object object) {
        Toaster.show(object);
    }

    public static void send(AdapterExtras host, Object object) {
        Toaster.show(object);
    }

    public static void showObject(AdapterExtras host, Object object) {
        Toaster.show(object);
    }

    // Any object after a delay.

    public static void postEventDelayed(AdapterExtras host, Object object, long delayMillis) {
        // The delay goes to Toaster unchanged, and this method returns without waiting.
        Toaster.delayedShow(object, delayMillis);
    }

    public static void showToastDelayed(AdapterExtras host, Object object, long delayMillis) {
        Toaster.delayedShow(object, delayMillis);
    }

    /**
     * The same single delayedShow call as the other six delayed variants.
     */
    public static void showMessageDelayed(AdapterExtras host, Object object, long delayMillis) {
        Toaster.delayedShow(object, delayMillis);
    }

    public static void postDelayed(AdapterExtras host, Object object, long delayMillis) {
        Toaster.delayedShow(object, delayMillis);
    }

    public static void postMessageDelayed(AdapterExtras host, Object object, long delayMillis) {
        Toaster.delayedShow(object, delayMillis);
    }

    public static void sendDelayed(AdapterExtras host, Object object, long delayMillis) {
        Toaster.delayedShow(object, delayMillis);
    }

    public static void showObjectDelayed(AdapterExtras host, Object object, long delayMillis) {
        // The last of seven delayed names that all do the same thing; changing one body does not
        // change the others.
        Toaster.delayedShow(object, delayMillis);
    }
}
