/*
 * Negates a boolean through a single static helper and has no instances.
 */
package com.velleria.libtalk.ui.activity.word;

final class BoolNegator {

    private BoolNegator() {
    }

    static boolean not(boolean value) {
        return !value;
    }
}
