/*
 * Gives typed access to the views of the adapter_trtc_chat layout, whose root is a LinearLayout.
 * Callers get an instance through inflate, which inflates the layout and forwards the root to
 * bind, or they call bind directly on a view already inflated from that layout. bind looks up ten
 * required children in a fixed order and builds the binding from them. The first absent child
 * aborts binding with a NullPointerException that names its id.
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
import androidx.viewbinding.ViewBinding;

import com.velleria.libtalk.R;

public final class AdapterTrtcChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aiTipText;

  @NonNull
  public final TextView answerText;

  /**
   * Found under R.id.m_issue_speak_iv; transImage below comes from R.id.m_issue_trans_iv.
   */
  @NonNull
  public final ImageView speakImage;

  @NonNull
  public final ImageView transImage;

  @NonNull
  public final TextView issueTransText;

  @NonNull
  public final TextView issueText;

  @NonNull
  public final FrameLayout leftFrame;

  /**
   * Found under R.id.m_recording_fl and typed as LinearLayout, so the layout must declare that id
   * on a LinearLayout or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout recordingLayout;

  @NonNull
  public final ImageView recordingImage;

  @NonNull
  public final FrameLayout rightFrame;

  /**
   * Takes the views in bind's lookup order; with repeated types, a swapped pair of arguments would
   * compile and silently misbind.
   */
  private AdapterTrtcChatBinding(@NonNull LinearLayout rootView, @NonNull TextView aiTipText,
      @NonNull TextView answerText, @NonNull ImageView speakImage, @NonNull ImageView transImage,
      @NonNull TextView issueTransText, @NonNull TextView issueText,
      @NonNull FrameLayout leftFrame, @NonNull LinearLayout recordingLayout,
      @NonNull ImageView recordingImage, @NonNull FrameLayout rightFrame) {
    this.rootView = rootView;
    this.aiTipText = aiTipText;
    this.answerText = answerText;
    this.speakImage = speakImage;
    this.transImage = transImage;
    this.issueTransText = issueTransText;
    this.issueText = issueText;
    this.leftFrame = leftFrame;
    this.recordingLayout = recordingLayout;
    this.recordingImage = recordingImage;
    this.rightFrame = rightFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTrtcChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTrtcChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the attach flag fixed at false, the parent only shapes layout parameters; the view is
    // added explicitly below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.adapter_trtc_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTrtcChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and leaves id holding the failed lookup. For example, if every view
    // up to m_issue_tv exists but m_left_fl does not, the message names m_left_fl.
    missingId: {
      id = R.id.m_ai_tip_tv;
      TextView aiTipText = rootView.findViewById(id);
      if (aiTipText == null) {
        break missingId;
      }

      id = R.id.m_answer_tv;
      TextView answerText = rootView.findViewById(id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.m_issue_speak_iv;
      ImageView speakImage = rootView.findViewById(id);
      if (speakImage == null) {
        break missingId;
      }

      id = R.id.m_issue_trans_iv;
      ImageView transImage = rootView.findViewById(id);
      if (transImage == null) {
        break missingId;
      }

      id = R.id.m_issue_trans_tv;
      TextView issueTransText = rootView.findViewById(id);
      if (issueTransText == null) {
        break missingId;
      }

      id = R.id.m_issue_tv;
      TextView issueText = rootView.findViewById(id);
      if (issueText == null) {
        break missingId;
      }

      id = R.id.m_left_fl;
      FrameLayout leftFrame = rootView.findViewById(id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.m_recording_fl;
      LinearLayout recordingLayout = rootView.findViewById(id);
      if (recordingLayout == null) {
        break missingId;
      }

      id = R.id.m_recording_iv;
      ImageView recordingImage = rootView.findViewById(id);
      if (recordingImage == null) {
        break missingId;
      }

      id = R.id.m_right_fl;
      FrameLayout rightFrame = rootView.findViewById(id);
      if (rightFrame == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new AdapterTrtcChatBinding((LinearLayout) rootView, aiTipText, answerText, speakImage,
          transImage, issueTransText, issueText, leftFrame, recordingLayout, recordingImage,
          rightFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
