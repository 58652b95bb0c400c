/*
 * Binds the video detail screen: inflate builds R.layout.activity_harvard_get_video_detail and
 * passes the tree to bind, which resolves twenty child views by id plus an included title section.
 * It stores them with the ConstraintLayout root in public final fields. The title section is
 * wrapped in its own TitleBinding, so callers reach its views through titleBar rather than
 * directly. Lookups run in a fixed order and stop at the first missing id, which becomes the text
 * of the thrown exception.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.BlurTextView;
import com.google.android.exoplayer2.ui.PlayerView;

public final class HarvardVideoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lastLayout;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final LinearLayout nextLayout;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final LinearLayout planLayout;

  @NonNull
  public final ImageView playRecordAudioIcon;

  @NonNull
  public final TextView playingNumText;

  @NonNull
  public final FrameLayout pronunciationLayout;

  @NonNull
  public final TextView pronunciationText;

  @NonNull
  public final LinearLayout recordLayout;

  @NonNull
  public final ImageView recordingIcon;

  @NonNull
  public final LinearLayout recordingLayout;

  @NonNull
  public final TextView recordingTipText;

  @NonNull
  public final ImageView seekIcon;

  @NonNull
  public final SeekBar studyingSeekBar;

  @NonNull
  public final BlurTextView textCn;

  @NonNull
  public final BlurTextView textEn;

  @NonNull
  public final TextView wordText1;

  @NonNull
  public final TitleBinding titleBar;

  /**
   * Only bind calls this. Several neighbouring parameters share a type, such as the LinearLayouts
   * and TextViews, so swapping arguments at the call site would compile yet wire the wrong view.
   */
  private HarvardVideoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lastLayout, @NonNull ImageView nextIcon,
      @NonNull LinearLayout nextLayout, @NonNull TextView nextText,
      @NonNull ProgressBar progressBar, @NonNull PlayerView playerView,
      @NonNull LinearLayout planLayout, @NonNull ImageView playRecordAudioIcon,
      @NonNull TextView playingNumText, @NonNull FrameLayout pronunciationLayout,
      @NonNull TextView pronunciationText, @NonNull LinearLayout recordLayout,
      @NonNull ImageView recordingIcon, @NonNull LinearLayout recordingLayout,
      @NonNull TextView recordingTipText, @NonNull ImageView seekIcon,
      @NonNull SeekBar studyingSeekBar, @NonNull BlurTextView textCn,
      @NonNull BlurTextView textEn, @NonNull TextView wordText1,
      @NonNull TitleBinding titleBar) {
    this.rootView = rootView;
    this.lastLayout = lastLayout;
    this.nextIcon = nextIcon;
    this.nextLayout = nextLayout;
    this.nextText = nextText;
    this.progressBar = progressBar;
    this.playerView = playerView;
    this.planLayout = planLayout;
    this.playRecordAudioIcon = playRecordAudioIcon;
    this.playingNumText = playingNumText;
    this.pronunciationLayout = pronunciationLayout;
    this.pronunciationText = pronunciationText;
    this.recordLayout = recordLayout;
    this.recordingIcon = recordingIcon;
    this.recordingLayout = recordingLayout;
    this.recordingTipText = recordingTipText;
    this.seekIcon = seekIcon;
    this.studyingSeekBar = studyingSeekBar;
    this.textCn = textCn;
    this.textEn = textEn;
    this.wordText1 = wordText1;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HarvardVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HarvardVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params, because attachment is done below by addView. For
    // that reason parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_harvard_get_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HarvardVideoDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.include_title;
      // Looked up first, so if it is missing the exception names include_title even when other ids
      // are absent too.
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      // TitleBinding.bind runs before any remaining lookup, so anything it throws surfaces ahead
      // of a missing id further down this list.
      TitleBinding titleBar = TitleBinding.bind(titleView);

      id = R.id.m_last_ll;
      // Assigning findViewById's result to a typed local casts it. A view with this id but another
      // class throws ClassCastException here instead of reaching the null check.
      LinearLayout lastLayout = rootView.findViewById(id);
      if (lastLayout == null) {
        break missingId;
      }

      id = R.id.m_next_iv;
      ImageView nextIcon = rootView.findViewById(id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.m_next_ll;
      LinearLayout nextLayout = rootView.findViewById(id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.m_next_tv;
      TextView nextText = rootView.findViewById(id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.m_plan_ll;
      LinearLayout planLayout = rootView.findViewById(id);
      if (planLayout == null) {
        break missingId;
      }

      id = R.id.m_play_record_audio_iv;
      ImageView playRecordAudioIcon = rootView.findViewById(id);
      if (playRecordAudioIcon == null) {
        break missingId;
      }

      id = R.id.m_playing_num_tv;
      TextView playingNumText = rootView.findViewById(id);
      if (playingNumText == null) {
        break missingId;
      }

      id = R.id.m_pronunciation_fl;
      FrameLayout pronunciationLayout = rootView.findViewById(id);
      if (pronunciationLayout == null) {
        break missingId;
      }

      id = R.id.m_pronunciation_tv;
      TextView pronunciationText = rootView.findViewById(id);
      if (pronunciationText == null) {
        break missingId;
      }

      id = R.id.m_record_ll;
      LinearLayout recordLayout = rootView.findViewById(id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.m_recording_iv;
      ImageView recordingIcon = rootView.findViewById(id);
      if (recordingIcon == null) {
        break missingId;
      }

      id = R.id.m_recording_ll;
      LinearLayout recordingLayout = rootView.findViewById(id);
      if (recordingLayout == null) {
        break missingId;
      }

      id = R.id.m_recording_tip_tv;
      TextView recordingTipText = rootView.findViewById(id);
      if (recordingTipText == null) {
        break missingId;
      }

      id = R.id.m_see_iv;
      ImageView seekIcon = rootView.findViewById(id);
      if (seekIcon == null) {
        break missingId;
      }

      id = R.id.m_studying_sb;
      SeekBar studyingSeekBar = rootView.findViewById(id);
      if (studyingSeekBar == null) {
        break missingId;
      }

      id = R.id.m_text_cn_tv;
      BlurTextView textCn = rootView.findViewById(id);
      if (textCn == null) {
        break missingId;
      }

      id = R.id.m_text_en_tv;
      BlurTextView textEn = rootView.findViewById(id);
      if (textEn == null) {
        break missingId;
      }

      id = R.id.m_word_tv1;
      TextView wordText1 = rootView.findViewById(id);
      if (wordText1 == null) {
        break missingId;
      }

      id = R.id.player_view;
      // Only the presence and type of the PlayerView are checked here; no player is attached to
      // it.
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. titleBar goes last although it
      // was resolved first.
      return new HarvardVideoDetailBinding((ConstraintLayout) rootView, lastLayout, nextIcon,
          nextLayout, nextText, progressBar, playerView, planLayout, playRecordAudioIcon,
          playingNumText, pronunciationLayout, pronunciationText, recordLayout, recordingIcon,
          recordingLayout, recordingTipText, seekIcon, studyingSeekBar, textCn, textEn, wordText1,
          titleBar);
    }
    // Example: with m_next_tv absent, the labeled block exits while id holds R.id.m_next_tv.
    // getResourceName then yields that id's full resource name for the message, and the lookups
    // after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
