/*
 * Binds the adapter_main_function layout, a LinearLayout holding two ImageViews and a TextView, to
 * a holder with one public field per child. The static inflate methods produce the view tree and
 * delegate to bind. bind fetches harvardIcon, imageView and titleText in that order, then either
 * builds the holder or throws naming the first absent id. findViewById searches descendants as
 * well as the root, so the children may sit at any depth below it.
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

public final class MainFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView harvardIcon;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  private MainFunctionBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView harvardIcon,
      @NonNull ImageView imageView, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.harvardIcon = harvardIcon;
    this.imageView = imageView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MainFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView keeps the parent's layout
    // params while making attachment a separate step. inflate(inflater) passes a null parent and
    // skips that step.
    View root = inflater.inflate(R.layout.adapter_main_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFunctionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.m_harvard_iv;
      ImageView harvardIcon = rootView.findViewById(id);
      if (harvardIcon == null) {
        break missingId;
      }

      id = R.id.m_img_iv;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Each reference is looked up once here, so callers reading these fields do no further
      // searches of the tree.
      return new MainFunctionBinding((LinearLayout) rootView, harvardIcon, imageView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
