/*
 * Binds the title bar's six views once and exposes each of them under several public aliases, so
 * screens written against different names all reach the same view instances. bind looks the ids up
 * in order and throws a NullPointerException naming the first one that is missing. inflate creates
 * the tree and forwards it to bind.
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

/**
 * Binding for title, the title bar that most screens include under include_title. Screens read its
 * few views under several names: the back button, the right-hand text, the bar itself (handed to
 * the immersion bar) and the status bar spacer. BaseVBActivity finds m_back_iv and m_title_tv by id.
 */
public final class TitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The constructor assigns the same back-button view to all four names, so a listener set through
   * one name is seen through the others.
   */
  @NonNull
  public final ImageView backButton, backIv, backView, back;

  @NonNull
  public final TextView titleText;

  /**
   * Three names for the single right-hand text view found under m_right_tv.
   */
  @NonNull
  public final TextView historyButton, label1, rightButton;

  @NonNull
  public final ImageView ivRight;

  /**
   * Two names for the one status bar view found under m_status_bar.
   */
  @NonNull
  public final View statusBar, statusBarView;

  /**
   * Seven names for the RelativeLayout found under title_layout. Any of them may be used
   * interchangeably.
   */
  @NonNull
  public final RelativeLayout titleBar, titleBarLayout, titleBarView, titleInclude, titleLayout,
      titleView, toolbar;

  private TitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView titleText, @NonNull TextView rightText, @NonNull ImageView ivRight,
      @NonNull View statusBar, @NonNull RelativeLayout titleBar) {
    this.root = rootView;
    // Chained assignment evaluates right to left, so every alias receives the same reference.
    this.backButton = this.backIv = this.backView = this.back = backButton;
    this.titleText = titleText;
    this.historyButton = this.label1 = this.rightButton = rightText;
    this.ivRight = ivRight;
    this.statusBar = this.statusBarView = statusBar;
    this.titleBar = this.titleBarLayout = this.titleBarView = this.titleInclude = this.titleLayout =
        this.titleView = this.toolbar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the title's own root, which bind requires.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m_back_iv;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.m_right_tv;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.m_right_iv;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.m_status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type fails at this cast rather than with
      // the missing-view error.
      return new TitleBinding((LinearLayout) rootView, backButton, titleText, rightText, ivRight,
          statusBar, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
