/*
 * Holds typed references into the grammar exam practice screen: a ConstraintLayout root, a nested
 * TitleBinding for the included title, and seventeen question, answer, progress and completion
 * views, including the options RecyclerView. Callers go through either inflate overload, and both
 * end in bind. bind checks every required view by ID in a fixed order, then either returns a
 * populated holder or throws NullPointerException naming the first missing ID. The private
 * constructor only stores what bind passes, so each looked-up view on a returned instance is
 * non-null.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class GrammarExamPracticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Built by passing the view found under R.id.include_title to TitleBinding.bind, so the title is
   * exposed as a binding object instead of a plain View.
   */
  @NonNull
  public final TitleBinding includeTitle;

  @NonNull
  public final TextView accuracyRateTv;

  @NonNull
  public final LinearLayout answerLl;

  @NonNull
  public final TextView answerTipTv;

  @NonNull
  public final TextView answerTv;

  @NonNull
  public final TextView answeredCountTv;

  @NonNull
  public final LinearLayout completeLl;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final TextView explainTv;

  @NonNull
  public final TextView finishTv;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final RecyclerView optionsRv;

  @NonNull
  public final LinearLayout questionLl;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final TextView topicNameTv;

  @NonNull
  public final LinearLayout wrongCountLl;

  @NonNull
  public final TextView wrongCountTv;

  /**
   * Private, so bind is the only way to create an instance, and every view it passes has already
   * been null-checked.
   */
  private GrammarExamPracticeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TitleBinding includeTitle, @NonNull TextView accuracyRateTv,
      @NonNull LinearLayout answerLl, @NonNull TextView answerTipTv, @NonNull TextView answerTv,
      @NonNull TextView answeredCountTv, @NonNull LinearLayout completeLl,
      @NonNull TextView descriptionTv, @NonNull TextView explainTv, @NonNull TextView finishTv,
      @NonNull TextView numTv, @NonNull RecyclerView optionsRv, @NonNull LinearLayout questionLl,
      @NonNull TextView questionTv, @NonNull TextView submitTv, @NonNull TextView topicNameTv,
      @NonNull LinearLayout wrongCountLl, @NonNull TextView wrongCountTv) {
    this.rootLayout = rootLayout;
    this.includeTitle = includeTitle;
    this.accuracyRateTv = accuracyRateTv;
    this.answerLl = answerLl;
    this.answerTipTv = answerTipTv;
    this.answerTv = answerTv;
    this.answeredCountTv = answeredCountTv;
    this.completeLl = completeLl;
    this.descriptionTv = descriptionTv;
    this.explainTv = explainTv;
    this.finishTv = finishTv;
    this.numTv = numTv;
    this.optionsRv = optionsRv;
    this.questionLl = questionLl;
    this.questionTv = questionTv;
    this.submitTv = submitTv;
    this.topicNameTv = topicNameTv;
    this.wrongCountLl = wrongCountLl;
    this.wrongCountTv = wrongCountTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GrammarExamPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to produce params from, and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrammarExamPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView call below rather than by the inflater, so passing
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_grammar_exam_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrammarExamPracticeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, and any null breaks out of this block with id naming
    // that view. For example, if m_answer_tv is missing, the include and the three lookups before
    // it succeed. The break then leaves id at R.id.m_answer_tv, and the message ends in
    // id/m_answer_tv.
    missingId: {
      id = R.id.include_title;
      View include_title = rootView.findViewById(id);
      if (include_title == null) {
        break missingId;
      }
      // The nested binding is made right after its view is found, so anything thrown by
      // TitleBinding.bind surfaces before the later views are checked.
      TitleBinding includeTitle = TitleBinding.bind(include_title);

      id = R.id.m_accuracy_rate_tv;
      TextView accuracyRateTv = rootView.findViewById(id);
      if (accuracyRateTv == null) {
        break missingId;
      }

      id = R.id.m_answer_ll;
      LinearLayout answerLl = rootView.findViewById(id);
      if (answerLl == null) {
        break missingId;
      }

      id = R.id.m_answer_tip_tv;
      TextView answerTipTv = rootView.findViewById(id);
      if (answerTipTv == null) {
        break missingId;
      }

      id = R.id.m_answer_tv;
      TextView answerTv = rootView.findViewById(id);
      if (answerTv == null) {
        break missingId;
      }

      id = R.id.m_answered_count_tv;
      TextView answeredCountTv = rootView.findViewById(id);
      if (answeredCountTv == null) {
        break missingId;
      }

      id = R.id.m_complete_ll;
      LinearLayout completeLl = rootView.findViewById(id);
      if (completeLl == null) {
        break missingId;
      }

      id = R.id.m_description_tv;
      TextView descriptionTv = rootView.findViewById(id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.m_explain_tv;
      TextView explainTv = rootView.findViewById(id);
      if (explainTv == null) {
        break missingId;
      }

      id = R.id.m_finish_tv;
      TextView finishTv = rootView.findViewById(id);
      if (finishTv == null) {
        break missingId;
      }

      id = R.id.m_num_tv;
      TextView numTv = rootView.findViewById(id);
      if (numTv == null) {
        break missingId;
      }

      // Only the presence and type of the RecyclerView are checked; no adapter or layout manager
      // is set here.
      id = R.id.m_options_rv;
      RecyclerView optionsRv = rootView.findViewById(id);
      if (optionsRv == null) {
        break missingId;
      }

      id = R.id.m_question_ll;
      LinearLayout questionLl = rootView.findViewById(id);
      if (questionLl == null) {
        break missingId;
      }

      id = R.id.m_question_tv;
      TextView questionTv = rootView.findViewById(id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.m_submit_tv;
      TextView submitTv = rootView.findViewById(id);
      if (submitTv == null) {
        break missingId;
      }

      id = R.id.m_topic_name_tv;
      TextView topicNameTv = rootView.findViewById(id);
      if (topicNameTv == null) {
        break missingId;
      }

      id = R.id.m_wrong_count_ll;
      LinearLayout wrongCountLl = rootView.findViewById(id);
      if (wrongCountLl == null) {
        break missingId;
      }

      id = R.id.m_wrong_count_tv;
      TextView wrongCountTv = rootView.findViewById(id);
      if (wrongCountTv == null) {
        break missingId;
      }

      // The root must be the ConstraintLayout itself. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new GrammarExamPracticeBinding((ConstraintLayout) rootView, includeTitle,
          accuracyRateTv, answerLl, answerTipTv, answerTv, answeredCountTv, completeLl,
          descriptionTv, explainTv, finishTv, numTv, optionsRv, questionLl, questionTv, submitTv,
          topicNameTv, wrongCountLl, wrongCountTv);
    }
    // Reached only through a break, since the block's success path returns; getResourceName
    // converts the numeric ID into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
