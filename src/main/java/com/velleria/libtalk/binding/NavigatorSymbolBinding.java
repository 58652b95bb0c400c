/*
 * Binds a small indicator layout: one label TextView and one plain View, found once and kept as
 * final fields. inflate produces the tree and hands it to bind, which throws if either view is
 * absent.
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

/**
 * Binding for layout: layout_navigator_symbol
 */

public final class NavigatorSymbolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView indicatorTv;

  /**
   * Typed as View, so the layout may use any widget class under m_indicator_view.
   */
  @NonNull
  public final View indicatorView;

  private NavigatorSymbolBinding(@NonNull LinearLayout root, @NonNull TextView indicatorTv,
      @NonNull View indicatorView) {
    this.root = root;
    this.indicatorTv = indicatorTv;
    this.indicatorView = indicatorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NavigatorSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigatorSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the manual addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_navigator_symbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigatorSymbolBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.m_indicator_tv;
      // Searched first; if it is missing, m_indicator_view is never looked up and the message
      // names m_indicator_tv.
      TextView indicatorTv = rootView.findViewById(id);
      if (indicatorTv == null) {
        break missingId;
      }

      id = R.id.m_indicator_view;
      View indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, otherwise this cast throws.
      return new NavigatorSymbolBinding((LinearLayout) rootView, indicatorTv, indicatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
