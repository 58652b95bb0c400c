/*
 * Binds a layout whose root is itself a single TextView, so the binding exposes nothing beyond
 * getRoot().
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class ItemWordExtraTabEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  private ItemWordExtraTabEmptyBinding(@NonNull TextView rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static ItemWordExtraTabEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordExtraTabEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the TextView itself, not parent, reaches bind.
    View root = inflater.inflate(R.layout.item_word_extra_tab_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordExtraTabEmptyBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on rootView itself, and it is reported by the
    // parameter name rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    return new ItemWordExtraTabEmptyBinding((TextView) rootView);
  }
}
