/*
 * Small int helpers that turn a boolean into a 1/0 flag and validate an index, either with a
 * fallback or with a -1 sentinel.
 */
package com.velleria.libtalk.ui.activity.word;

public final class IntHelper {

    public static final int VALUE_TRUE = 1;
    public static final int VALUE_FALSE = 0;

    private IntHelper() {
    }

    // Maps true to 1 and false to 0
    public static int boolToInt(boolean flag) {
        return flag ? VALUE_TRUE : VALUE_FALSE;
    }

    public static int pickIfValid(boolean hasIndex, int index, int fallback) {
        // Both conditions are needed: a negative index falls back even when hasIndex is true, so
        // (true, -1, 4) gives 4.
        return hasIndex && index >= 0 ? index : fallback;
    }

    public static int checkBounds(int index, int size) {
        // The valid range is 0 to size-1, so index 5 with size 5 gives -1.
        if (index < 0 || index >= size) {
            return -1;
        }
        return index;
    }
}
