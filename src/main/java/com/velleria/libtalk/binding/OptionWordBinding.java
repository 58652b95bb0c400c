/*
 * Binds the item_option_word layout into a holder for its LinearLayout root and the option word
 * TextView. The inflate overloads delegate to bind, which needs just one child lookup.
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

public final class OptionWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * This field is filled from the view with ID option_word_tv.
   */
  @NonNull
  public final TextView optionWord;

  private OptionWordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView optionWord) {
    this.rootView = rootView;
    this.container = container;
    this.optionWord = optionWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below and not by the inflater, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_option_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionWordBinding bind(@NonNull View rootView) {
    // container is the root itself and not a separate child, so container and getRoot() return the
    // same object; this cast runs before the lookup, so a root that is not a LinearLayout fails
    // with ClassCastException before any missing-view check.
    LinearLayout container = (LinearLayout) rootView;

    TextView optionWord = rootView.findViewById(R.id.option_word_tv);
    if (optionWord == null) {
      String missingId = rootView.getResources().getResourceName(R.id.option_word_tv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new OptionWordBinding((LinearLayout) rootView, container, optionWord);
  }
}
