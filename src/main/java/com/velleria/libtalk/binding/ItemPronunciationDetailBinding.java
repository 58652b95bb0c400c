/*
 * Binds the item_pronunciation_detail layout, a LinearLayout root holding three text views, to
 * typed fields. Each inflate overload builds the tree and passes its root to bind. bind finds the
 * three views by id in order and either builds the object or throws a NullPointerException naming
 * the first id it could not find.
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
 * Layout: R.layout.item_pronunciation_detail
 */
public final class ItemPronunciationDetailBinding implements ViewBinding {
    /**
     * The bound root, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView descriptionTv;

    @NonNull
    public final TextView phoneticTv;

    @NonNull
    public final TextView scoreTv;

    /**
     * Private; every argument has passed bind's null checks.
     */
    private ItemPronunciationDetailBinding(@NonNull LinearLayout rootView,
            @NonNull TextView descriptionTv, @NonNull TextView phoneticTv,
            @NonNull TextView scoreTv) {
        this.root = rootView;
        this.descriptionTv = descriptionTv;
        this.phoneticTv = phoneticTv;
        this.scoreTv = scoreTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPronunciationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPronunciationDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is not attached during inflation, so the result is its own root rather than
        // the parent. attachToParent true then needs a non-null parent, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_pronunciation_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPronunciationDetailBinding bind(@NonNull View rootView) {
        // Look up each required view in order; the first missing one is reported.
        int id;
        // id tracks the current lookup, so breaking on a null view leaves the failing id in place
        // for the error message.
        missingId: {
            id = R.id.m_description_tv;
            TextView descriptionTv = rootView.findViewById(id);
            if (descriptionTv == null) {
                break missingId;
            }

            id = R.id.m_phonetic_tv;
            TextView phoneticTv = rootView.findViewById(id);
            if (phoneticTv == null) {
                break missingId;
            }

            id = R.id.m_score_tv;
            TextView scoreTv = rootView.findViewById(id);
            if (scoreTv == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException at this cast.
            return new ItemPronunciationDetailBinding((LinearLayout) rootView, descriptionTv,
                    phoneticTv, scoreTv);
        }
        // Example: if m_description_tv and m_phonetic_tv exist but m_score_tv does not, the
        // message ends with <package>:id/m_score_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
