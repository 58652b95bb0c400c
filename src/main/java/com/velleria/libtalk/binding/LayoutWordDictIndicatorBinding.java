/*
 * Binds an indicator layout of a label text and a plain view under a LinearLayout root. inflate
 * builds it from R.layout.layout_word_dict_indicator, and bind looks up the text and then the
 * view, building the binding only when both exist.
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

public final class LayoutWordDictIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView indicatorText;

  /**
   * Typed as a plain View because only its id is checked; callers get no widget-specific methods
   * without a cast.
   */
  @NonNull
  public final View indicatorView;

  private LayoutWordDictIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView indicatorText, @NonNull View indicatorView) {
    this.root = rootView;
    this.indicatorText = indicatorText;
    this.indicatorView = indicatorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutWordDictIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWordDictIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_word_dict_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWordDictIndicatorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If m_indicator_tv is missing, the lookups stop before m_indicator_view, so the message names
    // the text even when both are absent.
    missingId: {
      id = R.id.m_indicator_tv;
      TextView indicatorText = (TextView) rootView.findViewById(R.id.m_indicator_tv);
      if (indicatorText == null) {
        break missingId;
      }

      id = R.id.m_indicator_view;
      View indicatorView = rootView.findViewById(R.id.m_indicator_view);
      if (indicatorView == null) {
        break missingId;
      }

      // The root cast to LinearLayout is the last step and throws ClassCastException for any other
      // root type.
      return new LayoutWordDictIndicatorBinding((LinearLayout) rootView, indicatorText,
          indicatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
