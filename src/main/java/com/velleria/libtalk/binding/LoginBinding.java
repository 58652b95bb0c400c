/*
 * Holds direct references to the twelve views of the login screen layout so callers use fields
 * rather than repeated lookups. inflate builds the view tree and delegates to bind, which searches
 * the tree once per ID in a fixed order and either returns an instance with every field non-null
 * or throws naming the first absent ID. Field names do not always echo the ID: appname fills
 * appNameTv, mobile fills mobileLl.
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
import com.mingyang.common.widget.GradientView;

/**
 * Binding for layout: activity_login
 */

public final class LoginBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout, the same view bind was given.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView appNameTv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final RelativeLayout accountRl;

  @NonNull
  public final ImageView choiceIv;

  @NonNull
  public final LinearLayout oneLoginLl;

  @NonNull
  public final LinearLayout mobileLl;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final TextView tip1Tv;

  @NonNull
  public final TextView tip2Tv;

  @NonNull
  public final TextView userStatementTv;

  @NonNull
  public final GradientView wx;

  private LoginBinding(@NonNull LinearLayout root, @NonNull TextView appNameTv,
      @NonNull TextView loginTv, @NonNull RelativeLayout accountRl, @NonNull ImageView choiceIv,
      @NonNull LinearLayout oneLoginLl, @NonNull LinearLayout mobileLl, @NonNull TextView phoneTv,
      @NonNull TextView privacyTv, @NonNull TextView tip1Tv, @NonNull TextView tip2Tv,
      @NonNull TextView userStatementTv, @NonNull GradientView wx) {
    this.root = root;
    this.appNameTv = appNameTv;
    this.loginTv = loginTv;
    this.accountRl = accountRl;
    this.choiceIv = choiceIv;
    this.oneLoginLl = oneLoginLl;
    this.mobileLl = mobileLl;
    this.phoneTv = phoneTv;
    this.privacyTv = privacyTv;
    this.tip1Tv = tip1Tv;
    this.tip2Tv = tip2Tv;
    this.userStatementTv = userStatementTv;
    this.wx = wx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; attachToRoot
    // stays false and the view is added by hand below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // Checks run in the order of the constructor's parameters; the first absent view breaks out,
    // skipping every later lookup and the return.
    missingId: {
      id = R.id.appname;
      TextView appNameTv = rootView.findViewById(id);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.login;
      TextView loginTv = rootView.findViewById(id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.m_account_rl;
      RelativeLayout accountRl = rootView.findViewById(id);
      if (accountRl == null) {
        break missingId;
      }

      id = R.id.m_choice_iv;
      ImageView choiceIv = rootView.findViewById(id);
      if (choiceIv == null) {
        break missingId;
      }

      id = R.id.m_one_login_ll;
      LinearLayout oneLoginLl = rootView.findViewById(id);
      if (oneLoginLl == null) {
        break missingId;
      }

      id = R.id.mobile;
      LinearLayout mobileLl = rootView.findViewById(id);
      if (mobileLl == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phoneTv = rootView.findViewById(id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacyTv = rootView.findViewById(id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.tip1;
      TextView tip1Tv = rootView.findViewById(id);
      if (tip1Tv == null) {
        break missingId;
      }

      id = R.id.tip2;
      TextView tip2Tv = rootView.findViewById(id);
      if (tip2Tv == null) {
        break missingId;
      }

      id = R.id.user_statement;
      TextView userStatementTv = rootView.findViewById(id);
      if (userStatementTv == null) {
        break missingId;
      }

      id = R.id.wx;
      // findViewById's result is cast to the declared type here, so a view of another class under
      // the wx ID throws ClassCastException rather than reaching the null check.
      GradientView wx = rootView.findViewById(id);
      if (wx == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; rootView must itself be a LinearLayout for
      // the cast to pass.
      return new LoginBinding((LinearLayout) rootView, appNameTv, loginTv, accountRl, choiceIv,
          oneLoginLl, mobileLl, phoneTv, privacyTv, tip1Tv, tip2Tv, userStatementTv, wx);
    }
    // id still holds the ID whose lookup returned null, since each step assigns it just before
    // searching; getResourceName turns it into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
