/*
 * Wraps the activity_feedback_type layout so callers reach its views through typed fields instead
 * of repeated lookups. Callers either inflate the layout, which hands the new tree to bind, or
 * call bind on a tree they already have. bind finds every required view in order, stops at the
 * first one missing and throws, so only a full set reaches the private constructor. The title bar
 * is an included layout, so it is wrapped in its own CommonTitle2Binding rather than held as a
 * plain view.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class FeedbackTypeActivityBinding implements ViewBinding {

  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final ImageView contentIv;

  @NonNull
  public final CommonTitle2Binding titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView submitText;

  private FeedbackTypeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contactTv, @NonNull ImageView contentIv,
      @NonNull CommonTitle2Binding includeTitle, @NonNull RecyclerView rv,
      @NonNull TextView submitTv) {
    this.rootView = rootView;
    this.contactText = contactTv;
    this.contentIv = contentIv;
    this.titleBar = includeTitle;
    this.recyclerView = rv;
    this.submitText = submitTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackTypeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackTypeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always passing false lets the inflater take layout parameters from the
    // parent without attaching the root. Attaching happens below only when asked.
    View root = inflater.inflate(R.layout.activity_feedback_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackTypeActivityBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.contact_tv;
      TextView contactTv = rootView.findViewById(R.id.contact_tv);
      if (contactTv == null) {
        break missingId;
      }

      id = R.id.content_iv;
      ImageView contentIv = rootView.findViewById(R.id.content_iv);
      if (contentIv == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = rootView.findViewById(R.id.include_title);
      if (includeTitle == null) {
        break missingId;
      }
      CommonTitle2Binding binding_includeTitle = CommonTitle2Binding.bind(includeTitle);

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(R.id.rv);
      if (rv == null) {
        break missingId;
      }

      id = R.id.submit_tv;
      TextView submitTv = rootView.findViewById(R.id.submit_tv);
      if (submitTv == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null.
      return new FeedbackTypeActivityBinding((ConstraintLayout) rootView, contactTv, contentIv,
          binding_includeTitle, rv, submitTv);
    }
    // Example: if contact_tv is found but content_iv is not, id still holds R.id.content_iv, so
    // the message names content_iv and no later view is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
