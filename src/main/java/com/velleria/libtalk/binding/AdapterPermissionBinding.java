/*
 * Wraps the adapter_permission layout, whose root is a LinearLayout holding two TextViews reached
 * by ID. inflate builds the tree and calls bind. bind looks up m_permission_tv and then m_tip_tv
 * and stores both, or throws a NullPointerException naming the first one that is absent.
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

public final class AdapterPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView permissionTv;

  @NonNull
  public final TextView tipTv;

  private AdapterPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView permissionTv, @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.permissionTv = permissionTv;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the view is attached by hand after
    // inflating.
    View root = inflater.inflate(R.layout.adapter_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPermissionBinding bind(@NonNull View rootView) {
    int id;
    // If m_permission_tv is missing, the block breaks with id equal to R.id.m_permission_tv and
    // m_tip_tv is never looked up.
    missingId: {
      id = R.id.m_permission_tv;
      TextView permissionTv = rootView.findViewById(id);
      if (permissionTv == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView tipTv = rootView.findViewById(id);
      if (tipTv == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new AdapterPermissionBinding((LinearLayout) rootView, permissionTv, tipTv);
    }
    // The resource name turns the numeric ID into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
