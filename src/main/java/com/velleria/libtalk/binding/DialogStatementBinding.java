/*
 * Gives typed access to the dialog_statement layout, whose LinearLayout root holds four TextViews
 * exposed as agreement, content, disagreement and titleTv. Either inflate overload inflates the
 * layout and ends in bind. bind checks the four ids in order and either builds the binding or
 * throws NullPointerException naming the first absent id.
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

public final class DialogStatementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView disagreement;

  @NonNull
  public final TextView titleTv;

  private DialogStatementBinding(@NonNull LinearLayout rootView, @NonNull TextView agreement,
      @NonNull TextView content, @NonNull TextView disagreement, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.content = content;
    this.disagreement = disagreement;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the parent only supplies LayoutParams and
    // the manual add below does the attaching.
    View root = inflater.inflate(R.layout.dialog_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStatementBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A null lookup breaks here with id left at the failing id. With both content and m_title_tv
    // missing, only content is reported.
    missingId: {
      id = R.id.agreement;
      TextView agreement = (TextView) rootView.findViewById(id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.disagreement;
      TextView disagreement = (TextView) rootView.findViewById(id);
      if (disagreement == null) {
        break missingId;
      }

      // The field is named titleTv but is found under m_title_tv, so renaming the field never
      // changes which view is looked up.
      id = R.id.m_title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogStatementBinding((LinearLayout) rootView, agreement, content, disagreement,
          titleTv);
    }
    // The message carries the qualified name, e.g. "Missing required view with ID:
    // <package>:id/m_title_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
