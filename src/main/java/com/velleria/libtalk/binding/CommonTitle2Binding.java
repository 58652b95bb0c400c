/*
 * Binds the shared title bar layout: a LinearLayout root containing a back image, a right-side
 * text, a title text and a RelativeLayout bar. Other bindings, such as the scenes screen, reach it
 * by calling this bind on their included view. The root doubles as titleLayout, so four ids are
 * looked up and one field is the root itself.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class CommonTitle2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout titleBar;

  private CommonTitle2Binding(@NonNull LinearLayout rootView, @NonNull ImageView backImage,
      @NonNull TextView rightText, @NonNull LinearLayout titleLayout, @NonNull TextView titleText,
      @NonNull RelativeLayout titleBar) {
    this.root = rootView;
    this.backImage = backImage;
    this.rightText = rightText;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommonTitle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_title2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitle2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order is back image, right text, title text, title bar; the first one missing is the
    // one reported.
    missingId: {
      id = R.id.m_back_iv;
      ImageView backImage = (ImageView) rootView.findViewById(R.id.m_back_iv);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.m_right_tv;
      TextView rightText = (TextView) rootView.findViewById(R.id.m_right_tv);
      if (rightText == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it is the same object getRoot() returns. id still
      // holds m_right_tv here, but nothing can break out at this step.
      LinearLayout titleLayout = (LinearLayout) rootView;

      id = R.id.m_title_tv;
      TextView titleText = (TextView) rootView.findViewById(R.id.m_title_tv);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // m_title_tv and title_layout name different views: the text and the RelativeLayout bar, not
      // the root LinearLayout held in titleLayout.
      RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(R.id.title_layout);
      if (titleBar == null) {
        break missingId;
      }

      return new CommonTitle2Binding((LinearLayout) rootView, backImage, rightText, titleLayout,
          titleText, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
