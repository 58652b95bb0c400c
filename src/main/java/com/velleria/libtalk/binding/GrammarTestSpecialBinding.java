/*
 * Gives typed access to activity_grammar_test_special: a ConstraintLayout root, an included title
 * bound through TitleBinding, a RecyclerView, a LinearLayout and six TextViews. inflate builds the
 * tree and hands its root to bind. bind resolves nine ids one after another, starting with the
 * include, and creates the binding only when all are present. The first absent id ends binding
 * with a NullPointerException whose message carries that id's resource name, so every field of a
 * returned instance refers to a real view.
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

/**
*
* Auto-generated binding class from layout: activity_grammar_test_special
*
*/
public final class GrammarTestSpecialBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * The included layout with id: include_title
   */
  @NonNull
  public final TitleBinding includeTitle;

  /**
   * Field corresponds to id: m_answered_count_tv
   */
  @NonNull
  public final TextView answeredCountTv;

  /**
   * Field corresponds to id: m_description_tv
   */
  @NonNull
  public final TextView descriptionTv;

  /**
   * Field corresponds to id: m_question_count_rv
   */
  @NonNull
  public final RecyclerView questionCountRv;

  /**
   * Field corresponds to id: m_start_practice_tv
   */
  @NonNull
  public final TextView startPracticeTv;

  /**
   * Field corresponds to id: m_topic_name_tv
   */
  @NonNull
  public final TextView topicNameTv;

  /**
   * Field corresponds to id: m_total_question_count_tv
   */
  @NonNull
  public final TextView totalQuestionCountTv;

  /**
   * Field corresponds to id: m_wrong_count_ll
   */
  @NonNull
  public final LinearLayout wrongCountLayout;

  /**
   * Field corresponds to id: m_wrong_count_tv
   */
  @NonNull
  public final TextView wrongCountTv;

  /**
   * Private so that construction goes through bind, which guarantees the NonNull arguments.
   */
  private GrammarTestSpecialBinding(@NonNull ConstraintLayout root, @NonNull TitleBinding includeTitle,
      @NonNull TextView answeredCountTv, @NonNull TextView descriptionTv,
      @NonNull RecyclerView questionCountRv, @NonNull TextView startPracticeTv,
      @NonNull TextView topicNameTv, @NonNull TextView totalQuestionCountTv,
      @NonNull LinearLayout wrongCountLayout, @NonNull TextView wrongCountTv) {
    this.root = root;
    this.includeTitle = includeTitle;
    this.answeredCountTv = answeredCountTv;
    this.descriptionTv = descriptionTv;
    this.questionCountRv = questionCountRv;
    this.startPracticeTv = startPracticeTv;
    this.topicNameTv = topicNameTv;
    this.totalQuestionCountTv = totalQuestionCountTv;
    this.wrongCountLayout = wrongCountLayout;
    this.wrongCountTv = wrongCountTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GrammarTestSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrammarTestSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view. Passing the parent here only supplies layout
    // parameters, and the attachToParent flag is applied through addView below.
    View root = inflater.inflate(R.layout.activity_grammar_test_special, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, because addView is invoked on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrammarTestSpecialBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Declared as a plain View because the include is bound by finding its root and passing that
      // root to TitleBinding.bind.
      View includeTitle;
      id = R.id.include_title;
      includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      TitleBinding includeTitleBinding = TitleBinding.bind(includeTitle);

      id = R.id.m_answered_count_tv;
      TextView answeredCountTv = rootView.findViewById(id);
      if (answeredCountTv == null) {
        break missingId;
      }

      id = R.id.m_description_tv;
      TextView descriptionTv = rootView.findViewById(id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.m_question_count_rv;
      RecyclerView questionCountRv = rootView.findViewById(id);
      if (questionCountRv == null) {
        break missingId;
      }

      id = R.id.m_start_practice_tv;
      TextView startPracticeTv = rootView.findViewById(id);
      if (startPracticeTv == null) {
        break missingId;
      }

      id = R.id.m_topic_name_tv;
      TextView topicNameTv = rootView.findViewById(id);
      if (topicNameTv == null) {
        break missingId;
      }

      id = R.id.m_total_question_count_tv;
      TextView totalQuestionCountTv = rootView.findViewById(id);
      if (totalQuestionCountTv == null) {
        break missingId;
      }

      // m_wrong_count_ll and m_wrong_count_tv are separate ids, so both the LinearLayout and the
      // TextView must exist for binding to succeed.
      id = R.id.m_wrong_count_ll;
      LinearLayout wrongCountLayout = rootView.findViewById(id);
      if (wrongCountLayout == null) {
        break missingId;
      }

      id = R.id.m_wrong_count_tv;
      TextView wrongCountTv = rootView.findViewById(id);
      if (wrongCountTv == null) {
        break missingId;
      }

      // The cast needs the root element to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new GrammarTestSpecialBinding((ConstraintLayout) rootView, includeTitleBinding,
          answeredCountTv, descriptionTv, questionCountRv, startPracticeTv, topicNameTv,
          totalQuestionCountTv, wrongCountLayout, wrongCountTv);
    }
    // Because lookups stop at the first failure, a layout missing both m_topic_name_tv and
    // m_wrong_count_tv reports only m_topic_name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
