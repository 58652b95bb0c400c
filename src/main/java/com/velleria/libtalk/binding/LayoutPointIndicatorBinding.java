/*
 * Binds the layout_point_indicator layout, a LinearLayout root with one image view and one text
 * view, to non-null fields. inflate creates the tree and delegates to bind. bind resolves the
 * image first, then the text, and throws a NullPointerException naming whichever id is absent
 * first.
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
 * Layout: R.layout.layout_point_indicator
 */
public final class LayoutPointIndicatorBinding implements ViewBinding {
    /**
     * Root view passed to bind and cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView indicatorIv;

    @NonNull
    public final TextView indicatorTv;

    /**
     * Only bind calls this constructor, once both views are known to be non-null.
     */
    private LayoutPointIndicatorBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView indicatorIv, @NonNull TextView indicatorTv) {
        this.root = rootView;
        this.indicatorIv = indicatorIv;
        this.indicatorTv = indicatorTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutPointIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPointIndicatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's root for bind, and a non-null parent still
        // shapes its layout params. A true flag with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.layout_point_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPointIndicatorBinding bind(@NonNull View rootView) {
        // Look up each required view in order; the first missing one is reported.
        int id;
        // A null lookup breaks out with id still naming the view just searched.
        missingId: {
            id = R.id.m_indicator_iv;
            ImageView indicatorIv = rootView.findViewById(id);
            if (indicatorIv == null) {
                break missingId;
            }

            id = R.id.m_indicator_tv;
            TextView indicatorTv = rootView.findViewById(id);
            if (indicatorTv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new LayoutPointIndicatorBinding((LinearLayout) rootView, indicatorIv,
                    indicatorTv);
        }
        // If both ids are absent, only m_indicator_iv is named, because the block exits before
        // m_indicator_tv is searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
