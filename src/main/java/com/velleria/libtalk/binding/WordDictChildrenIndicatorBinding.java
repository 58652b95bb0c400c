/*
 * Wraps the R.layout.layout_word_dict_children_indicator tree and exposes an inner indicator
 * layout and its text view. inflate builds the tree and passes it to bind. bind returns the
 * binding only when both IDs resolve, and otherwise throws a NullPointerException naming the
 * missing one.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleria.libtalk.R;

public final class WordDictChildrenIndicatorBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootLayout;

  @androidx.annotation.NonNull
  public final LinearLayout indicatorLayout;

  @androidx.annotation.NonNull
  public final TextView indicatorText;

  private WordDictChildrenIndicatorBinding(
      @androidx.annotation.NonNull LinearLayout rootLayout,
      @androidx.annotation.NonNull LinearLayout indicatorLayout,
      @androidx.annotation.NonNull TextView indicatorText) {
    this.rootLayout = rootLayout;
    this.indicatorLayout = indicatorLayout;
    this.indicatorText = indicatorText;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static WordDictChildrenIndicatorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static WordDictChildrenIndicatorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached gives bind this layout's root and not the parent. attachToParent true
    // then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_word_dict_children_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static WordDictChildrenIndicatorBinding bind(@androidx.annotation.NonNull View rootView) {
    // On a missing view, id holds the ID that was looked up last.
    int id;
    missingId: {
      id = R.id.m_indicator_ll;
      LinearLayout indicatorLayout = rootView.findViewById(id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.m_indicator_tv;
      TextView indicatorText = rootView.findViewById(id);
      if (indicatorText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, separate from the inner indicator layout, or the
      // cast throws ClassCastException.
      return new WordDictChildrenIndicatorBinding((LinearLayout) rootView, indicatorLayout,
          indicatorText);
    }
    // If the first lookup fails, id holds R.id.m_indicator_ll, so the message names that view even
    // though m_indicator_tv was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
