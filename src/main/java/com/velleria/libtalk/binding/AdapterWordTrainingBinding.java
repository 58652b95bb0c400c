/*
 * Binds one adapter_word_training view, giving typed access to its audio play image and three text
 * views under a LinearLayout root. bind is where IDs are resolved: it checks m_audio_play_iv,
 * m_translation_tv, m_word_symbol_tv and m_word_tv in that order. It throws NullPointerException
 * naming the first one missing, so an instance always has all four fields set.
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

public final class AdapterWordTrainingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView audioPlayIv;

  @NonNull
  public final TextView translationTv;

  @NonNull
  public final TextView wordSymbolTv;

  @NonNull
  public final TextView wordTv;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private AdapterWordTrainingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView audioPlayIv, @NonNull TextView translationTv,
      @NonNull TextView wordSymbolTv, @NonNull TextView wordTv) {
    this.rootView = rootView;
    this.audioPlayIv = audioPlayIv;
    this.translationTv = translationTv;
    this.wordSymbolTv = wordSymbolTv;
    this.wordTv = wordTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWordTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWordTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching is done below, so the returned value stays the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.adapter_word_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWordTrainingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m_audio_play_iv;
      ImageView audioPlayIv = (ImageView) rootView.findViewById(id);
      if (audioPlayIv == null) {
        break missingId;
      }

      id = R.id.m_translation_tv;
      TextView translationTv = (TextView) rootView.findViewById(id);
      if (translationTv == null) {
        break missingId;
      }

      id = R.id.m_word_symbol_tv;
      TextView wordSymbolTv = (TextView) rootView.findViewById(id);
      if (wordSymbolTv == null) {
        break missingId;
      }

      id = R.id.m_word_tv;
      TextView wordTv = (TextView) rootView.findViewById(id);
      if (wordTv == null) {
        break missingId;
      }

      // The root is cast only now, so a non-LinearLayout root raises ClassCastException here, not
      // the missing-ID error.
      return new AdapterWordTrainingBinding((LinearLayout) rootView, audioPlayIv, translationTv,
          wordSymbolTv, wordTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the resource name. For example, the
    // message ends in m_word_tv when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
