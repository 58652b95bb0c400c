/*
 * Binds fragment_word, a ConstraintLayout screen, to one object of typed view fields: book, daily
 * word counts, study, review, recommendation, search and phonetic views. Either inflate overload
 * inflates the layout and calls bind. bind looks up 28 views by id in a fixed order and leaves its
 * labeled block at the first null. Only after every lookup succeeds does it pass the views, by
 * position, to the private constructor. Field names often differ from their ids; for example,
 * bookCardLayout comes from m_book_cl and lookButton from m_look_tv. This makes the constructor's
 * assignments the only map between ids and fields.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

/**
 * Views of the word fragment layout under a ConstraintLayout root. All 28 fields are set from
 * bind, which throws on the first missing view, so none is ever null.
 */
public final class WordFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView conect1;

  @NonNull
  public final ImageView conect2;

  @NonNull
  public final ImageView mAddWordBookIv;

  /**
   * A ConstraintLayout nested inside the ConstraintLayout root, found by the id m_book_cl.
   */
  @NonNull
  public final ConstraintLayout bookCardLayout;

  @NonNull
  public final ImageView bookImage;

  @NonNull
  public final LinearLayout mBookLl;

  @NonNull
  public final TextView bookNameText;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final TextView dailyNewWordsText;

  @NonNull
  public final LinearLayout mDailyReviewWordsLl;

  @NonNull
  public final TextView dailyReviewWordsText;

  @NonNull
  public final TextView dictMoreText;

  /**
   * lookButton, reviewButton and studyButton are GradientView instances even though their ids end
   * in _tv, so callers can use only what GradientView offers on them.
   */
  @NonNull
  public final GradientView lookButton;

  @NonNull
  public final RecyclerView recommendDictRecycler;

  @NonNull
  public final GradientView reviewButton;

  @NonNull
  public final LinearLayout studyLayout;

  @NonNull
  public final GradientView studyButton;

  @NonNull
  public final TextView studyWordPlanText;

  @NonNull
  public final TextView studiedText;

  @NonNull
  public final LinearLayout takePhotoLayout;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView todayLearnedCountText;

  @NonNull
  public final LinearLayout transLayout;

  @NonNull
  public final LinearLayout searchWordLayout, phoneticLayout;

  @NonNull
  public final TextView unstudiedText;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Parameters are positional, and many share a type: ten are TextView and eight are LinearLayout.
   * A swapped argument in bind would therefore compile and silently bind the wrong view. When
   * adding a view, change the field, this parameter list, the assignment and the call in bind
   * together.
   */
  private WordFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView conect1,
      @NonNull ImageView conect2, @NonNull ImageView mAddWordBookIv,
      @NonNull ConstraintLayout mBookCl, @NonNull ImageView mBookIv,
      @NonNull LinearLayout mBookLl, @NonNull TextView mBookNameTv,
      @NonNull LinearLayout mCollectLl, @NonNull TextView mDailyNewWordsTv,
      @NonNull LinearLayout mDailyReviewWordsLl, @NonNull TextView mDailyReviewWordsTv,
      @NonNull TextView mDictMoreTv, @NonNull GradientView mLookTv,
      @NonNull RecyclerView mRecommendDictRv, @NonNull GradientView mReviewTv,
      @NonNull LinearLayout mStudyLl, @NonNull GradientView mStudyTv,
      @NonNull TextView mStudyWordPlan, @NonNull TextView mStudyedTv,
      @NonNull LinearLayout mTakePhotoLl, @NonNull TextView mTipTv, @NonNull TextView mTitleTv,
      @NonNull TextView mTodayLearnedCountTv, @NonNull LinearLayout mTransLl,
      @NonNull TextView mUnstudyTv, @NonNull SeekBar seekbar, @NonNull LinearLayout mSearchWordLl,
      @NonNull LinearLayout mPhoneticLl) {
    this.rootView = rootView;
    this.conect1 = conect1;
    this.conect2 = conect2;
    this.mAddWordBookIv = mAddWordBookIv;
    // From here several assignments rename, such as mBookCl to bookCardLayout and mBookIv to
    // bookImage, while mBookLl and mDailyReviewWordsLl keep their id-based names.
    this.bookCardLayout = mBookCl;
    this.bookImage = mBookIv;
    this.mBookLl = mBookLl;
    this.bookNameText = mBookNameTv;
    this.collectLayout = mCollectLl;
    this.dailyNewWordsText = mDailyNewWordsTv;
    this.mDailyReviewWordsLl = mDailyReviewWordsLl;
    this.dailyReviewWordsText = mDailyReviewWordsTv;
    this.dictMoreText = mDictMoreTv;
    this.lookButton = mLookTv;
    this.recommendDictRecycler = mRecommendDictRv;
    this.reviewButton = mReviewTv;
    this.studyLayout = mStudyLl;
    this.studyButton = mStudyTv;
    this.studyWordPlanText = mStudyWordPlan;
    this.studiedText = mStudyedTv;
    this.takePhotoLayout = mTakePhotoLl;
    this.tipText = mTipTv;
    this.titleText = mTitleTv;
    this.todayLearnedCountText = mTodayLearnedCountTv;
    this.transLayout = mTransLl;
    this.unstudiedText = mUnstudyTv;
    // seekBar, searchWordLayout and phoneticLayout come from the last three parameters, matching
    // the last three arguments in bind.
    this.seekBar = seekbar;
    this.searchWordLayout = mSearchWordLl;
    this.phoneticLayout = mPhoneticLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the ConstraintLayout root itself, which bind
    // casts; parent only lends layout parameters.
    View root = inflater.inflate(R.layout.fragment_word, parent, false);
    // A null parent with attachToParent true fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // Lookups follow field order except at the end, where unstudiedText, then seekBar, then the
      // search and phonetic layouts are found. When several views are missing, only the first in
      // this sequence is named.
      id = R.id.conect1;
      ImageView conect1 = (ImageView) rootView.findViewById(id);
      if (conect1 == null) {
        break missingId;
      }

      id = R.id.conect2;
      ImageView conect2 = (ImageView) rootView.findViewById(id);
      if (conect2 == null) {
        break missingId;
      }

      id = R.id.m_add_word_book_iv;
      ImageView mAddWordBookIv = (ImageView) rootView.findViewById(id);
      if (mAddWordBookIv == null) {
        break missingId;
      }

      id = R.id.m_book_cl;
      // If m_book_cl names a view of another type, this cast throws ClassCastException instead of
      // the missing-view message; every typed lookup below behaves the same.
      ConstraintLayout mBookCl = (ConstraintLayout) rootView.findViewById(id);
      if (mBookCl == null) {
        break missingId;
      }

      id = R.id.m_book_iv;
      ImageView mBookIv = (ImageView) rootView.findViewById(id);
      if (mBookIv == null) {
        break missingId;
      }

      id = R.id.m_book_ll;
      LinearLayout mBookLl = (LinearLayout) rootView.findViewById(id);
      if (mBookLl == null) {
        break missingId;
      }

      id = R.id.m_book_name_tv;
      TextView mBookNameTv = (TextView) rootView.findViewById(id);
      if (mBookNameTv == null) {
        break missingId;
      }

      id = R.id.m_collect_ll;
      LinearLayout mCollectLl = (LinearLayout) rootView.findViewById(id);
      if (mCollectLl == null) {
        break missingId;
      }

      id = R.id.m_daily_new_words_tv;
      TextView mDailyNewWordsTv = (TextView) rootView.findViewById(id);
      if (mDailyNewWordsTv == null) {
        break missingId;
      }

      id = R.id.m_daily_review_words_ll;
      LinearLayout mDailyReviewWordsLl = (LinearLayout) rootView.findViewById(id);
      if (mDailyReviewWordsLl == null) {
        break missingId;
      }

      id = R.id.m_daily_review_words_tv;
      TextView mDailyReviewWordsTv = (TextView) rootView.findViewById(id);
      if (mDailyReviewWordsTv == null) {
        break missingId;
      }

      id = R.id.m_dict_more_tv;
      TextView mDictMoreTv = (TextView) rootView.findViewById(id);
      if (mDictMoreTv == null) {
        break missingId;
      }

      id = R.id.m_look_tv;
      // m_look_tv is cast to GradientView, as are m_review_tv and m_study_tv below.
      GradientView mLookTv = (GradientView) rootView.findViewById(id);
      if (mLookTv == null) {
        break missingId;
      }

      id = R.id.m_recommend_dict_rv;
      // The RecyclerView is only found here; this binding sets neither its adapter nor its layout
      // manager.
      RecyclerView mRecommendDictRv = (RecyclerView) rootView.findViewById(id);
      if (mRecommendDictRv == null) {
        break missingId;
      }

      id = R.id.m_review_tv;
      GradientView mReviewTv = (GradientView) rootView.findViewById(id);
      if (mReviewTv == null) {
        break missingId;
      }

      id = R.id.m_study_ll;
      LinearLayout mStudyLl = (LinearLayout) rootView.findViewById(id);
      if (mStudyLl == null) {
        break missingId;
      }

      id = R.id.m_study_tv;
      GradientView mStudyTv = (GradientView) rootView.findViewById(id);
      if (mStudyTv == null) {
        break missingId;
      }

      id = R.id.m_study_word_plan;
      TextView mStudyWordPlan = (TextView) rootView.findViewById(id);
      if (mStudyWordPlan == null) {
        break missingId;
      }

      id = R.id.m_studyed_tv;
      TextView mStudyedTv = (TextView) rootView.findViewById(id);
      if (mStudyedTv == null) {
        break missingId;
      }

      id = R.id.m_take_photo_ll;
      LinearLayout mTakePhotoLl = (LinearLayout) rootView.findViewById(id);
      if (mTakePhotoLl == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView mTipTv = (TextView) rootView.findViewById(id);
      if (mTipTv == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView mTitleTv = (TextView) rootView.findViewById(id);
      if (mTitleTv == null) {
        break missingId;
      }

      id = R.id.m_today_learned_count_tv;
      TextView mTodayLearnedCountTv = (TextView) rootView.findViewById(id);
      if (mTodayLearnedCountTv == null) {
        break missingId;
      }

      id = R.id.m_trans_ll;
      LinearLayout mTransLl = (LinearLayout) rootView.findViewById(id);
      if (mTransLl == null) {
        break missingId;
      }

      id = R.id.m_unstudy_tv;
      TextView mUnstudyTv = (TextView) rootView.findViewById(id);
      if (mUnstudyTv == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // A layout without a SeekBar under id seekbar fails here, after the 25 earlier views were
      // all found.
      SeekBar seekbar = (SeekBar) rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }
      id = R.id.m_search_word_ll;
      LinearLayout mSearchWordLl = (LinearLayout) rootView.findViewById(id);
      if (mSearchWordLl == null) {
        break missingId;
      }
      // m_phonetic_ll is the last of the 28 lookups, so the return below is reached only when none
      // came back null.
      id = R.id.m_phonetic_ll;
      LinearLayout mPhoneticLl = (LinearLayout) rootView.findViewById(id);
      if (mPhoneticLl == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order. For example, swapping
      // mSearchWordLl and mPhoneticLl, both LinearLayout, would compile and bind each field to the
      // other's view.
      return new WordFragmentBinding((ConstraintLayout) rootView, conect1, conect2, mAddWordBookIv,
          mBookCl, mBookIv, mBookLl, mBookNameTv, mCollectLl, mDailyNewWordsTv, mDailyReviewWordsLl,
          mDailyReviewWordsTv, mDictMoreTv, mLookTv, mRecommendDictRv, mReviewTv, mStudyLl,
          mStudyTv, mStudyWordPlan, mStudyedTv, mTakePhotoLl, mTipTv, mTitleTv, mTodayLearnedCountTv,
          mTransLl, mUnstudyTv, seekbar, mSearchWordLl, mPhoneticLl);
    }
    // id still holds the value set just before the failed lookup. If m_tip_tv is absent, for
    // example, the message ends with that id's resource name, and later ids such as m_title_tv are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
