/*
 * Gives typed access to the permission screen's list view and its root layout. bind can be called
 * directly or through either inflate overload. It finds the list by id and builds the binding, or
 * throws NullPointerException naming the id when the list is absent.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velleria.libtalk.R;

/**
 * ViewBinding for R.layout.activity_permission
 */
public final class PermissionBinding implements androidx.viewbinding.ViewBinding  {
  @androidx.annotation.NonNull
  private final LinearLayout rootLayout;

  @androidx.annotation.NonNull
  public final LinearLayout container;

  @androidx.annotation.NonNull
  public final ListView listView;

  private PermissionBinding(@androidx.annotation.NonNull LinearLayout rootLayout,
      @androidx.annotation.NonNull LinearLayout container,
      @androidx.annotation.NonNull ListView listView) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.listView = listView;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static PermissionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PermissionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PermissionBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed for the container because it is the root view. The binding stores this
      // same object as both rootLayout and container.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.m_permission_lv;
      ListView listView = rootView.findViewById(R.id.m_permission_lv);
      if (listView == null) {
        break missingId;
      }

      return new PermissionBinding(container, container, listView);
    }
    // Reached only through break, with id equal to R.id.m_permission_lv. getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
