/*
 * Wraps one inflated adapter_eva layout and holds typed references to its five child views, so
 * callers need no lookups of their own. Both inflate overloads end in bind, which does every
 * lookup once. A layout that lacks any of the five IDs fails inside bind rather than later, when a
 * field is used.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class AdapterEvaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerTv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final TextView speakTv;

  @NonNull
  public final TextView standardTv;

  @NonNull
  public final TextView statusTv;

  private AdapterEvaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answerTv,
      @NonNull ImageView playIv, @NonNull TextView speakTv, @NonNull TextView standardTv,
      @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.answerTv = answerTv;
    this.playIv = playIv;
    this.speakTv = speakTv;
    this.standardTv = standardTv;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterEvaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterEvaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root instead of the
    // parent, so bind always receives the adapter_eva root. When a parent is given, it only
    // supplies layout parameters here.
    View root = inflater.inflate(R.layout.adapter_eva, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterEvaBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break out of this block leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.m_answer_tv;
      TextView answerTv = (TextView) rootView.findViewById(id);
      if (answerTv == null) {
        break missingId;
      }

      id = R.id.m_play_iv;
      ImageView playIv = (ImageView) rootView.findViewById(id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.m_speak_tv;
      TextView speakTv = (TextView) rootView.findViewById(id);
      if (speakTv == null) {
        break missingId;
      }

      id = R.id.m_standard_tv;
      TextView standardTv = (TextView) rootView.findViewById(id);
      if (standardTv == null) {
        break missingId;
      }

      id = R.id.m_status_tv;
      TextView statusTv = (TextView) rootView.findViewById(id);
      if (statusTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new AdapterEvaBinding((ConstraintLayout) rootView, answerTv, playIv, speakTv,
          standardTv, statusTv);
    }
    // Runs only after a break. For example, if m_play_iv is absent, id still holds R.id.m_play_iv
    // and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
