/*
 * Holds bind, which takes a DialogCallback and, as shown, has an empty body.
 */
package com.velleria.libtalk.callback;

public final class CallbackBinder {

    public static void bind(DialogCallback target) {
    }

}
