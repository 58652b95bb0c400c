/*
 * Default methods forward to the matching static in AdapterDefaults, passing this as host, so any
 * implementing class gets every toast call without writing code. showTip and showErrorMessage call
 * AdapterDefaults.showToast directly, not this.showToast, so overriding showToast in a host does
 * not change them.
 */
package com.mingyang.common.adapter;

/**
 * Toast mix-in for activities, fragments, dialogs, adapters and managers. Every method has its
 * body in AdapterDefaults, so a host overrides only the names it uses.
 */
public interface AdapterExtras {

    default void showToast(CharSequence text) {
        // Overriding this in a host changes only showToast; other names still go straight to
        // Toaster.
        AdapterDefaults.showToast(this, text);
    }

    default void showMessage(CharSequence text) {
        AdapterDefaults.showMessage(this, text);
    }

    default void showText(CharSequence text) {
        AdapterDefaults.showText(this, text);
    }

    default void toast(CharSequence text) {
        AdapterDefaults.toast(this, text);
    }

    /**
     * A plain short toast, the same as showToast.
     */
    default void showTip(CharSequence text) {
        AdapterDefaults.showToast(this, text);
    }

    /**
     * Same short toast with no error styling; only the name differs.
     */
    default void showErrorMessage(CharSequence text) {
        AdapterDefaults.showToast(this, text);
    }

    default void showInfoMessage(CharSequence text) {
        // Long duration, like showLongToast, showLongMessage, printText and toastLong below.
        AdapterDefaults.showInfoMessage(this, text);
    }

    default void showLongToast(CharSequence text) {
        AdapterDefaults.showLongToast(this, text);
    }

    default void showLongMessage(CharSequence text) {
        AdapterDefaults.showLongMessage(this, text);
    }

    default void printText(CharSequence text) {
        AdapterDefaults.printText(this, text);
    }

    default void toastLong(CharSequence text) {
        AdapterDefaults.toastLong(this, text);
    }

    /**
     * Goes through Toaster.debugShow rather than show.
     */
    default void showDebugMessage(CharSequence text) {
        AdapterDefaults.showDebugMessage(this, text);
    }

    default void showToastRes(int resId) {
        AdapterDefaults.showToastRes(this, resId);
    }

    default void showMessageRes(int resId) {
        AdapterDefaults.showMessageRes(this, resId);
    }

    /**
     * With an int literal argument, overload resolution picks this over showMessage(Object).
     */
    default void showMessage(int resId) {
        AdapterDefaults.showMessage(this, resId);
    }

    default void showTextRes(int resId) {
        AdapterDefaults.showTextRes(this, resId);
    }

    default void toastRes(int resId) {
        AdapterDefaults.toastRes(this, resId);
    }

    /**
     * Shows the object as a toast; no event is posted.
     */
    default void postEvent(Object object) {
        AdapterDefaults.postEvent(this, object);
    }

    default void showToastAny(Object object) {
        AdapterDefaults.showToastAny(this, object);
    }

    /**
     * A String argument picks showMessage(CharSequence) instead; an Integer object lands here.
     */
    default void showMessage(Object object) {
        AdapterDefaults.showMessage(this, object);
    }

    default void post(Object object) {
        AdapterDefaults.post(this, object);
    }

    default void postMessage(Object object) {
        AdapterDefaults.postMessage(this, object);
    }

    default void send(Object object) {
        AdapterDefaults.send(this, object);
    }

    default void showObject(Object object) {
        AdapterDefaults.showObject(this, object);
    }

    /**
     * The delay is passed through unchanged, and the call returns at once.
     */
    default void postEventDelayed(Object object, long delayMillis) {
        AdapterDefaults.postEventDelayed(this, object, delayMillis);
    }

    default void showToastDelayed(Object object, long delayMillis) {
        AdapterDefaults.showToastDelayed(this, object, delayMillis);
    }

    default void showMessageDelayed(Object object, long delayMillis) {
        AdapterDefaults.showMessageDelayed(this, object, delayMillis);
    }

    default void postDelayed(Object object, long delayMillis) {
        AdapterDefaults.postDelayed(this, object, delayMillis);
    }

    default void postMessageDelayed(Object object, long delayMillis) {
        AdapterDefaults.postMessageDelayed(this, object, delayMillis);
    }

    default void sendDelayed(Object object, long delayMillis) {
        AdapterDefaults.sendDelayed(this, object, delayMillis);
    }

    /**
     * Like the other delayed defaults, overriding it affects only this name.
     */
    default void showObjectDelayed(Object object, long delayMillis) {
        AdapterDefaults.showObjectDelayed(this, object, delayMillis);
    }
}
