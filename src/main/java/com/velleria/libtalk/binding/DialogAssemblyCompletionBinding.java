/*
 * Binds the dialog_assembly_completion layout to three image views and three text views, all held
 * as non-null public fields. inflate creates the tree and delegates to bind. bind checks the six
 * ids one at a time in a fixed order, builds the object only after all six are found, and
 * otherwise throws a NullPointerException naming the id that failed.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

/**
 * Layout: R.layout.dialog_assembly_completion
 */
public final class DialogAssemblyCompletionBinding implements ViewBinding {
    /**
     * Root of the dialog's view tree, cast to ConstraintLayout by bind and exposed through
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView backgroundImg;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final ImageView finishIcon;

    @NonNull
    public final TextView okBtn;

    @NonNull
    public final TextView subtitleTv;

    @NonNull
    public final TextView titleTv;

    /**
     * Only bind calls this constructor, after each of the six views has been found non-null.
     */
    private DialogAssemblyCompletionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backgroundImg, @NonNull ImageView closeBtn,
            @NonNull ImageView finishIcon, @NonNull TextView okBtn, @NonNull TextView subtitleTv,
            @NonNull TextView titleTv) {
        this.root = rootView;
        this.backgroundImg = backgroundImg;
        this.closeBtn = closeBtn;
        this.finishIcon = finishIcon;
        this.okBtn = okBtn;
        this.subtitleTv = subtitleTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogAssemblyCompletionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's XML layout params are dropped until the caller places
        // it in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAssemblyCompletionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent for layout params but does not attach, so it returns the
        // dialog's own root. The caller's flag then decides whether to add it; a null parent with
        // true throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_assembly_completion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAssemblyCompletionBinding bind(@NonNull View rootView) {
        // Look up each required view in order; the first missing one is reported.
        int id;
        // Because findViewById searches descendants as well, the views may sit at any depth under
        // rootView. A null result exits the block early with id naming that view.
        missingId: {
            id = R.id.background_img;
            ImageView backgroundImg = rootView.findViewById(id);
            if (backgroundImg == null) {
                break missingId;
            }

            id = R.id.close_btn;
            ImageView closeBtn = rootView.findViewById(id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.finish_icon;
            ImageView finishIcon = rootView.findViewById(id);
            if (finishIcon == null) {
                break missingId;
            }

            id = R.id.ok_btn;
            TextView okBtn = rootView.findViewById(id);
            if (okBtn == null) {
                break missingId;
            }

            id = R.id.subtitle_tv;
            TextView subtitleTv = rootView.findViewById(id);
            if (subtitleTv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            // A root of any class other than ConstraintLayout throws ClassCastException at this
            // cast.
            return new DialogAssemblyCompletionBinding((ConstraintLayout) rootView, backgroundImg,
                    closeBtn, finishIcon, okBtn, subtitleTv, titleTv);
        }
        // Example: with background_img and close_btn found but finish_icon missing, id is
        // R.id.finish_icon and the message ends with <package>:id/finish_icon. ok_btn and the ids
        // after it are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
