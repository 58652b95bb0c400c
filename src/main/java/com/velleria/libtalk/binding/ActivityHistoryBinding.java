/*
 * Wraps the activity_history layout in a holder with the included title bar, as its own
 * TitleBinding, and the history ListView. inflate creates the view tree and passes its root to
 * bind, which checks both children by ID and throws an exception naming the first one absent.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class ActivityHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TitleBinding includeTitle;

    @NonNull
    public final ListView historyList;

    private ActivityHistoryBinding(@NonNull LinearLayout rootLayout, @NonNull TitleBinding includeTitle, @NonNull ListView historyList) {
        this.rootLayout = rootLayout;
        this.includeTitle = includeTitle;
        this.historyList = historyList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies matching layout params. Attaching is done manually next, so
        // bind gets the inflated root and not the parent.
        View root = inflater.inflate(R.layout.activity_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHistoryBinding bind(@NonNull View rootView) {
        // id tracks the current lookup. If include_title is found but m_history_lv is not, the
        // message names m_history_lv.
        int id;
        missingId: {
            id = R.id.include_title;
            View includeTitle = rootView.findViewById(id);
            if (includeTitle != null) {
                TitleBinding includeTitleBinding = TitleBinding.bind(includeTitle);

                id = R.id.m_history_lv;
                ListView historyList = rootView.findViewById(id);
                if (historyList != null) {
                    // The cast requires the layout's top element to be a LinearLayout.
                    return new ActivityHistoryBinding((LinearLayout) rootView, includeTitleBinding,
                            historyList);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
