/*
 * Binds the two text views of the adapter_exchange layout, found at ids m_name_tv and m_value_tv,
 * under a LinearLayout root. inflate builds the layout and calls bind, which checks both ids in
 * order and throws a NullPointerException naming the first absent one; only a complete lookup
 * reaches the private constructor.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleria.libtalk.R;

public final class ExchangeItemBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final LinearLayout rootLayout;

    @androidx.annotation.NonNull
    public final TextView nameText;

    @androidx.annotation.NonNull
    public final TextView valueText;

    private ExchangeItemBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull TextView nameText,
            @androidx.annotation.NonNull TextView valueText) {
        this.rootLayout = rootView;
        this.nameText = nameText;
        this.valueText = valueText;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @androidx.annotation.NonNull
    public static ExchangeItemBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ExchangeItemBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater returns this layout's own root, which bind needs, while
        // still using parent for layout params; attachment is done separately through addView.
        View root = inflater.inflate(R.layout.adapter_exchange, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ExchangeItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // If m_name_tv is missing, id stays R.id.m_name_tv and that name goes into the exception;
        // m_value_tv is checked only after it.
        missingId: {
            id = R.id.m_name_tv;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.m_value_tv;
            TextView valueText = rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after both
            // lookups have passed.
            return new ExchangeItemBinding((LinearLayout) rootView, nameText, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
