/*
 * Binds the activity_member_service layout, whose root is a LinearLayout, to a content text view
 * and an included title. inflate creates the tree and hands its root to bind. bind resolves the
 * include first, wraps it with TitleBinding.bind, then finds the text view, and throws a
 * NullPointerException naming the first id it cannot find.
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
 * Layout: R.layout.activity_member_service
 */
public final class ActivityMemberServiceBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the bound root view cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final TitleBinding includeTitle;

    /**
     * Private; bind has already confirmed that both views exist.
     */
    private ActivityMemberServiceBinding(@NonNull LinearLayout rootView,
            @NonNull TextView contentTv, @NonNull TitleBinding includeTitle) {
        this.root = rootView;
        this.contentTv = contentTv;
        this.includeTitle = includeTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMemberServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMemberServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the inflated root as the return value for bind. With attachToParent true the
        // parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_member_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMemberServiceBinding bind(@NonNull View rootView) {
        // Look up each required view in order; the first missing one is reported.
        int id;
        // Each null lookup leaves the block with id set to the failing id.
        missingId: {
            id = R.id.include_title;
            View includeTitle = rootView.findViewById(id);
            if (includeTitle == null) {
                break missingId;
            }
            TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

            id = R.id.m_content_tv;
            TextView contentTv = rootView.findViewById(id);
            if (contentTv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityMemberServiceBinding((LinearLayout) rootView, contentTv,
                    binding_includeTitle);
        }
        // If include_title is absent, the message ends with <package>:id/include_title and
        // m_content_tv is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
