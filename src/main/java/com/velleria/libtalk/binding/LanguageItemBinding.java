/*
 * Binds the adapter_style layout, whose LinearLayout root must contain a TextView with id
 * m_language_tv. inflate builds the tree, and bind checks for that single child and exposes it as
 * languageTv.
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

public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView languageTv;

  private LanguageItemBinding(@NonNull LinearLayout rootView, @NonNull TextView languageTv) {
    this.rootView = rootView;
    this.languageTv = languageTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params, and the view is attached by hand afterwards; a
    // true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.adapter_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // With only one lookup, R.id.m_language_tv is the only id that can be reported missing.
      id = R.id.m_language_tv;
      TextView languageTv = rootView.findViewById(id);
      if (languageTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException rather than with the
      // missing-view error.
      return new LanguageItemBinding((LinearLayout) rootView, languageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
