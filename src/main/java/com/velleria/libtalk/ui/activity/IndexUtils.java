/*
 * Returns the index when it lies within 0 to size minus 1 and 0 otherwise; e.g. index 5 with size
 * 3 gives 0.
 */
package com.velleria.libtalk.ui.activity;

public final class IndexUtils {

    private IndexUtils() {
    }

    public static int checkIndex(int index, int size) {
        if (size <= 0) {
            return 0;
        }
        if (index < 0 || index >= size) {
            return 0;
        }
        return index;
    }
}
