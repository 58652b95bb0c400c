/*
 * Holds typed references to the views of the dialog_choice_scene layout, so callers can reach them
 * without looking each one up again. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up five required children by id in a fixed order and stops at the first
 * one it cannot find. The root must be a RelativeLayout, and contentLayout is the same object as
 * that root, so a change made through either reference affects one view.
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
import androidx.viewpager.widget.ViewPager;

import com.velleria.libtalk.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Instances come only from bind through the private constructor, so every public field is non-null
 * once an instance exists.
 */
public final class ChoiceSceneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout layoutLl;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager sceneViewPager;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RelativeLayout contentLayout;

  private ChoiceSceneBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIv,
      @NonNull LinearLayout layoutLl, @NonNull MagicIndicator magicIndicator,
      @NonNull ViewPager sceneViewPager, @NonNull TextView titleTv,
      @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.layoutLl = layoutLl;
    this.magicIndicator = magicIndicator;
    this.sceneViewPager = sceneViewPager;
    this.titleTv = titleTv;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that contentLayout holds.
    return rootView;
  }

  @NonNull
  public static ChoiceSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand makes the root the
    // result in both cases, while passing parent still lets the inflater build layout params for
    // it. If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_choice_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceSceneBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Because the lookups run in this order, the first absent id is the one reported: if
      // m_close_iv is present and m_layout_ll is absent, id still holds R.id.m_layout_ll at the
      // break.
      id = R.id.m_close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.m_layout_ll;
      LinearLayout layoutLl = rootView.findViewById(id);
      if (layoutLl == null) {
        break missingId;
      }

      id = R.id.m_magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.m_scene_view_pager;
      ViewPager sceneViewPager = rootView.findViewById(id);
      if (sceneViewPager == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The root view doubles as the content layout.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // Both casts throw ClassCastException if the root is not a RelativeLayout, before any
      // missing-view message can appear.
      return new ChoiceSceneBinding((RelativeLayout) rootView, closeIv, layoutLl, magicIndicator,
          sceneViewPager, titleTv, contentLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
