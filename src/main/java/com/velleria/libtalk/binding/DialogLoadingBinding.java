/*
 * Wraps the dialog_loading layout in a holder with the loading image and the info text, under a
 * RelativeLayout root. inflate creates the tree and passes its root to bind, which looks up both
 * views by ID and throws an exception naming the first one missing.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class DialogLoadingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView loadingImage;

    @NonNull
    public final TextView infoText;

    private DialogLoadingBinding(@NonNull RelativeLayout rootLayout,
            @NonNull ImageView loadingImage, @NonNull TextView infoText) {
        this.rootLayout = rootLayout;
        this.loadingImage = loadingImage;
        this.infoText = infoText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build fitting layout params. Attachment is handled
        // below so that bind gets the dialog root.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {
        // id holds the ID of the lookup in progress. If imageView is found but txt_info is not,
        // the message names txt_info.
        int id;
        missingId: {
            id = R.id.imageView;
            ImageView loadingImage = rootView.findViewById(id);
            if (loadingImage != null) {
                id = R.id.txt_info;
                TextView infoText = rootView.findViewById(id);
                if (infoText != null) {
                    // Both views were found. The cast assumes the top element is a RelativeLayout.
                    return new DialogLoadingBinding((RelativeLayout) rootView, loadingImage,
                            infoText);
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
