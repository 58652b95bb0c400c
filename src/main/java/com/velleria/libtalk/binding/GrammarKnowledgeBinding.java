/*
 * Binds the fragment_grammar_knowledge layout, whose root must be a ConstraintLayout, to typed
 * references for a RecyclerView, a SmartRefreshLayout and a ProgressBar. Both inflate overloads
 * end in bind, which checks the three ids in order and builds the instance only when all are
 * present. Otherwise it throws with the first missing id's resource name.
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

public final class GrammarKnowledgeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final ProgressBar progressBar;

    private GrammarKnowledgeBinding(@NonNull ConstraintLayout root,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
            @NonNull ProgressBar progressBar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GrammarKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GrammarKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the returned view is this layout's own root, which bind
        // casts to ConstraintLayout; parent only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_grammar_knowledge, parent, false);
        // A true attachToParent requires a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GrammarKnowledgeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        missingId: {
            // Lookup order decides which id is reported when several are absent. With both m_srl
            // and progress_bar missing, id stops at R.id.m_srl and that name appears in the
            // message.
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
            // Unlike the two ids above, this one has no m_ prefix, so the layout must declare
            // exactly progress_bar.
            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }
            // The cast assumes a ConstraintLayout root; another root type throws
            // ClassCastException instead of the missing-view error.
            return new GrammarKnowledgeBinding((ConstraintLayout) rootView, recyclerView,
                    smartRefreshLayout, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
