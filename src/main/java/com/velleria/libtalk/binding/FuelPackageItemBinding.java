/*
 * Binds the four views of the item_fuel_package layout under a FrameLayout root: a frame at
 * m_point_fl, text views at m_price_tv and m_title_tv, and a GradientView at m_tag_tv. inflate
 * builds the layout and passes its root to bind. bind finds each id in order and either constructs
 * the binding with all four views or throws a NullPointerException naming the first missing id.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

public final class FuelPackageItemBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final FrameLayout rootLayout;

    @androidx.annotation.NonNull
    public final FrameLayout pointLayout;

    @androidx.annotation.NonNull
    public final TextView priceView;

    /**
     * Typed as GradientView, so the view at m_tag_tv must be that class or a subclass, or the
     * lookup in bind throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final GradientView tagView;

    @androidx.annotation.NonNull
    public final TextView titleView;

    private FuelPackageItemBinding(@androidx.annotation.NonNull FrameLayout rootView,
            @androidx.annotation.NonNull FrameLayout pointLayout,
            @androidx.annotation.NonNull TextView priceView,
            @androidx.annotation.NonNull GradientView tagView,
            @androidx.annotation.NonNull TextView titleView) {
        this.rootLayout = rootView;
        this.pointLayout = pointLayout;
        this.priceView = priceView;
        this.tagView = tagView;
        this.titleView = titleView;
    }

    @Override
    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @androidx.annotation.NonNull
    public static FuelPackageItemBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FuelPackageItemBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Always false, so the returned view is the item's own root rather than parent, which is
        // what bind requires; parent still supplies the layout params.
        View root = inflater.inflate(R.layout.item_fuel_package, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FuelPackageItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookup order is point, price, tag, title. For example, with the first two present and
        // m_tag_tv absent, id holds R.id.m_tag_tv when the block is left and that name appears in
        // the exception.
        missingId: {
            id = R.id.m_point_fl;
            FrameLayout pointLayout = rootView.findViewById(id);
            if (pointLayout == null) {
                break missingId;
            }

            id = R.id.m_price_tv;
            TextView priceView = rootView.findViewById(id);
            if (priceView == null) {
                break missingId;
            }

            id = R.id.m_tag_tv;
            GradientView tagView = rootView.findViewById(id);
            if (tagView == null) {
                break missingId;
            }

            id = R.id.m_title_tv;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            // The FrameLayout cast of the root runs only after all four lookups succeed, and the
            // argument order must match the constructor parameters.
            return new FuelPackageItemBinding((FrameLayout) rootView, pointLayout, priceView,
                    tagView, titleView);
        }
        // Resolves the failing id to its resource name for the message; this is reached only
        // through a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
