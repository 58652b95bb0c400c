/*
 * Gives typed access to the activity_prelogin layout: an exit button, a choice image, privacy and
 * user-statement texts, and two sign-in buttons that are LinearLayout views. Callers either
 * inflate the tree or pass an existing root to bind. bind checks six ids in order and returns a
 * holder only when all of them are found; otherwise it throws NullPointerException with the
 * resource name of the first missing id.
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

public final class PreLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout exitButton;

  @NonNull
  public final ImageView choiceImage;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final LinearLayout signOtherButton;

  @NonNull
  public final LinearLayout signWeixinButton;

  @NonNull
  public final TextView userStatementText;

  /**
   * Takes the root plus the six children in the same order that bind looks them up; it is private
   * so that no holder can exist with a view that was not found.
   */
  private PreLoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout exitButton,
      @NonNull ImageView choiceImage, @NonNull TextView privacyText,
      @NonNull LinearLayout signOtherButton, @NonNull LinearLayout signWeixinButton,
      @NonNull TextView userStatementText) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.choiceImage = choiceImage;
    this.privacyText = privacyText;
    this.signOtherButton = signOtherButton;
    this.signWeixinButton = signWeixinButton;
    this.userStatementText = userStatementText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached; an attached result comes only from the explicit
    // addView below, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.activity_prelogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids mix naming styles (exitBtn, m_choice_iv, privacy), so each must match the layout
      // exactly; a mismatch ends binding at that step.
      id = R.id.exitBtn;
      LinearLayout exitButton = (LinearLayout) rootView.findViewById(id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.m_choice_iv;
      ImageView choiceImage = (ImageView) rootView.findViewById(id);
      if (choiceImage == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacyText = (TextView) rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.sign_other_btn;
      LinearLayout signOtherButton = (LinearLayout) rootView.findViewById(id);
      if (signOtherButton == null) {
        break missingId;
      }

      id = R.id.sign_weixin_btn;
      LinearLayout signWeixinButton = (LinearLayout) rootView.findViewById(id);
      if (signWeixinButton == null) {
        break missingId;
      }

      id = R.id.user_statement;
      TextView userStatementText = (TextView) rootView.findViewById(id);
      if (userStatementText == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null.
      return new PreLoginBinding((LinearLayout) rootView, exitButton, choiceImage, privacyText,
          signOtherButton, signWeixinButton, userStatementText);
    }
    // id is the last one assigned before the break, for example R.id.privacy when exitBtn and
    // m_choice_iv were found but privacy was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
