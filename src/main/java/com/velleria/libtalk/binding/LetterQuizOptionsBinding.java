/*
 * Ties the adapter_letter_quiz_options layout to a typed holder for its root LinearLayout and one
 * TextView. Either inflate overload builds the view tree and hands it to bind. bind looks up the
 * child by id and throws a NullPointerException naming that id if it is absent. Callers therefore
 * receive a holder whose fields are all non-null.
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

public final class LetterQuizOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView optionsText;

  private LetterQuizOptionsBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView optionsText) {
    this.rootLayout = rootLayout;
    this.optionsText = optionsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LetterQuizOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LetterQuizOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply layout params. Attaching is a
    // separate step below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_letter_quiz_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LetterQuizOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.m_options_tv;
      TextView optionsText = rootView.findViewById(id);
      if (optionsText == null) {
        break missingId;
      }

      // The root is cast, so a layout whose top view is not a LinearLayout fails here with a
      // ClassCastException.
      return new LetterQuizOptionsBinding((LinearLayout) rootView, optionsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
