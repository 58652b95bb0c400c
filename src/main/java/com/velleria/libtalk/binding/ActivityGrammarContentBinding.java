/*
 * Turns the activity_grammar_content layout into an object with one non-null field per required
 * view. Both inflate overloads end in bind. bind finds the included title first and wraps it with
 * TitleBinding.bind, then finds four text views and a progress bar, and calls the private
 * constructor only when all six ids resolve. The first absent id, in lookup order, is reported
 * through a NullPointerException.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

/**
 * Layout: R.layout.activity_grammar_content
 */
public final class ActivityGrammarContentBinding implements ViewBinding {
    /**
     * Root of the bound tree, typed as ConstraintLayout because bind casts the root view to that
     * class.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final TextView grammarTitleEnTv;

    @NonNull
    public final TextView grammarTitleTv;

    @NonNull
    public final TextView sortNoTv;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Wrapper for the included title subtree, created in bind from the view under
     * R.id.include_title.
     */
    @NonNull
    public final TitleBinding includeTitle;

    /**
     * Reached only through bind, after every argument has passed its null check.
     */
    private ActivityGrammarContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView contentTv, @NonNull TextView grammarTitleEnTv,
            @NonNull TextView grammarTitleTv, @NonNull TextView sortNoTv,
            @NonNull ProgressBar progressBar, @NonNull TitleBinding includeTitle) {
        this.root = rootView;
        this.contentTv = contentTv;
        this.grammarTitleEnTv = grammarTitleEnTv;
        this.grammarTitleTv = grammarTitleTv;
        this.sortNoTv = sortNoTv;
        this.progressBar = progressBar;
        this.includeTitle = includeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityGrammarContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGrammarContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view the layout root, not the parent.
        // Attaching is then done by hand, and a null parent with attachToParent true throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_grammar_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGrammarContentBinding bind(@NonNull View rootView) {
        // Look up each required view in order; the first missing one is reported.
        int id;
        // id is overwritten before each lookup, so when a lookup comes back null and breaks the
        // block, id names exactly that view.
        missingId: {
            id = R.id.include_title;
            View includeTitle = rootView.findViewById(id);
            if (includeTitle == null) {
                break missingId;
            }
            // TitleBinding.bind runs before m_content_tv and the later ids are checked, so it runs
            // even when a later view turns out to be missing.
            TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

            id = R.id.m_content_tv;
            TextView contentTv = rootView.findViewById(id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.m_grammar_title_en_tv;
            TextView grammarTitleEnTv = rootView.findViewById(id);
            if (grammarTitleEnTv == null) {
                break missingId;
            }

            id = R.id.m_grammar_title_tv;
            TextView grammarTitleTv = rootView.findViewById(id);
            if (grammarTitleTv == null) {
                break missingId;
            }

            id = R.id.m_sort_no_tv;
            TextView sortNoTv = rootView.findViewById(id);
            if (sortNoTv == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw ClassCastException
            // rather than the missing-view error.
            return new ActivityGrammarContentBinding((ConstraintLayout) rootView, contentTv,
                    grammarTitleEnTv, grammarTitleTv, sortNoTv, progressBar, binding_includeTitle);
        }
        // Example: if include_title and m_content_tv resolve but m_grammar_title_en_tv does not,
        // the exception message ends with <package>:id/m_grammar_title_en_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
