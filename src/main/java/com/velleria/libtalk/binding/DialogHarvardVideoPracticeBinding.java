/*
 * Wraps the dialog_harvard_video_practice layout: a LinearLayout root with four text views and two
 * image views. inflate builds the tree and gives its root to bind. bind resolves the six IDs one
 * after another and keeps them in final fields. A missing view stops bind at once with a
 * NullPointerException that names the ID, so a returned instance never holds a null view.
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
 * {@link ViewBinding} for {@code dialog_harvard_video_practice.xml}.
 */
public final class DialogHarvardVideoPracticeBinding implements ViewBinding {
    /**
     * The root LinearLayout of the XML file.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
    * R.id.m_activate_tv.
    */
    @NonNull
    public final TextView activateTv;

    /**
    * R.id.m_cancel_tv.
    */
    @NonNull
    public final TextView cancelTv;

    /**
    * R.id.m_close_iv.
    */
    @NonNull
    public final ImageView closeIv;

    /**
    * R.id.m_dev_tv.
    */
    @NonNull
    public final TextView devTv;

    /**
    * R.id.m_pronunciation_tv.
    */
    @NonNull
    public final TextView pronunciationTv;

    /**
    * R.id.m_status_iv.
    */
    @NonNull
    public final ImageView statusIv;

    /**
     * Only bind calls this, after checking each argument for null.
     */
    private DialogHarvardVideoPracticeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView activateTv, @NonNull TextView cancelTv, @NonNull ImageView closeIv,
            @NonNull TextView devTv, @NonNull TextView pronunciationTv,
            @NonNull ImageView statusIv) {
        this.rootView = rootView;
        this.activateTv = activateTv;
        this.cancelTv = cancelTv;
        this.closeIv = closeIv;
        this.devTv = devTv;
        this.pronunciationTv = pronunciationTv;
        this.statusIv = statusIv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Same view object that was passed to bind.
        return rootView;
    }

    @NonNull
    public static DialogHarvardVideoPracticeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is left detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHarvardVideoPracticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so the returned view is the layout root that bind
        // needs. A parent, if present, supplies only layout params.
        View root = inflater.inflate(R.layout.dialog_harvard_video_practice, parent, false);
        // Calling with attachToParent true and a null parent makes addView throw.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHarvardVideoPracticeBinding bind(@NonNull View rootView) {
        // Each lookup that fails breaks out to report the missing view's ID.
        int id;
        // id holds the ID of the lookup in progress and is never changed after a break. If
        // m_activate_tv and m_cancel_tv resolve but m_close_iv does not, the exception names
        // m_close_iv.
        missingId: {
            id = R.id.m_activate_tv;
            TextView activateTv = rootView.findViewById(id);
            if (activateTv == null) {
                break missingId;
            }

            id = R.id.m_cancel_tv;
            TextView cancelTv = rootView.findViewById(id);
            if (cancelTv == null) {
                break missingId;
            }

            id = R.id.m_close_iv;
            ImageView closeIv = rootView.findViewById(id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.m_dev_tv;
            TextView devTv = rootView.findViewById(id);
            if (devTv == null) {
                break missingId;
            }

            id = R.id.m_pronunciation_tv;
            TextView pronunciationTv = rootView.findViewById(id);
            if (pronunciationTv == null) {
                break missingId;
            }

            id = R.id.m_status_iv;
            ImageView statusIv = rootView.findViewById(id);
            if (statusIv == null) {
                break missingId;
            }

            // Throws ClassCastException if the root given to bind is not a LinearLayout.
            return new DialogHarvardVideoPracticeBinding((LinearLayout) rootView, activateTv,
                    cancelTv, closeIv, devTv, pronunciationTv, statusIv);
        }
        // getResourceName turns the leftover id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
