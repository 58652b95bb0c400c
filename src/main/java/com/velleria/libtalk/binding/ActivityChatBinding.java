/*
 * Holds direct references to the views of the chat screen layout, so callers use fields instead of
 * repeated lookups. The inflate methods build R.layout.activity_chat and pass the resulting root
 * to bind. bind looks up each required id in a fixed order under that root, and only when all of
 * them are found does it call the private constructor. If any id is absent, bind throws a
 * NullPointerException naming that id instead of returning a partly filled binding. All fields are
 * final and set once, so a binding stays tied to the single view tree it was made from.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.videoplayer.VideoSurfaceView;

/**
 * The constructor is private, so bind is the only way to obtain an instance; inflate also ends in
 * bind. getRoot fulfils the ViewBinding contract, which lets callers hand the whole tree to a
 * container.
 */
public final class ActivityChatBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The top-level view that bind received, cast to ConstraintLayout; it is private and reached
     * only through getRoot.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bound from id bottom rather than from an m_-prefixed id like most other fields; it is the
     * first id bind checks.
     */
    @androidx.annotation.NonNull
    public final ImageView bottomImage;

    @androidx.annotation.NonNull
    public final TextView aiTipText;

    @androidx.annotation.NonNull
    public final ImageView backImage;

    @androidx.annotation.NonNull
    public final FrameLayout bottomLayout;

    @androidx.annotation.NonNull
    public final LinearLayout chatLayout;

    @androidx.annotation.NonNull
    public final RecyclerView chatList;

    @androidx.annotation.NonNull
    public final ImageView chatSpeakImage;

    @androidx.annotation.NonNull
    public final TextView chatTipText;

    @androidx.annotation.NonNull
    public final ImageView chatTransImage;

    @androidx.annotation.NonNull
    public final TextView chatTransText;

    @androidx.annotation.NonNull
    public final ImageView coverImage;

    @androidx.annotation.NonNull
    public final ImageView headImage;

    /**
     * Bound from id m_input_et.
     */
    @androidx.annotation.NonNull
    public final EditText inputEdit;

    @androidx.annotation.NonNull
    public final LinearLayout inputLayout;

    /**
     * Bound from id layout. It is declared among the m_ fields but looked up second in bind, right
     * after bottom.
     */
    @androidx.annotation.NonNull
    public final LinearLayout layoutContainer;

    @androidx.annotation.NonNull
    public final ImageView keyboardImage;

    /**
     * Bound from id loading as a LottieAnimationView, so the view with that id must be that class
     * or a subclass, or the lookup throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final LottieAnimationView loadingView;

    @androidx.annotation.NonNull
    public final ImageView muteImage;

    @androidx.annotation.NonNull
    public final LinearLayout muteLayout;

    @androidx.annotation.NonNull
    public final TextView muteText;

    /**
     * Bound from id m_name_tv, the same id name ExchangeItemBinding uses in another layout; each
     * lookup searches only its own tree, so the two do not clash.
     */
    @androidx.annotation.NonNull
    public final TextView nameText;

    /**
     * Bound from id player as VideoSurfaceView; it is looked up after all the m_ ids except
     * m_recording_ll.
     */
    @androidx.annotation.NonNull
    public final VideoSurfaceView playerView;

    @androidx.annotation.NonNull
    public final LinearLayout recordLayout;

    @androidx.annotation.NonNull
    public final ImageView recordingImage;

    @androidx.annotation.NonNull
    public final ImageView retractImage;

    /**
     * Bound from id m_root_ll but typed as FrameLayout, so the element carrying that id must be a
     * FrameLayout or a subclass.
     */
    @androidx.annotation.NonNull
    public final FrameLayout rootFrame;

    /**
     * Bound from id scrollview.
     */
    @androidx.annotation.NonNull
    public final NestedScrollView scrollView;

    /**
     * Bound from id m_recording_ll, the last id bind checks; it is distinct from recordLayout
     * (m_record_ll) and recordingImage (m_recording_iv).
     */
    @androidx.annotation.NonNull
    public final LinearLayout recordingLayout;

    @androidx.annotation.NonNull
    public final LinearLayout sceneLayout;

    @androidx.annotation.NonNull
    public final ImageView sendImage;

    @androidx.annotation.NonNull
    public final LinearLayout sendLayout;

    @androidx.annotation.NonNull
    public final ImageView setImage;

    @androidx.annotation.NonNull
    public final ImageView speakImage;

    @androidx.annotation.NonNull
    public final LinearLayout speakLayout;

    @androidx.annotation.NonNull
    public final FrameLayout tipFrame;

    /**
     * Both names hold the one LinearLayout found at id m_tip_ll, so anything done through either
     * field acts on the same view.
     */
    @androidx.annotation.NonNull
    public final LinearLayout tipLayout, tipContentLayout;

    @androidx.annotation.NonNull
    public final TextView tipText;

    @androidx.annotation.NonNull
    public final LinearLayout topicLayout;

    @androidx.annotation.NonNull
    public final LinearLayout transLayout;

    @androidx.annotation.NonNull
    public final FrameLayout trialEndsFrame;

    @androidx.annotation.NonNull
    public final TextView trialEndsText;

    /**
     * Parameters come in the order bind passes them, which differs from the order the fields are
     * declared. Many parameters share a type, so swapping two same-typed arguments would still
     * compile yet put views in the wrong fields.
     */
    private ActivityChatBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull ImageView bottomImage,
            @androidx.annotation.NonNull LinearLayout layoutContainer,
            @androidx.annotation.NonNull LottieAnimationView loadingView,
            @androidx.annotation.NonNull TextView aiTipText,
            @androidx.annotation.NonNull ImageView backImage,
            @androidx.annotation.NonNull FrameLayout bottomLayout,
            @androidx.annotation.NonNull LinearLayout chatLayout,
            @androidx.annotation.NonNull RecyclerView chatList,
            @androidx.annotation.NonNull ImageView chatSpeakImage,
            @androidx.annotation.NonNull TextView chatTipText,
            @androidx.annotation.NonNull ImageView chatTransImage,
            @androidx.annotation.NonNull TextView chatTransText,
            @androidx.annotation.NonNull ImageView coverImage,
            @androidx.annotation.NonNull ImageView headImage,
            @androidx.annotation.NonNull EditText inputEdit,
            @androidx.annotation.NonNull LinearLayout inputLayout,
            @androidx.annotation.NonNull ImageView keyboardImage,
            @androidx.annotation.NonNull ImageView muteImage,
            @androidx.annotation.NonNull LinearLayout muteLayout,
            @androidx.annotation.NonNull TextView muteText,
            @androidx.annotation.NonNull TextView nameText,
            @androidx.annotation.NonNull LinearLayout recordLayout,
            @androidx.annotation.NonNull ImageView recordingImage,
            @androidx.annotation.NonNull ImageView retractImage,
            @androidx.annotation.NonNull FrameLayout rootFrame,
            @androidx.annotation.NonNull LinearLayout sceneLayout,
            @androidx.annotation.NonNull ImageView sendImage,
            @androidx.annotation.NonNull LinearLayout sendLayout,
            @androidx.annotation.NonNull ImageView setImage,
            @androidx.annotation.NonNull ImageView speakImage,
            @androidx.annotation.NonNull LinearLayout speakLayout,
            @androidx.annotation.NonNull FrameLayout tipFrame,
            @androidx.annotation.NonNull LinearLayout tipLayout,
            @androidx.annotation.NonNull TextView tipText,
            @androidx.annotation.NonNull LinearLayout topicLayout,
            @androidx.annotation.NonNull LinearLayout transLayout,
            @androidx.annotation.NonNull FrameLayout trialEndsFrame,
            @androidx.annotation.NonNull TextView trialEndsText,
            @androidx.annotation.NonNull VideoSurfaceView playerView,
            @androidx.annotation.NonNull NestedScrollView scrollView,
            @androidx.annotation.NonNull LinearLayout recordingLayout) {
        this.rootLayout = rootView;
        this.bottomImage = bottomImage;
        this.layoutContainer = layoutContainer;
        this.loadingView = loadingView;
        this.aiTipText = aiTipText;
        this.backImage = backImage;
        this.bottomLayout = bottomLayout;
        this.chatLayout = chatLayout;
        this.chatList = chatList;
        this.chatSpeakImage = chatSpeakImage;
        this.chatTipText = chatTipText;
        this.chatTransImage = chatTransImage;
        this.chatTransText = chatTransText;
        this.coverImage = coverImage;
        this.headImage = headImage;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
        this.keyboardImage = keyboardImage;
        this.muteImage = muteImage;
        this.muteLayout = muteLayout;
        this.muteText = muteText;
        this.nameText = nameText;
        this.recordLayout = recordLayout;
        this.recordingImage = recordingImage;
        this.retractImage = retractImage;
        this.rootFrame = rootFrame;
        this.sceneLayout = sceneLayout;
        this.sendImage = sendImage;
        this.sendLayout = sendLayout;
        this.setImage = setImage;
        this.speakImage = speakImage;
        this.speakLayout = speakLayout;
        this.tipFrame = tipFrame;
        // In this chained assignment tipContentLayout receives tipLayout and tipLayout receives
        // that same value, so the two fields alias one view.
        this.tipLayout = this.tipContentLayout = tipLayout;
        this.tipText = tipText;
        this.topicLayout = topicLayout;
        this.transLayout = transLayout;
        this.trialEndsFrame = trialEndsFrame;
        this.trialEndsText = trialEndsText;
        this.playerView = playerView;
        this.scrollView = scrollView;
        this.recordingLayout = recordingLayout;
    }

    /**
     * Returns the stored root with no further lookup; the field is never reassigned, so each call
     * gives the same object.
     */
    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Same as inflating with no parent and no attachment; without a parent the inflater has no
     * container to build layout params from.
     */
    @androidx.annotation.NonNull
    public static ActivityChatBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ActivityChatBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false, so the inflater returns this layout's own root, which bind needs,
        // and only uses parent to build matching layout params. When attachment is asked for, it
        // happens once, through addView below.
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        // With attachToParent true this calls addView on parent, so that combination needs a
        // non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView. Its lookups search the root's own subtree, so they
        // find the same views whether or not the root is attached.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds all the ids checked below; the view itself must be a
     * ConstraintLayout, because the final step casts it.
     */
    @androidx.annotation.NonNull
    public static ActivityChatBinding bind(@androidx.annotation.NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is set before each lookup, so after a break it still holds the id that failed. For
        // example, if bottom and layout are present but loading is absent, id equals R.id.loading
        // when the block is left.
        missingId: {
            id = R.id.bottom;
            // findViewById returns the first match in this view or its descendants, and the result
            // is cast to the local's type. A view with the right id but the wrong class therefore
            // throws ClassCastException here instead of reaching the null check.
            ImageView bottomImage = rootView.findViewById(id);
            if (bottomImage == null) {
                break missingId;
            }

            // Checks run one at a time in this fixed order, so only the first missing id is
            // reported even when several are missing.
            id = R.id.layout;
            LinearLayout layoutContainer = rootView.findViewById(id);
            if (layoutContainer == null) {
                break missingId;
            }

            id = R.id.loading;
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
            FrameLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.m_chat_ll;
            LinearLayout chatLayout = rootView.findViewById(id);
            if (chatLayout == null) {
                break missingId;
            }

            id = R.id.m_chat_rv;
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

            id = R.id.m_keyboard_iv;
            ImageView keyboardImage = rootView.findViewById(id);
            if (keyboardImage == null) {
                break missingId;
            }

            id = R.id.m_mute_iv;
            ImageView muteImage = rootView.findViewById(id);
            if (muteImage == null) {
                break missingId;
            }

            id = R.id.m_mute_ll;
            LinearLayout muteLayout = rootView.findViewById(id);
            if (muteLayout == null) {
                break missingId;
            }

            id = R.id.m_mute_tv;
            TextView muteText = rootView.findViewById(id);
            if (muteText == null) {
                break missingId;
            }

            id = R.id.m_name_tv;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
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

            // The m_root_ll lookup is typed as FrameLayout; this local, the constructor parameter
            // and the field must all agree.
            id = R.id.m_root_ll;
            FrameLayout rootFrame = rootView.findViewById(id);
            if (rootFrame == null) {
                break missingId;
            }

            id = R.id.m_scene_ll;
            LinearLayout sceneLayout = rootView.findViewById(id);
            if (sceneLayout == null) {
                break missingId;
            }

            id = R.id.m_send_iv;
            ImageView sendImage = rootView.findViewById(id);
            if (sendImage == null) {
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

            id = R.id.m_speak_iv;
            ImageView speakImage = rootView.findViewById(id);
            if (speakImage == null) {
                break missingId;
            }

            id = R.id.m_speak_ll;
            LinearLayout speakLayout = rootView.findViewById(id);
            if (speakLayout == null) {
                break missingId;
            }

            id = R.id.m_tip_fl;
            FrameLayout tipFrame = rootView.findViewById(id);
            if (tipFrame == null) {
                break missingId;
            }

            // This single lookup feeds both tipLayout and tipContentLayout through the
            // constructor.
            id = R.id.m_tip_ll;
            LinearLayout tipLayout = rootView.findViewById(id);
            if (tipLayout == null) {
                break missingId;
            }

            id = R.id.m_tip_tv;
            TextView tipText = rootView.findViewById(id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.m_topic_ll;
            LinearLayout topicLayout = rootView.findViewById(id);
            if (topicLayout == null) {
                break missingId;
            }

            id = R.id.m_trans_ll;
            LinearLayout transLayout = rootView.findViewById(id);
            if (transLayout == null) {
                break missingId;
            }

            id = R.id.m_trial_ends_fl;
            FrameLayout trialEndsFrame = rootView.findViewById(id);
            if (trialEndsFrame == null) {
                break missingId;
            }

            id = R.id.m_trial_ends_tv;
            TextView trialEndsText = rootView.findViewById(id);
            if (trialEndsText == null) {
                break missingId;
            }

            id = R.id.player;
            VideoSurfaceView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.scrollview;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            // This is the last required id; reaching the return below means every lookup
            // succeeded.
            id = R.id.m_recording_ll;
            LinearLayout recordingLayout = rootView.findViewById(id);
            if (recordingLayout == null) {
                break missingId;
            }

            // The root cast runs only after every child lookup passes, so a missing child is
            // reported before a wrong root type would be. The argument order must match the
            // constructor parameters one for one.
            return new ActivityChatBinding((ConstraintLayout) rootView, bottomImage, layoutContainer, loadingView, aiTipText, backImage,
                    bottomLayout, chatLayout, chatList, chatSpeakImage, chatTipText, chatTransImage, chatTransText, coverImage, headImage, inputEdit,
                    inputLayout, keyboardImage, muteImage, muteLayout, muteText, nameText, recordLayout, recordingImage, retractImage, rootFrame,
                    sceneLayout, sendImage, sendLayout, setImage, speakImage, speakLayout, tipFrame, tipLayout, tipText, topicLayout, transLayout,
                    trialEndsFrame, trialEndsText, playerView, scrollView, recordingLayout);
        }
        // Reached only through a break. getResourceName turns the numeric id into a
        // package:type/name string for the message, and throws Resources.NotFoundException if the
        // id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers catching NullPointerException will also catch this failure; the message names
        // only the first id that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
