/*
 * Binds the activity_feedback layout to typed fields. inflate builds the tree and passes its root
 * to bind, which finds each required view by id and builds the binding only when all are present.
 * The included title section is located by its include id and wrapped in its own TitleBinding, so
 * it is reached through the title field. Any missing view ends in a NullPointerException naming
 * the first absent id.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GridViewForScrollView;

public final class FeedbackActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Holds the nested binding for the included title section, not a view.
   */
  @NonNull
  public final TitleBinding title;

  @NonNull
  public final TextView adviceTv;

  @NonNull
  public final TextView commitTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final EditText feedbackEt;

  @NonNull
  public final EditText mobileEt;

  @NonNull
  public final TextView mobileTipTv;

  @NonNull
  public final TextView photoTipTv;

  @NonNull
  public final GridViewForScrollView picGv;

  @NonNull
  public final ImageView picIv;

  private FeedbackActivityBinding(@NonNull LinearLayout rootView, @NonNull TitleBinding title,
      @NonNull TextView adviceTv, @NonNull TextView commitTv, @NonNull TextView contentTv,
      @NonNull EditText feedbackEt, @NonNull EditText mobileEt, @NonNull TextView mobileTipTv,
      @NonNull TextView photoTipTv, @NonNull GridViewForScrollView picGv,
      @NonNull ImageView picIv) {
    this.root = rootView;
    this.title = title;
    this.adviceTv = adviceTv;
    this.commitTv = commitTv;
    this.contentTv = contentTv;
    this.feedbackEt = feedbackEt;
    this.mobileEt = mobileEt;
    this.mobileTipTv = mobileTipTv;
    this.photoTipTv = photoTipTv;
    this.picGv = picGv;
    this.picIv = picIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterward means the view is added once, and only when
    // attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The include is looked up first, so a missing title is reported even when other views are
      // also absent.
      id = R.id.include_title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The included view itself is passed on, and this happens before any of the remaining ids
      // here are checked.
      TitleBinding binding_title = TitleBinding.bind(title);

      id = R.id.m_advice_tv;
      TextView adviceTv = rootView.findViewById(id);
      if (adviceTv == null) {
        break missingId;
      }

      id = R.id.m_commit_tv;
      TextView commitTv = rootView.findViewById(id);
      if (commitTv == null) {
        break missingId;
      }

      id = R.id.m_content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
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

      id = R.id.m_mobile_tip_tv;
      TextView mobileTipTv = rootView.findViewById(id);
      if (mobileTipTv == null) {
        break missingId;
      }

      id = R.id.m_photo_tip_tv;
      TextView photoTipTv = rootView.findViewById(id);
      if (photoTipTv == null) {
        break missingId;
      }

      id = R.id.m_pic_gv;
      // Each lookup result is cast to the type of its variable. A view of another class under this
      // id throws ClassCastException instead of taking the missing-id path.
      GridViewForScrollView picGv = rootView.findViewById(id);
      if (picGv == null) {
        break missingId;
      }

      id = R.id.m_pic_iv;
      ImageView picIv = rootView.findViewById(id);
      if (picIv == null) {
        break missingId;
      }

      // Casting the root to LinearLayout requires the bound layout's top view to be a
      // LinearLayout.
      return new FeedbackActivityBinding((LinearLayout) rootView, binding_title, adviceTv, commitTv,
          contentTv, feedbackEt, mobileEt, mobileTipTv, photoTipTv, picGv, picIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved resource name gives the package, type and entry name rather than a raw number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
