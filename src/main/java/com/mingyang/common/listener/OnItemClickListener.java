package com.mingyang.common.listener;

/**
 * The item click listener most callers name; it is an OnItemsClickListener, so it can be handed
 * to setters that take either name.
 */
public interface OnItemClickListener extends OnItemsClickListener {
}
