/*
 * Wraps the item_scene_tag layout in a holder with one TextView under a LinearLayout root. inflate
 * creates the item and passes its root to bind, which requires tag_text_view and throws an
 * exception naming it if it is absent.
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

public final class ItemSceneTagBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView tagTextView;

    private ItemSceneTagBinding(@NonNull LinearLayout rootLayout, @NonNull TextView tagTextView) {
        this.rootLayout = rootLayout;
        this.tagTextView = tagTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemSceneTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSceneTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. Attaching is done manually so that bind
        // receives the item root.
        View root = inflater.inflate(R.layout.item_scene_tag, parent, false);
        // Attaching requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSceneTagBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With only one lookup, a failure always reports tag_text_view.
            id = R.id.tag_text_view;
            TextView tagTextView = rootView.findViewById(id);
            if (tagTextView != null) {
                // The cast requires the layout root to be a LinearLayout.
                return new ItemSceneTagBinding((LinearLayout) rootView, tagTextView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
