/*
 * Wraps the layout_word_note layout in a holder with an indicator TextView and an indicator view
 * under a LinearLayout root. inflate creates the tree and passes its root to bind. bind looks up
 * the two views in order and throws an exception naming the first one missing.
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

public final class LayoutWordNoteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView indicatorText;

    /**
     * Typed as a plain View, so any view type carrying m_indicator_view satisfies the lookup.
     */
    @NonNull
    public final View indicatorView;

    private LayoutWordNoteBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView indicatorText, @NonNull View indicatorView) {
        this.rootLayout = rootLayout;
        this.indicatorText = indicatorText;
        this.indicatorView = indicatorView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutWordNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWordNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. The manual attach below keeps bind working on
        // the layout root.
        View root = inflater.inflate(R.layout.layout_word_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWordNoteBinding bind(@NonNull View rootView) {
        // id tracks the current lookup. If m_indicator_tv is found but m_indicator_view is not,
        // the message names m_indicator_view.
        int id;
        missingId: {
            id = R.id.m_indicator_tv;
            TextView indicatorText = rootView.findViewById(id);
            if (indicatorText != null) {
                id = R.id.m_indicator_view;
                View indicatorView = rootView.findViewById(id);
                if (indicatorView != null) {
                    // Both views were found. The cast assumes the root is a LinearLayout.
                    return new LayoutWordNoteBinding((LinearLayout) rootView, indicatorText,
                            indicatorView);
                }
            }
        }
        // getResourceName converts the stored ID into its full resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
