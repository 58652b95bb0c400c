/*
 * Binds an adapter_resource layout whose LinearLayout root doubles as the container field,
 * alongside an image view and a title text view. inflate builds the view tree and hands it to
 * bind. bind looks up the two children by ID and stops with an exception naming the first one
 * missing.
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
import com.mingyang.common.widget.RoundImageView;

public final class AdapterResourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RoundImageView resIv;

  @NonNull
  public final TextView titleTv;

  private AdapterResourceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull RoundImageView resIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.container = container;
    this.resIv = resIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterResourceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException ahead of the missing-ID check.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.m_res_iv;
      RoundImageView resIv = (RoundImageView) rootView.findViewById(id);
      if (resIv == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The same root object is passed twice, so getRoot() and container are one view.
      return new AdapterResourceBinding(container, container, resIv, titleTv);
    }
    // id holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
