/*
 * Wraps the view tree inflated from the activity_harvard_get_overview layout, giving typed,
 * non-null references to its views plus a nested TitleBinding for the included title. Both inflate
 * overloads inflate the layout and hand the root to bind. bind looks up each view by id in a fixed
 * order and calls the private constructor only when every lookup succeeds. The first id that finds
 * nothing is turned into its resource name and thrown in a NullPointerException, so a binding is
 * either complete or not returned at all. All fields are final and set once, and the binding keeps
 * no state beyond these references.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.RoundImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityHarvardGetOverviewBinding implements ViewBinding {
  /**
   * The root is kept private and reached only through getRoot, which is what the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the TitleBinding built from the included title view, not the included view itself, so
   * the title's children are reached through that nested binding.
   */
  @NonNull
  public final TitleBinding includeTitle;

  /**
   * Bound from id m_core_expression_rv; most fields here drop the m prefix that their ids and
   * constructor parameters carry, while mFreeTv and mUnitTv keep it.
   */
  @NonNull
  public final RecyclerView coreExpressionRv;

  @NonNull
  public final TextView mFreeTv;

  @NonNull
  public final TextView freeVideoTv;

  @NonNull
  public final LinearLayout practicalExerciseLl;

  @NonNull
  public final ImageView sceneIv;

  @NonNull
  public final LinearLayout scoreLl;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final ImageView shizhanYanlianIv;

  /**
   * Typed as RoundImageView, so the view at m_speak_iv must be that class; an ordinary ImageView
   * there would fail the cast made when bind assigns the lookup result.
   */
  @NonNull
  public final RoundImageView speakIv;

  @NonNull
  public final TextView speakerNameTv;

  @NonNull
  public final ImageView statusIv;

  @NonNull
  public final ImageView studyReportIv;

  @NonNull
  public final LinearLayout studyReportLl;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleNameTv;

  @NonNull
  public final LinearLayout toChatLl;

  @NonNull
  public final TextView mUnitTv;

  /**
   * Typed as ConstraintLayout despite the Ll suffix; whatever view carries m_video_ll is cast to
   * that type in bind.
   */
  @NonNull
  public final ConstraintLayout videoLl;

  @NonNull
  public final ImageView videoStatusIv;

  /**
   * Receives every view already resolved and checked for null, and only bind calls it. The
   * argument order in bind must match this parameter list exactly; many parameters share a type,
   * so a swapped pair would still compile and bind the wrong view.
   */
  private ActivityHarvardGetOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBinding includeTitle, @NonNull RecyclerView mCoreExpressionRv,
      @NonNull TextView mFreeTv, @NonNull TextView mFreeVideoTv,
      @NonNull LinearLayout mPracticalExerciseLl, @NonNull ImageView mSceneIv,
      @NonNull LinearLayout mScoreLl, @NonNull TextView mScoreTv,
      @NonNull ImageView mShizhanYanlianIv, @NonNull RoundImageView mSpeakIv,
      @NonNull TextView mSpeakerNameTv, @NonNull ImageView mStatusIv,
      @NonNull ImageView mStudyReportIv, @NonNull LinearLayout mStudyReportLl,
      @NonNull TextView mSubtitleTv, @NonNull TextView mTimeTv, @NonNull TextView mTitleNameTv,
      @NonNull LinearLayout mToChatLl, @NonNull TextView mUnitTv,
      @NonNull ConstraintLayout mVideoLl, @NonNull ImageView mVideoStatusIv) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.coreExpressionRv = mCoreExpressionRv;
    this.mFreeTv = mFreeTv;
    this.freeVideoTv = mFreeVideoTv;
    this.practicalExerciseLl = mPracticalExerciseLl;
    this.sceneIv = mSceneIv;
    this.scoreLl = mScoreLl;
    this.scoreTv = mScoreTv;
    this.shizhanYanlianIv = mShizhanYanlianIv;
    this.speakIv = mSpeakIv;
    this.speakerNameTv = mSpeakerNameTv;
    this.statusIv = mStatusIv;
    this.studyReportIv = mStudyReportIv;
    this.studyReportLl = mStudyReportLl;
    this.subtitleTv = mSubtitleTv;
    this.timeTv = mTimeTv;
    this.titleNameTv = mTitleNameTv;
    this.toChatLl = mToChatLl;
    this.mUnitTv = mUnitTv;
    this.videoLl = mVideoLl;
    this.videoStatusIv = mVideoStatusIv;
  }

  /**
   * Returns the same view object that bind received, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHarvardGetOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters from the XML are not generated against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHarvardGetOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view separately. With true, inflate
    // would return the parent rather than the inflated root, and bind would then search from and
    // cast the wrong view. Passing parent still lets the root's layout parameters be generated
    // from it.
    View root = inflater.inflate(R.layout.activity_harvard_get_overview, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHarvardGetOverviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the error path with id still holding the id that was not found.
    missingId: {
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The included view is bound as a TitleBinding right after its null check, so the nested
      // binding exists before the later lookups run.
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

      id = R.id.m_core_expression_rv;
      RecyclerView mCoreExpressionRv = rootView.findViewById(id);
      if (mCoreExpressionRv == null) {
        break missingId;
      }

      id = R.id.m_free_tv;
      TextView mFreeTv = rootView.findViewById(id);
      if (mFreeTv == null) {
        break missingId;
      }

      id = R.id.m_free_video_tv;
      TextView mFreeVideoTv = rootView.findViewById(id);
      if (mFreeVideoTv == null) {
        break missingId;
      }

      id = R.id.m_practical_exercise_ll;
      LinearLayout mPracticalExerciseLl = rootView.findViewById(id);
      if (mPracticalExerciseLl == null) {
        break missingId;
      }

      id = R.id.m_scene_iv;
      ImageView mSceneIv = rootView.findViewById(id);
      if (mSceneIv == null) {
        break missingId;
      }

      id = R.id.m_score_ll;
      LinearLayout mScoreLl = rootView.findViewById(id);
      if (mScoreLl == null) {
        break missingId;
      }

      id = R.id.m_score_tv;
      TextView mScoreTv = rootView.findViewById(id);
      if (mScoreTv == null) {
        break missingId;
      }

      id = R.id.m_shizhan_yanlian_iv;
      ImageView mShizhanYanlianIv = rootView.findViewById(id);
      if (mShizhanYanlianIv == null) {
        break missingId;
      }

      id = R.id.m_speak_iv;
      // findViewById takes its return type from this assignment, so a view of another class at
      // this id throws ClassCastException instead of taking the missing-view path.
      RoundImageView mSpeakIv = rootView.findViewById(id);
      if (mSpeakIv == null) {
        break missingId;
      }

      id = R.id.m_speaker_name_tv;
      TextView mSpeakerNameTv = rootView.findViewById(id);
      if (mSpeakerNameTv == null) {
        break missingId;
      }

      id = R.id.m_status_iv;
      ImageView mStatusIv = rootView.findViewById(id);
      if (mStatusIv == null) {
        break missingId;
      }

      id = R.id.m_study_report_iv;
      ImageView mStudyReportIv = rootView.findViewById(id);
      if (mStudyReportIv == null) {
        break missingId;
      }

      id = R.id.m_study_report_ll;
      LinearLayout mStudyReportLl = rootView.findViewById(id);
      if (mStudyReportLl == null) {
        break missingId;
      }

      id = R.id.m_subtitle_tv;
      TextView mSubtitleTv = rootView.findViewById(id);
      if (mSubtitleTv == null) {
        break missingId;
      }

      id = R.id.m_time_tv;
      TextView mTimeTv = rootView.findViewById(id);
      if (mTimeTv == null) {
        break missingId;
      }

      id = R.id.m_title_name_tv;
      TextView mTitleNameTv = rootView.findViewById(id);
      if (mTitleNameTv == null) {
        break missingId;
      }

      id = R.id.m_to_chat_ll;
      LinearLayout mToChatLl = rootView.findViewById(id);
      if (mToChatLl == null) {
        break missingId;
      }

      id = R.id.m_unit_tv;
      TextView mUnitTv = rootView.findViewById(id);
      if (mUnitTv == null) {
        break missingId;
      }

      id = R.id.m_video_ll;
      ConstraintLayout mVideoLl = rootView.findViewById(id);
      if (mVideoLl == null) {
        break missingId;
      }

      id = R.id.m_video_status_iv;
      ImageView mVideoStatusIv = rootView.findViewById(id);
      if (mVideoStatusIv == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root throws
      // ClassCastException even when every child id is found.
      return new ActivityHarvardGetOverviewBinding((ConstraintLayout) rootView, binding_includeTitle,
          mCoreExpressionRv, mFreeTv, mFreeVideoTv, mPracticalExerciseLl, mSceneIv, mScoreLl,
          mScoreTv, mShizhanYanlianIv, mSpeakIv, mSpeakerNameTv, mStatusIv, mStudyReportIv,
          mStudyReportLl, mSubtitleTv, mTimeTv, mTitleNameTv, mToChatLl, mUnitTv, mVideoLl,
          mVideoStatusIv);
    }
    // Reached only through a break, so id is the first id, in lookup order, that was not found.
    // For example, if only m_score_tv is missing, the message names that id and the later lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
