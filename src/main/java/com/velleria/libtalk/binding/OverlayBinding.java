/*
 * Wraps the adapter_overlay layout, a LinearLayout with two TextViews exposed as originalText and
 * translateText. The inflate overloads create the tree and call bind. bind resolves m_original_tv
 * and then m_translate_tv, throwing a NullPointerException with the resource name of whichever is
 * missing first.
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

public final class OverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView originalText;

  @NonNull
  public final TextView translateText;

  private OverlayBinding(@NonNull LinearLayout rootLayout, @NonNull TextView originalText,
      @NonNull TextView translateText) {
    this.rootLayout = rootLayout;
    this.originalText = originalText;
    this.translateText = translateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static OverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent may be null for a detached view. When attachToParent is true it must not be, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.adapter_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.m_original_tv;
      TextView originalText = rootView.findViewById(id);
      if (originalText == null) {
        break missingId;
      }

      id = R.id.m_translate_tv;
      TextView translateText = rootView.findViewById(id);
      if (translateText == null) {
        break missingId;
      }

      // Reaching this line means both lookups returned views. The only remaining failure is a
      // ClassCastException if the root is not a LinearLayout.
      return new OverlayBinding((LinearLayout) rootView, originalText, translateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
