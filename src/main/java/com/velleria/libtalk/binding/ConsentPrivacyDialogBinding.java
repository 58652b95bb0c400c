/*
 * Binds the dialog_consent_privacy layout: a close image and three text views under a
 * ConstraintLayout root. Inflation goes through bind, which resolves the four ids in a fixed order
 * and throws naming the first one missing, so the returned instance never holds a null field.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class ConsentPrivacyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView userStatement;

  /**
   * Arguments are positional and three share the TextView type, so privacy, tvOk and userStatement
   * must be passed in this order.
   */
  private ConsentPrivacyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView privacy, @NonNull TextView tvOk,
      @NonNull TextView userStatement) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.privacy = privacy;
    this.tvOk = tvOk;
    this.userStatement = userStatement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsentPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the root detached while still using parent for layout params; attachToParent
    // true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_consent_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsentPrivacyDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if, say, tv_ok is absent, the break leaves id at R.id.tv_ok
    // and user_statement is never searched.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = (TextView) rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = (TextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.user_statement;
      TextView userStatement = (TextView) rootView.findViewById(id);
      if (userStatement == null) {
        break missingId;
      }

      return new ConsentPrivacyDialogBinding((ConstraintLayout) rootView, ivClose, privacy, tvOk,
          userStatement);
    }
    // Reached only through a break; the resource name replaces the bare int in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
