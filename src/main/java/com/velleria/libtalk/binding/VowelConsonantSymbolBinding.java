/*
 * Gives typed access to the adapter_vowel_and_consonant_symbol layout: a LinearLayout root plus a
 * LinearLayout and a TextView found by id. Both inflate overloads hand the new tree to bind. bind
 * finds m_symbol_ll, then m_symbol_tv, and throws on the first one that is missing.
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

public final class VowelConsonantSymbolBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout symbolLl;

  @NonNull
  public final TextView symbolTv;

  /**
   * Private; bind passes the arguments in lookup order, and only after both finds succeed.
   */
  private VowelConsonantSymbolBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout symbolLl, @NonNull TextView symbolTv) {
    this.rootView = rootView;
    this.symbolLl = symbolLl;
    this.symbolTv = symbolTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VowelConsonantSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout parameters derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VowelConsonantSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_vowel_and_consonant_symbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VowelConsonantSymbolBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.m_symbol_ll;
      LinearLayout symbolLl = rootView.findViewById(R.id.m_symbol_ll);
      if (symbolLl == null) {
        break missingId;
      }

      // Runs only when m_symbol_ll was found, so if both are missing the message names
      // m_symbol_ll.
      id = R.id.m_symbol_tv;
      TextView symbolTv = rootView.findViewById(R.id.m_symbol_tv);
      if (symbolTv == null) {
        break missingId;
      }

      return new VowelConsonantSymbolBinding((LinearLayout) rootView, symbolLl, symbolTv);
    }
    // The id left set by the failed step is turned into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
