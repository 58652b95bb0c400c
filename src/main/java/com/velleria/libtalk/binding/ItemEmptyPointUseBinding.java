/*
 * Gives the item_empty_point_use layout typed access to its inner ConstraintLayout and one
 * ImageView. inflate builds the layout and forwards it to bind, which looks up both ids in order.
 * The private constructor then stores them with the ConstraintLayout root that getRoot returns.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class ItemEmptyPointUseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by id under the root and held apart from rootView, which only getRoot exposes.
   */
  @NonNull
  public final ConstraintLayout emptyCl;

  @NonNull
  public final ImageView icEmptyAdvancedOriginal;

  private ItemEmptyPointUseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyCl, @NonNull ImageView icEmptyAdvancedOriginal) {
    this.rootView = rootView;
    this.emptyCl = emptyCl;
    this.icEmptyAdvancedOriginal = icEmptyAdvancedOriginal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyPointUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyPointUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself, so the same root reaches bind either way.
    // attachToParent true then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_empty_point_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyPointUseBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.empty_cl;
      ConstraintLayout emptyCl = rootView.findViewById(R.id.empty_cl);
      if (emptyCl == null) {
        break missingId;
      }

      id = R.id.ic_empty_advanced_original;
      ImageView icEmptyAdvancedOriginal = rootView.findViewById(R.id.ic_empty_advanced_original);
      if (icEmptyAdvancedOriginal == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other root type throws
      // ClassCastException.
      return new ItemEmptyPointUseBinding((ConstraintLayout) rootView, emptyCl,
          icEmptyAdvancedOriginal);
    }
    // If empty_cl is absent, the lookup for ic_empty_advanced_original never runs, and the message
    // names empty_cl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
