/*
 * Binds a dialog_chat_eva layout with a RelativeLayout root, exposing two LinearLayouts, a
 * ListView, three text views, a CircleProgress and the root again as container. inflate creates
 * the tree and passes its root to bind. bind resolves seven IDs in order and throws on the first
 * absent one; only then is the root cast and wrapped.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.CircleProgress;

public final class DialogChatEvaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with ID m_layout_ll, not from an ID named after content.
   */
  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final TextView phoneticTv;

  @NonNull
  public final CircleProgress progressTv;

  @NonNull
  public final LinearLayout readLl;

  @NonNull
  public final ListView readLv;

  @NonNull
  public final TextView similarTv;

  @NonNull
  public final TextView wordTv;

  /**
   * The same object as the private rootView, because bind passes the root in both slots; getRoot()
   * and container are interchangeable.
   */
  @NonNull
  public final RelativeLayout container;

  private DialogChatEvaBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout contentLl,
      @NonNull TextView phoneticTv, @NonNull CircleProgress progressTv,
      @NonNull LinearLayout readLl, @NonNull ListView readLv, @NonNull TextView similarTv,
      @NonNull TextView wordTv, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.contentLl = contentLl;
    this.phoneticTv = phoneticTv;
    this.progressTv = progressTv;
    this.readLl = readLl;
    this.readLv = readLv;
    this.similarTv = similarTv;
    this.wordTv = wordTv;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatEvaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatEvaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the dialog layout's root. When attachToParent
    // is true, the view is added to parent afterwards, and parent must then not be null.
    View root = inflater.inflate(R.layout.dialog_chat_eva, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatEvaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it names the missing view. For
      // example, a missing m_read_lv leaves id at R.id.m_read_lv.
      id = R.id.m_layout_ll;
      LinearLayout contentLl = (LinearLayout) rootView.findViewById(id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.m_phonetic_tv;
      TextView phoneticTv = (TextView) rootView.findViewById(id);
      if (phoneticTv == null) {
        break missingId;
      }

      id = R.id.m_progress_tv;
      CircleProgress progressTv = (CircleProgress) rootView.findViewById(id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.m_read_ll;
      LinearLayout readLl = (LinearLayout) rootView.findViewById(id);
      if (readLl == null) {
        break missingId;
      }

      id = R.id.m_read_lv;
      ListView readLv = (ListView) rootView.findViewById(id);
      if (readLv == null) {
        break missingId;
      }

      id = R.id.m_similar_tv;
      TextView similarTv = (TextView) rootView.findViewById(id);
      if (similarTv == null) {
        break missingId;
      }

      id = R.id.m_word_tv;
      TextView wordTv = (TextView) rootView.findViewById(id);
      if (wordTv == null) {
        break missingId;
      }

      // Taken only after every child lookup has succeeded. A root that is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      return new DialogChatEvaBinding((RelativeLayout) rootView, contentLl, phoneticTv, progressTv,
          readLl, readLv, similarTv, wordTv, container);
    }
    // Resolved to a name so the error identifies the view rather than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
