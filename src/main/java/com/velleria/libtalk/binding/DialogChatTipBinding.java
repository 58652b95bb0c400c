/*
 * Binds the dialog_chat_tip layout: two TextViews and two GradientView buttons under a
 * LinearLayout root. inflate builds the view tree and passes it to bind, which resolves the four
 * children in a fixed order. It stops at the first one missing and throws a NullPointerException
 * with that ID's resource name. On success, the private constructor stores the views in final
 * public fields.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

public final class DialogChatTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final GradientView cancelButton;

  @NonNull
  public final GradientView sureButton;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  private DialogChatTipBinding(@NonNull LinearLayout root, @NonNull GradientView cancelButton,
      @NonNull GradientView sureButton, @NonNull TextView tipText, @NonNull TextView titleText) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.sureButton = sureButton;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogChatTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so a non-null parent only influences the root's
    // layout parameters and the return value stays the layout root.
    View root = inflater.inflate(R.layout.dialog_chat_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup uses R.id.m_cancle_tv exactly as declared in the resources. id tracks it, so an
      // absence is reported by that name.
      id = R.id.m_cancle_tv;
      GradientView cancelButton = rootView.findViewById(R.id.m_cancle_tv);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.m_sure_tv;
      GradientView sureButton = rootView.findViewById(R.id.m_sure_tv);
      if (sureButton == null) {
        break missingId;
      }
      id = R.id.m_tip_tv;
      TextView tipText = rootView.findViewById(R.id.m_tip_tv);
      if (tipText == null) {
        break missingId;
      }
      id = R.id.m_title_tv;
      TextView titleText = rootView.findViewById(R.id.m_title_tv);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root cast assumes a LinearLayout.
      return new DialogChatTipBinding((LinearLayout) rootView, cancelButton, sureButton, tipText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
