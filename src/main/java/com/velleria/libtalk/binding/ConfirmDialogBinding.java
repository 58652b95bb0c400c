/*
 * Holds typed references into the confirm dialog layout: a LinearLayout root plus title and
 * message containers, their TextViews, a divider View and the positive and negative TextViews. The
 * inflate overloads inflate the dialog layout and pass the root to bind, which looks up all seven
 * children by ID in a fixed order. Only bind calls the private constructor, so each public field
 * is non-null on any instance callers hold.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class ConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final RelativeLayout msgLayout;

  @NonNull
  public final TextView negativeTv;

  @NonNull
  public final TextView positiveTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RelativeLayout titleLayout;

  private ConfirmDialogBinding(@NonNull LinearLayout rootLayout, @NonNull View lineView,
      @NonNull TextView messageTv, @NonNull RelativeLayout msgLayout,
      @NonNull TextView negativeTv, @NonNull TextView positiveTv, @NonNull TextView titleTv,
      @NonNull RelativeLayout titleLayout) {
    this.rootLayout = rootLayout;
    this.lineView = lineView;
    this.messageTv = messageTv;
    this.msgLayout = msgLayout;
    this.negativeTv = negativeTv;
    this.positiveTv = positiveTv;
    this.titleTv = titleTv;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The parent only gives layout params, and
    // the root is added by hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from R.id.line to R.id.titleLayout, and the first null breaks out with id still
    // set to that view's ID. If both message and title are absent, the error names message because
    // it is checked first.
    missingId: {
      id = R.id.line;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView messageTv = rootView.findViewById(id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.msgLayout;
      RelativeLayout msgLayout = rootView.findViewById(id);
      if (msgLayout == null) {
        break missingId;
      }

      id = R.id.negative;
      TextView negativeTv = rootView.findViewById(id);
      if (negativeTv == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positiveTv = rootView.findViewById(id);
      if (positiveTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root view is not a LinearLayout.
      return new ConfirmDialogBinding((LinearLayout) rootView, lineView, messageTv, msgLayout,
          negativeTv, positiveTv, titleTv, titleLayout);
    }
    // Resources.getResourceName turns the numeric ID into a readable package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
