/*
 * Holds typed references into the charge-indicator layout: a LinearLayout root and two ImageView
 * children. Both inflate overloads end in bind, which checks each required child by ID and either
 * builds the holder or throws naming the first missing ID.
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

public final class ChargeIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView indicatorIv;

  @NonNull
  public final ImageView typeIv;

  private ChargeIndicatorBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView indicatorIv,
      @NonNull ImageView typeIv) {
    this.rootLayout = rootLayout;
    this.indicatorIv = indicatorIv;
    this.typeIv = typeIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChargeIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens in the next step, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_charge_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it on the view that was not found and
    // the error below names that one.
    missingId: {
      id = R.id.m_indicator_iv;
      ImageView indicatorIv = rootView.findViewById(id);
      if (indicatorIv == null) {
        break missingId;
      }

      id = R.id.m_type_iv;
      ImageView typeIv = rootView.findViewById(id);
      if (typeIv == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ChargeIndicatorBinding((LinearLayout) rootView, indicatorIv, typeIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
