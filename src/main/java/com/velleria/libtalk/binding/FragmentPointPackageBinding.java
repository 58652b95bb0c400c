/*
 * Gives typed access to the fragment_point_package layout, a NestedScrollView root holding a
 * RecyclerView and a TextView. inflate passes the inflated root to bind. bind finds both ids and
 * builds the binding, or throws NullPointerException naming the missing id.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class FragmentPointPackageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView fuelPackageRv;

  @NonNull
  public final TextView tipTv;

  private FragmentPointPackageBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView fuelPackageRv, @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.fuelPackageRv = fuelPackageRv;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the parent only supplies LayoutParams; the addView below
    // attaches, and bind sees the layout root.
    View root = inflater.inflate(R.layout.fragment_point_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointPackageBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The RecyclerView is looked up first, so when both views are absent the message names
    // m_fuel_package_rv.
    missingId: {
      id = R.id.m_fuel_package_rv;
      RecyclerView fuelPackageRv = (RecyclerView) rootView.findViewById(id);
      if (fuelPackageRv == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView tipTv = (TextView) rootView.findViewById(id);
      if (tipTv == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new FragmentPointPackageBinding((NestedScrollView) rootView, fuelPackageRv, tipTv);
    }
    // getResourceName yields the qualified name, e.g. "<package>:id/m_tip_tv", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
