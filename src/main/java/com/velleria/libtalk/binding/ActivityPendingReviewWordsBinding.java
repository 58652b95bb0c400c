/*
 * Wraps the views of the activity_pending_review_words layout in typed fields so callers skip
 * repeated ID lookups. Both inflate methods funnel into bind, which can also take a root that was
 * inflated elsewhere. bind resolves five children in a fixed order and wraps the two included
 * layouts in their own bindings. It then returns an immutable holder, or throws on the first child
 * it cannot find.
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

public final class ActivityPendingReviewWordsBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot, which narrows the return type to
     * ConstraintLayout so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the binding built from the include_title child rather than the raw view, so the
     * title's own widgets are reached through it.
     */
    @NonNull
    public final TitleBinding titleBar;

    @NonNull
    public final ItemEmptyWorkBinding emptyWork;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ProgressBar progressBar;

    private ActivityPendingReviewWordsBinding(@NonNull ConstraintLayout rootView,
             @NonNull TitleBinding titleBar,
             @NonNull ItemEmptyWorkBinding emptyWork,
             @NonNull RecyclerView recyclerView,
             @NonNull SmartRefreshLayout refreshLayout,
             @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.emptyWork = emptyWork;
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
    public static ActivityPendingReviewWordsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPendingReviewWordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attachToParent is true, so the parent only
        // supplies layout params and the explicit addView does the attaching; a true
        // attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_pending_review_words, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPendingReviewWordsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // The ifs for the two included children have no else branch: a null lookup simply leaves
        // the labeled block with id still holding that child's ID, reaching the same throw as the
        // explicit breaks.
        missingId: {
            id = R.id.include_title;
            View includeTitle = rootView.findViewById(id);
            if (includeTitle != null) {
                TitleBinding titleBar = TitleBinding.bind(includeTitle);
                id = R.id.m_empty_work;
                View mEmptyWork = rootView.findViewById(id);
                if (mEmptyWork != null) {
                    ItemEmptyWorkBinding emptyWork = ItemEmptyWorkBinding.bind(mEmptyWork);
                    id = R.id.m_recycler_view;
                    RecyclerView recyclerView = rootView.findViewById(id);
                    if (recyclerView == null) {
                        break missingId;
                    }
                    id = R.id.m_srl;
                    SmartRefreshLayout refreshLayout = rootView.findViewById(id);
                    if (refreshLayout == null) {
                        break missingId;
                    }
                    id = R.id.progress_bar;
                    ProgressBar progressBar = rootView.findViewById(id);
                    if (progressBar == null) {
                        break missingId;
                    }
                    // The cast requires the layout's root element to be a ConstraintLayout; any
                    // other root fails here with ClassCastException even after all five lookups
                    // succeed.
                    return new ActivityPendingReviewWordsBinding((ConstraintLayout) rootView, titleBar,
                            emptyWork, recyclerView, refreshLayout, progressBar);
                }
            }
        }
        // Reached only after a break or fall-through, so id names the first missing child in
        // lookup order; if m_srl and progress_bar were both absent, m_srl is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
