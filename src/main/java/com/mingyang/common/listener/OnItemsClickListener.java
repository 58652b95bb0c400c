/*
 * A single-method callback that carries only the clicked position, so it can be written as a
 * lambda.
 */
package com.mingyang.common.listener;

public interface OnItemsClickListener {
    void onItemsClick(int position);
}
