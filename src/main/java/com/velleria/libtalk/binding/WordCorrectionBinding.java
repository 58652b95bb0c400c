/*
 * Gathers every view of the word-correction screen into one object. These are the title include,
 * the word and its UK and US pronunciation labels, the correction type list and content field, the
 * translation and sentence sections with their recycler views, and the submit view. Callers create
 * it through inflate or bind, and inflate builds the tree from activity_word_correction and passes
 * it to bind. bind checks thirteen ids in a fixed order and wraps the title include in its own
 * TitleBinding. It returns the finished object only if every lookup succeeds; otherwise it throws,
 * naming the first missing id.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

/**
 * ViewBinding for R.layout.activity_word_correction
 */
public final class WordCorrectionBinding implements androidx.viewbinding.ViewBinding  {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Binding for the included title layout, giving typed access to the views inside it.
   */
  @androidx.annotation.NonNull
  public final TitleBinding includeTitle;

  @androidx.annotation.NonNull
  public final EditText correctionContentEt;

  @androidx.annotation.NonNull
  public final RecyclerView correctionTypeRv;

  @androidx.annotation.NonNull
  public final LinearLayout pronunciationLl;

  @androidx.annotation.NonNull
  public final LinearLayout sentencesLl;

  @androidx.annotation.NonNull
  public final RecyclerView sentencesRv;

  /**
   * Typed as GradientView, so callers use that class's API for the submit control.
   */
  @androidx.annotation.NonNull
  public final GradientView submitTv;

  @androidx.annotation.NonNull
  public final LinearLayout transInfoLl;

  @androidx.annotation.NonNull
  public final RecyclerView transInfoRv;

  @androidx.annotation.NonNull
  public final TextView ukPronunciationTv;

  @androidx.annotation.NonNull
  public final TextView usPronunciationTv;

  @androidx.annotation.NonNull
  public final LinearLayout wordLl;

  @androidx.annotation.NonNull
  public final TextView wordTv;

  private WordCorrectionBinding(@androidx.annotation.NonNull ConstraintLayout rootLayout,
      @androidx.annotation.NonNull TitleBinding includeTitle,
      @androidx.annotation.NonNull EditText correctionContentEt,
      @androidx.annotation.NonNull RecyclerView correctionTypeRv,
      @androidx.annotation.NonNull LinearLayout pronunciationLl,
      @androidx.annotation.NonNull LinearLayout sentencesLl,
      @androidx.annotation.NonNull RecyclerView sentencesRv,
      @androidx.annotation.NonNull GradientView submitTv,
      @androidx.annotation.NonNull LinearLayout transInfoLl,
      @androidx.annotation.NonNull RecyclerView transInfoRv,
      @androidx.annotation.NonNull TextView ukPronunciationTv,
      @androidx.annotation.NonNull TextView usPronunciationTv,
      @androidx.annotation.NonNull LinearLayout wordLl,
      @androidx.annotation.NonNull TextView wordTv) {
    this.rootLayout = rootLayout;
    this.includeTitle = includeTitle;
    this.correctionContentEt = correctionContentEt;
    this.correctionTypeRv = correctionTypeRv;
    this.pronunciationLl = pronunciationLl;
    this.sentencesLl = sentencesLl;
    this.sentencesRv = sentencesRv;
    this.submitTv = submitTv;
    this.transInfoLl = transInfoLl;
    this.transInfoRv = transInfoRv;
    this.ukPronunciationTv = ukPronunciationTv;
    this.usPronunciationTv = usPronunciationTv;
    this.wordLl = wordLl;
    this.wordTv = wordTv;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static WordCorrectionBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static WordCorrectionBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new root, which bind needs. The
    // manual addView below does the attach when asked and fails on a null parent.
    View root = inflater.inflate(R.layout.activity_word_correction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static WordCorrectionBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup writes its id first. A break leaves id on the view that failed, so the error
      // message after the block names that view.
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(R.id.include_title);
      if (includeTitle == null) {
        break missingId;
      }
      // Only the include root is checked here; the views inside it are found by TitleBinding.bind.
      TitleBinding binding_includeTitle = TitleBinding.bind(includeTitle);

      // From here on the lookups run in alphabetical order of id. The first missing view reported
      // therefore depends on this sequence, not on where the view sits in the layout.
      id = R.id.m_correction_content_et;
      EditText correctionContentEt = rootView.findViewById(R.id.m_correction_content_et);
      if (correctionContentEt == null) {
        break missingId;
      }

      id = R.id.m_correction_type_rv;
      RecyclerView correctionTypeRv = rootView.findViewById(R.id.m_correction_type_rv);
      if (correctionTypeRv == null) {
        break missingId;
      }

      id = R.id.m_pronunciation_ll;
      LinearLayout pronunciationLl = rootView.findViewById(R.id.m_pronunciation_ll);
      if (pronunciationLl == null) {
        break missingId;
      }

      id = R.id.m_sentences_ll;
      LinearLayout sentencesLl = rootView.findViewById(R.id.m_sentences_ll);
      if (sentencesLl == null) {
        break missingId;
      }

      id = R.id.m_sentences_rv;
      RecyclerView sentencesRv = rootView.findViewById(R.id.m_sentences_rv);
      if (sentencesRv == null) {
        break missingId;
      }

      id = R.id.m_submit_tv;
      GradientView submitTv = rootView.findViewById(R.id.m_submit_tv);
      if (submitTv == null) {
        break missingId;
      }

      id = R.id.m_transInfo_ll;
      LinearLayout transInfoLl = rootView.findViewById(R.id.m_transInfo_ll);
      if (transInfoLl == null) {
        break missingId;
      }

      id = R.id.m_transInfo_rv;
      RecyclerView transInfoRv = rootView.findViewById(R.id.m_transInfo_rv);
      if (transInfoRv == null) {
        break missingId;
      }

      id = R.id.m_uk_pronunciation_tv;
      TextView ukPronunciationTv = rootView.findViewById(R.id.m_uk_pronunciation_tv);
      if (ukPronunciationTv == null) {
        break missingId;
      }

      id = R.id.m_us_pronunciation_tv;
      TextView usPronunciationTv = rootView.findViewById(R.id.m_us_pronunciation_tv);
      if (usPronunciationTv == null) {
        break missingId;
      }

      id = R.id.m_word_ll;
      LinearLayout wordLl = rootView.findViewById(R.id.m_word_ll);
      if (wordLl == null) {
        break missingId;
      }

      id = R.id.m_word_tv;
      TextView wordTv = rootView.findViewById(R.id.m_word_tv);
      if (wordTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs only after all thirteen lookups
      // succeed, so a missing view is reported before a wrong root type.
      return new WordCorrectionBinding((ConstraintLayout) rootView, binding_includeTitle,
          correctionContentEt, correctionTypeRv, pronunciationLl, sentencesLl, sentencesRv,
          submitTv, transInfoLl, transInfoRv, ukPronunciationTv, usPronunciationTv, wordLl, wordTv);
    }
    // getResourceName expands the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view ends in this exception, and the caller gets no partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
