/*
 * Gives typed access to the layout_word_extra_indicator layout, a LinearLayout root holding a
 * plain View and a TextView. inflate passes the inflated root to bind. bind requires both ids and
 * throws NullPointerException naming the first missing one.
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

public final class LayoutWordExtraIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, found under m_indicator_line; subclass methods need a cast.
   */
  @NonNull
  public final View indicatorLine;

  @NonNull
  public final TextView indicatorTv;

  private LayoutWordExtraIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull View indicatorLine, @NonNull TextView indicatorTv) {
    this.rootView = rootView;
    this.indicatorLine = indicatorLine;
    this.indicatorTv = indicatorTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWordExtraIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWordExtraIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent supplies only LayoutParams; the manual addView attaches,
    // and bind receives the layout root.
    View root = inflater.inflate(R.layout.layout_word_extra_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWordExtraIndicatorBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id left at that id. With both views absent, m_indicator_line
    // is the one reported.
    missingId: {
      id = R.id.m_indicator_line;
      View indicatorLine = rootView.findViewById(id);
      if (indicatorLine == null) {
        break missingId;
      }

      id = R.id.m_indicator_tv;
      TextView indicatorTv = (TextView) rootView.findViewById(id);
      if (indicatorTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutWordExtraIndicatorBinding((LinearLayout) rootView, indicatorLine,
          indicatorTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
