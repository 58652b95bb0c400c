/*
 * Binds the sentences item layout: five child views, two ImageViews and three TextViews, under a
 * LinearLayout root. Called with a parent, inflate lets the item take that parent's layout
 * parameters without attaching it. bind resolves the views in a fixed order and throws a
 * NullPointerException named after the first absent ID.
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

public final class SentencesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView collectSentenceIv;

  @NonNull
  public final TextView echineseTv;

  @NonNull
  public final TextView eenglishLabelTv;

  @NonNull
  public final TextView eenglishTv;

  @NonNull
  public final ImageView playSentencesIv;

  private SentencesItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView collectSentenceIv, @NonNull TextView echineseTv,
      @NonNull TextView eenglishLabelTv, @NonNull TextView eenglishTv,
      @NonNull ImageView playSentencesIv) {
    this.rootView = rootView;
    this.collectSentenceIv = collectSentenceIv;
    this.echineseTv = echineseTv;
    this.eenglishLabelTv = eenglishLabelTv;
    this.eenglishTv = eenglishTv;
    this.playSentencesIv = playSentencesIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SentencesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SentencesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the parent supplies correct layout parameters while adding the view is
    // left to the caller unless attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_sentences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SentencesItemBinding bind(@NonNull View rootView) {
    // Tracks the current lookup; if m_eenglish_label_tv is absent, for example, the break leaves
    // id at that value and the later message names it, while the two views already found are
    // dropped.
    int id;
    missingId: {
      id = R.id.m_collect_sentence_iv;
      ImageView collectSentenceIv = rootView.findViewById(id);
      if (collectSentenceIv == null) {
        break missingId;
      }

      id = R.id.m_echinese_tv;
      TextView echineseTv = rootView.findViewById(id);
      if (echineseTv == null) {
        break missingId;
      }

      id = R.id.m_eenglish_label_tv;
      TextView eenglishLabelTv = rootView.findViewById(id);
      if (eenglishLabelTv == null) {
        break missingId;
      }

      id = R.id.m_eenglish_tv;
      TextView eenglishTv = rootView.findViewById(id);
      if (eenglishTv == null) {
        break missingId;
      }

      id = R.id.m_play_sentences_iv;
      ImageView playSentencesIv = rootView.findViewById(id);
      if (playSentencesIv == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views; the argument order must match
      // the constructor, since three parameters share the TextView type and a swap would still
      // compile.
      return new SentencesItemBinding((LinearLayout) rootView, collectSentenceIv, echineseTv,
          eenglishLabelTv, eenglishTv, playSentencesIv);
    }
    // getResourceName itself throws Resources.NotFoundException if the ID has no name in the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
