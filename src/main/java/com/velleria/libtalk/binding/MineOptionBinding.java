/*
 * Holds typed references into the item_mine_option layout, whose ConstraintLayout root carries an
 * icon, an arrow and two TextViews. inflate creates the views and bind gathers them. The holder is
 * built only after all four id lookups succeed; otherwise the first failing id is reported.
 * containerLayout is not looked up by id but taken from the root view itself, so it and getRoot()
 * return the same ConstraintLayout.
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

public final class MineOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tipText;

  private MineOptionBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconView,
      @NonNull ConstraintLayout containerLayout, @NonNull ImageView arrowIcon,
      @NonNull TextView titleText, @NonNull TextView tipText) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.containerLayout = containerLayout;
    this.arrowIcon = arrowIcon;
    this.titleText = titleText;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MineOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment to the parent happens only through addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mine_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      // This cast runs after iv is found but before the remaining lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException here, even if later ids are missing.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.m_arrow_iv;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      // The check order decides which id is reported: a layout missing both m_arrow_iv and tv
      // reports m_arrow_iv.
      id = R.id.tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      return new MineOptionBinding((ConstraintLayout) rootView, iconView, containerLayout,
          arrowIcon, titleText, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
