/*
 * Binds the views of the activity_chat_set layout to typed fields so callers can reach them
 * without looking each one up. Both inflate overloads end in bind, and bind is also usable on a
 * view tree inflated elsewhere. bind finds each required view by id in a fixed order, starting
 * with the included title bar, and builds the binding only when every lookup succeeds. If a lookup
 * fails, it throws a NullPointerException naming the first id that was not found.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;
import com.suke.widget.SwitchButton;

public final class ActivityChatSetBinding implements ViewBinding {
  /**
   * The layout's outermost view, and the value of getRoot. bind fills it by casting the view it
   * was given, so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView anchorRecyclerView;

  @NonNull
  public final TextView anchorTitleTextView;

  @NonNull
  public final GradientView bigGradientView;

  @NonNull
  public final SwitchButton blindSwitchButton;

  @NonNull
  public final GradientView centerGradientView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final FrameLayout levelFrameLayout;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final GradientView normalGradientView;

  @NonNull
  public final GradientView quickGradientView;

  @NonNull
  public final GradientView slowGradientView;

  /**
   * A nested binding over the included title layout, not a plain view. Its own child views have
   * already been checked by TitleBinding.bind by the time this field is set.
   */
  @NonNull
  public final TitleBinding includeTitle;

  @NonNull
  public final GradientView smallGradientView;

  @NonNull
  public final TextView transTextView;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityChatSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView anchorRecyclerView, @NonNull TextView anchorTitleTextView,
      @NonNull GradientView bigGradientView, @NonNull SwitchButton blindSwitchButton,
      @NonNull GradientView centerGradientView, @NonNull TextView contentTextView,
      @NonNull FrameLayout levelFrameLayout, @NonNull TextView levelTextView,
      @NonNull GradientView normalGradientView, @NonNull GradientView quickGradientView,
      @NonNull GradientView slowGradientView, @NonNull TitleBinding titleBar,
      @NonNull GradientView smallGradientView, @NonNull TextView transTextView) {
    this.rootView = rootView;
    this.anchorRecyclerView = anchorRecyclerView;
    this.anchorTitleTextView = anchorTitleTextView;
    this.bigGradientView = bigGradientView;
    this.blindSwitchButton = blindSwitchButton;
    this.centerGradientView = centerGradientView;
    this.contentTextView = contentTextView;
    this.levelFrameLayout = levelFrameLayout;
    this.levelTextView = levelTextView;
    this.normalGradientView = normalGradientView;
    this.quickGradientView = quickGradientView;
    this.slowGradientView = slowGradientView;
    // The parameter is named titleBar, but it is stored under the field name includeTitle.
    this.includeTitle = titleBar;
    this.smallGradientView = smallGradientView;
    this.transTextView = transTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no layout params from a
   * container. The caller must add getRoot() to a view tree itself, for example through
   * setContentView.
   */
  @NonNull
  public static ActivityChatSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root view gets layout params from it, and attachment is
    // always false here. Adding the view by hand below keeps the inflated root, not the parent, as
    // the view that bind receives.
    View root = inflater.inflate(R.layout.activity_chat_set, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced directly
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated view goes through bind, so a layout that lacks a required id fails here, not
    // later when a field is used.
    return bind(root);
  }

  @NonNull
  public static ActivityChatSetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The included title is looked up first, so if it and later views are all missing, the
      // exception names include_title.
      id = R.id.include_title;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Any missing view inside the included title layout makes TitleBinding.bind throw before the
      // remaining views of this layout are checked.
      TitleBinding binding_titleBar = TitleBinding.bind(titleBar);

      id = R.id.m_anchor_rv;
      RecyclerView anchorRecyclerView = rootView.findViewById(id);
      if (anchorRecyclerView == null) {
        break missingId;
      }

      id = R.id.m_anchor_title_tv;
      TextView anchorTitleTextView = rootView.findViewById(id);
      if (anchorTitleTextView == null) {
        break missingId;
      }

      // For example, if include_title, m_anchor_rv, m_anchor_title_tv are found but m_big_gv is
      // not, id still holds R.id.m_big_gv when the block is left, and that id is the one reported.
      id = R.id.m_big_gv;
      GradientView bigGradientView = rootView.findViewById(id);
      if (bigGradientView == null) {
        break missingId;
      }

      id = R.id.m_blind_btn;
      SwitchButton blindSwitchButton = rootView.findViewById(id);
      if (blindSwitchButton == null) {
        break missingId;
      }

      id = R.id.m_center_gv;
      GradientView centerGradientView = rootView.findViewById(id);
      if (centerGradientView == null) {
        break missingId;
      }

      id = R.id.m_content_tv;
      TextView contentTextView = rootView.findViewById(id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.m_level_fl;
      FrameLayout levelFrameLayout = rootView.findViewById(id);
      if (levelFrameLayout == null) {
        break missingId;
      }

      id = R.id.m_level_tv;
      TextView levelTextView = rootView.findViewById(id);
      if (levelTextView == null) {
        break missingId;
      }

      id = R.id.m_normal_gv;
      GradientView normalGradientView = rootView.findViewById(id);
      if (normalGradientView == null) {
        break missingId;
      }

      id = R.id.m_quick_gv;
      GradientView quickGradientView = rootView.findViewById(id);
      if (quickGradientView == null) {
        break missingId;
      }

      id = R.id.m_slow_gv;
      GradientView slowGradientView = rootView.findViewById(id);
      if (slowGradientView == null) {
        break missingId;
      }

      id = R.id.m_small_gv;
      GradientView smallGradientView = rootView.findViewById(id);
      if (smallGradientView == null) {
        break missingId;
      }

      id = R.id.m_trans_tv;
      TextView transTextView = rootView.findViewById(id);
      if (transTextView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException if
      // the given root is not a ConstraintLayout, even when every child was found.
      return new ActivityChatSetBinding((ConstraintLayout) rootView, anchorRecyclerView,
          anchorTitleTextView, bigGradientView, blindSwitchButton, centerGradientView,
          contentTextView, levelFrameLayout, levelTextView, normalGradientView, quickGradientView,
          slowGradientView, binding_titleBar, smallGradientView, transTextView);
    }
    // getResourceName gives the full name in package:type/entry form, so the message names the
    // layout id and not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
