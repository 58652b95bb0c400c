/*
 * Gives typed access to the views of the activity_mobile_login layout, whose root must be a
 * LinearLayout. inflate builds the view tree and passes the root to bind. bind finds sixteen
 * required children by id in a fixed order and hands them, with the root, to the private
 * constructor. The first child not found ends binding with a NullPointerException that carries its
 * resource name, so a partly bound object is never returned.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

public final class ActivityMobileLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView loginText;

  /**
   * Found under R.id.m_account_rl; several field names here do not mirror their ids.
   */
  @NonNull
  public final RelativeLayout accountRow;

  @NonNull
  public final ImageView choiceImage;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final TextView codeText;

  /**
   * Found under R.id.m_login_tv and typed as GradientView, so the layout must declare that id on a
   * GradientView or bind fails with ClassCastException at the assignment.
   */
  @NonNull
  public final GradientView loginButton;

  @NonNull
  public final LinearLayout mobileLayout;

  /**
   * Found under R.id.m_phone_et, while phoneText below comes from R.id.phone; codeEdit and
   * codeText pair the same way with m_code_et and m_code_tv.
   */
  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView tip1Text;

  @NonNull
  public final TextView tip2Text;

  @NonNull
  public final TextView userStatementText;

  @NonNull
  public final TextView wechatText;

  @NonNull
  public final LinearLayout wxLayout;

  /**
   * Parameters arrive in the same order bind finds the views. Since most share a type, swapping
   * two arguments still compiles but binds the wrong views to the fields.
   */
  private ActivityMobileLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountText, @NonNull TextView loginText, @NonNull RelativeLayout accountRow,
      @NonNull ImageView choiceImage, @NonNull EditText codeEdit, @NonNull TextView codeText,
      @NonNull GradientView loginButton, @NonNull LinearLayout mobileLayout,
      @NonNull EditText phoneEdit, @NonNull TextView phoneText, @NonNull TextView privacyText,
      @NonNull TextView tip1Text, @NonNull TextView tip2Text, @NonNull TextView userStatementText,
      @NonNull TextView wechatText, @NonNull LinearLayout wxLayout) {
    this.rootView = rootView;
    this.accountText = accountText;
    this.loginText = loginText;
    this.accountRow = accountRow;
    this.choiceImage = choiceImage;
    this.codeEdit = codeEdit;
    this.codeText = codeText;
    this.loginButton = loginButton;
    this.mobileLayout = mobileLayout;
    this.phoneEdit = phoneEdit;
    this.phoneText = phoneText;
    this.privacyText = privacyText;
    this.tip1Text = tip1Text;
    this.tip2Text = tip2Text;
    this.userStatementText = userStatementText;
    this.wechatText = wechatText;
    this.wxLayout = wxLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind received, which after an attaching inflate is already a child of
    // the parent.
    return rootView;
  }

  @NonNull
  public static ActivityMobileLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here, because the attach flag is fixed at false;
    // the view is added below, and that step needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_mobile_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order of the checks decides which id is reported when several views are absent. Because
    // field names differ from ids, a message naming m_account_rl points to accountRow, and one
    // naming wx points to wxLayout.
    missingId: {
      id = R.id.account;
      TextView accountText = rootView.findViewById(id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.login;
      TextView loginText = rootView.findViewById(id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.m_account_rl;
      RelativeLayout accountRow = rootView.findViewById(id);
      if (accountRow == null) {
        break missingId;
      }

      id = R.id.m_choice_iv;
      ImageView choiceImage = rootView.findViewById(id);
      if (choiceImage == null) {
        break missingId;
      }

      id = R.id.m_code_et;
      EditText codeEdit = rootView.findViewById(id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.m_code_tv;
      TextView codeText = rootView.findViewById(id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.m_login_tv;
      GradientView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.m_mobile_ll;
      LinearLayout mobileLayout = rootView.findViewById(id);
      if (mobileLayout == null) {
        break missingId;
      }

      id = R.id.m_phone_et;
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phoneText = rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacyText = rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.tip1;
      TextView tip1Text = rootView.findViewById(id);
      if (tip1Text == null) {
        break missingId;
      }

      id = R.id.tip2;
      TextView tip2Text = rootView.findViewById(id);
      if (tip2Text == null) {
        break missingId;
      }

      id = R.id.user_statement;
      TextView userStatementText = rootView.findViewById(id);
      if (userStatementText == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechatText = rootView.findViewById(id);
      if (wechatText == null) {
        break missingId;
      }

      id = R.id.wx;
      LinearLayout wxLayout = rootView.findViewById(id);
      if (wxLayout == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the layout root is of another type;
      // the argument order must match the constructor's parameter list.
      return new ActivityMobileLoginBinding((LinearLayout) rootView, accountText, loginText,
          accountRow, choiceImage, codeEdit, codeText, loginButton, mobileLayout, phoneEdit,
          phoneText, privacyText, tip1Text, tip2Text, userStatementText, wechatText, wxLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
