/*
 * Holds direct references to the views of the pronunciation guide layout, so callers need no
 * repeated lookups. An instance comes only from bind: either it is called directly on an already
 * inflated view, or inflate inflates the layout resource and hands its root to bind. bind looks up
 * each required id in a fixed order. It either returns a fully populated binding or throws on the
 * first id it cannot find, so a caller never gets a binding with a null field. Two fields are
 * nested bindings built from included sub-layouts rather than plain views.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

/**
 * Every public field is final and set once by the private constructor. getRoot returns the view
 * that bind received, cast to ConstraintLayout, so the layout root must be a ConstraintLayout for
 * binding to succeed.
 */
public final class ActivityPronunciationGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Nested binding for the included title layout, built from the view with id include_title rather
   * than holding that view itself.
   */
  @NonNull
  public final TitleBinding includeTitle;

  @NonNull
  public final ImageView collectIv;

  /**
   * Nested binding for the included completion layout, built the same way from the view with id
   * m_complete_learning.
   */
  @NonNull
  public final ItemCompleteLearningBinding completeLearning;

  @NonNull
  public final FrameLayout defaultLl;

  @NonNull
  public final LinearLayout extraInfoLl;

  @NonNull
  public final RecyclerView extraInfoRv;

  @NonNull
  public final LinearLayout lastScoreLl;

  @NonNull
  public final TextView lastScoreTv;

  @NonNull
  public final LinearLayout planLl;

  @NonNull
  public final ImageView playRecordAudioIv;

  @NonNull
  public final ImageView playSlowUkAudioIv;

  @NonNull
  public final ImageView playSlowUsAudioIv;

  @NonNull
  public final ImageView playUkAudioIv;

  @NonNull
  public final ImageView playUsAudioIv;

  @NonNull
  public final FrameLayout pronunciationFl;

  @NonNull
  public final TextView pronunciationOptimizeTv;

  @NonNull
  public final TextView pronunciationTv;

  @NonNull
  public final LinearLayout recordLl;

  @NonNull
  public final ImageView recordingIv;

  @NonNull
  public final LinearLayout recordingLl;

  @NonNull
  public final TextView recordingTipTv;

  @NonNull
  public final LinearLayout sentencesLl;

  @NonNull
  public final RecyclerView sentencesRv;

  @NonNull
  public final RecyclerView transInfoRv;

  @NonNull
  public final TextView ukPronunciationTv;

  @NonNull
  public final TextView usPronunciationTv;

  @NonNull
  public final ImageView wordCorrectionIv;

  @NonNull
  public final TextView wordTv;

  @NonNull
  public final TextView recordTipTv;

  /**
   * Private, so bind is the only way to build an instance; each argument is stored unchanged, in
   * the order bind passes them.
   */
  private ActivityPronunciationGuideBinding(@NonNull ConstraintLayout root,
      @NonNull TitleBinding includeTitle, @NonNull ImageView collectIv,
      @NonNull ItemCompleteLearningBinding completeLearning, @NonNull FrameLayout defaultLl,
      @NonNull LinearLayout extraInfoLl, @NonNull RecyclerView extraInfoRv,
      @NonNull LinearLayout lastScoreLl, @NonNull TextView lastScoreTv,
      @NonNull LinearLayout planLl, @NonNull ImageView playRecordAudioIv,
      @NonNull ImageView playSlowUkAudioIv, @NonNull ImageView playSlowUsAudioIv,
      @NonNull ImageView playUkAudioIv, @NonNull ImageView playUsAudioIv,
      @NonNull FrameLayout pronunciationFl, @NonNull TextView pronunciationOptimizeTv,
      @NonNull TextView pronunciationTv, @NonNull LinearLayout recordLl,
      @NonNull ImageView recordingIv, @NonNull LinearLayout recordingLl,
      @NonNull TextView recordingTipTv, @NonNull LinearLayout sentencesLl,
      @NonNull RecyclerView sentencesRv, @NonNull RecyclerView transInfoRv,
      @NonNull TextView ukPronunciationTv, @NonNull TextView usPronunciationTv,
      @NonNull ImageView wordCorrectionIv, @NonNull TextView wordTv,
      @NonNull TextView recordTipTv) {
    this.root = root;
    this.includeTitle = includeTitle;
    this.collectIv = collectIv;
    this.completeLearning = completeLearning;
    this.defaultLl = defaultLl;
    this.extraInfoLl = extraInfoLl;
    this.extraInfoRv = extraInfoRv;
    this.lastScoreLl = lastScoreLl;
    this.lastScoreTv = lastScoreTv;
    this.planLl = planLl;
    this.playRecordAudioIv = playRecordAudioIv;
    this.playSlowUkAudioIv = playSlowUkAudioIv;
    this.playSlowUsAudioIv = playSlowUsAudioIv;
    this.playUkAudioIv = playUkAudioIv;
    this.playUsAudioIv = playUsAudioIv;
    this.pronunciationFl = pronunciationFl;
    this.pronunciationOptimizeTv = pronunciationOptimizeTv;
    this.pronunciationTv = pronunciationTv;
    this.recordLl = recordLl;
    this.recordingIv = recordingIv;
    this.recordingLl = recordingLl;
    this.recordingTipTv = recordingTipTv;
    this.sentencesLl = sentencesLl;
    this.sentencesRv = sentencesRv;
    this.transInfoRv = transInfoRv;
    this.ukPronunciationTv = ukPronunciationTv;
    this.usPronunciationTv = usPronunciationTv;
    this.wordCorrectionIv = wordCorrectionIv;
    this.wordTv = wordTv;
    this.recordTipTv = recordTipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Use this overload when no parent is known: the root gets no layout parameters from a parent
   * and is attached nowhere.
   */
  @NonNull
  public static ActivityPronunciationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPronunciationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout parameters for the root from it.
    // Attachment is requested as false and done separately below, so that bind receives the
    // inflated layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_pronunciation_guide, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because it is
    // dereferenced here without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPronunciationGuideBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.include_title;
      // For an included layout the found view is the include's root, which is then passed to the
      // nested binding's own bind.
      View include_title = rootView.findViewById(id);
      if (include_title == null) {
        break missingId;
      }
      TitleBinding includeTitle = TitleBinding.bind(include_title);

      id = R.id.m_collect_iv;
      ImageView collectIv = rootView.findViewById(id);
      if (collectIv == null) {
        break missingId;
      }

      id = R.id.m_complete_learning;
      View m_complete_learning = rootView.findViewById(id);
      if (m_complete_learning == null) {
        break missingId;
      }
      ItemCompleteLearningBinding completeLearning = ItemCompleteLearningBinding.bind(m_complete_learning);

      id = R.id.m_default_ll;
      FrameLayout defaultLl = rootView.findViewById(id);
      if (defaultLl == null) {
        break missingId;
      }

      // Ids such as m_extraInfo_ll keep mixed case; each lookup uses the exact resource name, so
      // the layout must use the same spelling.
      id = R.id.m_extraInfo_ll;
      LinearLayout extraInfoLl = rootView.findViewById(id);
      if (extraInfoLl == null) {
        break missingId;
      }

      id = R.id.m_extraInfo_rv;
      RecyclerView extraInfoRv = rootView.findViewById(id);
      if (extraInfoRv == null) {
        break missingId;
      }

      id = R.id.m_last_score_ll;
      LinearLayout lastScoreLl = rootView.findViewById(id);
      if (lastScoreLl == null) {
        break missingId;
      }

      id = R.id.m_last_score_tv;
      TextView lastScoreTv = rootView.findViewById(id);
      if (lastScoreTv == null) {
        break missingId;
      }

      id = R.id.m_plan_ll;
      LinearLayout planLl = rootView.findViewById(id);
      if (planLl == null) {
        break missingId;
      }

      id = R.id.m_play_record_audio_iv;
      ImageView playRecordAudioIv = rootView.findViewById(id);
      if (playRecordAudioIv == null) {
        break missingId;
      }

      id = R.id.m_play_slow_uk_audio_iv;
      ImageView playSlowUkAudioIv = rootView.findViewById(id);
      if (playSlowUkAudioIv == null) {
        break missingId;
      }

      id = R.id.m_play_slow_us_audio_iv;
      ImageView playSlowUsAudioIv = rootView.findViewById(id);
      if (playSlowUsAudioIv == null) {
        break missingId;
      }

      id = R.id.m_play_uk_audio_iv;
      ImageView playUkAudioIv = rootView.findViewById(id);
      if (playUkAudioIv == null) {
        break missingId;
      }

      id = R.id.m_play_us_audio_iv;
      ImageView playUsAudioIv = rootView.findViewById(id);
      if (playUsAudioIv == null) {
        break missingId;
      }

      id = R.id.m_pronunciation_fl;
      FrameLayout pronunciationFl = rootView.findViewById(id);
      if (pronunciationFl == null) {
        break missingId;
      }

      id = R.id.m_pronunciation_optimize_tv;
      TextView pronunciationOptimizeTv = rootView.findViewById(id);
      if (pronunciationOptimizeTv == null) {
        break missingId;
      }

      id = R.id.m_pronunciation_tv;
      TextView pronunciationTv = rootView.findViewById(id);
      if (pronunciationTv == null) {
        break missingId;
      }

      id = R.id.m_record_ll;
      LinearLayout recordLl = rootView.findViewById(id);
      if (recordLl == null) {
        break missingId;
      }

      id = R.id.m_recording_iv;
      ImageView recordingIv = rootView.findViewById(id);
      if (recordingIv == null) {
        break missingId;
      }

      id = R.id.m_recording_ll;
      LinearLayout recordingLl = rootView.findViewById(id);
      if (recordingLl == null) {
        break missingId;
      }

      id = R.id.m_recording_tip_tv;
      TextView recordingTipTv = rootView.findViewById(id);
      if (recordingTipTv == null) {
        break missingId;
      }

      id = R.id.m_sentences_ll;
      LinearLayout sentencesLl = rootView.findViewById(id);
      if (sentencesLl == null) {
        break missingId;
      }

      id = R.id.m_sentences_rv;
      RecyclerView sentencesRv = rootView.findViewById(id);
      if (sentencesRv == null) {
        break missingId;
      }

      id = R.id.m_transInfo_rv;
      RecyclerView transInfoRv = rootView.findViewById(id);
      if (transInfoRv == null) {
        break missingId;
      }

      id = R.id.m_uk_pronunciation_tv;
      TextView ukPronunciationTv = rootView.findViewById(id);
      if (ukPronunciationTv == null) {
        break missingId;
      }

      id = R.id.m_us_pronunciation_tv;
      TextView usPronunciationTv = rootView.findViewById(id);
      if (usPronunciationTv == null) {
        break missingId;
      }

      id = R.id.m_word_correction_iv;
      ImageView wordCorrectionIv = rootView.findViewById(id);
      if (wordCorrectionIv == null) {
        break missingId;
      }

      id = R.id.m_word_tv;
      TextView wordTv = rootView.findViewById(id);
      if (wordTv == null) {
        break missingId;
      }

      // This id, m_record_tip_tv, is separate from m_recording_tip_tv looked up earlier, and the
      // two fill different fields, recordTipTv and recordingTipTv.
      id = R.id.m_record_tip_tv;
      TextView recordTipTv = rootView.findViewById(id);
      if (recordTipTv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // view passed in is not a ConstraintLayout.
      return new ActivityPronunciationGuideBinding((ConstraintLayout) rootView, includeTitle,
          collectIv, completeLearning, defaultLl, extraInfoLl, extraInfoRv, lastScoreLl, lastScoreTv,
          planLl, playRecordAudioIv, playSlowUkAudioIv, playSlowUsAudioIv, playUkAudioIv,
          playUsAudioIv, pronunciationFl, pronunciationOptimizeTv, pronunciationTv, recordLl,
          recordingIv, recordingLl, recordingTipTv, sentencesLl, sentencesRv, transInfoRv,
          ukPronunciationTv, usPronunciationTv, wordCorrectionIv, wordTv, recordTipTv);
    }
    // id still holds the failed lookup. For example, if m_collect_iv is absent, the block breaks
    // with id equal to R.id.m_collect_iv, and the message ends with its full resource name in the
    // package:id/m_collect_iv form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout mismatch at bind time instead of leaving a null field to fail
    // later wherever it is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
