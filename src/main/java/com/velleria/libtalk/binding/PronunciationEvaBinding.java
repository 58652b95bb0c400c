/*
 * Gives typed public access to the seek bar, text, image, list and progress views of the
 * dialog_pronunciation_eva layout, so callers need no lookups of their own. Both inflate overloads
 * inflate the layout and pass its root to bind. bind checks the twenty-three required children one
 * by one in a fixed order. Only when every one is found does it call the private constructor; the
 * first absent ID ends the search and is reported by resource name in a NullPointerException. A
 * binding stays tied to the single view tree it was built from.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

/**
 * Every field is final and set once by the private constructor, so instances come only from
 * inflate or bind. After construction no reference is null, because bind rejects any missing view
 * first.
 */
public final class PronunciationEvaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SeekBar accurateBar;

  @NonNull
  public final TextView accurateTv;

  @NonNull
  public final TextView chineseTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView collectIv;

  @NonNull
  public final TextView comprehensiveTv;

  @NonNull
  public final TextView conservationTv;

  @NonNull
  public final ImageView englishPlayIv;

  @NonNull
  public final LinearLayout englishPronunciationLl;

  @NonNull
  public final SeekBar fluentBar;

  @NonNull
  public final TextView fluentTv;

  @NonNull
  public final RecyclerView formalRv;

  @NonNull
  public final TextView formalTv;

  @NonNull
  public final ImageView grammarPlayIv;

  @NonNull
  public final TextView grammarTip;

  @NonNull
  public final SeekBar integrityBar;

  @NonNull
  public final TextView integrityTv;

  @NonNull
  public final ImageView minePlayIv;

  @NonNull
  public final LinearLayout minePronunciationLl;

  @NonNull
  public final RecyclerView normalRv;

  @NonNull
  public final TextView normalTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView translateIv;

  /**
   * Argument order must match the call in bind exactly. Many parameters share a type (TextView,
   * ImageView, SeekBar), so a swapped pair would still compile and bind the wrong view.
   */
  private PronunciationEvaBinding(@NonNull LinearLayout root,
      @NonNull SeekBar accurateBar, @NonNull TextView accurateTv,
      @NonNull TextView chineseTv, @NonNull ImageView closeIv,
      @NonNull ImageView collectIv, @NonNull TextView comprehensiveTv,
      @NonNull TextView conservationTv, @NonNull ImageView englishPlayIv,
      @NonNull LinearLayout englishPronunciationLl, @NonNull SeekBar fluentBar,
      @NonNull TextView fluentTv, @NonNull RecyclerView formalRv,
      @NonNull TextView formalTv, @NonNull ImageView grammarPlayIv,
      @NonNull TextView grammarTip, @NonNull SeekBar integrityBar,
      @NonNull TextView integrityTv, @NonNull ImageView minePlayIv,
      @NonNull LinearLayout minePronunciationLl, @NonNull RecyclerView normalRv,
      @NonNull TextView normalTv, @NonNull ProgressBar progressBar,
      @NonNull ImageView translateIv) {
    this.root = root;
    this.accurateBar = accurateBar;
    this.accurateTv = accurateTv;
    this.chineseTv = chineseTv;
    this.closeIv = closeIv;
    this.collectIv = collectIv;
    this.comprehensiveTv = comprehensiveTv;
    this.conservationTv = conservationTv;
    this.englishPlayIv = englishPlayIv;
    this.englishPronunciationLl = englishPronunciationLl;
    this.fluentBar = fluentBar;
    this.fluentTv = fluentTv;
    this.formalRv = formalRv;
    this.formalTv = formalTv;
    this.grammarPlayIv = grammarPlayIv;
    this.grammarTip = grammarTip;
    this.integrityBar = integrityBar;
    this.integrityTv = integrityTv;
    this.minePlayIv = minePlayIv;
    this.minePronunciationLl = minePronunciationLl;
    this.normalRv = normalRv;
    this.normalTv = normalTv;
    this.progressBar = progressBar;
    this.translateIv = translateIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static PronunciationEvaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PronunciationEvaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own LinearLayout
    // rather than the parent. A true attachToParent then adds it explicitly, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_pronunciation_eva, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these IDs, including a layout inflated elsewhere.
   * findViewById searches the root and all its descendants, so nesting depth does not matter.
   */
  @NonNull
  public static PronunciationEvaBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of ID. If both m_accurate_bar and m_fluent_bar were
      // absent, the exception would name m_accurate_bar, because the search stops at the first
      // gap.
      id = R.id.m_accurate_bar;
      SeekBar accurateBar = rootView.findViewById(id);
      if (accurateBar == null) {
        break missingId;
      }

      id = R.id.m_accurate_tv;
      TextView accurateTv = rootView.findViewById(id);
      if (accurateTv == null) {
        break missingId;
      }

      id = R.id.m_chinese_tv;
      TextView chineseTv = rootView.findViewById(id);
      if (chineseTv == null) {
        break missingId;
      }

      id = R.id.m_close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.m_collect_iv;
      ImageView collectIv = rootView.findViewById(id);
      if (collectIv == null) {
        break missingId;
      }

      id = R.id.m_comprehensive_tv;
      TextView comprehensiveTv = rootView.findViewById(id);
      if (comprehensiveTv == null) {
        break missingId;
      }

      id = R.id.m_conservation_tv;
      TextView conservationTv = rootView.findViewById(id);
      if (conservationTv == null) {
        break missingId;
      }

      id = R.id.m_english_play_iv;
      ImageView englishPlayIv = rootView.findViewById(id);
      if (englishPlayIv == null) {
        break missingId;
      }

      // The element type must match the XML. findViewById takes LinearLayout from the local
      // variable, so a view of another class under this ID throws ClassCastException instead of
      // reaching the null check.
      id = R.id.m_english_pronunciation_ll;
      LinearLayout englishPronunciationLl = rootView.findViewById(id);
      if (englishPronunciationLl == null) {
        break missingId;
      }

      id = R.id.m_fluent_bar;
      SeekBar fluentBar = rootView.findViewById(id);
      if (fluentBar == null) {
        break missingId;
      }

      id = R.id.m_fluent_tv;
      TextView fluentTv = rootView.findViewById(id);
      if (fluentTv == null) {
        break missingId;
      }

      id = R.id.m_formal_rv;
      RecyclerView formalRv = rootView.findViewById(id);
      if (formalRv == null) {
        break missingId;
      }

      id = R.id.m_formal_tv;
      TextView formalTv = rootView.findViewById(id);
      if (formalTv == null) {
        break missingId;
      }

      id = R.id.m_grammar_play_iv;
      ImageView grammarPlayIv = rootView.findViewById(id);
      if (grammarPlayIv == null) {
        break missingId;
      }

      id = R.id.m_grammar_tip;
      TextView grammarTip = rootView.findViewById(id);
      if (grammarTip == null) {
        break missingId;
      }

      id = R.id.m_integrity_bar;
      SeekBar integrityBar = rootView.findViewById(id);
      if (integrityBar == null) {
        break missingId;
      }

      id = R.id.m_integrity_tv;
      TextView integrityTv = rootView.findViewById(id);
      if (integrityTv == null) {
        break missingId;
      }

      id = R.id.m_mine_play_iv;
      ImageView minePlayIv = rootView.findViewById(id);
      if (minePlayIv == null) {
        break missingId;
      }

      id = R.id.m_mine_pronunciation_ll;
      LinearLayout minePronunciationLl = rootView.findViewById(id);
      if (minePronunciationLl == null) {
        break missingId;
      }

      id = R.id.m_normal_rv;
      RecyclerView normalRv = rootView.findViewById(id);
      if (normalRv == null) {
        break missingId;
      }

      id = R.id.m_normal_tv;
      TextView normalTv = rootView.findViewById(id);
      if (normalTv == null) {
        break missingId;
      }

      id = R.id.m_progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.m_translate_iv;
      ImageView translateIv = rootView.findViewById(id);
      if (translateIv == null) {
        break missingId;
      }

      // Reached only after all twenty-three checks pass; the cast requires the layout's root
      // element to be a LinearLayout.
      return new PronunciationEvaBinding((LinearLayout) rootView, accurateBar, accurateTv, chineseTv,
          closeIv, collectIv, comprehensiveTv, conservationTv, englishPlayIv,
          englishPronunciationLl, fluentBar, fluentTv, formalRv, formalTv, grammarPlayIv,
          grammarTip, integrityBar, integrityTv, minePlayIv, minePronunciationLl, normalRv,
          normalTv, progressBar, translateIv);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name so the message
    // identifies the view, and concat joins that name to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
