/*
 * Binds adapter_search_word, the layout for one search item: a dividing View plus word and
 * explanation text views under a LinearLayout root. bind checks m_dividing_line, m_explanation_tv
 * and m_word_tv in that order and throws a NullPointerException that names the first one absent.
 * The inflate overloads inflate the layout and hand its root to bind.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

/**
 * <p>
 * record: 搜索项Item
 */
public final class SearchWordItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Typed only as View, so any widget placed under m_dividing_line is accepted.
     */
    @NonNull
    public final View dividingLine;

    @NonNull
    public final TextView explanationText;

    @NonNull
    public final TextView wordText;

    private SearchWordItemBinding(@NonNull LinearLayout root,
                                  @NonNull View dividingLine,
                                  @NonNull TextView explanationText,
                                  @NonNull TextView wordText) {
        this.root = root;
        this.dividingLine = dividingLine;
        this.explanationText = explanationText;
        this.wordText = wordText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static SearchWordItemBinding bind(@NonNull View view) {
        // i tracks the id being checked, so a missing m_word_tv, for example, is reported by name
        // rather than as the first id.
        int i = R.id.m_dividing_line;
        View dividingLine = view.findViewById(R.id.m_dividing_line);
        if (dividingLine != null) {
            i = R.id.m_explanation_tv;
            TextView explanationText = view.findViewById(R.id.m_explanation_tv);
            if (explanationText != null) {
                i = R.id.m_word_tv;
                TextView wordText = view.findViewById(R.id.m_word_tv);
                if (wordText != null) {
                    // The cast needs the item's top element to be a LinearLayout.
                    return new SearchWordItemBinding((LinearLayout) view, dividingLine, explanationText, wordText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SearchWordItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SearchWordItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing a parent with attachToParent false gives the root layout params from that parent
        // without adding it; true adds it to viewGroup, which must then be non-null.
        View view = layoutInflater.inflate(R.layout.adapter_search_word, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
