/*
 * Gives the adapter_grammar_exam_topics layout typed access to one ProgressBar and four text
 * views. inflate builds the layout and hands it to bind, which resolves the views once. The
 * private constructor keeps them in final fields, so later updates touch the same views without
 * further lookups.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class AdapterGrammarExamTopicsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only non-text view bound here. Its ProgressBar type lets callers set progress without
   * casting.
   */
  @NonNull
  public final ProgressBar mAnsweredPb;

  @NonNull
  public final TextView mDescriptionTv;

  @NonNull
  public final TextView mNumTv;

  @NonNull
  public final TextView mTopicNameTv;

  @NonNull
  public final TextView mTotalQuestionCountTv;

  /**
   * Reached only from bind after all five lookups succeed, so every field is non-null.
   */
  private AdapterGrammarExamTopicsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar mAnsweredPb, @NonNull TextView mDescriptionTv, @NonNull TextView mNumTv,
      @NonNull TextView mTopicNameTv, @NonNull TextView mTotalQuestionCountTv) {
    this.rootView = rootView;
    this.mAnsweredPb = mAnsweredPb;
    this.mDescriptionTv = mDescriptionTv;
    this.mNumTv = mNumTv;
    this.mTopicNameTv = mTopicNameTv;
    this.mTotalQuestionCountTv = mTotalQuestionCountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGrammarExamTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGrammarExamTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params unless attachToParent is true. In that case the
    // root is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.adapter_grammar_exam_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGrammarExamTopicsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.m_answered_pb;
      // The lookups run in alphabetical order of their ids, and that order decides which id the
      // error reports when several views are absent.
      ProgressBar mAnsweredPb = rootView.findViewById(R.id.m_answered_pb);
      if (mAnsweredPb == null) {
        break missingId;
      }

      id = R.id.m_description_tv;
      TextView mDescriptionTv = rootView.findViewById(R.id.m_description_tv);
      if (mDescriptionTv == null) {
        break missingId;
      }

      id = R.id.m_num_tv;
      TextView mNumTv = rootView.findViewById(R.id.m_num_tv);
      if (mNumTv == null) {
        break missingId;
      }

      id = R.id.m_topic_name_tv;
      TextView mTopicNameTv = rootView.findViewById(R.id.m_topic_name_tv);
      if (mTopicNameTv == null) {
        break missingId;
      }

      id = R.id.m_total_question_count_tv;
      TextView mTotalQuestionCountTv = rootView.findViewById(R.id.m_total_question_count_tv);
      if (mTotalQuestionCountTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; any other root type throws
      // ClassCastException.
      return new AdapterGrammarExamTopicsBinding((LinearLayout) rootView, mAnsweredPb,
          mDescriptionTv, mNumTv, mTopicNameTv, mTotalQuestionCountTv);
    }
    // If m_num_tv and m_topic_name_tv are both absent, the break happens at m_num_tv, so only that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
