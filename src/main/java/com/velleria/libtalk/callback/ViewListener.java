/*
 * Receives an item click with its View and index, and index changes.
 */
package com.velleria.libtalk.callback;

import android.view.View;

public interface ViewListener {
    void onItemClick(View view, int index);

    void onIndexChanged(int level);
}
