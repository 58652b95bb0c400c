/*
 * Collects the views of the activity_withdraw_login screen into one holder. Under a LinearLayout
 * root it finds phone and code EditTexts, a choice ImageView, three TextViews, a GradientView, and
 * the account, mobile and wx layouts. inflate builds the tree from a LayoutInflater, and bind
 * resolves ten ids in a fixed order, returning the holder only when every lookup finds a view. The
 * first id that findViewById cannot find ends the labeled block and goes into the
 * NullPointerException. A screen missing several views therefore reports just the earliest one in
 * that order.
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

public final class WithdrawLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout accountLayout;

  @NonNull
  public final ImageView choiceIcon;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final GradientView loginButton;

  @NonNull
  public final LinearLayout mobileLayout;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView userStatementText;

  @NonNull
  public final LinearLayout wxLayout;

  private WithdrawLoginBinding(@NonNull LinearLayout rootLayout,
      @NonNull RelativeLayout accountLayout, @NonNull ImageView choiceIcon,
      @NonNull EditText codeInput, @NonNull TextView codeText, @NonNull GradientView loginButton,
      @NonNull LinearLayout mobileLayout, @NonNull EditText phoneInput,
      @NonNull TextView privacyText, @NonNull TextView userStatementText,
      @NonNull LinearLayout wxLayout) {
    this.rootLayout = rootLayout;
    this.accountLayout = accountLayout;
    this.choiceIcon = choiceIcon;
    this.codeInput = codeInput;
    this.codeText = codeText;
    this.loginButton = loginButton;
    this.mobileLayout = mobileLayout;
    this.phoneInput = phoneInput;
    this.privacyText = privacyText;
    this.userStatementText = userStatementText;
    this.wxLayout = wxLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WithdrawLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so its layout params still come from parent.
    // Attaching is a separate addView call that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_withdraw_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.m_account_rl;
      RelativeLayout accountLayout = rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.m_choice_iv;
      ImageView choiceIcon = rootView.findViewById(id);
      if (choiceIcon == null) {
        break missingId;
      }

      id = R.id.m_code_et;
      EditText codeInput = rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.m_code_tv;
      TextView codeText = rootView.findViewById(id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.m_login_tv;
      // findViewById is generic, so its result is assigned straight to the GradientView type. A
      // view with this id but of another type would fail here with ClassCastException.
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
      EditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      // privacy, user_statement and wx lack the m_ prefix the other ids share. They are checked
      // last, so one of them is reported only when all seven earlier views exist.
      id = R.id.privacy;
      TextView privacyText = rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.user_statement;
      TextView userStatementText = rootView.findViewById(id);
      if (userStatementText == null) {
        break missingId;
      }

      id = R.id.wx;
      LinearLayout wxLayout = rootView.findViewById(id);
      if (wxLayout == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, which matches the lookup order
      // above. Swapping two of the same type, such as codeInput and phoneInput, would still
      // compile but bind the wrong views.
      return new WithdrawLoginBinding((LinearLayout) rootView, accountLayout, choiceIcon,
          codeInput, codeText, loginButton, mobileLayout, phoneInput, privacyText,
          userStatementText, wxLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
