/*
 * Gives typed access to the views of the fragment_grammar_test layout: a RecyclerView, a
 * SmartRefreshLayout and a ProgressBar under a ConstraintLayout root. Callers either inflate the
 * layout through one of the two inflate overloads or pass an existing root to bind. Each path
 * builds the instance in bind, so the final fields are set once and are never null.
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
 * 语法检测Fragment布局的视图绑定
 */
public final class GrammarTestBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ProgressBar progressBar;

    private GrammarTestBinding(
        @NonNull final ConstraintLayout rootView,
        @NonNull final RecyclerView recyclerView,
        @NonNull final SmartRefreshLayout refreshLayout,
        @NonNull final ProgressBar progressBar
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container until it is
     * added to one later.
     */
    @NonNull
    public static GrammarTestBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GrammarTestBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.fragment_grammar_test, parent, false);
        // The view is added only after a detached inflate, so the same bind call serves both
        // attached and detached results. A null parent here throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GrammarTestBinding bind(@NonNull final View rootView) {
        int id;
        // Lookups run in declaration order and stop at the first absent view. A layout missing
        // both m_srl and progress_bar reports only m_srl.
        missingId: {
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
            return new GrammarTestBinding((ConstraintLayout) rootView, recyclerView, refreshLayout,
                progressBar);
        }
        // getResourceName turns the numeric ID into a readable name of the form package:id/entry
        // for the exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
