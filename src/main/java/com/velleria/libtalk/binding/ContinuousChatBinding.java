/*
 * Gives typed access to the views of the activity_continuous_chat layout, whose ConstraintLayout
 * root contains a PAGView, a RecyclerView, a NestedScrollView, a VoiceWaveView and a set of bars,
 * buttons, images and texts. The inflate methods build the layout and pass its root to bind. bind
 * finds every child by id in a fixed order and either returns a fully populated binding or throws,
 * naming the first id it could not find. The root is stored twice: as the private rootLayout
 * returned by getRoot, and as the public contentLayout. The m_top_bar view is likewise exposed
 * under two field names.
 */
package com.velleria.libtalk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.velleria.libtalk.R;
import com.velleria.libtalk.widget.VoiceWaveView;

import org.libpag.PAGView;

/**
 * Implements ViewBinding, whose contract here is getRoot; every view field is public final and set
 * once in the private constructor.
 */
public final class ContinuousChatBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Holds the same object as contentLayout when built by bind; getRoot hands it out with the
     * ConstraintLayout type.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout;

    /**
     * An animation view from the libpag library, required under the id m_avatar_iv.
     */
    @androidx.annotation.NonNull
    public final PAGView avatarAnimation;

    @androidx.annotation.NonNull
    public final ImageView backImage;

    @androidx.annotation.NonNull
    public final LinearLayout bottomBar;

    @androidx.annotation.NonNull
    public final ImageView chatImage;

    /**
     * This binding only locates the RecyclerView and sets nothing on it, so adapter and layout
     * manager setup is left to the caller.
     */
    @androidx.annotation.NonNull
    public final RecyclerView chatList;

    @androidx.annotation.NonNull
    public final NestedScrollView contentScroll;

    /**
     * The button is a LinearLayout found under m_end_action_btn, and its label is a separate
     * TextView under m_end_action_tv. Both are required, so a layout lacking either cannot be
     * bound; the start button and its label follow the same pattern.
     */
    @androidx.annotation.NonNull
    public final LinearLayout endActionButton;

    @androidx.annotation.NonNull
    public final TextView endActionText;

    @androidx.annotation.NonNull
    public final ImageView freeTimeImage;

    @androidx.annotation.NonNull
    public final TextView introText;

    @androidx.annotation.NonNull
    public final ImageView micImage;

    @androidx.annotation.NonNull
    public final TextView nameTagText;

    /**
     * Not looked up by id: bind assigns the root view itself, so this field and getRoot return the
     * same ConstraintLayout.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;

    @androidx.annotation.NonNull
    public final FrameLayout sceneFrame;

    @androidx.annotation.NonNull
    public final TextView sceneText;

    @androidx.annotation.NonNull
    public final LinearLayout startActionButton;

    @androidx.annotation.NonNull
    public final TextView startActionText;

    @androidx.annotation.NonNull
    public final LinearLayout startBar;

    @androidx.annotation.NonNull
    public final LinearLayout startContent;

    @androidx.annotation.NonNull
    public final LinearLayout talkingBar;

    @androidx.annotation.NonNull
    public final TextView timeText;

    @androidx.annotation.NonNull
    public final LinearLayout tipLayout;

    /**
     * Found under m_title_tv and distinct from titleLayout, which holds the m_top_bar view.
     */
    @androidx.annotation.NonNull
    public final TextView titleText;

    /**
     * Both names are declared in one statement, and the constructor sets both to the single view
     * found under m_top_bar. titleLayout and topBar are therefore the same LinearLayout, and
     * changes made through one show through the other.
     */
    @androidx.annotation.NonNull
    public final LinearLayout topBar, titleLayout;

    @androidx.annotation.NonNull
    public final TextView trialText;

    @androidx.annotation.NonNull
    public final ImageView voiceImage;

    /**
     * A view type from this program's widget package, bound like the others and required to be
     * present.
     */
    @androidx.annotation.NonNull
    public final VoiceWaveView voiceWaveView;

    /**
     * Private, so instances come only from bind. It takes the root and contentLayout as separate
     * parameters, though bind passes the same view for both.
     */
    private ContinuousChatBinding(
            @androidx.annotation.NonNull ConstraintLayout rootLayout,
            @androidx.annotation.NonNull PAGView avatarAnimation,
            @androidx.annotation.NonNull ImageView backImage,
            @androidx.annotation.NonNull LinearLayout bottomBar,
            @androidx.annotation.NonNull ImageView chatImage,
            @androidx.annotation.NonNull RecyclerView chatList,
            @androidx.annotation.NonNull NestedScrollView contentScroll,
            @androidx.annotation.NonNull LinearLayout endActionButton,
            @androidx.annotation.NonNull TextView endActionText,
            @androidx.annotation.NonNull ImageView freeTimeImage,
            @androidx.annotation.NonNull TextView introText,
            @androidx.annotation.NonNull ImageView micImage,
            @androidx.annotation.NonNull TextView nameTagText,
            @androidx.annotation.NonNull ConstraintLayout contentLayout,
            @androidx.annotation.NonNull FrameLayout sceneFrame,
            @androidx.annotation.NonNull TextView sceneText,
            @androidx.annotation.NonNull LinearLayout startActionButton,
            @androidx.annotation.NonNull TextView startActionText,
            @androidx.annotation.NonNull LinearLayout startBar,
            @androidx.annotation.NonNull LinearLayout startContent,
            @androidx.annotation.NonNull LinearLayout talkingBar,
            @androidx.annotation.NonNull TextView timeText,
            @androidx.annotation.NonNull LinearLayout tipLayout,
            @androidx.annotation.NonNull TextView titleText,
            @androidx.annotation.NonNull LinearLayout topBar,
            @androidx.annotation.NonNull TextView trialText,
            @androidx.annotation.NonNull ImageView voiceImage,
            @androidx.annotation.NonNull VoiceWaveView voiceWaveView
    ) {
        this.rootLayout = rootLayout;
        this.avatarAnimation = avatarAnimation;
        this.backImage = backImage;
        this.bottomBar = bottomBar;
        this.chatImage = chatImage;
        this.chatList = chatList;
        this.contentScroll = contentScroll;
        this.endActionButton = endActionButton;
        this.endActionText = endActionText;
        this.freeTimeImage = freeTimeImage;
        this.introText = introText;
        this.micImage = micImage;
        this.nameTagText = nameTagText;
        this.contentLayout = contentLayout;
        this.sceneFrame = sceneFrame;
        this.sceneText = sceneText;
        this.startActionButton = startActionButton;
        this.startActionText = startActionText;
        this.startBar = startBar;
        this.startContent = startContent;
        this.talkingBar = talkingBar;
        this.timeText = timeText;
        this.tipLayout = tipLayout;
        this.titleText = titleText;
        // The chained assignment evaluates right to left: titleLayout receives topBar, then topBar
        // receives that same value, leaving both fields pointing at one view.
        this.topBar = this.titleLayout = topBar;
        this.trialText = trialText;
        this.voiceImage = voiceImage;
        this.voiceWaveView = voiceWaveView;
    }

    @androidx.annotation.NonNull
    public static ContinuousChatBinding bind(@androidx.annotation.NonNull View rootView) {
        // viewId holds the id being searched at each step, so when a lookup fails, the chain falls
        // through to the throw with that id. For example, if m_back_iv is found but
        // m_bottom_bar_fl is not, no later id is searched and the message names m_bottom_bar_fl.
        int viewId = R.id.m_avatar_iv;
        // findViewById searches the root and then its descendants and returns the first match, so
        // with duplicated ids the earliest one found is bound.
        PAGView avatarAnimation = rootView.findViewById(R.id.m_avatar_iv);
        if (avatarAnimation != null) {
            viewId = R.id.m_back_iv;
            ImageView backImage = rootView.findViewById(R.id.m_back_iv);
            if (backImage != null) {
                viewId = R.id.m_bottom_bar_fl;
                LinearLayout bottomBar = rootView.findViewById(R.id.m_bottom_bar_fl);
                if (bottomBar != null) {
                    viewId = R.id.m_chat_iv;
                    ImageView chatImage = rootView.findViewById(R.id.m_chat_iv);
                    if (chatImage != null) {
                        viewId = R.id.m_chat_rv;
                        RecyclerView chatList = rootView.findViewById(R.id.m_chat_rv);
                        if (chatList != null) {
                            viewId = R.id.m_content_sv;
                            NestedScrollView contentScroll = rootView.findViewById(R.id.m_content_sv);
                            if (contentScroll != null) {
                                viewId = R.id.m_end_action_btn;
                                LinearLayout endActionButton = rootView.findViewById(R.id.m_end_action_btn);
                                if (endActionButton != null) {
                                    viewId = R.id.m_end_action_tv;
                                    TextView endActionText = rootView.findViewById(R.id.m_end_action_tv);
                                    if (endActionText != null) {
                                        viewId = R.id.m_free_time_iv;
                                        ImageView freeTimeImage = rootView.findViewById(R.id.m_free_time_iv);
                                        if (freeTimeImage != null) {
                                            viewId = R.id.m_intro_tv;
                                            TextView introText = rootView.findViewById(R.id.m_intro_tv);
                                            if (introText != null) {
                                                viewId = R.id.m_mic_iv;
                                                ImageView micImage = rootView.findViewById(R.id.m_mic_iv);
                                                if (micImage != null) {
                                                    viewId = R.id.m_name_tag_tv;
                                                    TextView nameTagText = rootView.findViewById(R.id.m_name_tag_tv);
                                                    if (nameTagText != null) {
                                                        // The root cast sits in the middle of the chain,
                                                        // after the first twelve lookups. A missing m_mic_iv
                                                        // is still reported with the missing-view message.
                                                        // But if all twelve are found and the root is not a
                                                        // ConstraintLayout, a ClassCastException is thrown
                                                        // here before m_scene_fl is searched.
                                                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                                        // From here viewId follows the same pattern, so the
                                                        // missing-view message for the remaining ids can
                                                        // only be reached once the root has passed the cast
                                                        // above.
                                                        viewId = R.id.m_scene_fl;
                                                        FrameLayout sceneFrame = rootView.findViewById(R.id.m_scene_fl);
                                                        if (sceneFrame != null) {
                                                            viewId = R.id.m_scene_tv;
                                                            TextView sceneText = rootView.findViewById(R.id.m_scene_tv);
                                                            if (sceneText != null) {
                                                                viewId = R.id.m_start_action_btn;
                                                                LinearLayout startActionButton = rootView.findViewById(R.id.m_start_action_btn);
                                                                if (startActionButton != null) {
                                                                    viewId = R.id.m_start_action_tv;
                                                                    TextView startActionText = rootView.findViewById(R.id.m_start_action_tv);
                                                                    if (startActionText != null) {
                                                                        viewId = R.id.m_start_bar_ll;
                                                                        LinearLayout startBar = rootView.findViewById(R.id.m_start_bar_ll);
                                                                        if (startBar != null) {
                                                                            viewId = R.id.m_start_content_ll;
                                                                            LinearLayout startContent = rootView.findViewById(R.id.m_start_content_ll);
                                                                            if (startContent != null) {
                                                                                viewId = R.id.m_talking_bar_ll;
                                                                                LinearLayout talkingBar = rootView.findViewById(R.id.m_talking_bar_ll);
                                                                                if (talkingBar != null) {
                                                                                    viewId = R.id.m_time_tv;
                                                                                    TextView timeText = rootView.findViewById(R.id.m_time_tv);
                                                                                    if (timeText != null) {
                                                                                        viewId = R.id.m_tip_ll;
                                                                                        LinearLayout tipLayout = rootView.findViewById(R.id.m_tip_ll);
                                                                                        if (tipLayout != null) {
                                                                                            viewId = R.id.m_title_tv;
                                                                                            TextView titleText = rootView.findViewById(R.id.m_title_tv);
                                                                                            if (titleText != null) {
                                                                                                viewId = R.id.m_top_bar;
                                                                                                // This single lookup feeds both topBar and
                                                                                                // titleLayout.
                                                                                                LinearLayout topBar = rootView.findViewById(R.id.m_top_bar);
                                                                                                if (topBar != null) {
                                                                                                    viewId = R.id.m_trial_tv;
                                                                                                    TextView trialText = rootView.findViewById(R.id.m_trial_tv);
                                                                                                    if (trialText != null) {
                                                                                                        viewId = R.id.m_voice_iv;
                                                                                                        ImageView voiceImage = rootView.findViewById(R.id.m_voice_iv);
                                                                                                        if (voiceImage != null) {
                                                                                                            viewId = R.id.m_voice_wave_view;
                                                                                                            // The final lookup; only when it too is non-null
                                                                                                            // does the constructor run.
                                                                                                            VoiceWaveView voiceWaveView = rootView.findViewById(R.id.m_voice_wave_view);
                                                                                                            if (voiceWaveView != null) {
                                                                                                                // contentLayout is passed twice, once as rootLayout
                                                                                                                // and once as the public contentLayout field, so
                                                                                                                // both refer to the cast root.
                                                                                                                return new ContinuousChatBinding(contentLayout, avatarAnimation, backImage, bottomBar, chatImage, chatList, contentScroll, endActionButton, endActionText, freeTimeImage, introText, micImage, nameTagText, contentLayout, sceneFrame, sceneText, startActionButton, startActionText, startBar, startContent, talkingBar, timeText, tipLayout, titleText, topBar, trialText, voiceImage, voiceWaveView);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup in the chain above. getResourceName yields a
        // "package:type/entry" name, so a missing m_voice_wave_view produces "Missing required
        // view with ID: " followed by something like "<package>:id/m_voice_wave_view".
        String missingId = rootView.getResources().getResourceName(viewId);
        // Throwing instead of returning means callers never receive a binding with a null view
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static ContinuousChatBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the returned root is detached
        // and has no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same instance as contentLayout, typed as ConstraintLayout.
        return rootLayout;
    }

    @androidx.annotation.NonNull
    public static ContinuousChatBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is passed as false so inflate returns the layout's own root even when a
        // parent is given; the parent, if any, still provides layout parameters for that root.
        View root = inflater.inflate(R.layout.activity_continuous_chat, parent, false);
        // With attachToParent true the parent must be non-null, since addView is called on it. The
        // view is added before bind runs, so a bind failure leaves it attached to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs its lookups on the freshly inflated root, so the missing-view and cast rules
        // above apply here as well.
        return bind(root);
    }
}
