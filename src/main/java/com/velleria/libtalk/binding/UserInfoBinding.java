/*
 * Binds the screen inflated from R.layout.activity_userinfo under a LinearLayout root. The views
 * are an included title bar, three label TextViews, two EditText fields, a GradientView and a
 * further TextView. bind looks up the eight children in declaration order and wraps the included
 * title in a nested TitleBinding. It throws a NullPointerException naming the first ID not found.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

public final class UserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TitleBinding titleBar;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final GradientView saveButton;

  @NonNull
  public final EditText usernameEdit;

  @NonNull
  public final TextView wxText;

  private UserInfoBinding(@NonNull LinearLayout root, @NonNull TitleBinding titleBar,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull EditText phoneEdit, @NonNull GradientView saveButton,
      @NonNull EditText usernameEdit, @NonNull TextView wxText) {
    this.root = root;
    this.titleBar = titleBar;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.phoneEdit = phoneEdit;
    this.saveButton = saveButton;
    this.usernameEdit = usernameEdit;
    this.wxText = wxText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and then attaches by hand, so bind always receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so when a break jumps out it still names the view
      // that was not found. For example, a missing m_phone_et leaves id equal to R.id.m_phone_et.
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(R.id.include_title);
      if (includeTitle == null) {
        break missingId;
      }
      TitleBinding titleBar = TitleBinding.bind(includeTitle);
      // The lable1 to lable3 IDs are used exactly as declared in the resources; renaming either
      // side alone makes this lookup fail.
      id = R.id.lable1;
      TextView label1 = rootView.findViewById(R.id.lable1);
      if (label1 == null) {
        break missingId;
      }
      id = R.id.lable2;
      TextView label2 = rootView.findViewById(R.id.lable2);
      if (label2 == null) {
        break missingId;
      }
      id = R.id.lable3;
      TextView label3 = rootView.findViewById(R.id.lable3);
      if (label3 == null) {
        break missingId;
      }
      id = R.id.m_phone_et;
      EditText phoneEdit = rootView.findViewById(R.id.m_phone_et);
      if (phoneEdit == null) {
        break missingId;
      }
      id = R.id.m_save_tv;
      GradientView saveButton = rootView.findViewById(R.id.m_save_tv);
      if (saveButton == null) {
        break missingId;
      }
      id = R.id.m_username_et;
      EditText usernameEdit = rootView.findViewById(R.id.m_username_et);
      if (usernameEdit == null) {
        break missingId;
      }
      id = R.id.m_wx_tv;
      TextView wxText = rootView.findViewById(R.id.m_wx_tv);
      if (wxText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new UserInfoBinding((LinearLayout) rootView, titleBar, label1, label2, label3,
          phoneEdit, saveButton, usernameEdit, wxText);
    }
    // Only reached through a break, so id holds the failing ID and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
