/*
 * Binds the activity_scene_chat layout: a ConstraintLayout root and twenty-three required
 * children. Among them are a Lottie animation view, a RecyclerView, an EditText and a
 * NestedScrollView, alongside plain images, texts and containers. Both inflate overloads produce
 * the view tree and pass it to bind, the only path to the private constructor. bind looks up every
 * child by id in one fixed order and stops at the first absent one, throwing with that id's
 * resource name, so a returned binding always holds all twenty-three views. The binding only keeps
 * references; it sets no listeners, adapters or text.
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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.velleria.libtalk.R;

public final class SceneChatBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under id bg rather than one of the m_ prefixed ids used for most children.
     */
    @androidx.annotation.NonNull
    public final ImageView bgImage;

    /**
     * A LottieAnimationView from the Lottie library, found under id loading; bind checks only that
     * the view exists, not its animation state.
     */
    @androidx.annotation.NonNull
    public final LottieAnimationView loadingView;

    @androidx.annotation.NonNull
    public final ImageView anchorImage;

    /**
     * Declared as FrameLayout; bind casts the view under m_bottom_ll to that type, so the layout
     * must use a FrameLayout or a subclass there.
     */
    @androidx.annotation.NonNull
    public final FrameLayout bottomLayout;

    /**
     * Found under id m_chat_end.
     */
    @androidx.annotation.NonNull
    public final LinearLayout chatEndLayout;

    /**
     * RecyclerView under m_chat_rv; bind attaches no adapter or layout manager to it.
     */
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
    public final LinearLayout defaultLayout;

    /**
     * The only EditText in the binding, found under m_input_et.
     */
    @androidx.annotation.NonNull
    public final EditText inputEdit;

    @androidx.annotation.NonNull
    public final LinearLayout inputLayout;

    @androidx.annotation.NonNull
    public final ImageView recordImage;

    /**
     * Separate from recordImage: this one comes from m_recording_iv, the other from m_record_iv.
     */
    @androidx.annotation.NonNull
    public final ImageView recordingImage;

    @androidx.annotation.NonNull
    public final LinearLayout sendLayout;

    @androidx.annotation.NonNull
    public final ImageView speakImage;

    @androidx.annotation.NonNull
    public final ImageView statusImage;

    /**
     * tipLayout and tipBoxLayout are different views: this is the FrameLayout under m_tip_fl, and
     * tipBoxLayout is the LinearLayout under m_tip_ll.
     */
    @androidx.annotation.NonNull
    public final FrameLayout tipLayout;

    @androidx.annotation.NonNull
    public final LinearLayout tipBoxLayout;

    @androidx.annotation.NonNull
    public final TextView tipText;

    @androidx.annotation.NonNull
    public final ImageView tipsImage;

    /**
     * Found under id scrollview; it is the last child bind checks.
     */
    @androidx.annotation.NonNull
    public final NestedScrollView scrollView;

    /**
     * Private; bind calls it only after all twenty-three lookups succeed, and it stores each
     * argument without checks.
     */
    private SceneChatBinding(@androidx.annotation.NonNull ConstraintLayout rootView2, @androidx.annotation.NonNull ImageView bgImage2, @androidx.annotation.NonNull LottieAnimationView loadingView2, @androidx.annotation.NonNull ImageView anchorImage2, @androidx.annotation.NonNull FrameLayout bottomLayout2, @androidx.annotation.NonNull LinearLayout chatEndLayout2, @androidx.annotation.NonNull RecyclerView chatList2, @androidx.annotation.NonNull ImageView chatSpeakImage2, @androidx.annotation.NonNull TextView chatTipText2, @androidx.annotation.NonNull ImageView chatTransImage2, @androidx.annotation.NonNull TextView chatTransText2, @androidx.annotation.NonNull LinearLayout defaultLayout2, @androidx.annotation.NonNull EditText inputEdit2, @androidx.annotation.NonNull LinearLayout inputLayout2, @androidx.annotation.NonNull ImageView recordImage2, @androidx.annotation.NonNull ImageView recordingImage2, @androidx.annotation.NonNull LinearLayout sendLayout2, @androidx.annotation.NonNull ImageView speakImage2, @androidx.annotation.NonNull ImageView statusImage2, @androidx.annotation.NonNull FrameLayout tipLayout2, @androidx.annotation.NonNull LinearLayout tipBoxLayout2, @androidx.annotation.NonNull TextView tipText2, @androidx.annotation.NonNull ImageView tipsImage2, @androidx.annotation.NonNull NestedScrollView scrollView2) {
        this.rootView = rootView2;
        this.bgImage = bgImage2;
        this.loadingView = loadingView2;
        this.anchorImage = anchorImage2;
        this.bottomLayout = bottomLayout2;
        this.chatEndLayout = chatEndLayout2;
        this.chatList = chatList2;
        this.chatSpeakImage = chatSpeakImage2;
        this.chatTipText = chatTipText2;
        this.chatTransImage = chatTransImage2;
        this.chatTransText = chatTransText2;
        this.defaultLayout = defaultLayout2;
        this.inputEdit = inputEdit2;
        this.inputLayout = inputLayout2;
        this.recordImage = recordImage2;
        this.recordingImage = recordingImage2;
        this.sendLayout = sendLayout2;
        this.speakImage = speakImage2;
        this.statusImage = statusImage2;
        this.tipLayout = tipLayout2;
        this.tipBoxLayout = tipBoxLayout2;
        this.tipText = tipText2;
        this.tipsImage = tipsImage2;
        this.scrollView = scrollView2;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        // Returns the root as the ConstraintLayout that bind cast it to, so callers need no cast.
        return this.rootView;
    }

    @androidx.annotation.NonNull
    public static SceneChatBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller must place getRoot() into the view hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SceneChatBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the layout's own root; a given parent
        // only lends layout params until the root is added below.
        View root = inflater.inflate(R.layout.activity_scene_chat, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SceneChatBinding bind(@androidx.annotation.NonNull View rootView2) {
        // id tracks the lookup in progress: each step overwrites it just before findViewById, so
        // on failure it holds the first missing id. findViewById searches the root and all its
        // descendants, so a matching id anywhere in the tree passes the check.
        int id = R.id.bg;
        ImageView bgImage2 = (ImageView) rootView2.findViewById(R.id.bg);
        if (bgImage2 != null) {
            id = R.id.loading;
            // The cast requires the view under loading to be a LottieAnimationView or subclass;
            // any other type throws ClassCastException, which bind does not catch.
            LottieAnimationView loadingView2 = (LottieAnimationView) rootView2.findViewById(R.id.loading);
            if (loadingView2 != null) {
                id = R.id.m_anchor_iv;
                ImageView anchorImage2 = (ImageView) rootView2.findViewById(R.id.m_anchor_iv);
                if (anchorImage2 != null) {
                    id = R.id.m_bottom_ll;
                    // A view under m_bottom_ll that is not a FrameLayout fails here with
                    // ClassCastException, not with the missing-view message.
                    FrameLayout bottomLayout2 = (FrameLayout) rootView2.findViewById(R.id.m_bottom_ll);
                    if (bottomLayout2 != null) {
                        id = R.id.m_chat_end;
                        LinearLayout chatEndLayout2 = (LinearLayout) rootView2.findViewById(R.id.m_chat_end);
                        if (chatEndLayout2 != null) {
                            id = R.id.m_chat_rv;
                            RecyclerView chatList2 = (RecyclerView) rootView2.findViewById(R.id.m_chat_rv);
                            if (chatList2 != null) {
                                id = R.id.m_chat_speak_iv;
                                ImageView chatSpeakImage2 = (ImageView) rootView2.findViewById(R.id.m_chat_speak_iv);
                                if (chatSpeakImage2 != null) {
                                    id = R.id.m_chat_tip_tv;
                                    TextView chatTipText2 = (TextView) rootView2.findViewById(R.id.m_chat_tip_tv);
                                    if (chatTipText2 != null) {
                                        id = R.id.m_chat_trans_iv;
                                        ImageView chatTransImage2 = (ImageView) rootView2.findViewById(R.id.m_chat_trans_iv);
                                        if (chatTransImage2 != null) {
                                            id = R.id.m_chat_trans_tv;
                                            TextView chatTransText2 = (TextView) rootView2.findViewById(R.id.m_chat_trans_tv);
                                            if (chatTransText2 != null) {
                                                id = R.id.m_default_ll;
                                                LinearLayout defaultLayout2 = (LinearLayout) rootView2.findViewById(R.id.m_default_ll);
                                                if (defaultLayout2 != null) {
                                                    id = R.id.m_input_et;
                                                    EditText inputEdit2 = (EditText) rootView2.findViewById(R.id.m_input_et);
                                                    if (inputEdit2 != null) {
                                                        id = R.id.m_input_ll;
                                                        LinearLayout inputLayout2 = (LinearLayout) rootView2.findViewById(R.id.m_input_ll);
                                                        if (inputLayout2 != null) {
                                                            id = R.id.m_record_iv;
                                                            ImageView recordImage2 = (ImageView) rootView2.findViewById(R.id.m_record_iv);
                                                            if (recordImage2 != null) {
                                                                id = R.id.m_recording_iv;
                                                                ImageView recordingImage2 = (ImageView) rootView2.findViewById(R.id.m_recording_iv);
                                                                if (recordingImage2 != null) {
                                                                    id = R.id.m_send_ll;
                                                                    LinearLayout sendLayout2 = (LinearLayout) rootView2.findViewById(R.id.m_send_ll);
                                                                    if (sendLayout2 != null) {
                                                                        id = R.id.m_speak_iv;
                                                                        ImageView speakImage2 = (ImageView) rootView2.findViewById(R.id.m_speak_iv);
                                                                        if (speakImage2 != null) {
                                                                            id = R.id.m_status_iv;
                                                                            ImageView statusImage2 = (ImageView) rootView2.findViewById(R.id.m_status_iv);
                                                                            if (statusImage2 != null) {
                                                                                id = R.id.m_tip_fl;
                                                                                // m_tip_fl and m_tip_ll differ only in suffix;
                                                                                // swapping them in the layout would cast each view
                                                                                // to the wrong class and throw ClassCastException.
                                                                                FrameLayout tipLayout2 = (FrameLayout) rootView2.findViewById(R.id.m_tip_fl);
                                                                                if (tipLayout2 != null) {
                                                                                    id = R.id.m_tip_ll;
                                                                                    LinearLayout tipBoxLayout2 = (LinearLayout) rootView2.findViewById(R.id.m_tip_ll);
                                                                                    if (tipBoxLayout2 != null) {
                                                                                        id = R.id.m_tip_tv;
                                                                                        TextView tipText2 = (TextView) rootView2.findViewById(R.id.m_tip_tv);
                                                                                        if (tipText2 != null) {
                                                                                            id = R.id.m_tips_iv;
                                                                                            ImageView tipsImage2 = (ImageView) rootView2.findViewById(R.id.m_tips_iv);
                                                                                            if (tipsImage2 != null) {
                                                                                                id = R.id.scrollview;
                                                                                                // Last lookup; reaching it means the twenty-two
                                                                                                // children before it were all found.
                                                                                                NestedScrollView scrollView2 = (NestedScrollView) rootView2.findViewById(R.id.scrollview);
                                                                                                if (scrollView2 != null) {
                                                                                                    // The root is cast to ConstraintLayout only here,
                                                                                                    // after all children are found; a root of another
                                                                                                    // type throws ClassCastException instead of the
                                                                                                    // missing-view exception.
                                                                                                    return new SceneChatBinding((ConstraintLayout) rootView2, bgImage2, loadingView2, anchorImage2, bottomLayout2, chatEndLayout2, chatList2, chatSpeakImage2, chatTipText2, chatTransImage2, chatTransText2, defaultLayout2, inputEdit2, inputLayout2, recordImage2, recordingImage2, sendLayout2, speakImage2, statusImage2, tipLayout2, tipBoxLayout2, tipText2, tipsImage2, scrollView2);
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
        // Reached only when a lookup returned null. Example: if m_send_ll is missing, the fifteen
        // checks before it pass and id equals R.id.m_send_ll. The message is then the fixed prefix
        // followed by a name of the form package:id/m_send_ll, and no later ids are checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
