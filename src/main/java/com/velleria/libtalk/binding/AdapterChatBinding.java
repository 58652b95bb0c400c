/*
 * Binds the adapter_chat layout to 22 typed view fields, which are read through the public final
 * fields once built. The inflate overloads create the root and hand it to bind, which can also be
 * called on a root inflated elsewhere. bind resolves each id in turn and stops at the first absent
 * one, so an instance exists only when all 22 views were found under the root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.blurview.ShapeBlurView;

public final class AdapterChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeBlurView blurView;

  @NonNull
  public final LottieAnimationView leftLoading;

  @NonNull
  public final View line;

  @NonNull
  public final TextView aiTipTv;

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
  public final ImageView issueTipsIv;

  @NonNull
  public final ImageView issueTransIv;

  @NonNull
  public final TextView issueTransTv;

  @NonNull
  public final TextView issueTv;

  @NonNull
  public final FrameLayout leftFl;

  @NonNull
  public final ConstraintLayout leftLl;

  @NonNull
  public final FrameLayout rightFl;

  @NonNull
  public final LinearLayout rightLl;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final ImageView statusIv;

  @NonNull
  public final LottieAnimationView rightLoading;

  /**
   * Twenty-three positional parameters, many of the same type: swapping two TextView or ImageView
   * arguments still compiles, so the call in bind must keep this exact order.
   */
  private AdapterChatBinding(@NonNull LinearLayout rootView, @NonNull ShapeBlurView blurView,
      @NonNull LottieAnimationView leftLoading, @NonNull View line, @NonNull TextView aiTipTv,
      @NonNull ImageView answerSpeakIv, @NonNull ImageView answerTransIv,
      @NonNull TextView answerTransTv, @NonNull TextView answerTv, @NonNull LinearLayout evaLl,
      @NonNull TextView grammarTv, @NonNull ImageView issueSpeakIv, @NonNull ImageView issueTipsIv,
      @NonNull ImageView issueTransIv, @NonNull TextView issueTransTv, @NonNull TextView issueTv,
      @NonNull FrameLayout leftFl, @NonNull ConstraintLayout leftLl, @NonNull FrameLayout rightFl,
      @NonNull LinearLayout rightLl, @NonNull TextView scoreTv, @NonNull ImageView statusIv,
      @NonNull LottieAnimationView rightLoading) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.leftLoading = leftLoading;
    this.line = line;
    this.aiTipTv = aiTipTv;
    this.answerSpeakIv = answerSpeakIv;
    this.answerTransIv = answerTransIv;
    this.answerTransTv = answerTransTv;
    this.answerTv = answerTv;
    this.evaLl = evaLl;
    this.grammarTv = grammarTv;
    this.issueSpeakIv = issueSpeakIv;
    this.issueTipsIv = issueTipsIv;
    this.issueTransIv = issueTransIv;
    this.issueTransTv = issueTransTv;
    this.issueTv = issueTv;
    this.leftFl = leftFl;
    this.leftLl = leftLl;
    this.rightFl = rightFl;
    this.rightLl = rightLl;
    this.scoreTv = scoreTv;
    this.statusIv = statusIv;
    this.rightLoading = rightLoading;
  }

  /**
   * Returns the root cast in bind, which the ViewBinding contract exposes as the layout's
   * outermost view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent, so the root gets no parent layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static AdapterChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false: parent, when given, only shapes the layout params, and
    // attaching happens just below. attachToParent true with a null parent therefore throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChatBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before calling findViewById, so breaking out leaves id at the view that
    // failed. For example, if m_answer_tv is absent, the block exits with id equal to
    // R.id.m_answer_tv and the 14 later lookups are skipped.
    missingId: {
      id = R.id.blurview;
      // findViewById searches the whole subtree under rootView, so these views may sit at any
      // depth. A view found with the wrong class fails the cast with ClassCastException instead of
      // reaching the missing-id message.
      ShapeBlurView blurView = (ShapeBlurView) rootView.findViewById(id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.left_loading;
      LottieAnimationView leftLoading = (LottieAnimationView) rootView.findViewById(id);
      if (leftLoading == null) {
        break missingId;
      }

      id = R.id.line;
      // Only this lookup keeps the plain View type, so any view class under R.id.line is accepted.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.m_ai_tip_tv;
      TextView aiTipTv = (TextView) rootView.findViewById(id);
      if (aiTipTv == null) {
        break missingId;
      }

      id = R.id.m_answer_speak_iv;
      ImageView answerSpeakIv = (ImageView) rootView.findViewById(id);
      if (answerSpeakIv == null) {
        break missingId;
      }

      id = R.id.m_answer_trans_iv;
      ImageView answerTransIv = (ImageView) rootView.findViewById(id);
      if (answerTransIv == null) {
        break missingId;
      }

      id = R.id.m_answer_trans_tv;
      TextView answerTransTv = (TextView) rootView.findViewById(id);
      if (answerTransTv == null) {
        break missingId;
      }

      id = R.id.m_answer_tv;
      TextView answerTv = (TextView) rootView.findViewById(id);
      if (answerTv == null) {
        break missingId;
      }

      id = R.id.m_eva_ll;
      LinearLayout evaLl = (LinearLayout) rootView.findViewById(id);
      if (evaLl == null) {
        break missingId;
      }

      id = R.id.m_grammar_tv;
      TextView grammarTv = (TextView) rootView.findViewById(id);
      if (grammarTv == null) {
        break missingId;
      }

      id = R.id.m_issue_speak_iv;
      ImageView issueSpeakIv = (ImageView) rootView.findViewById(id);
      if (issueSpeakIv == null) {
        break missingId;
      }

      id = R.id.m_issue_tips_iv;
      ImageView issueTipsIv = (ImageView) rootView.findViewById(id);
      if (issueTipsIv == null) {
        break missingId;
      }

      id = R.id.m_issue_trans_iv;
      ImageView issueTransIv = (ImageView) rootView.findViewById(id);
      if (issueTransIv == null) {
        break missingId;
      }

      id = R.id.m_issue_trans_tv;
      TextView issueTransTv = (TextView) rootView.findViewById(id);
      if (issueTransTv == null) {
        break missingId;
      }

      id = R.id.m_issue_tv;
      TextView issueTv = (TextView) rootView.findViewById(id);
      if (issueTv == null) {
        break missingId;
      }

      // leftLl is the only ConstraintLayout among the children; changing that view's type in the
      // layout means changing this cast as well.
      id = R.id.m_left_fl;
      FrameLayout leftFl = (FrameLayout) rootView.findViewById(id);
      if (leftFl == null) {
        break missingId;
      }

      id = R.id.m_left_ll;
      ConstraintLayout leftLl = (ConstraintLayout) rootView.findViewById(id);
      if (leftLl == null) {
        break missingId;
      }

      id = R.id.m_right_fl;
      FrameLayout rightFl = (FrameLayout) rootView.findViewById(id);
      if (rightFl == null) {
        break missingId;
      }

      id = R.id.m_right_ll;
      LinearLayout rightLl = (LinearLayout) rootView.findViewById(id);
      if (rightLl == null) {
        break missingId;
      }

      id = R.id.m_score_tv;
      TextView scoreTv = (TextView) rootView.findViewById(id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.m_status_iv;
      ImageView statusIv = (ImageView) rootView.findViewById(id);
      if (statusIv == null) {
        break missingId;
      }

      // Last required lookup. Adding a view means adding a step here, a field, a constructor
      // parameter and an argument at the return, all in matching order.
      id = R.id.right_loading;
      LottieAnimationView rightLoading = (LottieAnimationView) rootView.findViewById(id);
      if (rightLoading == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new AdapterChatBinding((LinearLayout) rootView, blurView, leftLoading, line, aiTipTv,
          answerSpeakIv, answerTransIv, answerTransTv, answerTv, evaLl, grammarTv, issueSpeakIv,
          issueTipsIv, issueTransIv, issueTransTv, issueTv, leftFl, leftLl, rightFl, rightLl,
          scoreTv, statusIv, rightLoading);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. This line
    // is reached only by a break, since the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
