/*
 * Gives typed access to the child views of the adapter_anchor layout so callers skip repeated
 * lookups. Either inflate overload inflates the layout and passes the new root to bind. bind can
 * also wrap a view that was inflated elsewhere: it finds each required child by ID and builds the
 * binding. The root FrameLayout is exposed both by getRoot and by anchorContainer, which refer to
 * the same object.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.RoundImageView;

/**
 * View binding for adapter_anchor.xml.
 */
public final class AdapterAnchorBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind stores this same view again as anchorContainer.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout anchorContainer;

    @NonNull
    public final RoundImageView anchorImage;

    @NonNull
    public final TextView anchorName;

    @NonNull
    public final TextView anchorUse;

    private AdapterAnchorBinding(
        @NonNull FrameLayout root,
        @NonNull FrameLayout anchorContainer,
        @NonNull RoundImageView anchorImage,
        @NonNull TextView anchorName,
        @NonNull TextView anchorUse
    ) {
        this.root = root;
        this.anchorContainer = anchorContainer;
        this.anchorImage = anchorImage;
        this.anchorName = anchorName;
        this.anchorUse = anchorUse;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static AdapterAnchorBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the parent's layout params but returns the
        // layout root itself, which is what bind needs; passing true for attachToParent then
        // requires a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.adapter_anchor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterAnchorBinding bind(@NonNull View rootView) {
        // The root doubles as the container, so a root that is not a FrameLayout fails here with
        // ClassCastException.
        FrameLayout anchorContainer = (FrameLayout) rootView;
        // id is reassigned before each lookup, so after a failed lookup it holds that view's ID;
        // with m_anchor_iv found and m_anchor_name_tv absent, the error names m_anchor_name_tv.
        int id = R.id.m_anchor_iv;
        RoundImageView anchorImage = rootView.findViewById(id);
        if (anchorImage != null) {
            id = R.id.m_anchor_name_tv;
            TextView anchorName = rootView.findViewById(id);
            if (anchorName != null) {
                id = R.id.m_anchor_use_tv;
                TextView anchorUse = rootView.findViewById(id);
                if (anchorUse != null) {
                    return new AdapterAnchorBinding((FrameLayout) rootView, anchorContainer, anchorImage, anchorName,
                        anchorUse);
                }
            }
        }
        // Reached only after some lookup returned null; the views after it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
