/*
 * Binds the adapter_trans_info layout, whose LinearLayout root holds two TextViews found by
 * m_pos_tv and m_tran_tv. The inflate overloads produce the root and call bind. bind is the only
 * code that builds an instance, so both fields are set before any caller sees them.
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

public final class TransInfoItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView posText;

    @NonNull
    public final TextView tranText;

    private TransInfoItemBinding(
        @NonNull final LinearLayout rootView,
        @NonNull final TextView posText,
        @NonNull final TextView tranText
    ) {
        this.rootView = rootView;
        this.posText = posText;
        this.tranText = tranText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransInfoItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent without attaching still gives the root layout parameters from that parent.
     * Attaching afterward needs the parent to be non-null.
     */
    @NonNull
    public static TransInfoItemBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        final View root = inflater.inflate(R.layout.adapter_trans_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransInfoItemBinding bind(@NonNull final View rootView) {
        int id;
        // On a break, id holds the ID last searched for, so the exception names the first view not
        // found. m_pos_tv is checked before m_tran_tv.
        missingId: {
            id = R.id.m_pos_tv;
            final TextView posText = rootView.findViewById(id);
            if (posText == null) {
                break missingId;
            }
            id = R.id.m_tran_tv;
            final TextView tranText = rootView.findViewById(id);
            if (tranText == null) {
                break missingId;
            }
            // Throws a ClassCastException if the root is not a LinearLayout.
            return new TransInfoItemBinding((LinearLayout) rootView, posText, tranText);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
