/*
 * Binds layout_indicator: a LinearLayout root holding an ImageView and a TextView, exposed as
 * homeIndicatorIma and homeIndicatorText. Either inflate overload inflates the layout and hands
 * the root to bind. bind can also be used on a view inflated elsewhere, and it returns only when
 * both views are found.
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

public final class IndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView homeIndicatorIma;

  @NonNull
  public final TextView homeIndicatorText;

  private IndicatorBinding(@NonNull LinearLayout rootView, @NonNull ImageView homeIndicatorIma,
      @NonNull TextView homeIndicatorText) {
    this.rootView = rootView;
    this.homeIndicatorIma = homeIndicatorIma;
    this.homeIndicatorText = homeIndicatorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached, so
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // The image is looked up before the text, so if both are missing the message names
      // home_indicator_ima.
      id = R.id.home_indicator_ima;
      ImageView homeIndicatorIma = (ImageView) rootView.findViewById(id);
      if (homeIndicatorIma == null) {
        break missingId;
      }

      id = R.id.home_indicator_text;
      TextView homeIndicatorText = (TextView) rootView.findViewById(id);
      if (homeIndicatorText == null) {
        break missingId;
      }

      // Reached only when both lookups returned a view. The root must be a LinearLayout, or this
      // cast throws.
      return new IndicatorBinding((LinearLayout) rootView, homeIndicatorIma, homeIndicatorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
