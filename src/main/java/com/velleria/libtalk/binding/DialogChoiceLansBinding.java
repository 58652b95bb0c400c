/*
 * Binds the dialog_choice_lans layout: a WheelView and an image view under a LinearLayout root.
 * inflate builds the root and delegates to bind, which checks lans_wv, then m_sure_iv, and throws
 * on the first missing one.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.wheelview.WheelView;

public final class DialogChoiceLansBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView lansWv;

  @NonNull
  public final ImageView sureIv;

  private DialogChoiceLansBinding(@NonNull LinearLayout rootView, @NonNull WheelView lansWv,
      @NonNull ImageView sureIv) {
    this.rootView = rootView;
    this.lansWv = lansWv;
    this.sureIv = sureIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoiceLansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoiceLansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here and addView attaches the root afterward, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_choice_lans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoiceLansBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, a missing lans_wv stops the block at once with id
    // at R.id.lans_wv.
    missingId: {
      id = R.id.lans_wv;
      WheelView lansWv = (WheelView) rootView.findViewById(id);
      if (lansWv == null) {
        break missingId;
      }

      id = R.id.m_sure_iv;
      ImageView sureIv = (ImageView) rootView.findViewById(id);
      if (sureIv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after both lookups succeed.
      return new DialogChoiceLansBinding((LinearLayout) rootView, lansWv, sureIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
