/*
 * Holds direct references to every view of the word-card layout, found once so callers need no
 * lookups of their own. inflate builds the view tree from the layout and passes it to bind. bind
 * looks up each required id in a fixed order and hands the included title bar to
 * TitleBinding.bind. Only when every view is present does it call the private constructor. A
 * missing view stops the lookup at once and raises a NullPointerException naming that id, so a
 * returned instance never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

/**
 * Binding for R.layout.activity_study_word, the word card: word and phonetics with their play
 * buttons, meanings, the extra-info fragment container, the recording and score views and the
 * know / vague / strange buttons. The title bar is the included title layout.
 */
public final class StudyWordBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot. bind fills it by casting the view it was
   * given to LinearLayout.
   */
  @NonNull
  private final LinearLayout root;
  /**
   * Built from the included title view by TitleBinding.bind, so the title's views are reached
   * through this object rather than through fields of this class.
   */
  @NonNull
  public final TitleBinding titleBar;
  @NonNull
  public final ImageView collect;
  @NonNull
  public final TextView explanation;
  @NonNull
  public final FrameLayout extraInfo;
  @NonNull
  public final TextView know;
  @NonNull
  public final ImageView playRecordAudio;
  @NonNull
  public final ImageView playSlowUkAudio;
  @NonNull
  public final ImageView playSlowUsAudio;
  @NonNull
  public final ImageView playUkAudio;
  @NonNull
  public final ImageView playUsAudio;
  @NonNull
  public final LinearLayout pronunciation;
  @NonNull
  public final TextView pronunciationOptimize;
  @NonNull
  public final TextView pronunciationText;
  @NonNull
  public final ImageView recordButton;
  @NonNull
  public final LinearLayout recording;
  @NonNull
  public final ImageView recordingIcon;
  @NonNull
  public final TextView recordingTip;
  @NonNull
  public final TextView strange;
  @NonNull
  public final RecyclerView transInfoList;
  @NonNull
  public final LinearLayout ukPlay;
  @NonNull
  public final TextView ukPronunciationText;
  @NonNull
  public final LinearLayout usPlay;
  @NonNull
  public final TextView usPronunciationText;
  @NonNull
  public final TextView vague;
  @NonNull
  public final TextView word;
  @NonNull
  public final TextView wordCorrection;
  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private StudyWordBinding(@NonNull LinearLayout root, @NonNull TitleBinding titleBar,
      @NonNull ImageView collect, @NonNull TextView explanation, @NonNull FrameLayout extraInfo,
      @NonNull TextView know, @NonNull ImageView playRecordAudio,
      @NonNull ImageView playSlowUkAudio, @NonNull ImageView playSlowUsAudio,
      @NonNull ImageView playUkAudio, @NonNull ImageView playUsAudio,
      @NonNull LinearLayout pronunciation, @NonNull TextView pronunciationOptimize,
      @NonNull TextView pronunciationText, @NonNull ImageView recordButton,
      @NonNull LinearLayout recording, @NonNull ImageView recordingIcon,
      @NonNull TextView recordingTip, @NonNull TextView strange,
      @NonNull RecyclerView transInfoList, @NonNull LinearLayout ukPlay,
      @NonNull TextView ukPronunciationText, @NonNull LinearLayout usPlay,
      @NonNull TextView usPronunciationText, @NonNull TextView vague, @NonNull TextView word,
      @NonNull TextView wordCorrection) {
    this.root = root;
    this.titleBar = titleBar;
    this.collect = collect;
    this.explanation = explanation;
    this.extraInfo = extraInfo;
    this.know = know;
    this.playRecordAudio = playRecordAudio;
    this.playSlowUkAudio = playSlowUkAudio;
    this.playSlowUsAudio = playSlowUsAudio;
    this.playUkAudio = playUkAudio;
    this.playUsAudio = playUsAudio;
    this.pronunciation = pronunciation;
    this.pronunciationOptimize = pronunciationOptimize;
    this.pronunciationText = pronunciationText;
    this.recordButton = recordButton;
    this.recording = recording;
    this.recordingIcon = recordingIcon;
    this.recordingTip = recordingTip;
    this.strange = strange;
    this.transInfoList = transInfoList;
    this.ukPlay = ukPlay;
    this.ukPronunciationText = ukPronunciationText;
    this.usPlay = usPlay;
    this.usPronunciationText = usPronunciationText;
    this.vague = vague;
    this.word = word;
    this.wordCorrection = wordCorrection;
  }

  /**
   * Returns the same view that was passed to bind or produced by inflate, which is the view to
   * hand to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and without attaching, so layout parameters that depend on a parent
   * are not applied to the root.
   */
  @NonNull
  public static StudyWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it supplies the root's layout parameters. attachToParent decides
   * whether the root is also added to it.
   */
  @NonNull
  public static StudyWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, which
    // bind needs. Attaching is then done separately by addView.
    View root = inflater.inflate(R.layout.activity_study_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, whether it was inflated here or elsewhere.
   */
  @NonNull
  public static StudyWordBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the code after the block can name whichever view
    // was missing.
    int id;
    // Every failed lookup breaks out of this labelled block. If all views are found, the method
    // returns from inside the block and the code after it never runs.
    missingId: {
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // A missing view inside the title layout makes this call throw on its own, and the message
      // then names the title's id rather than include_title.
      TitleBinding titleBar = TitleBinding.bind(includeTitle);

      // Lookups run in this order, and the first one that fails decides the id in the message. For
      // example, if both collect and word are missing, the exception names m_collect_iv.
      id = R.id.m_collect_iv;
      ImageView collect = rootView.findViewById(id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.m_explanation_tv;
      TextView explanation = rootView.findViewById(id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.m_extra_info_fl;
      FrameLayout extraInfo = rootView.findViewById(id);
      if (extraInfo == null) {
        break missingId;
      }

      id = R.id.m_know_tv;
      TextView know = rootView.findViewById(id);
      if (know == null) {
        break missingId;
      }

      id = R.id.m_play_record_audio_iv;
      ImageView playRecordAudio = rootView.findViewById(id);
      if (playRecordAudio == null) {
        break missingId;
      }

      id = R.id.m_play_slow_uk_audio_iv;
      ImageView playSlowUkAudio = rootView.findViewById(id);
      if (playSlowUkAudio == null) {
        break missingId;
      }

      id = R.id.m_play_slow_us_audio_iv;
      ImageView playSlowUsAudio = rootView.findViewById(id);
      if (playSlowUsAudio == null) {
        break missingId;
      }

      id = R.id.m_play_uk_audio_iv;
      ImageView playUkAudio = rootView.findViewById(id);
      if (playUkAudio == null) {
        break missingId;
      }

      id = R.id.m_play_us_audio_iv;
      ImageView playUsAudio = rootView.findViewById(id);
      if (playUsAudio == null) {
        break missingId;
      }

      id = R.id.m_pronunciation_ll;
      LinearLayout pronunciation = rootView.findViewById(id);
      if (pronunciation == null) {
        break missingId;
      }

      id = R.id.m_pronunciation_optimize_tv;
      TextView pronunciationOptimize = rootView.findViewById(id);
      if (pronunciationOptimize == null) {
        break missingId;
      }

      id = R.id.m_pronunciation_tv;
      TextView pronunciationText = rootView.findViewById(id);
      if (pronunciationText == null) {
        break missingId;
      }

      id = R.id.m_record_iv;
      ImageView recordButton = rootView.findViewById(id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.m_recording_ll;
      LinearLayout recording = rootView.findViewById(id);
      if (recording == null) {
        break missingId;
      }

      id = R.id.m_recording_iv;
      ImageView recordingIcon = rootView.findViewById(id);
      if (recordingIcon == null) {
        break missingId;
      }

      id = R.id.m_recording_tip_tv;
      TextView recordingTip = rootView.findViewById(id);
      if (recordingTip == null) {
        break missingId;
      }

      id = R.id.m_strange_tv;
      TextView strange = rootView.findViewById(id);
      if (strange == null) {
        break missingId;
      }

      // A missing list stops binding like any other view. No adapter or layout manager is set on
      // it here.
      id = R.id.m_transInfo_rv;
      RecyclerView transInfoList = rootView.findViewById(id);
      if (transInfoList == null) {
        break missingId;
      }

      id = R.id.m_uk_play_ll;
      LinearLayout ukPlay = rootView.findViewById(id);
      if (ukPlay == null) {
        break missingId;
      }

      id = R.id.m_uk_pronunciation_tv;
      TextView ukPronunciationText = rootView.findViewById(id);
      if (ukPronunciationText == null) {
        break missingId;
      }

      id = R.id.m_us_play_ll;
      LinearLayout usPlay = rootView.findViewById(id);
      if (usPlay == null) {
        break missingId;
      }

      id = R.id.m_us_pronunciation_tv;
      TextView usPronunciationText = rootView.findViewById(id);
      if (usPronunciationText == null) {
        break missingId;
      }

      id = R.id.m_vague_tv;
      TextView vague = rootView.findViewById(id);
      if (vague == null) {
        break missingId;
      }

      id = R.id.m_word_tv;
      TextView word = rootView.findViewById(id);
      if (word == null) {
        break missingId;
      }

      id = R.id.m_word_correction_tv;
      TextView wordCorrection = rootView.findViewById(id);
      if (wordCorrection == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. A different root type throws
      // ClassCastException here instead of the missing-view error.
      return new StudyWordBinding((LinearLayout) rootView, titleBar, collect, explanation,
          extraInfo, know, playRecordAudio, playSlowUkAudio, playSlowUsAudio, playUkAudio,
          playUsAudio, pronunciation, pronunciationOptimize, pronunciationText, recordButton,
          recording, recordingIcon, recordingTip, strange, transInfoList, ukPlay,
          ukPronunciationText, usPlay, usPronunciationText, vague, word, wordCorrection);
    }
    // getResourceName turns the numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
