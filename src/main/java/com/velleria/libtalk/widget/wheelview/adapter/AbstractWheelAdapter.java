/*
 * Builds the rows of a wheel picker. getView inflates a row or reuses the cached one, writes the
 * text from the text chain into the row's TextView, and sizes that text by whether the row's index
 * equals currentIndex. The bounds check in getView and the text it writes both go through the
 * outermost overridable link, so an override anywhere in a chain takes effect. Every text view it
 * fills is kept in itemViews. Changing currentIndex alters only the rows built afterwards, and
 * notifyDataChanged asks registered observers to fetch rows again.
 */
package com.velleria.libtalk.widget.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚轮适配器：每项由 itemResource 布局生成，文字写入 itemTextResource 指定的 TextView，
 * 当前项用大字号 (maxTextSize)，其余用小字号 (minTextSize)。
 * 子类以不同的名字覆写同一件事（项数 getItemsCount/getItemCount，文字 getItemText/getItem，
 * 视图 getItem/getItemView/getView），这里把它们接成一条链，覆写任一个都生效。
 */
public abstract class AbstractWheelAdapter {
    /**
     * Taken from the constructor's context and used only when getView gets no cached row to reuse.
     */
    private final LayoutInflater inflater;
    private final int itemResource;
    /**
     * When this is 0, the whole row view is tried as the TextView instead of a child looked up by
     * id.
     */
    private int itemTextResource;
    /**
     * The only index that gets maxTextSize, and it is compared only when getView runs.
     */
    private int currentIndex;
    private final int maxTextSize;
    private final int minTextSize;
    /** 创建过的文字视图，供调用方按文字重新设置高亮。 */
    private final ArrayList<View> itemViews = new ArrayList<>();
    private final DataSetObservable observable = new DataSetObservable();

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                                   int maxTextSize, int minTextSize) {
        this.inflater = LayoutInflater.from(context);
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public int getItemsCount() {
        return getItemCount();
    }

    /**
     * Returns 0 by default, so getView returns null for every index until a subclass supplies a
     * count.
     */
    public int getItemCount() {
        return 0;
    }

    protected CharSequence getItemText(int index) {
        return getItem(index);
    }

    /**
     * A null result is written as empty text by getView.
     */
    protected CharSequence getItem(int index) {
        return null;
    }

    public View getItem(int index, View cachedView, ViewGroup parent) {
        return getItemView(index, cachedView, parent);
    }

    public View getItemView(int index, View cachedView, ViewGroup parent) {
        return getView(index, cachedView, parent);
    }

    /** 越界返回 null。 */
    public View getView(int index, View cachedView, ViewGroup parent) {
        // The count comes from getItemsCount, so an override at either link bounds the range: with
        // 5 items, indexes 0 to 4 build rows and 5 returns null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A cached view is reused as it is, without checking that it was inflated from
        // itemResource.
        View view = cachedView != null ? cachedView : inflater.inflate(itemResource, parent, false);
        View found = itemTextResource != 0 ? view.findViewById(itemTextResource) : view;
        // When the id is missing (null) or names a non-text view, the row is returned with no text
        // and no size set.
        if (found instanceof TextView) {
            TextView textView = (TextView) found;
            // A reused view is found again by contains, so each TextView is listed once, and the
            // list only grows because nothing removes entries.
            if (!itemViews.contains(textView)) {
                itemViews.add(textView);
            }
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            // The int goes to setTextSize(float), which uses sp units: with currentIndex 2, max 18
            // and min 14, row 2 gets 18sp and every other row 14sp.
            textView.setTextSize(index == currentIndex ? maxTextSize : minTextSize);
        }
        return view;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public void setItemTextViewId(int itemTextViewId) {
        setItemTextResource(itemTextViewId);
    }

    /**
     * Only rows built later see the new index, so call notifyDataChanged for the wheel to rebuild
     * the visible ones.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setSelectedItem(int selectedItem) {
        setCurrentIndex(selectedItem);
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /** 数据或当前项变了：通知所在滚轮重新取各行。 */
    public void notifyDataChanged() {
        // Calls onChanged on every observer currently registered; with none registered, nothing
        // happens.
        observable.notifyChanged();
    }

    /**
     * Hands out the adapter's own list rather than a copy, so changes made by the caller are seen
     * here.
     */
    public ArrayList<View> getItemViews() {
        return itemViews;
    }
}
