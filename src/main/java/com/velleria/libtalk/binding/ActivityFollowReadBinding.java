/*
 * Wraps the view tree inflated from R.layout.activity_follow_read_new and keeps a final reference
 * to each required child, plus the ConstraintLayout root. Both inflate overloads end in bind. bind
 * looks each child up by ID once, in a fixed order, and throws a NullPointerException naming the
 * first absent ID. Otherwise it passes the views by position to the private constructor. The
 * include_title view is not stored itself: bind hands it to TitleBinding.bind and keeps the result
 * in titleBar. The fields are final and are set only once, in the constructor.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class ActivityFollowReadBinding implements ViewBinding {
  /**
   * This is the same object that bind received, cast to ConstraintLayout, so it is either the
   * inflated layout root or whatever view a caller passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * TitleBinding.bind builds this from the view with ID include_title, so it holds a binding
   * rather than the raw view.
   */
  @NonNull
  public final TitleBinding titleBar;

  /**
   * Field names do not always follow the IDs. accuracyBar comes from m_accuracy_bar and
   * accuracyText from m_accuracy_tv, while mBottomLl, mProgressLl and mSentenceLl keep the
   * ID-style name. The constructor assignments are the only link between a field and its ID.
   */
  @NonNull
  public final SeekBar accuracyBar;

  @NonNull
  public final TextView accuracyText;

  @NonNull
  public final LinearLayout mBottomLl;

  @NonNull
  public final TextView chineseText;

  @NonNull
  public final TextView englishText;

  @NonNull
  public final SeekBar fluencyBar;

  @NonNull
  public final TextView fluencyText;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final SeekBar integrityBar;

  @NonNull
  public final TextView integrityText;

  @NonNull
  public final ImageView listenIcon;

  @NonNull
  public final LinearLayout listenLayout;

  @NonNull
  public final TextView listenText;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearLayout originalSoundLayout;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final Button prevButton;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final LinearLayout mProgressLl;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ImageView readFinishIcon;

  @NonNull
  public final LinearLayout recordLayout;

  @NonNull
  public final ImageView recordingIcon;

  @NonNull
  public final LinearLayout recordingLayout;

  @NonNull
  public final TextView recordingTipText;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final LinearLayout mSentenceLl;

  @NonNull
  public final LinearLayout speedLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView totalScoreText;

  /**
   * Arguments are matched by position only. Several SeekBar, TextView and LinearLayout parameters
   * sit next to each other, so reordering them here or in bind's call still compiles but wires the
   * wrong view to a field. Only bind calls this, and only after every lookup has returned
   * non-null.
   */
  private ActivityFollowReadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBinding includeTitle, @NonNull SeekBar mAccuracyBar,
      @NonNull TextView mAccuracyTv, @NonNull LinearLayout mBottomLl,
      @NonNull TextView mChineseTv, @NonNull TextView mEnglishTv,
      @NonNull SeekBar mFluencyBar, @NonNull TextView mFluencyTv, @NonNull ImageView mHelpIv,
      @NonNull SeekBar mIntegrityBar, @NonNull TextView mIntegrityTv,
      @NonNull ImageView mListenIv, @NonNull LinearLayout mListenLl, @NonNull TextView mListenTv,
      @NonNull Button mNextBtn, @NonNull LinearLayout mOriginalSoundLl,
      @NonNull ImageView mPlayIv, @NonNull Button mPrevBtn, @NonNull SeekBar mProgressBar,
      @NonNull LinearLayout mProgressLl, @NonNull TextView mProgressTv,
      @NonNull ImageView mReadFinishIv, @NonNull LinearLayout mRecordLl,
      @NonNull ImageView mRecordingIv, @NonNull LinearLayout mRecordingLl,
      @NonNull TextView mRecordingTipTv, @NonNull LinearLayout mScoreLl,
      @NonNull LinearLayout mSentenceLl, @NonNull LinearLayout mSpeedLl,
      @NonNull ImageView mStatusIv, @NonNull TextView mTotalScoreTv) {
    this.rootView = rootView;
    this.titleBar = includeTitle;
    this.accuracyBar = mAccuracyBar;
    this.accuracyText = mAccuracyTv;
    this.mBottomLl = mBottomLl;
    this.chineseText = mChineseTv;
    this.englishText = mEnglishTv;
    this.fluencyBar = mFluencyBar;
    this.fluencyText = mFluencyTv;
    this.helpIcon = mHelpIv;
    this.integrityBar = mIntegrityBar;
    this.integrityText = mIntegrityTv;
    this.listenIcon = mListenIv;
    this.listenLayout = mListenLl;
    this.listenText = mListenTv;
    this.nextButton = mNextBtn;
    this.originalSoundLayout = mOriginalSoundLl;
    this.playIcon = mPlayIv;
    this.prevButton = mPrevBtn;
    this.progressBar = mProgressBar;
    this.mProgressLl = mProgressLl;
    this.progressText = mProgressTv;
    this.readFinishIcon = mReadFinishIv;
    this.recordLayout = mRecordLl;
    this.recordingIcon = mRecordingIv;
    this.recordingLayout = mRecordingLl;
    this.recordingTipText = mRecordingTipTv;
    this.scoreLayout = mScoreLl;
    this.mSentenceLl = mSentenceLl;
    this.speedLayout = mSpeedLl;
    this.statusIcon = mStatusIv;
    this.totalScoreText = mTotalScoreTv;
  }

  /**
   * The return type is narrowed from View to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is attached nowhere, so
   * the caller has to place it.
   */
  @NonNull
  public static ActivityFollowReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, LayoutInflater uses it only to create layout params for the root.
   * Attaching happens solely through the explicit addView, so the binding always wraps the
   * inflated layout and not the parent. A non-null parent is needed whenever attachToParent is
   * true.
   */
  @NonNull
  public static ActivityFollowReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated layout root. With true, LayoutInflater
    // would return parent instead, and bind's lookups and cast would run against the parent.
    View root = inflater.inflate(R.layout.activity_follow_read_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks any required ID, bind throws here at inflation time rather than when the
    // view is first used.
    return bind(root);
  }

  @NonNull
  public static ActivityFollowReadBinding bind(@NonNull View rootView) {
    // Each lookup assigns id first, so when the labelled block is left early, id holds the ID that
    // was just found missing.
    int id;
    // Breaking out of this block skips the constructor and falls through to the error path; only a
    // full run of lookups reaches the return inside it. If m_accuracy_bar and m_fluency_bar were
    // both absent, the message would name m_accuracy_bar, because it is checked first.
    missingId: {
      id = R.id.include_title;
      // findViewById matches rootView itself or any descendant. If an ID occurs more than once,
      // whichever match the tree search returns first is the one bound.
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The title's own children are checked by TitleBinding.bind, not by the lookups below.
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

      id = R.id.m_accuracy_bar;
      SeekBar mAccuracyBar = rootView.findViewById(id);
      if (mAccuracyBar == null) {
        break missingId;
      }

      id = R.id.m_accuracy_tv;
      TextView mAccuracyTv = rootView.findViewById(id);
      if (mAccuracyTv == null) {
        break missingId;
      }

      id = R.id.m_bottom_ll;
      LinearLayout mBottomLl = rootView.findViewById(id);
      if (mBottomLl == null) {
        break missingId;
      }

      id = R.id.m_chinese_tv;
      TextView mChineseTv = rootView.findViewById(id);
      if (mChineseTv == null) {
        break missingId;
      }

      id = R.id.m_english_tv;
      TextView mEnglishTv = rootView.findViewById(id);
      if (mEnglishTv == null) {
        break missingId;
      }

      id = R.id.m_fluency_bar;
      SeekBar mFluencyBar = rootView.findViewById(id);
      if (mFluencyBar == null) {
        break missingId;
      }

      id = R.id.m_fluency_tv;
      TextView mFluencyTv = rootView.findViewById(id);
      if (mFluencyTv == null) {
        break missingId;
      }

      id = R.id.m_help_iv;
      ImageView mHelpIv = rootView.findViewById(id);
      if (mHelpIv == null) {
        break missingId;
      }

      id = R.id.m_integrity_bar;
      SeekBar mIntegrityBar = rootView.findViewById(id);
      if (mIntegrityBar == null) {
        break missingId;
      }

      id = R.id.m_integrity_tv;
      TextView mIntegrityTv = rootView.findViewById(id);
      if (mIntegrityTv == null) {
        break missingId;
      }

      id = R.id.m_listen_iv;
      ImageView mListenIv = rootView.findViewById(id);
      if (mListenIv == null) {
        break missingId;
      }

      id = R.id.m_listen_ll;
      LinearLayout mListenLl = rootView.findViewById(id);
      if (mListenLl == null) {
        break missingId;
      }

      id = R.id.m_listen_tv;
      TextView mListenTv = rootView.findViewById(id);
      if (mListenTv == null) {
        break missingId;
      }

      id = R.id.m_next_btn;
      Button mNextBtn = rootView.findViewById(id);
      if (mNextBtn == null) {
        break missingId;
      }

      id = R.id.m_original_sound_ll;
      LinearLayout mOriginalSoundLl = rootView.findViewById(id);
      if (mOriginalSoundLl == null) {
        break missingId;
      }

      id = R.id.m_play_iv;
      ImageView mPlayIv = rootView.findViewById(id);
      if (mPlayIv == null) {
        break missingId;
      }

      id = R.id.m_prev_btn;
      Button mPrevBtn = rootView.findViewById(id);
      if (mPrevBtn == null) {
        break missingId;
      }

      id = R.id.m_progress_bar;
      SeekBar mProgressBar = rootView.findViewById(id);
      if (mProgressBar == null) {
        break missingId;
      }

      id = R.id.m_progress_ll;
      LinearLayout mProgressLl = rootView.findViewById(id);
      if (mProgressLl == null) {
        break missingId;
      }

      id = R.id.m_progress_tv;
      TextView mProgressTv = rootView.findViewById(id);
      if (mProgressTv == null) {
        break missingId;
      }

      id = R.id.m_read_finish_iv;
      ImageView mReadFinishIv = rootView.findViewById(id);
      if (mReadFinishIv == null) {
        break missingId;
      }

      id = R.id.m_record_ll;
      LinearLayout mRecordLl = rootView.findViewById(id);
      if (mRecordLl == null) {
        break missingId;
      }

      id = R.id.m_recording_iv;
      ImageView mRecordingIv = rootView.findViewById(id);
      if (mRecordingIv == null) {
        break missingId;
      }

      id = R.id.m_recording_ll;
      LinearLayout mRecordingLl = rootView.findViewById(id);
      if (mRecordingLl == null) {
        break missingId;
      }

      id = R.id.m_recording_tip_tv;
      TextView mRecordingTipTv = rootView.findViewById(id);
      if (mRecordingTipTv == null) {
        break missingId;
      }

      id = R.id.m_score_ll;
      LinearLayout mScoreLl = rootView.findViewById(id);
      if (mScoreLl == null) {
        break missingId;
      }

      id = R.id.m_sentence_ll;
      LinearLayout mSentenceLl = rootView.findViewById(id);
      if (mSentenceLl == null) {
        break missingId;
      }

      id = R.id.m_speed_ll;
      LinearLayout mSpeedLl = rootView.findViewById(id);
      if (mSpeedLl == null) {
        break missingId;
      }

      id = R.id.m_status_iv;
      ImageView mStatusIv = rootView.findViewById(id);
      if (mStatusIv == null) {
        break missingId;
      }

      id = R.id.m_total_score_tv;
      TextView mTotalScoreTv = rootView.findViewById(id);
      if (mTotalScoreTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example a
      // root from another layout that happens to contain the same IDs.
      return new ActivityFollowReadBinding((ConstraintLayout) rootView, binding_includeTitle,
          mAccuracyBar, mAccuracyTv, mBottomLl, mChineseTv, mEnglishTv, mFluencyBar, mFluencyTv,
          mHelpIv, mIntegrityBar, mIntegrityTv, mListenIv, mListenLl, mListenTv, mNextBtn,
          mOriginalSoundLl, mPlayIv, mPrevBtn, mProgressBar, mProgressLl, mProgressTv, mReadFinishIv,
          mRecordLl, mRecordingIv, mRecordingLl, mRecordingTipTv, mScoreLl, mSentenceLl, mSpeedLl,
          mStatusIv, mTotalScoreTv);
    }
    // Converts the numeric ID into its full resource name so the exception message names the view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
