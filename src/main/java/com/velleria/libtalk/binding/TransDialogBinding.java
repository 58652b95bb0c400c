/*
 * Binds the dialog_trans layout, a ConstraintLayout root with thirteen required child views, into
 * one immutable holder. The inflate overloads inflate that layout and hand it to bind. bind
 * searches for each view in a fixed order, stops at the first one missing and throws with its
 * resource name, and it calls the private constructor only when all thirteen are found. Three of
 * the views are stored as GradientView, so the layout must declare them with that class, or the
 * assignment from findViewById throws.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;
import com.mingyang.common.widget.GradientView;

public final class TransDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mCloseIv;

  @NonNull
  public final TextView mContentTv;

  @NonNull
  public final ImageView mPlayEnIv;

  @NonNull
  public final TextView mPointTv;

  @NonNull
  public final LinearLayout mRecordLl;

  @NonNull
  public final GradientView mRecordTv;

  @NonNull
  public final LinearLayout mRecordTxtLl;

  @NonNull
  public final ImageView mRecordingIv;

  @NonNull
  public final GradientView mRetryTv;

  @NonNull
  public final GradientView mSendTv;

  @NonNull
  public final TextView mSpeakTipTv;

  @NonNull
  public final TextView mTipTv;

  @NonNull
  public final TextView mTransTv;

  /**
   * The constructor takes the root plus the thirteen views in the same order in which bind finds
   * them, and it stores each one unchanged in its final field.
   */
  private TransDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mCloseIv,
      @NonNull TextView mContentTv, @NonNull ImageView mPlayEnIv, @NonNull TextView mPointTv,
      @NonNull LinearLayout mRecordLl, @NonNull GradientView mRecordTv,
      @NonNull LinearLayout mRecordTxtLl, @NonNull ImageView mRecordingIv,
      @NonNull GradientView mRetryTv, @NonNull GradientView mSendTv,
      @NonNull TextView mSpeakTipTv, @NonNull TextView mTipTv, @NonNull TextView mTransTv) {
    this.rootView = rootView;
    this.mCloseIv = mCloseIv;
    this.mContentTv = mContentTv;
    this.mPlayEnIv = mPlayEnIv;
    this.mPointTv = mPointTv;
    this.mRecordLl = mRecordLl;
    this.mRecordTv = mRecordTv;
    this.mRecordTxtLl = mRecordTxtLl;
    this.mRecordingIv = mRecordingIv;
    this.mRetryTv = mRetryTv;
    this.mSendTv = mSendTv;
    this.mSpeakTipTv = mSpeakTipTv;
    this.mTipTv = mTipTv;
    this.mTransTv = mTransTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout parameters, and the optional
    // attach happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in the order listed, so when several IDs are absent only the earliest is
    // reported; with both m_point_tv and m_tip_tv missing, bind breaks at m_point_tv, never
    // reaches m_tip_tv, and the message names only m_point_tv.
    missingId: {
      id = R.id.m_close_iv;
      ImageView mCloseIv = rootView.findViewById(id);
      if (mCloseIv == null) {
        break missingId;
      }

      id = R.id.m_content_tv;
      TextView mContentTv = rootView.findViewById(id);
      if (mContentTv == null) {
        break missingId;
      }

      id = R.id.m_play_en_iv;
      ImageView mPlayEnIv = rootView.findViewById(id);
      if (mPlayEnIv == null) {
        break missingId;
      }

      id = R.id.m_point_tv;
      TextView mPointTv = rootView.findViewById(id);
      if (mPointTv == null) {
        break missingId;
      }

      id = R.id.m_record_ll;
      LinearLayout mRecordLl = rootView.findViewById(id);
      if (mRecordLl == null) {
        break missingId;
      }

      id = R.id.m_record_tv;
      // The generic return of findViewById is cast to GradientView at this assignment, so a view
      // with this ID but of another class throws ClassCastException here instead of taking the
      // missing-ID path.
      GradientView mRecordTv = rootView.findViewById(id);
      if (mRecordTv == null) {
        break missingId;
      }

      id = R.id.m_record_txt_ll;
      LinearLayout mRecordTxtLl = rootView.findViewById(id);
      if (mRecordTxtLl == null) {
        break missingId;
      }

      id = R.id.m_recording_iv;
      ImageView mRecordingIv = rootView.findViewById(id);
      if (mRecordingIv == null) {
        break missingId;
      }

      id = R.id.m_retry_tv;
      GradientView mRetryTv = rootView.findViewById(id);
      if (mRetryTv == null) {
        break missingId;
      }

      id = R.id.m_send_tv;
      GradientView mSendTv = rootView.findViewById(id);
      if (mSendTv == null) {
        break missingId;
      }

      id = R.id.m_speak_tip_tv;
      TextView mSpeakTipTv = rootView.findViewById(id);
      if (mSpeakTipTv == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView mTipTv = rootView.findViewById(id);
      if (mTipTv == null) {
        break missingId;
      }

      id = R.id.m_trans_tv;
      TextView mTransTv = rootView.findViewById(id);
      if (mTransTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all thirteen lookups have succeeded.
      return new TransDialogBinding((ConstraintLayout) rootView, mCloseIv, mContentTv, mPlayEnIv,
          mPointTv, mRecordLl, mRecordTv, mRecordTxtLl, mRecordingIv, mRetryTv, mSendTv, mSpeakTipTv,
          mTipTv, mTransTv);
    }
    // id still holds the ID of the lookup that broke out of the block, and getResourceName
    // converts it to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
