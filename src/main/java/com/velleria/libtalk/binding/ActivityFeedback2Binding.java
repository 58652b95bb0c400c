/*
 * Binds the activity_feedback2 layout to typed, non-null view fields. inflate builds the view
 * tree, adds it to a parent if asked, and passes the tree's root to bind. bind looks up eleven
 * ids, one of them an included title that it wraps with TitleBinding.bind, then gives everything
 * to the private constructor. If a required view is absent, binding stops with a
 * NullPointerException that names the id, so no partly filled object is returned.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GridViewForScrollView;

/**
 * Layout: R.layout.activity_feedback2
 */
public final class ActivityFeedback2Binding implements ViewBinding {
    /**
     * The view bind received, cast to ConstraintLayout; getRoot returns it so callers can pass it
     * to setContentView or a parent.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView contentIv;

    @NonNull
    public final ImageView picIv;

    @NonNull
    public final TextView commitTv;

    @NonNull
    public final TextView descriptionTv;

    @NonNull
    public final TextView firstTag;

    @NonNull
    public final TextView secondTag;

    @NonNull
    public final TextView thirdTag;

    @NonNull
    public final EditText feedbackEt;

    @NonNull
    public final EditText mobileEt;

    @NonNull
    public final GridViewForScrollView picGv;

    /**
     * Built by TitleBinding.bind from the view found under R.id.include_title, so the title's own
     * children are reached through this object rather than through fields here.
     */
    @NonNull
    public final TitleBinding includeTitle;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The parameter order follows bind's lookup order, not the field order.
     */
    private ActivityFeedback2Binding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView contentIv, @NonNull TextView firstTag,
            @NonNull TitleBinding includeTitle, @NonNull TextView commitTv,
            @NonNull TextView descriptionTv, @NonNull EditText feedbackEt,
            @NonNull EditText mobileEt, @NonNull GridViewForScrollView picGv,
            @NonNull ImageView picIv, @NonNull TextView secondTag, @NonNull TextView thirdTag) {
        this.root = rootView;
        this.contentIv = contentIv;
        this.firstTag = firstTag;
        this.includeTitle = includeTitle;
        this.commitTv = commitTv;
        this.descriptionTv = descriptionTv;
        this.feedbackEt = feedbackEt;
        this.mobileEt = mobileEt;
        this.picGv = picGv;
        this.picIv = picIv;
        this.secondTag = secondTag;
        this.thirdTag = thirdTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityFeedback2Binding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root carries none until the caller attaches it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedback2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout's own root instead of the parent, which bind needs,
        // while a non-null parent still supplies layout params. attachToParent true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_feedback2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedback2Binding bind(@NonNull View rootView) {
        // Look up each required view in order; the first missing one is reported.
        int id;
        // findViewById searches rootView and all its descendants. A null result breaks out of the
        // labeled block with id still holding the failed id, so the code after the block knows
        // what to report.
        missingId: {
            id = R.id.content_iv;
            ImageView contentIv = rootView.findViewById(id);
            if (contentIv == null) {
                break missingId;
            }

            id = R.id.first_tag;
            TextView firstTag = rootView.findViewById(id);
            if (firstTag == null) {
                break missingId;
            }

            id = R.id.include_title;
            View includeTitle = rootView.findViewById(id);
            if (includeTitle == null) {
                break missingId;
            }
            // The include is wrapped as soon as it is found, before the remaining lookups run.
            TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

            id = R.id.m_commit_tv;
            TextView commitTv = rootView.findViewById(id);
            if (commitTv == null) {
                break missingId;
            }

            id = R.id.m_description_tv;
            TextView descriptionTv = rootView.findViewById(id);
            if (descriptionTv == null) {
                break missingId;
            }

            id = R.id.m_feedback_et;
            EditText feedbackEt = rootView.findViewById(id);
            if (feedbackEt == null) {
                break missingId;
            }

            id = R.id.m_mobile_et;
            EditText mobileEt = rootView.findViewById(id);
            if (mobileEt == null) {
                break missingId;
            }

            id = R.id.m_pic_gv;
            GridViewForScrollView picGv = rootView.findViewById(id);
            if (picGv == null) {
                break missingId;
            }

            id = R.id.m_pic_iv;
            ImageView picIv = rootView.findViewById(id);
            if (picIv == null) {
                break missingId;
            }

            id = R.id.second_tag;
            TextView secondTag = rootView.findViewById(id);
            if (secondTag == null) {
                break missingId;
            }

            id = R.id.third_tag;
            TextView thirdTag = rootView.findViewById(id);
            if (thirdTag == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ActivityFeedback2Binding((ConstraintLayout) rootView, contentIv, firstTag,
                    binding_includeTitle, commitTv, descriptionTv, feedbackEt, mobileEt, picGv,
                    picIv, secondTag, thirdTag);
        }
        // getResourceName returns the name in package:type/entry form. For example, if content_iv
        // exists but first_tag does not, id is R.id.first_tag here and the message ends with
        // <package>:id/first_tag.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
