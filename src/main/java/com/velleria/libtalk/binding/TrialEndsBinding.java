/*
 * Binds the dialog_trial_ends layout to its LinearLayout root, a TextView and an ImageView. Either
 * inflate overload produces an unattached root and hands it to bind. bind resolves m_activate_tv
 * and then m_close_iv, throwing with the first unresolved id's resource name.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class TrialEndsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView activateTv;

    @NonNull
    public final ImageView closeIv;

    private TrialEndsBinding(@NonNull LinearLayout root, @NonNull TextView activateTv,
            @NonNull ImageView closeIv) {
        this.root = root;
        this.activateTv = activateTv;
        this.closeIv = closeIv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TrialEndsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrialEndsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the return value as this layout's root; with attachToParent true, a
        // non-null parent is required for addView.
        View root = inflater.inflate(R.layout.dialog_trial_ends, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrialEndsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported by name.
        int id;
        missingId: {
            // If both ids are missing, only m_activate_tv is reported because the break happens on
            // the first null.
            id = R.id.m_activate_tv;
            TextView activateTv = rootView.findViewById(id);
            if (activateTv == null) {
                break missingId;
            }
            id = R.id.m_close_iv;
            ImageView closeIv = rootView.findViewById(id);
            if (closeIv == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root; any other root type throws
            // ClassCastException.
            return new TrialEndsBinding((LinearLayout) rootView, activateTv, closeIv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
