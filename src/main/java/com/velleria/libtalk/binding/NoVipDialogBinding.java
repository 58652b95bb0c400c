/*
 * Binds the dialog_no_vip layout to its LinearLayout root plus one TextView and one ImageView,
 * found by m_activate_tv and m_close_iv. Instances come only from bind, which is called directly
 * or through the inflate overloads. bind throws a NullPointerException naming the first ID it
 * cannot find under the root.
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

/**
 * 非会员提示对话框的视图绑定
 */
public final class NoVipDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView activateText;

    @NonNull
    public final ImageView closeImage;

    private NoVipDialogBinding(
        @NonNull final LinearLayout rootView,
        @NonNull final TextView activateText,
        @NonNull final ImageView closeImage
    ) {
        this.rootView = rootView;
        this.activateText = activateText;
        this.closeImage = closeImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so layout_ attributes on the root are not turned into layout parameters
     * at this point.
     */
    @NonNull
    public static NoVipDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoVipDialogBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // The layout is always inflated detached. addView runs only when attachToParent is true,
        // and then it needs a non-null parent.
        final View root = inflater.inflate(R.layout.dialog_no_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoVipDialogBinding bind(@NonNull final View rootView) {
        int id;
        // The two lookups run in order, so if neither view exists the exception names
        // m_activate_tv.
        missingId: {
            id = R.id.m_activate_tv;
            final TextView activateText = rootView.findViewById(id);
            if (activateText == null) {
                break missingId;
            }
            id = R.id.m_close_iv;
            final ImageView closeImage = rootView.findViewById(id);
            if (closeImage == null) {
                break missingId;
            }
            // The cast requires the inflated root to be a LinearLayout. Any other root type fails
            // with a ClassCastException.
            return new NoVipDialogBinding((LinearLayout) rootView, activateText, closeImage);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
