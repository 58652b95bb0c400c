/*
 * Holds typed references to the dialog_equity layout: a FrameLayout root and two ImageViews with
 * the ids dialog_equity_close and show_equity_pic. bind looks up those ids in that order under the
 * root and returns a binding only when both exist; otherwise it throws a NullPointerException
 * naming the missing id. inflate builds the tree and delegates to bind.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

/**
*
* Auto-generated binding class from layout: dialog_equity
*
*/
public final class DialogEquityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Field corresponds to id: dialog_equity_close
   */
  @NonNull
  public final ImageView closeIv;

  /**
   * Field corresponds to id: show_equity_pic
   */
  @NonNull
  public final ImageView equityPic;

  private DialogEquityBinding(@NonNull FrameLayout root, @NonNull ImageView closeIv,
      @NonNull ImageView equityPic) {
    this.root = root;
    this.closeIv = closeIv;
    this.equityPic = equityPic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogEquityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached, with no container layout parameters;
    // the caller attaches it wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEquityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so attachment happens only through addView
    // below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_equity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEquityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.dialog_equity_close;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.show_equity_pic;
      ImageView equityPic = rootView.findViewById(id);
      if (equityPic == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new DialogEquityBinding((FrameLayout) rootView, closeIv, equityPic);
    }
    // getResourceName turns the numeric id into its full resource name for the message. If both
    // ids are missing, only dialog_equity_close is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
