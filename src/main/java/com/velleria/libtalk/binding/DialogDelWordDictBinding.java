/*
 * Gives the dialog_del_word_dict layout typed access to its text views m_close_tv, m_content_tv
 * and m_submit_tv. inflate builds the layout and hands it to bind, which resolves the three views
 * once. The private constructor then stores them beside the root that getRoot returns.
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

public final class DialogDelWordDictBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mCloseTv;

  @NonNull
  public final TextView mContentTv;

  @NonNull
  public final TextView mSubmitTv;

  private DialogDelWordDictBinding(@NonNull LinearLayout rootView, @NonNull TextView mCloseTv,
      @NonNull TextView mContentTv, @NonNull TextView mSubmitTv) {
    this.rootView = rootView;
    this.mCloseTv = mCloseTv;
    this.mContentTv = mContentTv;
    this.mSubmitTv = mSubmitTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDelWordDictBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root get no container to apply to,
    // and the root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDelWordDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the root detached, so bind always receives the
    // layout's own root. attachToParent true then adds that root to parent, which must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_del_word_dict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDelWordDictBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.m_close_tv;
      TextView mCloseTv = rootView.findViewById(R.id.m_close_tv);
      if (mCloseTv == null) {
        break missingId;
      }

      id = R.id.m_content_tv;
      TextView mContentTv = rootView.findViewById(R.id.m_content_tv);
      if (mContentTv == null) {
        break missingId;
      }

      id = R.id.m_submit_tv;
      TextView mSubmitTv = rootView.findViewById(R.id.m_submit_tv);
      if (mSubmitTv == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a different root type throws ClassCastException.
      return new DialogDelWordDictBinding((LinearLayout) rootView, mCloseTv, mContentTv, mSubmitTv);
    }
    // For example, a layout lacking only m_submit_tv passes the first two lookups and then fails
    // with a message naming m_submit_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
