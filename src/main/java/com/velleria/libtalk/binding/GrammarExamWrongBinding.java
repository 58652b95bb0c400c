/*
 * Inflates the activity_grammar_exam_wrong layout, or wraps a tree that is already inflated, and
 * returns typed references to its title include, list, refresh container and progress bar. Both
 * inflate overloads end in bind, and bind is the only caller of the private constructor, so every
 * instance holds non-null references found under one root. bind looks the views up in a fixed
 * order and throws on the first one that is absent, naming it by its resource name.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 语法错题集页面的视图绑定
 */
public final class GrammarExamWrongBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the nested binding built from the included title layout, so the title's views are
     * reached through this field rather than directly on the root.
     */
    @NonNull
    public final TitleBinding title;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ProgressBar progressBar;

    private GrammarExamWrongBinding(
        @NonNull final ConstraintLayout rootView,
        @NonNull final TitleBinding title,
        @NonNull final RecyclerView recyclerView,
        @NonNull final SmartRefreshLayout refreshLayout,
        @NonNull final ProgressBar progressBar
    ) {
        this.rootView = rootView;
        this.title = title;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GrammarExamWrongBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout parameters during inflation. The view is added to it afterward
     * when attachToParent is true, and that case needs a non-null parent.
     */
    @NonNull
    public static GrammarExamWrongBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.activity_grammar_exam_wrong, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GrammarExamWrongBinding bind(@NonNull final View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it still holds the ID that failed.
        // For example, a missing m_srl leaves id at R.id.m_srl, and the exception message names
        // that view.
        missingId: {
            id = R.id.include_title;
            final View includeTitle = rootView.findViewById(id);
            if (includeTitle == null) {
                break missingId;
            }
            final TitleBinding titleBinding = TitleBinding.bind(includeTitle);
            id = R.id.m_recycler_view;
            final RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.m_srl;
            final SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            final ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }
            // The cast assumes the layout root is a ConstraintLayout. Any other root type fails
            // here with a ClassCastException.
            return new GrammarExamWrongBinding((ConstraintLayout) rootView, titleBinding, recyclerView,
                refreshLayout, progressBar);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
