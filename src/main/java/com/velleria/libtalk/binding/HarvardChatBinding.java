/*
 * Gives typed access to the chat layout's required views, dozens of them, among them a
 * RecyclerView, an EditText, a NestedScrollView, a LottieAnimationView and a VideoSurfaceView.
 * inflate creates the layout without attaching it, adds it to a parent when asked, and hands the
 * tree to bind. bind looks up each child in a fixed order, stops at the first one absent and
 * throws with that view's resource name; otherwise it passes every view to the private
 * constructor, which stores them in final fields.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.videoplayer.VideoSurfaceView;
import com.mingyang.common.widget.GradientView;

/**
 * Each public field is final and marked NonNull, and bind only constructs an instance once every
 * lookup has succeeded, so code holding an instance can use any view without null checks; a second
 * bind on a fresh inflation gives a separate instance pointing at that tree.
 */
public final class HarvardChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final TextView aiTipText;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final ImageView chatSpeakImage;

  @NonNull
  public final TextView chatTipText;

  @NonNull
  public final ImageView chatTransImage;

  @NonNull
  public final TextView chatTransText;

  @NonNull
  public final ImageView completedImage;

  @NonNull
  public final TextView completedNumText;

  @NonNull
  public final TextView completedText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final FrameLayout pronunciationLayout;

  @NonNull
  public final TextView pronunciationText;

  @NonNull
  public final GradientView recordView;

  @NonNull
  public final LinearLayout recordLayout;

  @NonNull
  public final ImageView recordingImage;

  @NonNull
  public final ImageView retractImage;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final LinearLayout sendLayout;

  /**
   * Two fields share one declaration; each is found by its own lookup near the end of bind and
   * stored separately by the constructor.
   */
  @NonNull
  public final LinearLayout goalsLayout, recordingLayout;

  @NonNull
  public final ImageView sendImage;

  @NonNull
  public final ImageView setImage;

  @NonNull
  public final LinearLayout speakCompletedLayout;

  @NonNull
  public final ImageView speakImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final FrameLayout tipLayout;

  @NonNull
  public final LinearLayout tipContainer;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final ImageView transImage;

  @NonNull
  public final FrameLayout trialEndsLayout;

  @NonNull
  public final TextView trialEndsText;

  @NonNull
  public final VideoSurfaceView player;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Arguments are positional and many share the type ImageView, LinearLayout or TextView, so
   * swapping two of them in the call from bind still compiles but binds the wrong view. The
   * parameter order does not follow the field declarations: goalsLayout, recordingLayout and
   * sendImage come last here, and the call in bind matches this order.
   */
  private HarvardChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bottomImage,
      @NonNull LinearLayout contentLayout, @NonNull LottieAnimationView loadingView,
      @NonNull TextView aiTipText, @NonNull ImageView backImage,
      @NonNull FrameLayout bottomLayout, @NonNull RecyclerView chatList,
      @NonNull ImageView chatSpeakImage, @NonNull TextView chatTipText,
      @NonNull ImageView chatTransImage, @NonNull TextView chatTransText,
      @NonNull ImageView completedImage, @NonNull TextView completedNumText,
      @NonNull TextView completedText, @NonNull ImageView coverImage, @NonNull ImageView headImage,
      @NonNull EditText inputEdit, @NonNull LinearLayout inputLayout, @NonNull TextView nameText,
      @NonNull FrameLayout pronunciationLayout, @NonNull TextView pronunciationText,
      @NonNull GradientView recordView, @NonNull LinearLayout recordLayout,
      @NonNull ImageView recordingImage, @NonNull ImageView retractImage,
      @NonNull FrameLayout mainLayout, @NonNull LinearLayout sendLayout, @NonNull ImageView setImage,
      @NonNull LinearLayout speakCompletedLayout, @NonNull ImageView speakImage,
      @NonNull ImageView statusImage, @NonNull FrameLayout tipLayout,
      @NonNull LinearLayout tipContainer, @NonNull TextView tipText, @NonNull ImageView transImage,
      @NonNull FrameLayout trialEndsLayout, @NonNull TextView trialEndsText,
      @NonNull VideoSurfaceView player, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout goalsLayout, @NonNull LinearLayout recordingLayout,
      @NonNull ImageView sendImage) {
    this.rootView = rootView;
    this.bottomImage = bottomImage;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
    this.aiTipText = aiTipText;
    this.backImage = backImage;
    this.bottomLayout = bottomLayout;
    this.chatList = chatList;
    this.chatSpeakImage = chatSpeakImage;
    this.chatTipText = chatTipText;
    this.chatTransImage = chatTransImage;
    this.chatTransText = chatTransText;
    this.completedImage = completedImage;
    this.completedNumText = completedNumText;
    this.completedText = completedText;
    this.coverImage = coverImage;
    this.headImage = headImage;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
    this.nameText = nameText;
    this.pronunciationLayout = pronunciationLayout;
    this.pronunciationText = pronunciationText;
    this.recordView = recordView;
    this.recordLayout = recordLayout;
    this.recordingImage = recordingImage;
    this.retractImage = retractImage;
    this.mainLayout = mainLayout;
    this.sendLayout = sendLayout;
    this.setImage = setImage;
    this.speakCompletedLayout = speakCompletedLayout;
    this.speakImage = speakImage;
    this.statusImage = statusImage;
    this.tipLayout = tipLayout;
    this.tipContainer = tipContainer;
    this.tipText = tipText;
    this.transImage = transImage;
    this.trialEndsLayout = trialEndsLayout;
    this.trialEndsText = trialEndsText;
    this.player = player;
    this.scrollView = scrollView;
    this.goalsLayout = goalsLayout;
    this.recordingLayout = recordingLayout;
    this.sendImage = sendImage;
  }

  /**
   * Returns the top-level view of the bound tree; after the one-argument inflate it is unattached,
   * so a caller must set it as content or add it to a container for it to appear.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the root gets no layout params from a container and
   * is left unattached.
   */
  @NonNull
  public static HarvardChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HarvardChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout root itself; with true it
    // would return the parent, and bind would then search and cast the parent instead.
    View root = inflater.inflate(R.layout.activity_harvard_chat, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, after the
    // layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup searches only rootView and its descendants. For example, if m_chat_rv is absent,
   * the six lookups before it succeed, the seventh breaks out with id still equal to
   * R.id.m_chat_rv, and the exception names that id; later views are never looked up, so only the
   * first absent view is reported.
   */
  @NonNull
  public static HarvardChatBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // findViewById returns the first view found with the id, so if the layout reuses an id, only
      // that first view is kept here.
      id = R.id.bottom;
      ImageView bottomImage = rootView.findViewById(id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      // The assignment casts to the declared type, so a view with this id that is not a
      // LottieAnimationView throws ClassCastException rather than taking the missing-view path.
      LottieAnimationView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.m_ai_tip_tv;
      TextView aiTipText = rootView.findViewById(id);
      if (aiTipText == null) {
        break missingId;
      }

      id = R.id.m_back_iv;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.m_bottom_ll;
      // A FrameLayout is expected here, so the layout's view for this id must be a FrameLayout or
      // a subclass; any other class fails with ClassCastException at this line.
      FrameLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.m_chat_rv;
      // The list is only located here; this class sets no adapter or layout manager, so code that
      // uses chatList has to supply them before it shows items.
      RecyclerView chatList = rootView.findViewById(id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.m_chat_speak_iv;
      ImageView chatSpeakImage = rootView.findViewById(id);
      if (chatSpeakImage == null) {
        break missingId;
      }

      id = R.id.m_chat_tip_tv;
      TextView chatTipText = rootView.findViewById(id);
      if (chatTipText == null) {
        break missingId;
      }

      id = R.id.m_chat_trans_iv;
      ImageView chatTransImage = rootView.findViewById(id);
      if (chatTransImage == null) {
        break missingId;
      }

      id = R.id.m_chat_trans_tv;
      TextView chatTransText = rootView.findViewById(id);
      if (chatTransText == null) {
        break missingId;
      }

      id = R.id.m_completed_iv;
      ImageView completedImage = rootView.findViewById(id);
      if (completedImage == null) {
        break missingId;
      }

      id = R.id.m_completed_num_tv;
      TextView completedNumText = rootView.findViewById(id);
      if (completedNumText == null) {
        break missingId;
      }

      id = R.id.m_completed_tv;
      TextView completedText = rootView.findViewById(id);
      if (completedText == null) {
        break missingId;
      }

      id = R.id.m_cover_iv;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.m_head_iv;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      // The input field in the history-detail binding uses this same id constant; each binding
      // searches only inside its own root, so the two do not collide.
      id = R.id.m_input_et;
      EditText inputEdit = rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.m_input_ll;
      LinearLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.m_pronunciation_fl;
      FrameLayout pronunciationLayout = rootView.findViewById(id);
      if (pronunciationLayout == null) {
        break missingId;
      }

      id = R.id.m_pronunciation_tv;
      TextView pronunciationText = rootView.findViewById(id);
      if (pronunciationText == null) {
        break missingId;
      }

      id = R.id.m_record_iv;
      // recordView's declared type is a custom widget class, so the view with this id must be an
      // instance of it or of a subclass; otherwise this assignment throws ClassCastException.
      GradientView recordView = rootView.findViewById(id);
      if (recordView == null) {
        break missingId;
      }

      id = R.id.m_record_ll;
      LinearLayout recordLayout = rootView.findViewById(id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.m_recording_iv;
      ImageView recordingImage = rootView.findViewById(id);
      if (recordingImage == null) {
        break missingId;
      }

      id = R.id.m_retract_iv;
      ImageView retractImage = rootView.findViewById(id);
      if (retractImage == null) {
        break missingId;
      }

      id = R.id.m_root_ll;
      // mainLayout is a FrameLayout found by id inside the root, not the root itself; the root is
      // the ConstraintLayout kept in rootView.
      FrameLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.m_send_ll;
      LinearLayout sendLayout = rootView.findViewById(id);
      if (sendLayout == null) {
        break missingId;
      }

      id = R.id.m_set_iv;
      ImageView setImage = rootView.findViewById(id);
      if (setImage == null) {
        break missingId;
      }

      id = R.id.m_speak_completed_ll;
      LinearLayout speakCompletedLayout = rootView.findViewById(id);
      if (speakCompletedLayout == null) {
        break missingId;
      }

      id = R.id.m_speak_iv;
      ImageView speakImage = rootView.findViewById(id);
      if (speakImage == null) {
        break missingId;
      }

      id = R.id.m_status_iv;
      ImageView statusImage = rootView.findViewById(id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.m_tip_fl;
      FrameLayout tipLayout = rootView.findViewById(id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.m_tip_ll;
      LinearLayout tipContainer = rootView.findViewById(id);
      if (tipContainer == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.m_trans_iv;
      ImageView transImage = rootView.findViewById(id);
      if (transImage == null) {
        break missingId;
      }

      id = R.id.m_trial_ends_fl;
      FrameLayout trialEndsLayout = rootView.findViewById(id);
      if (trialEndsLayout == null) {
        break missingId;
      }

      id = R.id.m_trial_ends_tv;
      TextView trialEndsText = rootView.findViewById(id);
      if (trialEndsText == null) {
        break missingId;
      }

      id = R.id.player;
      // The video surface is found like any other child; this class neither starts nor releases
      // playback, so that stays with the code that holds the binding.
      VideoSurfaceView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // These last three lookups run after scrollview, so a layout lacking one of them fails only
      // once every earlier view has been found.
      id = R.id.m_goals_ll;
      LinearLayout goalsLayout = rootView.findViewById(id);
      if (goalsLayout == null) {
        break missingId;
      }

      id = R.id.m_recording_ll;
      LinearLayout recordingLayout = rootView.findViewById(id);
      if (recordingLayout == null) {
        break missingId;
      }

      id = R.id.m_send_iv;
      ImageView sendImage = rootView.findViewById(id);
      if (sendImage == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast needs the layout's top-level view
      // to be a ConstraintLayout; any other root class throws ClassCastException here.
      return new HarvardChatBinding((ConstraintLayout) rootView, bottomImage, contentLayout,
          loadingView, aiTipText, backImage, bottomLayout, chatList, chatSpeakImage, chatTipText,
          chatTransImage, chatTransText, completedImage, completedNumText, completedText, coverImage,
          headImage, inputEdit, inputLayout, nameText, pronunciationLayout, pronunciationText,
          recordView, recordLayout, recordingImage, retractImage, mainLayout, sendLayout, setImage,
          speakCompletedLayout, speakImage, statusImage, tipLayout, tipContainer, tipText,
          transImage, trialEndsLayout, trialEndsText, player, scrollView,
          goalsLayout, recordingLayout, sendImage);
    }
    // id still holds the value of the lookup that failed, because each step assigns id before
    // searching; getResourceName turns it into the full package, type and entry name so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A required view that is absent is reported as NullPointerException, not as an inflation
    // error, so callers catching only inflation exceptions will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
