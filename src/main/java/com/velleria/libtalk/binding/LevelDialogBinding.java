/*
 * Wraps the dialog_level layout, exposing its close ImageView and ListView under a RelativeLayout
 * root as final fields. The inflate methods build the tree from a LayoutInflater and pass it to
 * bind. bind checks the two ids in order and stops at the first one not found, so a layout lacking
 * both reports only m_close_iv.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class LevelDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ListView levelList;

  private LevelDialogBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView closeIcon,
      @NonNull ListView levelList) {
    this.rootLayout = rootLayout;
    this.closeIcon = closeIcon;
    this.levelList = levelList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LevelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so a given parent only shapes its layout params. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.m_close_iv;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.m_level_lv;
      ListView levelList = rootView.findViewById(id);
      if (levelList == null) {
        break missingId;
      }

      return new LevelDialogBinding((RelativeLayout) rootView, closeIcon, levelList);
    }
    // getResourceName turns the numeric id into its full package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
