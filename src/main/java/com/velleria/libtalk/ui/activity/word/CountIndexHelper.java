/*
 * Finds the position of the option label that matches a count, falling back to the first position.
 */
package com.velleria.libtalk.ui.activity.word;

import java.util.List;

final class CountIndexHelper {

    private CountIndexHelper() {
    }

    static int indexOfCount(int count, List<String> options) {
        if (count <= 0 || options == null) {
            return 0;
        }

        // Labels are the count followed by 个, so 3 matches "3个"; a missing label, a non-positive
        // count or a null list all give 0.
        int index = options.indexOf(count + "个");
        return index >= 0 ? index : 0;
    }
}
