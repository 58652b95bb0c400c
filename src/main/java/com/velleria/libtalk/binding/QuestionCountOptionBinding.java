/*
 * Binds the item_question_count_option layout into a holder: a LinearLayout root that holds an
 * inner LinearLayout and a TextView. The inflate overloads delegate to bind. bind finds both views
 * by ID in order and throws an exception naming the first one missing, and it also accepts a root
 * that was inflated elsewhere.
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

public final class QuestionCountOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mOptionLl;

  @NonNull
  public final TextView mOptionTv;

  private QuestionCountOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mOptionLl, @NonNull TextView mOptionTv) {
    this.rootView = rootView;
    this.mOptionLl = mOptionLl;
    this.mOptionTv = mOptionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionCountOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionCountOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters during inflation; attaching happens through addView
    // below, which throws a NullPointerException if attachToParent is true and the parent is null.
    View root = inflater.inflate(R.layout.item_question_count_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionCountOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.m_option_ll;
      // findViewById also matches the root itself, so if the root carries the ID m_option_ll,
      // mOptionLl is the same object as rootView.
      LinearLayout mOptionLl = rootView.findViewById(id);
      if (mOptionLl == null) {
        break missingId;
      }

      id = R.id.m_option_tv;
      TextView mOptionTv = rootView.findViewById(id);
      if (mOptionTv == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException for any other root type, and it
      // runs only after both lookups have succeeded.
      return new QuestionCountOptionBinding((LinearLayout) rootView, mOptionLl, mOptionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
