/*
 * Binds the actviity_quit_subscribe layout. Its FrameLayout root holds an included title section,
 * a status image and text, open and close tip texts, a GradientView for subscribing, and VIP day
 * and end-time texts. bind first resolves the included title view and hands it to
 * TitleBinding.bind, producing a nested binding, then resolves the remaining seven views in order.
 * The first absent view stops binding with a NullPointerException naming its id.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

public final class QuitSubscribeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included title layout; the title's children are reached through this
   * field rather than directly on this class.
   */
  @NonNull
  public final TitleBinding titleBinding;

  @NonNull
  public final TextView closeTipText;

  @NonNull
  public final TextView openTipText;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final GradientView subscribeText;

  @NonNull
  public final TextView vipDayText;

  @NonNull
  public final TextView vipEndTimeText;

  /**
   * The parameter order mirrors the lookup order in bind, with the nested title binding right
   * after the root.
   */
  private QuitSubscribeBinding(@NonNull FrameLayout rootView, @NonNull TitleBinding titleBinding,
      @NonNull TextView closeTipText, @NonNull TextView openTipText, @NonNull ImageView statusImage,
      @NonNull TextView statusText, @NonNull GradientView subscribeText,
      @NonNull TextView vipDayText, @NonNull TextView vipEndTimeText) {
    this.rootView = rootView;
    this.titleBinding = titleBinding;
    this.closeTipText = closeTipText;
    this.openTipText = openTipText;
    this.statusImage = statusImage;
    this.statusText = statusText;
    this.subscribeText = subscribeText;
    this.vipDayText = vipDayText;
    this.vipEndTimeText = vipEndTimeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuitSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuitSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params while the binding's root
    // stays the inflated FrameLayout.
    View root = inflater.inflate(R.layout.actviity_quit_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuitSubscribeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_title;
      // include_title is fetched as a plain View because its type is left to TitleBinding.bind,
      // which does its own work inside it.
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so the title's binding is built even when a later
      // view turns out to be missing and bind throws.
      TitleBinding titleBinding = TitleBinding.bind(includeTitle);

      id = R.id.m_close_tip_tv;
      TextView closeTipText = (TextView) rootView.findViewById(id);
      if (closeTipText == null) {
        break missingId;
      }

      id = R.id.m_open_tip_tv;
      TextView openTipText = (TextView) rootView.findViewById(id);
      if (openTipText == null) {
        break missingId;
      }

      id = R.id.m_status_iv;
      ImageView statusImage = (ImageView) rootView.findViewById(id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.m_status_tv;
      TextView statusText = (TextView) rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.m_subscribe_tv;
      // subscribeText is a GradientView, not a TextView; the cast fails with ClassCastException if
      // the layout holds another class under m_subscribe_tv.
      GradientView subscribeText = (GradientView) rootView.findViewById(id);
      if (subscribeText == null) {
        break missingId;
      }

      id = R.id.m_vip_day_tv;
      TextView vipDayText = (TextView) rootView.findViewById(id);
      if (vipDayText == null) {
        break missingId;
      }

      id = R.id.m_vip_endtime_tv;
      TextView vipEndTimeText = (TextView) rootView.findViewById(id);
      if (vipEndTimeText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, matching the return type of getRoot.
      return new QuitSubscribeBinding((FrameLayout) rootView, titleBinding, closeTipText,
          openTipText, statusImage, statusText, subscribeText, vipDayText, vipEndTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
