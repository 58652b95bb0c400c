/*
 * Binds the add-word dialog layout: bind finds its three text views under a LinearLayout root and
 * returns them as final fields, and the inflate overloads inflate the layout and pass its root to
 * bind. The first missing id ends binding with an exception naming that id.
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

public final class DialogAddWordDictBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final TextView contentTv;

  private DialogAddWordDictBinding(@NonNull LinearLayout rootView, @NonNull TextView closeTv,
      @NonNull TextView submitTv, @NonNull TextView contentTv) {
    this.rootView = rootView;
    this.closeTv = closeTv;
    this.submitTv = submitTv;
    this.contentTv = contentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddWordDictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddWordDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent, so bind receives the dialog root; the parent only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.dialog_add_word_dict, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddWordDictBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.m_close_tv;
      TextView closeTv = rootView.findViewById(id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.m_submit_tv;
      TextView submitTv = rootView.findViewById(id);
      if (submitTv == null) {
        break missingId;
      }

      // contentTv is found by id tv_content, which puts the type prefix first, unlike the m_..._tv
      // ids of the other two views.
      id = R.id.tv_content;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogAddWordDictBinding((LinearLayout) rootView, closeTv, submitTv, contentTv);
    }
    // For example, if m_submit_tv is missing, id equals R.id.m_submit_tv at the break and its
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
