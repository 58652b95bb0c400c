/*
 * Binds the common_title layout's back image and title text to typed fields, either by inflating
 * the layout or from an existing root; a missing view stops binding with a NullPointerException
 * naming its ID.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

/**
 * Binding for common_title, a plain title bar (back button and title) that ActivityChatSet1Binding
 * and PublicityBinding include.
 */
public final class CommonTitleBinding implements ViewBinding {
  /**
   * The layout's root, which bind casts to LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Bound from the view with ID m_back_iv.
   */
  @NonNull
  public final ImageView backImage;

  /**
   * Bound from the view with ID m_title_tv.
   */
  @NonNull
  public final TextView titleText;

  private CommonTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImage,
      @NonNull TextView titleText) {
    this.root = rootView;
    this.backImage = backImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_title, parent, false);
    if (attachToParent) {
      // parent must be non-null here, and the add happens before bind, so a missing view throws
      // with the root already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m_back_iv;
      // Checked first, so when both views are missing the message names m_back_iv.
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here even though both views were found.
      return new CommonTitleBinding((LinearLayout) rootView, backImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
