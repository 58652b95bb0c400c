/*
 * Binds the phone item layout, a LinearLayout holding one ImageView and one TextView, to two final
 * public fields. Both inflate variants inflate the layout detached, attach it by hand on request
 * and pass it to bind. bind fails with a NullPointerException that names the missing id.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class PhoneItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView m$ChoiceIv;

  @NonNull
  public final TextView m$PhoneTv;

  private PhoneItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView m$ChoiceIv,
      @NonNull TextView m$PhoneTv) {
    this.rootView = rootView;
    this.m$ChoiceIv = m$ChoiceIv;
    this.m$PhoneTv = m$PhoneTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; with attachToParent true it must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.adapter_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The order only matters for the error: if both views are absent, m_choice_iv is the one
      // reported.
      ImageView m$ChoiceIv = rootView.findViewById(R.id.m_choice_iv);
      if (m$ChoiceIv == null) {
        id = R.id.m_choice_iv;
        break missingId;
      }

      TextView m$PhoneTv = rootView.findViewById(R.id.m_phone_tv);
      if (m$PhoneTv == null) {
        id = R.id.m_phone_tv;
        break missingId;
      }

      // rootView must itself be a LinearLayout; getRoot later returns this same object.
      return new PhoneItemBinding((LinearLayout) rootView, m$ChoiceIv, m$PhoneTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
