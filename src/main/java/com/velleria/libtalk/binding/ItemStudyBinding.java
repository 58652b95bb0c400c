/*
 * Wraps the item_study layout, a LinearLayout root with one TextView stored in tempValue. inflate
 * builds the tree and calls bind, which finds that view or throws a NullPointerException naming
 * its ID.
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
 * {@link ViewBinding} for {@code item_study.xml}.
 */
public final class ItemStudyBinding implements ViewBinding {
    /**
     * The root LinearLayout of the XML file.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
    * R.id.tempValue.
    */
    @NonNull
    public final TextView tempValue;

    /**
     * Reached only from bind, after tempValue was found to be non-null.
     */
    private ItemStudyBinding(@NonNull LinearLayout rootView, @NonNull TextView tempValue) {
        this.rootView = rootView;
        this.tempValue = tempValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStudyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStudyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so the layout's root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.item_study, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStudyBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out to report the missing view's ID.
        int id;
        missingId: {
            // A null result leaves id on R.id.tempValue, which the exception below then names.
            id = R.id.tempValue;
            TextView tempValue = rootView.findViewById(id);
            if (tempValue == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new ItemStudyBinding((LinearLayout) rootView, tempValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
