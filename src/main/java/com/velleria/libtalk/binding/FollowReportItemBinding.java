/*
 * Holds typed references to the eighteen views of the adapter_follow_report_item layout, whose
 * root is a LinearLayout. Both inflate overloads build the tree and pass it to bind. bind looks
 * each id up under the root in a fixed order and either gives all of them to the private
 * constructor or throws on the first one missing. Fields are final and set once in the
 * constructor, so an instance keeps referring to the views of the tree it was bound from.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class FollowReportItemBinding implements ViewBinding {

  /**
   * Returned by getRoot. bind casts the supplied view to LinearLayout, so binding a tree with
   * another root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerCnTv;

  @NonNull
  public final ImageView answerSpeakIv;

  @NonNull
  public final ImageView answerTransIv;

  @NonNull
  public final TextView answerTransTv;

  @NonNull
  public final TextView answerTv;

  @NonNull
  public final LinearLayout evaLl;

  @NonNull
  public final TextView grammarTv;

  @NonNull
  public final ImageView issueSpeakIv;

  @NonNull
  public final ImageView issueTransIv;

  @NonNull
  public final TextView issueTransTv;

  @NonNull
  public final TextView issueTv;

  @NonNull
  public final LinearLayout leftLl;

  @NonNull
  public final LinearLayout listenLl;

  @NonNull
  public final LinearLayout originalSoundLl;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final LinearLayout rightLl;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final ImageView statusIv;

  /**
   * Private, so bind is the only way to build an instance. The parameters are rootView followed by
   * the eighteen views in the same order bind looks them up.
   */
  private FollowReportItemBinding(@NonNull LinearLayout rootView, @NonNull TextView answerCnTv,
      @NonNull ImageView answerSpeakIv, @NonNull ImageView answerTransIv,
      @NonNull TextView answerTransTv, @NonNull TextView answerTv, @NonNull LinearLayout evaLl,
      @NonNull TextView grammarTv, @NonNull ImageView issueSpeakIv,
      @NonNull ImageView issueTransIv, @NonNull TextView issueTransTv, @NonNull TextView issueTv,
      @NonNull LinearLayout leftLl, @NonNull LinearLayout listenLl,
      @NonNull LinearLayout originalSoundLl, @NonNull ImageView playIv,
      @NonNull LinearLayout rightLl, @NonNull TextView scoreTv, @NonNull ImageView statusIv) {
    this.rootView = rootView;
    this.answerCnTv = answerCnTv;
    this.answerSpeakIv = answerSpeakIv;
    this.answerTransIv = answerTransIv;
    this.answerTransTv = answerTransTv;
    this.answerTv = answerTv;
    this.evaLl = evaLl;
    this.grammarTv = grammarTv;
    this.issueSpeakIv = issueSpeakIv;
    this.issueTransIv = issueTransIv;
    this.issueTransTv = issueTransTv;
    this.issueTv = issueTv;
    this.leftLl = leftLl;
    this.listenLl = listenLl;
    this.originalSoundLl = originalSoundLl;
    this.playIv = playIv;
    this.rightLl = rightLl;
    this.scoreTv = scoreTv;
    this.statusIv = statusIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the inflater has no parent to take layout
    // parameters from and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so attaching is done by addView below,
    // after inflation and before bind.
    View root = inflater.inflate(R.layout.adapter_follow_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowReportItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order, and each one records its id first. When a find returns
      // null, the break leaves id pointing at that view, and no later lookup runs.
      id = R.id.m_answer_cn_tv;
      TextView answerCnTv = rootView.findViewById(R.id.m_answer_cn_tv);
      if (answerCnTv == null) {
        break missingId;
      }

      id = R.id.m_answer_speak_iv;
      ImageView answerSpeakIv = rootView.findViewById(R.id.m_answer_speak_iv);
      if (answerSpeakIv == null) {
        break missingId;
      }

      id = R.id.m_answer_trans_iv;
      ImageView answerTransIv = rootView.findViewById(R.id.m_answer_trans_iv);
      if (answerTransIv == null) {
        break missingId;
      }

      id = R.id.m_answer_trans_tv;
      TextView answerTransTv = rootView.findViewById(R.id.m_answer_trans_tv);
      if (answerTransTv == null) {
        break missingId;
      }

      id = R.id.m_answer_tv;
      TextView answerTv = rootView.findViewById(R.id.m_answer_tv);
      if (answerTv == null) {
        break missingId;
      }

      // findViewById's generic result is cast on assignment. A view with this id but of another
      // class therefore throws ClassCastException instead of being reported as missing.
      id = R.id.m_eva_ll;
      LinearLayout evaLl = rootView.findViewById(R.id.m_eva_ll);
      if (evaLl == null) {
        break missingId;
      }

      id = R.id.m_grammar_tv;
      TextView grammarTv = rootView.findViewById(R.id.m_grammar_tv);
      if (grammarTv == null) {
        break missingId;
      }

      id = R.id.m_issue_speak_iv;
      ImageView issueSpeakIv = rootView.findViewById(R.id.m_issue_speak_iv);
      if (issueSpeakIv == null) {
        break missingId;
      }

      id = R.id.m_issue_trans_iv;
      ImageView issueTransIv = rootView.findViewById(R.id.m_issue_trans_iv);
      if (issueTransIv == null) {
        break missingId;
      }

      id = R.id.m_issue_trans_tv;
      TextView issueTransTv = rootView.findViewById(R.id.m_issue_trans_tv);
      if (issueTransTv == null) {
        break missingId;
      }

      id = R.id.m_issue_tv;
      TextView issueTv = rootView.findViewById(R.id.m_issue_tv);
      if (issueTv == null) {
        break missingId;
      }

      id = R.id.m_left_ll;
      LinearLayout leftLl = rootView.findViewById(R.id.m_left_ll);
      if (leftLl == null) {
        break missingId;
      }

      id = R.id.m_listen_ll;
      LinearLayout listenLl = rootView.findViewById(R.id.m_listen_ll);
      if (listenLl == null) {
        break missingId;
      }

      id = R.id.m_original_sound_ll;
      LinearLayout originalSoundLl = rootView.findViewById(R.id.m_original_sound_ll);
      if (originalSoundLl == null) {
        break missingId;
      }

      id = R.id.m_play_iv;
      ImageView playIv = rootView.findViewById(R.id.m_play_iv);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.m_right_ll;
      LinearLayout rightLl = rootView.findViewById(R.id.m_right_ll);
      if (rightLl == null) {
        break missingId;
      }

      id = R.id.m_score_tv;
      TextView scoreTv = rootView.findViewById(R.id.m_score_tv);
      if (scoreTv == null) {
        break missingId;
      }

      // Last lookup; getting past it means all eighteen views were found.
      id = R.id.m_status_iv;
      ImageView statusIv = rootView.findViewById(R.id.m_status_iv);
      if (statusIv == null) {
        break missingId;
      }

      // Argument order has to follow the constructor's parameter order. Several neighbours share a
      // type, such as answerTransTv and answerTv, so a swap would still compile but bind the wrong
      // views.
      return new FollowReportItemBinding((LinearLayout) rootView, answerCnTv, answerSpeakIv,
          answerTransIv, answerTransTv, answerTv, evaLl, grammarTv, issueSpeakIv, issueTransIv,
          issueTransTv, issueTv, leftLl, listenLl, originalSoundLl, playIv, rightLl, scoreTv,
          statusIv);
    }
    // getResourceName returns the full name in package:type/entry form, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
