/*
 * Binds the activity_roles layout to typed views, two of them nested bindings built from
 * sub-layouts. bind finds each sub-layout's root view by id and hands it to TitleBinding.bind or
 * ItemEmptyWorkBinding.bind. It then looks up the ProgressBar, RecyclerView and SmartRefreshLayout
 * directly. Only a null lookup in this method reaches the missing-id report; an exception from a
 * nested bind call leaves this method as thrown, without this class's message.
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

public final class RolesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Built from the view with id include_title, so its root is that view, not this layout's root.
     */
    @NonNull
    public final TitleBinding titleBar;

    @NonNull
    public final ItemEmptyWorkBinding emptyWork;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * Private; reached only from bind once every lookup and both nested binds have succeeded.
     */
    private RolesBinding(@NonNull ConstraintLayout root, @NonNull TitleBinding titleBar,
            @NonNull ItemEmptyWorkBinding emptyWork, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout) {
        this.root = root;
        this.titleBar = titleBar;
        this.emptyWork = emptyWork;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RolesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RolesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind gets the layout root to cast to ConstraintLayout. A given
        // parent only shapes layout params and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_roles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RolesBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        missingId: {
            // The null check runs before the nested bind, so a missing view is reported here by
            // include_title.
            id = R.id.include_title;
            View includeTitle = rootView.findViewById(id);
            if (includeTitle == null) {
                break missingId;
            }
            // Runs before the remaining lookups; if it throws, the later ids are never checked.
            TitleBinding titleBar = TitleBinding.bind(includeTitle);

            id = R.id.m_empty_work;
            View mEmptyWork = rootView.findViewById(id);
            if (mEmptyWork == null) {
                break missingId;
            }
            // Same pattern as the title: the looked-up view is checked for null before
            // ItemEmptyWorkBinding.bind receives it.
            ItemEmptyWorkBinding emptyWork = ItemEmptyWorkBinding.bind(mEmptyWork);

            id = R.id.m_progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.m_recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.m_srl;
            SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
            if (smartRefreshLayout == null) {
                break missingId;
            }
            // Every argument is non-null by now; only the root cast can still fail, with
            // ClassCastException.
            return new RolesBinding((ConstraintLayout) rootView, titleBar, emptyWork, progressBar,
                    recyclerView, smartRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
