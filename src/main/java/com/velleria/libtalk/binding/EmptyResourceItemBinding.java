/*
 * Wraps the item_empty_resource layout so callers reach its container, image and text views
 * through typed fields instead of repeated lookups. Either inflate overload builds the view tree
 * and passes it to bind. bind resolves each required view by id and builds the object only when
 * all of them are present; otherwise it throws, naming the first missing id. The fields are fixed
 * at construction, so one instance stays tied to one inflated tree.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class EmptyResourceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView mEmptyWorkTv;

  private EmptyResourceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyCl, @NonNull ImageView icEmptyAdvancedOriginal,
      @NonNull TextView mEmptyWorkTv) {
    this.rootView = rootView;
    this.emptyLayout = emptyCl;
    this.emptyImage = icEmptyAdvancedOriginal;
    this.mEmptyWorkTv = mEmptyWorkTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyResourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyResourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent shape the root's layout params,
    // and attaching is then done separately; when attachToParent is true the parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_empty_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyResourceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.empty_cl;
      ConstraintLayout emptyCl = rootView.findViewById(id);
      if (emptyCl == null) {
        break missingId;
      }

      id = R.id.ic_empty_advanced_original;
      ImageView icEmptyAdvancedOriginal = rootView.findViewById(id);
      if (icEmptyAdvancedOriginal == null) {
        break missingId;
      }

      id = R.id.m_empty_work_tv;
      TextView mEmptyWorkTv = rootView.findViewById(id);
      if (mEmptyWorkTv == null) {
        break missingId;
      }

      return new EmptyResourceItemBinding((ConstraintLayout) rootView, emptyCl,
          icEmptyAdvancedOriginal, mEmptyWorkTv);
    }
    // Reached only by a break, so id still holds the last id tried: with
    // ic_empty_advanced_original absent, the message names that id even if m_empty_work_tv is also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
