/*
 * Wraps the R.layout.adapter_rel_word_rels tree and gives typed access to its three text views.
 * Either inflate overload inflates the layout and hands the root to bind. bind looks up the views
 * in the order pos, tran, word and stops at the first one that is missing.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleria.libtalk.R;

public final class AdapterRelWordRelsBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootLayout;

  @androidx.annotation.NonNull
  public final TextView posText;

  @androidx.annotation.NonNull
  public final TextView tranText;

  @androidx.annotation.NonNull
  public final TextView wordText;

  private AdapterRelWordRelsBinding(
      @androidx.annotation.NonNull LinearLayout rootLayout,
      @androidx.annotation.NonNull TextView posText,
      @androidx.annotation.NonNull TextView tranText,
      @androidx.annotation.NonNull TextView wordText) {
    this.rootLayout = rootLayout;
    this.posText = posText;
    this.tranText = tranText;
    this.wordText = wordText;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static AdapterRelWordRelsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static AdapterRelWordRelsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because attaching inside inflate would return the parent
    // instead of this layout's root. attachToParent true therefore needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.adapter_rel_word_rels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static AdapterRelWordRelsBinding bind(@androidx.annotation.NonNull View rootView) {
    // On a missing view, id holds the ID that was looked up last.
    int id;
    // Any failed lookup breaks to the throw after this block, so a binding is built only when all
    // three views exist.
    missingId: {
      id = R.id.m_pos_tv;
      TextView posText = rootView.findViewById(id);
      if (posText == null) {
        break missingId;
      }

      id = R.id.m_tran_tv;
      TextView tranText = rootView.findViewById(id);
      if (tranText == null) {
        break missingId;
      }

      id = R.id.m_word_tv;
      TextView wordText = rootView.findViewById(id);
      if (wordText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new AdapterRelWordRelsBinding((LinearLayout) rootView, posText, tranText, wordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
