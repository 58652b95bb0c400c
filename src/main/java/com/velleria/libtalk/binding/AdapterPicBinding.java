/*
 * Wraps the adapter_pic layout, whose root is a LinearLayout, and exposes two ImageViews reached
 * by ID. inflate creates the tree and passes it to bind. bind looks up m_close_iv and then
 * m_pic_iv, and throws a NullPointerException naming the first one missing.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class AdapterPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView picIv;

  private AdapterPicBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv,
      @NonNull ImageView picIv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.picIv = picIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached to parent after inflating, and only when attachToParent is true, so
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPicBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so if m_close_iv is found and m_pic_iv is not, the break
    // leaves id at R.id.m_pic_iv for the message below.
    missingId: {
      id = R.id.m_close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.m_pic_iv;
      ImageView picIv = rootView.findViewById(id);
      if (picIv == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout for this cast to succeed.
      return new AdapterPicBinding((LinearLayout) rootView, closeIv, picIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
