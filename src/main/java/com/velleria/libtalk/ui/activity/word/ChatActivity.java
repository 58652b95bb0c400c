/*
 * Runs a chat screen where the user talks with an AI role, either by typing English text or by
 * press-and-hold voice recording, and shows the conversation in a RecyclerView backed by the
 * shared `messages` list. On start it reads the role and scene from the Intent and opens a socket
 * through ChatSocketManager. Each typed or spoken turn is first processed by SpeechManager
 * (translation or speech evaluation) and then sent over that socket. Replies arrive in onMessage
 * as "200" chunks, which grow the last assistant message, and end with a "100" or "400" message.
 * Sound goes through MediaManager (cue audio, user recordings, the muted avatar video) and
 * AudioPlayer (reply voice), and plays only when the mute toggle and the isResumed flag allow it.
 * Counters `sessionId` and `ttsRequestId` let late async callbacks see that they belong to an
 * earlier session or request, and restartSession waits for the socket to reach DISCONNECTED before
 * starting over.
 */
package com.velleria.libtalk.ui.activity.word;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.ActivityChatBinding;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.ui.ViewEventListener;
import com.velleria.libtalk.manager.AudioPlayer;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.ChatSocketManager;
import com.velleria.libtalk.manager.MediaManager;
import com.velleria.libtalk.manager.SpeechManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.manager.config.CommonConfig;
import com.velleria.libtalk.network.bean.UserInfo;
import com.velleria.libtalk.network.bean.WebSocketInfo;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.network.bean.word.GetSceneListBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.WordChatAdapter;
import com.velleria.libtalk.ui.dialog.word.ChoiceSceneDialog;
import com.velleria.libtalk.ui.dialog.word.WordTransDialog;
import com.velleria.libtalk.utils.PermissionUtils;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.velleria.libtalk.dialog.DialogUtils;
import com.velleria.libtalk.widget.dialog.TipDialog;
import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.DataCleaner;
import com.mingyang.common.util.PhoneUtils;
import com.mingyang.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * Serves as the socket listener (onMessage, onError, onClosed) and as the touch listener for
 * hold-to-record on speakLayout. Its onPrepared and onCompletion are handed to
 * MediaManager.preparePlayer for the avatar video.
 */
public class ChatActivity extends BaseVBActivity<ActivityChatBinding>
        implements AdapterExtras, ViewEventListener,
                   ChatSocketManager.Listener, View.OnTouchListener,
                   MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private static final long ONE_SECOND_MS = 1000L;
    /**
     * Recording cap in seconds. countdownRunnable counts down from this value once per second, so
     * the forced stop fires on the 120th tick after the evaluation socket opens.
     */
    private static final int MAX_RECORD_SECONDS = 120;
    /**
     * Debounce window passed to Utils.isFastDoubleClick for the send button and for replay taps on
     * message bubbles.
     */
    private static final int CLICK_GUARD_MS = 500;

    /**
     * Tracking types passed through playback callbacks so the right animation is stopped: TYPE_TTS
     * is the chatSpeakImage cue, TYPE_USER_VOICE a user bubble, and TYPE_AI_VOICE an assistant
     * bubble.
     */
    private static final int TYPE_TTS = 3;
    /**
     * Used only as the retry limit in canRetry. It has the same value, 3, as TYPE_TTS.
     */
    private static final int TYPE_TTS_RETRY = 3;
    private static final int TYPE_USER_VOICE = 2;
    private static final int TYPE_AI_VOICE = 1;

    /**
     * Defaults to "chat" when the Intent has none. The value "yasi" hides the topic and scene
     * buttons.
     */
    private String chatType;
    /**
     * Passed to every connect call. onSceneSelected replaces it before it restarts the session.
     */
    private String sceneId;
    private GetRoleListBean currentRole;
    /**
     * Built as roleId_levelId_userid_. prepareVoiceFile appends the epoch seconds and ".wav", so
     * role 7, level 11, user 42 at time 1000 s gives 7_11_42_1000.wav.
     */
    private String voiceFilePrefix;
    /**
     * Playback speed handed to AudioPlayer for reply audio. It is read from preferences with a
     * default of 1.
     */
    private float anchorSpeed;
    private int chatTextSize;
    private boolean isBlind;

    /**
     * The bubble image the user last tapped. Completion and error handlers reset an animation only
     * when recordingView still points at this view.
     */
    private ImageView currentVoiceView;
    /**
     * Starts true and is cleared in onPause, onStop and onUserLeaveHint. The prepare callbacks
     * start playback only while it is true.
     */
    private boolean isResumed = true;
    /**
     * Set by onPause only when the activity is not finishing, so onResume tries a reconnect only
     * after a real background trip.
     */
    private boolean wasPaused = false;
    private AnimationDrawable blackRecordAnim;
    private AnimationDrawable whiteRecordAnim;
    /**
     * Together with recordingView and recordingTint, this describes the running bubble or cue
     * animation, so a stop can restore the matching final frame. The three fields are set and
     * cleared together.
     */
    private AnimationDrawable recordAnimDrawable;
    private ImageView recordingView;
    /**
     * "black" for assistant bubbles and the cue button, "white" for user bubbles. It picks which
     * final frame is restored when the animation stops.
     */
    private String recordingTint;
    private int levelId;
    /**
     * URL played by playAudio(int). It starts as the role's greeting audio and is replaced by each
     * finished reply's voiceUrl, or by the voiceUrl of a tapped assistant bubble.
     */
    private String greetTts;
    /**
     * True while the synthesized cue plays on chatSpeakImage. startVoiceInput uses it to stop the
     * cue instead of replaying it.
     */
    private boolean isGreetingPlaying;

    /**
     * Backing list shared by reference with chatAdapter. A trailing item with isLoading set is a
     * placeholder that is replaced or removed when data arrives, and some accesses synchronize on
     * the list because async callbacks read it.
     */
    private final List<WebSocketInfo> messages = new ArrayList<>();
    private WordChatAdapter chatAdapter;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when the user drags or flings the list. While true, automatic scrolling and some adapter
     * refreshes are skipped, until the user settles at the last item.
     */
    private boolean userScrolled;

    // Bumped on every session restart / reply request so stale callbacks can be ignored
    private volatile long sessionId;
    /**
     * Incremented by each playTextReply. pollVoiceResult drops any result whose captured value no
     * longer matches, so only the newest prompt request updates the tip views.
     */
    private volatile long ttsRequestId;
    /**
     * Number of failed prompt polls for the current request. It is reset to 0 on success, on
     * giving up, and when a new request starts.
     */
    private volatile int retryCount;

    /**
     * Accumulates streamed reply text. An empty buffer means the next "200" chunk starts a new
     * assistant message. It is cleared by finishVoiceResponse and restartSession.
     */
    private final StringBuilder streamBuffer = new StringBuilder();
    private final MuteToggle muteHelper = new MuteToggle();
    /**
     * Set when the evaluation socket opens (onOpen), not on touch down. The countdown and the
     * release handling act only while it is true.
     */
    private boolean isRecording;
    private int countdown = MAX_RECORD_SECONDS;
    private boolean isFullScreenMode;
    private boolean isTextInputMode = false;
    /**
     * Flipped by the adapter's onStatusChanged as the inverse of its checked state. When false,
     * playTextReply does nothing and the tip frame stays hidden.
     */
    private boolean autoSpeak = true;
    private boolean isVideoPlaying;
    private boolean isSessionStarted = false;
    /**
     * Checked through Utils.isCanSpeak before any send. It is cleared by quota and disconnect
     * error codes and set again on reconnect or restart.
     */
    private boolean canSpeak = true;
    /**
     * Makes showUsageLimit report a dropped conversation rather than a used-up quota.
     */
    private boolean sessionEnded = false;
    /**
     * Limits tryRestoreConnection to one automatic attempt. Codes "1007" and "600" and
     * restartSession reset it.
     */
    private boolean reconnectShown = false;
    /**
     * Volatile because the socket callbacks onError and onMessage read it off the main thread
     * before posting work.
     */
    private volatile boolean isRestarting = false;
    private boolean trialDialogShown;
    /**
     * Taken from the first stream chunk of a reply. It is sent with the next text or voice turn
     * and passed to the report dialog, and reset to "" on session start and restart.
     */
    private String requestId;
    /**
     * True from playTextReply until the next stream chunk arrives. onStatusChanged uses it to show
     * the loading tip instead of requesting a new one.
     */
    private boolean isStreaming;
    private String voiceFileName;
    /**
     * Holds the audio path returned by speakPendingText. While it is empty the primary button
     * fetches cue audio; once it is set, the button replays or stops that audio.
     */
    private String pendingText = "";
    private TipDialog.DialogHandle<?> tipDialogHandle;

    /**
     * Ticks on uiHandler once per second after onOpen first posts it. With countdown at 120 the
     * 120th tick reaches 0 and calls onRecordTooLong. If recording has already ended, a tick just
     * stops without reposting.
     */
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isRecording) return;
            countdown--;
            if (countdown <= 0) {
                onRecordTooLong();
            } else {
                uiHandler.postDelayed(this, ONE_SECOND_MS);
            }
        }
    };

    /**
     * Ignores a second request while a restart is in progress, so two restarts can't interleave
     * their counter bumps and list clears.
     */
    private void restartChatSession() {
        if (isRestarting) return;
        restartSession(this::onSessionRestarted);
    }

    /**
     * Starts cue or user-recording audio only when the screen is in front and mute is off.
     * Otherwise it releases or rewinds the player instead of playing.
     */
    private void onMusicPrepared(MediaPlayer player) {
        if (isResumed && muteHelper.isDisabled()) {
            player.start();
        } else {
            stopPlayback();
        }
    }

    /**
     * Returns true so MediaPlayer treats the error as handled and does not go on to call the
     * completion listener.
     */
    private boolean onMusicError(int trackingType, MediaPlayer mp, int what,
                                 int extra) {
        stopRecordAnimFor(trackingType);
        return true;
    }

    /**
     * Forced stop once the 120-second cap is reached. It stops the recorder, adds a user
     * placeholder for the pending result, resets the countdown state and shows the send layout
     * again.
     */
    private void onRecordTooLong() {
        SpeechManager.getInstance().stopRecording();
        WebSocketInfo info = new WebSocketInfo();
        info.isLoading = true;
        info.role = "user";
        messages.add(info);
        chatAdapter.notifyDataSetChanged();
        showInfoMessage("录音时间太长了!");
        uiHandler.removeCallbacks(countdownRunnable);
        countdown = MAX_RECORD_SECONDS;
        isRecording = false;
        setRecordingVisible(true);
        if (autoSpeak) {
            hideLoadingViews();
            pendingText = "";
        }
    }

    /**
     * For a user voice it resets the tracked view only if it is still the tapped bubble and has a
     * white tint, then returns whatever the outcome. For TYPE_TTS it clears isGreetingPlaying and
     * restores the cue button's final black frame.
     */
    private void stopRecordAnimFor(int trackingType) {
        if (trackingType == TYPE_USER_VOICE) {
            if (recordingView != null) {
                if (recordingView == currentVoiceView && "white".equals(recordingTint)) {
                    Utils.stopRecordAnim(this, recordingView, recordAnimDrawable,
                            R.mipmap.record_white_4);
                    recordingView = null;
                    recordAnimDrawable = null;
                    recordingTint = null;
                }
                return;
            }
        }
        if (trackingType == TYPE_TTS) {
            isGreetingPlaying = false;
            Utils.stopRecordAnim(this, getViewBinding().chatSpeakImage,
                    blackRecordAnim, R.mipmap.record_black_4);
        }
    }

    /**
     * Hides the send layout, shows the recording layout, and plays the recording GIF into it while
     * the finger is held down.
     */
    private void showRecordingGif() {
        setRecordingVisible(false);
        Glide.with(this)
                .asGif()
                .load(R.mipmap.recording)
                .into(getViewBinding().recordingImage);
    }

    /**
     * Order matters: initIntentData sets currentRole and voiceFilePrefix, which initAvatars and
     * startSession read.
     */
    private void initChatViews() {
        initIntentData();
        initRecordAnims();
        initAvatars();
        initChatList();
        startSession();
    }

    /**
     * The keyboard listener and the trial text are set up before the role views and the socket
     * session start.
     */
    private void initSessionUi() {
        setupKeyboardListener();
        showTrialEndedTip();
        initChatViews();
    }

    /**
     * Bold, orange and clickable styles are applied to characters 8 through 13 (end index 14 is
     * exclusive). LinkMovementMethod is what makes the span react to taps, and the transparent
     * highlight hides the press color.
     */
    private void showTrialEndedTip() {
        String str1 = "免费体验已结束，点击开通会员畅享AI外教全天候 陪练，快速get地道口语哦~";
        SpannableStringBuilder builder = new SpannableStringBuilder(str1);
        int start = 8;
        int end = 14;
        StyleSpan westernBold = new StyleSpan(Typeface.BOLD);
        builder.setSpan(westernBold, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(chargeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF7B10"));
        builder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getViewBinding().trialEndsText.setMovementMethod(LinkMovementMethod.getInstance());
        getViewBinding().trialEndsText.setHighlightColor(Color.TRANSPARENT);
        getViewBinding().trialEndsText.setText(builder);
    }

    /**
     * Field initializers run when the object is constructed, so this span already exists when
     * showTrialEndedTip uses it. A tap opens the charge page.
     */
    private final ClickableSpan chargeSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Utils.goCharge(ChatActivity.this, 0, true);
            GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
        }

        // Removes the default link underline and background so the span looks like plain styled
        // text.
        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
            paint.bgColor = 0;
        }
    };

    /**
     * Requires a parcelable "key" extra (the role). Without it the screen shows a message and
     * finishes before any view or socket setup.
     */
    @Override
    protected void initData() {
        applyImmersionBar(getViewBinding().rootFrame, true, true);
        if (getIntent() != null && getIntent().getParcelableExtra("key") != null) {
            chatType = getIntent().getStringExtra("type");
            if (StringUtils.isEmpty(chatType)) {
                chatType = "chat";
            }
            if (chatType.equals("yasi")) {
                getViewBinding().topicLayout.setVisibility(View.GONE);
                getViewBinding().sceneLayout.setVisibility(View.GONE);
            }
            initSessionUi();
            bindClickListeners();
            return;
        }
        showInfoMessage("未获取到外教信息，请返回重试");
        finish();
    }

    @Override
    protected void bindBackButton() {}

    /**
     * Reads the role from "key" and the scene id from "key2". The greeting URL and the voice file
     * prefix come from the role, the saved level and the logged-in user id.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            currentRole = intent.getParcelableExtra("key");
            sceneId = intent.getStringExtra("key2");
            if (currentRole != null) {
                greetTts = currentRole.getGreetTts();
            } else {
                DialogUtils.showTipDialog(this, "提示",
                        "数据异常，为获取到主播信息，请退出重试！", "返回", "退出",
                        new OnItemClickListener() {
                            @Override
                            public void onItemsClick(int position) {
                                finish();
                            }
                        });
            }
        }
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
        levelId = getSavedLevelId();
        voiceFilePrefix = currentRole.getId() + "_" + levelId + "_"
                + userInfo.userid + "_";
    }

    /**
     * The casts expect both drawables to be animation lists. Bubble and cue animations reuse these
     * two instances.
     */
    private void initRecordAnims() {
        blackRecordAnim = (AnimationDrawable) getResources()
                .getDrawable(R.drawable.record_anim_black);
        whiteRecordAnim = (AnimationDrawable) getResources()
                .getDrawable(R.drawable.record_anim_white);
    }

    /**
     * Keeps the video surface from being drawn above other views, then loads the role cover in
     * full size and as a circular head. It also loads the display preferences: blind mode, speech
     * speed, and text size with a default of 14.
     */
    private void initAvatars() {
        getViewBinding().playerView.setZOrderOnTop(false);

        GlideLoader.init(this).applyDefault()
                .load(currentRole.getCoverUrl())
                .into(getViewBinding().coverImage);

        GlideLoader.init(this).applyDefault("circle")
                .load(currentRole.getCoverUrl())
                .into(getViewBinding().headImage);

        getViewBinding().nameText.setText(currentRole.getAiRole());

        isBlind = (Boolean) SPUtils.get("isBlind", false);
        anchorSpeed = (float) SPUtils.get("anchorSpeed", 1f);
        chatTextSize = (int) SPUtils.get("chatTextSize", 14);
        getViewBinding().chatTipText.setTextSize(chatTextSize);
        getViewBinding().chatTransText.setTextSize(chatTextSize);
    }

    /**
     * The adapter receives the same list instance as `messages`, so later add and remove calls
     * only need a notify to show up.
     */
    private void initChatList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        getViewBinding().chatList.setLayoutManager(layoutManager);
        chatAdapter = new WordChatAdapter(this);
        chatAdapter.setChatList(messages);
        chatAdapter.setFirstTip(autoSpeak);
        chatAdapter.setTextStyle(isBlind, chatTextSize);
        chatAdapter.setClickListener(createVoiceListener());
        getViewBinding().chatList.setAdapter(chatAdapter);
        getViewBinding().chatList
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(
                            @NonNull RecyclerView recyclerView,
                            int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Tracks whether the user has scrolled away from the bottom. See
                        // updateUserScrolled.
                        updateUserScrolled(newState, layoutManager);
                    }
                });
    }

    /**
     * speakLayout gets a touch listener rather than a click listener, so onTouch sees down, move,
     * up and cancel for hold-to-record.
     */
    private void bindClickListeners() {
        getViewBinding().backImage.setOnClickListener(this::onBackClick);
        getViewBinding().setImage.setOnClickListener(this::onSetClick);
        getViewBinding().retractImage.setOnClickListener(this::onToggleLayoutClick);
        getViewBinding().transLayout.setOnClickListener(this::onChoiceClick);
        getViewBinding().speakImage.setOnClickListener(this::onVoiceModeClick);
        getViewBinding().chatLayout.setOnClickListener(this::onTextModeClick);
        getViewBinding().chatSpeakImage.setOnClickListener(this::onPrimaryAction);
        getViewBinding().chatTransImage.setOnClickListener(this::onSubtitleClick);
        getViewBinding().sendImage.setOnClickListener(this::onSendClick);
        getViewBinding().tipLayout.setOnClickListener(this::openContinuousChat);
        getViewBinding().topicLayout.setOnClickListener(this::onNewChat);
        getViewBinding().sceneLayout.setOnClickListener(this::onSceneClick);
        getViewBinding().muteLayout.setOnClickListener(this::onMuteClick);
        getViewBinding().speakLayout.setOnTouchListener(this);
    }

    private void setupKeyboardListener() {
        KeyboardVisibilityEvent.setEventListener(this,
                visible -> adjustLayoutMargin(visible));
    }

    private void onBackClick(View v) {
        onBackPressed();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Settings changes come back through the "refresh_chat_set" bus event handled by onRefresh.
     */
    private void onSetClick(View v) {
        Intent intent = new Intent(ChatActivity.this, ChatSetActivity.class);
        intent.putExtra("type", chatType);

        startActivity(intent);

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onToggleLayoutClick(View v) {
        toggleLayout();

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onChoiceClick(View v) {
        showChoiceDialog();

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onVoiceModeClick(View v) {
        showVoiceInput();

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Clearing the flag first makes toggleInputMode switch to the text entry layout instead of
     * sending.
     */
    private void onTextModeClick(View v) {
        isTextInputMode = false;
        toggleInputMode();

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPrimaryAction(View v) {
        onPrimaryAction();

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSubtitleClick(View v) {
        toggleSubtitleVisibility();

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Setting the flag first makes toggleInputMode send the typed text.
     */
    private void onSendClick(View v) {
        isTextInputMode = true;
        toggleInputMode();

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSceneClick(View v) {
        ChoiceSceneDialog dialog = new ChoiceSceneDialog();
        dialog.setSceneSelectListener(record -> onSceneSelected(record));
        dialog.show(getSupportFragmentManager(), "ChoiceSceneDialog");

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onMuteClick(View v) {
        toggleMute();

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With mute on, it only shows a hint. With no cue audio yet, it requests one for the current
     * tip text. Otherwise it replays the stored cue or stops it if it is playing.
     */
    private void onPrimaryAction() {
        if (!muteHelper.isDisabled()) {
            showInfoMessage(MuteToggle
                    .getMuteHint(muteHelper.isEnabled()));
            return;
        }
        if (StringUtils.isEmpty(pendingText)) {
            speakPendingText();
        } else {
            startVoiceInput();
        }
    }

    /**
     * A true result from toggle() is treated as mute being switched on, and any playing audio and
     * animation are stopped.
     */
    private void toggleMute() {
        if (muteHelper.toggle()) {
            showInfoMessage("静音模式已开启");
            stopVoicePlayback();
        } else {
            showInfoMessage("静音模式已关闭");
        }
        refreshMuteLabel();
    }

    private void refreshMuteLabel() {
        boolean isMuted = muteHelper.isEnabled();
        getViewBinding().muteText.setText(isMuted ? "恢复声音" : "静音模式");
    }

    /**
     * Opens the continuous chat screen and closes this one.
     */
    private void openContinuousChat(View v) {
        startActivity(new Intent(this, ContinuousChatActivity.class));
        finish();

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Switches the tip translation text between visible and gone.
     */
    private void toggleSubtitleVisibility() {
        boolean isShow = getViewBinding().chatTransText.getVisibility() == View.VISIBLE;
        if (isShow) {
            getViewBinding().chatTransText.setVisibility(View.GONE);
        } else {
            getViewBinding().chatTransText.setVisibility(View.VISIBLE);
        }
    }

    private void toggleInputMode() {
        if (isTextInputMode) {
            sendTextMessage();
        } else {
            switchToTextMode();
        }
    }

    /**
     * Checks in order: debounce, empty input, then PhoneUtils content validation. Only input that
     * passes all three reaches submitText.
     */
    private void sendTextMessage() {
        if (Utils.isFastDoubleClick(CLICK_GUARD_MS)) {
            return;
        }
        String message = getViewBinding().inputEdit.getText().toString();
        if (StringUtils.isEmpty(message)) {
            showInfoMessage("请输入聊天内容!");
        } else if (!PhoneUtils.isValidContent(message)) {
            showInfoMessage("请输入有效聊天内容!");
        } else {
            submitText(message);
        }
    }

    private void switchToTextMode() {
        isTextInputMode = true;
        getViewBinding().speakLayout.setVisibility(View.GONE);
        getViewBinding().tipLayout.setVisibility(View.GONE);
        getViewBinding().inputLayout.setVisibility(View.VISIBLE);
        getViewBinding().chatLayout.setVisibility(View.GONE);
        getViewBinding().speakImage.setVisibility(View.VISIBLE);
    }

    private void showVoiceInput() {
        isTextInputMode = false;
        getViewBinding().speakLayout.setVisibility(View.VISIBLE);
        getViewBinding().tipLayout.setVisibility(View.VISIBLE);
        getViewBinding().inputLayout.setVisibility(View.GONE);
        getViewBinding().chatLayout.setVisibility(View.VISIBLE);
        getViewBinding().speakImage.setVisibility(View.GONE);
    }

    /**
     * Full-screen mode hides the cover and video, shows the small head and name, and lets the chat
     * container fill the screen. The other mode restores the 180dp top margin that leaves room for
     * the video.
     */
    private void toggleLayout() {
        if (isFullScreenMode) {
            showChatMode();
        } else {
            showVideoMode();
        }
    }

    private void showVideoMode() {
        isFullScreenMode = true;
        getViewBinding().coverImage.setVisibility(View.GONE);
        getViewBinding().playerView.setVisibility(View.GONE);
        getViewBinding().headImage.setVisibility(View.VISIBLE);
        getViewBinding().nameText.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        getViewBinding().layoutContainer.setLayoutParams(avatarParams);
        scrollToBottom();
    }

    private void showChatMode() {
        isFullScreenMode = false;
        getViewBinding().coverImage.setVisibility(View.VISIBLE);
        getViewBinding().playerView.setVisibility(View.VISIBLE);
        getViewBinding().headImage.setVisibility(View.GONE);
        getViewBinding().nameText.setVisibility(View.GONE);

        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        avatarParams.setMargins(0, Utils.dip2px(this, 180), 0, 0);
        getViewBinding().layoutContainer.setLayoutParams(avatarParams);
        scrollToBottom();
    }

    /**
     * With the keyboard shown, the top margin drops to 100dp in normal mode (0 in full-screen) and
     * focus moves to the input after layout. With it hidden, the margin goes back to 180dp or 0.
     */
    private void adjustLayoutMargin(boolean visible) {
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        if (visible) {
            if (!isFullScreenMode) {
                avatarParams.setMargins(0, Utils.dip2px(this, 100), 0, 0);
            }
            getViewBinding().layoutContainer.setLayoutParams(avatarParams);
            scrollToBottom();
            getViewBinding().inputEdit.post(this::focusInput);
        } else {
            if (isFullScreenMode) {
                getViewBinding().layoutContainer.setLayoutParams(avatarParams);
            } else {
                avatarParams.setMargins(0, Utils.dip2px(this, 180), 0, 0);
                getViewBinding().layoutContainer.setLayoutParams(avatarParams);
            }
        }
    }

    private void focusInput() {
        getViewBinding().inputEdit.requestFocus();
    }

    /**
     * The dialog reports the chosen sentence through its listener's onError content argument, and
     * that sentence is submitted the same way as typed text.
     */
    private void showChoiceDialog() {
        WordTransDialog dialog = new WordTransDialog(this);
        dialog.setTransListener(new WebSocketListener() {
            @Override
            public void onError(int position, String content, String extra) {
                if (isFinishing() || isDestroyed()
                        || getViewBinding() == null) {
                    return;
                }
                submitText(content);
            }
        });
        dialog.show();
    }

    /**
     * Gates in order: the trial-ended banner opens the charge page, guest login can consume the
     * action, used-up quota shows the limit message, and text with Chinese characters is refused.
     * Only then is the input cleared and the text sent for translation.
     */
    private void submitText(String text) {
        if (getViewBinding().trialEndsFrame.getVisibility() == View.VISIBLE) {
            showChargeDialog();
            return;
        }
        if (UserLoginManager.getInstance().tryGuestLogin(this)) {
            return;
        }
        if (!Utils.isCanSpeak(canSpeak)) {
            showUsageLimit();
            return;
        }
        if (Utils.containsChinese(text)) {
            showInfoMessage("请输入您要说的英文语句!");
            return;
        }
        getViewBinding().inputEdit.setText("");
        // The translation callback arrives through onError with the translation as finalResult.
        // The user message is added even when the socket is down, but then no assistant
        // placeholder follows it.
        SpeechManager.getInstance().translateEnToZh(text,
                messages.size(), new WebSocketListener() {
                    @Override
                    public void onError(int position, String finalResult, String error) {
                        WebSocketInfo info = new WebSocketInfo();
                        // Uses requestId as it stands when the callback runs, which links this
                        // turn to the previous reply's stream.
                        info.requestId = requestId;
                        info.message = text;
                        info.isSpeak = "2";
                        info.role = "user";
                        info.trans = finalResult;
                        messages.add(info);
                        getViewBinding().inputEdit.setText("");
                        // Sends only when the socket is both open and in the CONNECTED state.
                        if (isSocketReady()) {
                            ChatSocketManager.getInstance().sendMessage(text,
                                    currentRole.getTtsVoice(), requestId);
                            addLoadingAssistantMessage();
                            scrollToBottom();
                            if (autoSpeak) {
                                hideLoadingViews();
                                pendingText = "";
                            }
                        } else {
                            showInfoMessage("连接已断开，无法发送消息");
                        }
                    }
                });
    }

    /**
     * Both checks must hold: an open socket alone is not enough if the manager reports another
     * state.
     */
    private boolean isSocketReady() {
        return ChatSocketManager.getInstance().isSocketOpen()
                && ChatSocketManager.getInstance().getState() == ChatSocketManager.ConnectState.CONNECTED;
    }

    /**
     * Requests synthesized audio for the tip text at position 0, and the callback ignores every
     * other position. Mute is checked again inside the callback because it may have changed while
     * the request was running.
     */
    private void speakPendingText() {
        SpeechManager.getInstance().voiceTranslate(
                getViewBinding().chatTipText.getText().toString(),
                currentRole.getTtsVoice(), 0, new WebSocketListener() {
                    @Override
                    public void onError(int position, String status, String message) {
                        if (position == 0) {
                            if (!muteHelper.isDisabled()) {
                                return;
                            }
                            pendingText = status;
                            isGreetingPlaying = true;
                            Utils.startRecordAnim(ChatActivity.this,
                                    getViewBinding().chatSpeakImage, blackRecordAnim);
                            playAudio(pendingText, TYPE_TTS);
                        }
                    }
                });
    }

    /**
     * Acts as a toggle on the cue button: it stops the cue while it plays and replays pendingText
     * otherwise.
     */
    private void startVoiceInput() {
        if (isGreetingPlaying) {
            stopGreetingAnim();
        } else {
            playPendingAudio();
        }
    }

    /**
     * Stops any other animation, then records chatSpeakImage as the tracked view with a black
     * tint, so stopVoicePlayback and stopRecordingAnim can reset it.
     */
    private void playPendingAudio() {
        if (!muteHelper.isDisabled()) {
            return;
        }
        stopRecordingAnim();
        Utils.startRecordAnim(this,
                getViewBinding().chatSpeakImage, blackRecordAnim);
        recordingView = getViewBinding().chatSpeakImage;
        recordAnimDrawable = blackRecordAnim;
        recordingTint = "black";
        playAudio(pendingText, TYPE_TTS);
    }

    private void stopGreetingAnim() {
        isGreetingPlaying = false;
        Utils.stopRecordAnim(this, getViewBinding().chatSpeakImage,
                blackRecordAnim, R.mipmap.record_black_4);
        stopPlayback();
    }

    /**
     * Does nothing when auto-speak is off. Otherwise it resets retries, takes a new ttsRequestId
     * so older polls are ignored, shows the loading tip, and starts polling for prompts for the
     * given text.
     */
    private void playTextReply(String text) {
        if (!autoSpeak) return;
        retryCount = 0;
        final long generation = ++ttsRequestId;
        isStreaming = true;
        showLoadingViews();
        getViewBinding().loadingView.setVisibility(View.VISIBLE);
        getViewBinding().tipContentLayout.setVisibility(View.GONE);
        Utils.startAnima(getViewBinding().loadingView);
        getViewBinding().tipFrame.post(this::scrollToBottom);
        pollVoiceResult(text, generation);
    }

    /**
     * Called from onClosed. It is skipped during a restart, so a close that happens then isn't
     * treated as the session ending. Otherwise it disables speaking, keeps input usable, and tries
     * one automatic reconnect.
     */
    private void handleSessionEnded() {
        if (isRestarting) return;
        sessionEnded = true;
        canSpeak = false;
        if (getViewBinding() != null && !isFinishing() && !isDestroyed()) {
            enableInput();
        }
        tryRestoreConnection();
    }

    /**
     * Position 1 in the callback means failure. canRetry allows retries while retryCount is 0, 1
     * or 2, so a request is tried at most four times. Any other position is a success: finalResult
     * fills the tip text and the third argument fills its translation.
     */
    private void pollVoiceResult(String currentPrompt, final long generation) {
        final String requestId = currentPrompt;
        SpeechManager.getInstance().requestPrompts(
                requestId, new WebSocketListener() {
                    @Override
                    @SuppressLint("NotifyDataSetChanged")
                    public void onError(int position, String finalResult, String error) {
                        if (isFinishing() || isDestroyed()
                                || generation != ttsRequestId) {
                            return;
                        }
                        if (position == 1) {
                            if (!canRetry(retryCount)) {
                                retryCount = 0;
                                getViewBinding().loadingView.setVisibility(View.GONE);
                                chatAdapter.setShowTips(false);
                                chatAdapter.notifyDataSetChanged();
                                hideLoadingViews();
                            } else {
                                retryCount++;
                                // Returns before scrolling because the retried request will scroll
                                // when it finishes.
                                pollVoiceResult(requestId, generation);
                                return;
                            }
                        } else {
                            retryCount = 0;
                            getViewBinding().loadingView.setVisibility(View.GONE);
                            Utils.stopAnima(getViewBinding().loadingView);
                            getViewBinding().tipContentLayout.setVisibility(View.VISIBLE);
                            getViewBinding().chatTipText.setText(finalResult);
                            getViewBinding().chatTransText.setText(error);
                            chatAdapter.setShowTips(true);
                            chatAdapter.notifyDataSetChanged();
                        }
                        scrollToBottom();
                    }
                });
    }

    /**
     * Shows the tip frame and hides the AI tip label. It checks the binding because it can run
     * from async paths.
     */
    private void showLoadingViews() {
        if (getViewBinding() != null) {
            getViewBinding().tipFrame.setVisibility(View.VISIBLE);
            getViewBinding().aiTipText.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the tip frame, the AI tip label and the loading view together.
     */
    private void hideLoadingViews() {
        getViewBinding().tipFrame.setVisibility(View.GONE);
        getViewBinding().aiTipText.setVisibility(View.GONE);
        getViewBinding().loadingView.setVisibility(View.GONE);
    }

    /**
     * Drops results from an earlier session by comparing the captured generation with sessionId.
     * An empty message means the evaluation heard no speech.
     */
    private void onVoiceInfoReady(WebSocketInfo info, final long generation) {
        if (isFinishing() || isDestroyed() || isRestarting) return;
        if (generation != sessionId || info == null) return;
        if (StringUtils.isEmpty(info.message)) {
            handleNoSpeech();
        } else {
            appendVoiceReply(info);
        }
        scrollToBottom();
    }

    /**
     * Removes only the trailing user placeholder and keeps the input usable. The loading tip is
     * shown again only when auto-speak is on.
     */
    private void handleNoSpeech() {
        showInfoMessage("您好像没有说话哦!");
        removeLoadingMessage();
        chatAdapter.notifyDataSetChanged();
        enableInput();
        if (autoSpeak) {
            showLoadingViews();
        } else {
            hideLoadingViews();
        }
    }

    /**
     * Stops the animation that matches the tracking type once cue or user audio finishes.
     */
    private void onMusicCompletion(int what, MediaPlayer player) {
        stopRecordAnimFor(what);
    }

    /**
     * Ignored during a restart. A scene without an id is rejected before sceneId changes, so an
     * invalid pick keeps the current session.
     */
    private void onSceneSelected(GetSceneListBean.Record scene) {
        if (isRestarting) return;
        if (scene == null || StringUtils.isEmpty(scene.getId())) {
            showInfoMessage("场景信息无效");
            return;
        }
        sceneId = scene.getId();
        restartSession(this::onSessionRestarted);
    }

    /**
     * Confirmation is needed because a new conversation clears every message on screen.
     */
    private void onNewChat(View v) {
        DialogUtils.showTipDialog(this, "提示",
                "开启新对话后，当前的对话记录将被清空。是否确认?", "取消", "确定",
                position -> onNewChatConfirm(position));

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Position 1 is the confirm button of the tip dialog.
     */
    private void onNewChatConfirm(int position) {
        if (position == 1) {
            restartChatSession();
        }
    }

    /**
     * Sets the flag and bumps sessionId first, so callbacks still in flight from the old session
     * see the change and return. It then releases both players, clears messages under the list
     * lock, resets session state, closes the socket, and runs onReady on the main thread once the
     * close completes.
     */
    private void restartSession(Runnable onReady) {
        isRestarting = true;
        sessionId++;
        MediaManager.release();
        AudioPlayer.release();
        synchronized (messages) { messages.clear(); }
        streamBuffer.setLength(0);
        requestId = "";
        isSessionStarted = false;
        sessionEnded = false;
        reconnectShown = false;
        canSpeak = true;
        isStreaming = false;
        getViewBinding().tipFrame.setVisibility(View.GONE);
        getViewBinding().aiTipText.setVisibility(View.GONE);
        if (chatAdapter != null) {
            chatAdapter.setChatList(messages);
            chatAdapter.notifyDataSetChanged();
        }
        ChatSocketManager.getInstance().setStopped(false);
        ChatSocketManager.getInstance().closeConnect(() -> postWhenReady(onReady));
    }

    private void postWhenReady(Runnable action) {
        // Starts the disconnect poll at attempt 0.
        postWhenConnected(action, 0);
    }

    // Polls every 100 ms (at most 30 times) until the socket reports DISCONNECTED
    private void postWhenConnected(Runnable action, int n) {
        if (ChatSocketManager.getInstance().getState()
                == ChatSocketManager.ConnectState.DISCONNECTED
                || n >= 30) {
            // Runs on the main looper in either case, so the action can touch views. After 30
            // delayed checks (about 3 seconds) it runs even if the socket never reports
            // DISCONNECTED.
            uiHandler.post(action);
        } else {
            uiHandler.postDelayed(() -> retryPost(action, n), 100);
        }
    }

    private void retryPost(Runnable r, int n) {
        postWhenConnected(r, n + 1);
    }

    /**
     * Blocks recording and typing while a reply is pending. Both calls are skipped if the binding
     * is gone.
     */
    private void disableInput() {
        if (getViewBinding() != null) {
            getViewBinding().speakLayout.setEnabled(false);
            getViewBinding().inputEdit.setEnabled(false);
        }
    }

    private void enableInput() {
        if (getViewBinding() != null) {
            getViewBinding().speakLayout.setEnabled(true);
            getViewBinding().inputEdit.setEnabled(true);
        }
    }

    /**
     * Clears isRestarting before startSession so its guards pass. startSession then adds the
     * greeting placeholder, which is shown right away unless the user has scrolled.
     */
    private void onSessionRestarted() {
        if (isFinishing() || isDestroyed()) return;
        isRestarting = false;
        canSpeak = true;
        startSession();
        if (!userScrolled && chatAdapter != null) {
            chatAdapter.setChatList(messages);
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main thread (posted by onError). A null code shows the raw message. Each known
     * code updates canSpeak, sessionEnded and the placeholder state.
     */
    private void handleSessionError(String code, String message) {
        if (isFinishing() || isDestroyed() || isRestarting) return;
        if (code == null) {
            showInfoMessage(message);
            return;
        }
        switch (code) {
            // Removes the waiting placeholder without disabling speech.
            case "499":
                removeLoadingMessage();
                chatAdapter.notifyDataSetChanged();
                break;
            // Quota codes. With charging enabled only a message is shown; otherwise the charge
            // page also opens. Speaking is disabled and the pending placeholder is removed.
            case "500":
            case "510":
            case "511":
            case "200303":
                if (ChargeManager.getInstance().isChargeEnabled()) {
                    showInfoMessage("今天的使用次数已用完~");
                } else {
                    showInfoMessage("使用次数已用完，请开通会员~");
                    showChargeDialog();
                }
                canSpeak = false;
                removeLoadingMessage();
                getViewBinding().loadingView.setVisibility(View.GONE);
                hideLoadingViews();
                chatAdapter.notifyDataSetChanged();
                break;
            // Connection dropped after inactivity. It tries one silent reconnect first and shows
            // the dialog only if that is not possible. In the dialog, position 1 reconnects with
            // the same role and scene and every other choice finishes the screen.
            case "512":
            case "513":
                getViewBinding().recordLayout.setEnabled(true);
                showInfoMessage("对话断开");
                canSpeak = false;
                sessionEnded = true;
                if (tryRestoreConnection()) {
                    return;
                }
                cancelDialog();
                tipDialogHandle = DialogUtils.showTipDialog(ChatActivity.this, "提示", "长时间未对话 已断开连接！",
                        "返回", "重新连接", new OnItemClickListener() {
                            @Override
                            public void onItemsClick(int position) {
                                if (position == 1) {
                                    canSpeak = true;
                                    sessionEnded = false;
                                    ChatSocketManager.getInstance().connect("1",
                                            currentRole.getId(),
                                            sceneId,
                                            null,
                                            ChatActivity.this);
                                } else {
                                    finish();
                                }
                            }
                        });
                break;
            // Disconnected while waiting for an automatic reconnect. Speaking is blocked until
            // "1007" reports that the connection is back.
            case "1006":
                getViewBinding().recordLayout.setEnabled(true);
                showInfoMessage("对话断开，请等待重连");
                canSpeak = false;
                sessionEnded = true;
                break;
            // Connection restored. It closes any reconnect dialog and resets the flags so speaking
            // and automatic reconnect are allowed again.
            case "1007":
                cancelDialog();
                sessionEnded = false;
                canSpeak = true;
                reconnectShown = false;
                showInfoMessage("对话已恢复");
                break;
            // Not enough points. The charge page opens only when charging is enabled, but speaking
            // is disabled either way.
            case "200302":
                if (ChargeManager.getInstance().isChargeEnabled()) {
                    Utils.goCharge(this, 1, true);
                    showInfoMessage("可用积分不足,请购买加油包");
                }
                canSpeak = false;
                removeLoadingMessage();
                getViewBinding().loadingView.setVisibility(View.GONE);
                hideLoadingViews();
                chatAdapter.notifyDataSetChanged();
                break;
            default:
                showInfoMessage(message);
                break;
        }
    }

    /**
     * Dismisses the reconnect dialog if it is showing, and drops the handle so it is not dismissed
     * twice.
     */
    private void cancelDialog() {
        if (tipDialogHandle != null) {
            tipDialogHandle.dismiss();
            tipDialogHandle = null;
        }
    }

    /**
     * A dropped session takes priority over the quota message. Without charging enabled it also
     * opens the charge page.
     */
    private void showUsageLimit() {
        if (sessionEnded) {
            showInfoMessage("对话已断开，请开启一个新对话~");
            return;
        }
        if (ChargeManager.getInstance().isChargeEnabled()) {
            showInfoMessage("今天的使用次数已用完~");
        } else {
            showInfoMessage("使用次数已用完，请开通会员");
            showChargeDialog();
        }
    }

    /**
     * The trialDialogShown latch makes the charge page open only once, until the
     * "trial_dialog_dismiss" event clears it.
     */
    private void showChargeDialog() {
        if (!trialDialogShown && !isFinishing() && !isDestroyed()) {
            trialDialogShown = true;
            Utils.goChargeNoTrialEnds(this);
        }
    }

    /**
     * Returns true only when the manager allows a reconnect, no automatic attempt has been made
     * yet, and tryConnect starts one. Callers use false to fall back to a dialog or do nothing.
     */
    private boolean tryRestoreConnection() {
        if (ChatSocketManager.shouldReconnect(isResumed, isSessionStarted,
                isFinishing() || isDestroyed())
                && !reconnectShown
                && ChatSocketManager.getInstance().tryConnect()) {
            reconnectShown = true;
            return true;
        }
        return false;
    }

    /**
     * Runs only once per session because of isSessionStarted. It adds an assistant placeholder
     * that the greeting stream replaces, then connects with the role id and scene id.
     */
    private void startSession() {
        if (isSessionStarted) return;
        isSessionStarted = true;
        WebSocketInfo greeting = new WebSocketInfo();
        greeting.isLoading = true;
        greeting.role = "assistant";
        messages.add(greeting);
        requestId = "";
        sessionEnded = false;
        canSpeak = true;
        ChatSocketManager.getInstance().connect("1", currentRole.getId(),
                sceneId, null, this);
    }

    /**
     * The local list named messages holds permission explanations and hides the field of the same
     * name here. When the audio permission is missing it opens the permission flow and returns
     * false.
     */
    private boolean checkRecordPermission() {
        ArrayList<String> messages = new ArrayList<>();
        ArrayList<String> scanPermissionArray = new ArrayList<>();

        if (!PermissionUtils.checkPermission(this, "android.permission.RECORD_AUDIO")) {
            messages.add("录音权限用于使用麦克风记录声音,以便进行发音比较学习");
            scanPermissionArray.add("android.permission.RECORD_AUDIO");
        }
        if (messages.size() > 0) {
            Utils.goPermission(this, messages, scanPermissionArray);
            return false;
        }
        return true;
    }

    /**
     * Captures sessionId so every callback can detect a restart. It sends messages.size() as the
     * new turn's index and the last message's text as the prompt being answered.
     */
    private void sendVoiceToServer() {
        if (isRestarting) return;
        if (messages.isEmpty()) return;
        if (!Utils.isCanSpeak(canSpeak)) {
            showUsageLimit();
            return;
        }
        final long generation = sessionId;
        SpeechManager.getInstance().startSpeakEval("1",
                messages.size(),
                messages.get(messages.size() - 1).message,
                voiceFileName, requestId, new WebSocketListener() {
                    @Override
                    public void onConnected(WebSocketInfo info) {
                        onVoiceInfoReady(info, generation);
                    }

                    @Override
                    public void onOpen() {
                        isRecording = true;
                        uiHandler.postDelayed(countdownRunnable,
                                ONE_SECOND_MS);
                    }

                    @Override
                    public void onError(int position, String finalResult, String error) {
                        updateTranslation(position, finalResult,
                                error, generation);
                    }
                });
    }

    /**
     * The first chunk records the reply's requestId and replaces the trailing placeholder. Later
     * chunks grow the buffer and overwrite the last message text with it; for example, "Hi" then "
     * there" leaves "Hi there".
     */
    private void handleStreamChunk(WebSocketInfo info) {
        if (isRestarting || info == null) return;
        isStreaming = false;
        if (streamBuffer.length() == 0) {
            requestId = info.requestId;
            info.isLoading = false;
            streamBuffer.append(info.message);
            WebSocketInfo last = lastOf(messages);
            if (last != null && last.isLoading) {
                messages.remove(last);
            }
            messages.add(info);
            if (!userScrolled) {
                chatAdapter.setChatList(messages);
                chatAdapter.notifyDataSetChanged();
            }
        } else {
            streamBuffer.append(info.message);
            WebSocketInfo last = lastOf(messages);
            if (last == null) {
                info.isLoading = false;
                info.message = streamBuffer.toString();
                messages.add(info);
            } else {
                last.message = streamBuffer.toString();
            }
            chatAdapter.notifyDataSetChanged();
        }
        scrollToBottom();
    }

    /**
     * Returns null for a null or empty list instead of throwing.
     */
    static WebSocketInfo lastOf(List<WebSocketInfo> list) {
        return list != null && !list.isEmpty() ? list.get(list.size() - 1) : null;
    }

    // Replaces a trailing loading placeholder with the given item
    static boolean replaceLastLoading(List<WebSocketInfo> list, WebSocketInfo info) {
        // An empty list returns false and adds nothing. appendVoiceReply relies on that to stop
        // early.
        if (list != null && info != null) {
            synchronized (list) {
                if (list.isEmpty()) {
                    return false;
                }
                WebSocketInfo last = lastOf(list);
                if (last != null && last.isLoading) {
                    list.remove(last);
                }
                list.add(info);
                return true;
            }
        }
        return false;
    }

    /**
     * Completes the last message with its translation and voice URL, and stores that URL as the
     * next greetTts. This assumes the list is not empty. After 500 ms the item is redrawn, and the
     * socket manager is marked as not stopped.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void finishVoiceResponse(WebSocketInfo info) {
        streamBuffer.delete(0, streamBuffer.length());
        int position = messages.size() - 1;
        enableInput();
        WebSocketInfo target = messages.get(position);
        target.trans = info.trans;
        target.voiceUrl = info.voiceurl;
        greetTts = target.voiceUrl;
        target.isLoading = false;
        target.isProcessing = false;
        // "100" carries the final text, which replaces the streamed text. The other code ("400")
        // keeps the streamed text, requests the prompt tip, and plays the reply voice if the
        // screen is in front.
        if (info.code.equals("100")) {
            target.message = info.message;
            hideLoadingViews();
            chatAdapter.setShowTips(false);
            chatAdapter.notifyDataSetChanged();
        } else {
            playTextReply(info.message);
            if (isResumed) {
                playAudio(2);
            }
        }
        removeLoadingLater(position);
        ChatSocketManager.getInstance().setStopped(false);
    }

    /**
     * Dispatches socket messages on the main thread: "200" is a stream chunk, "100" and "400"
     * finish a reply, "512" and "513" only show a reconnecting message, and "600" re-enables
     * speaking. Other codes are ignored.
     */
    private void onTextInputDone(WebSocketInfo info) {
        if (isFinishing() || isDestroyed() || isRestarting) return;
        switch (info.code) {
            case "200":
                handleStreamChunk(info);
                break;
            case "100":
            case "400":
                finishVoiceResponse(info);
                break;
            case "512":
            case "513":
                showInfoMessage("连接断开，正在重连...");
                break;
            case "600":
                sessionEnded = false;
                canSpeak = true;
                reconnectShown = false;
                break;
            default:
                break;
        }
    }

    /**
     * Delayed so the item is redrawn after the adapter's full refresh has run.
     */
    private void removeLoadingLater(final int position) {
        uiHandler.postDelayed(() -> refreshChatItem(position), 500);
    }

    /**
     * Assistant placeholder that the next reply stream replaces.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void addLoadingAssistantMessage() {
        WebSocketInfo info = new WebSocketInfo();
        info.isLoading = true;
        info.role = "assistant";
        messages.add(info);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the last item only if it is a loading placeholder. It holds the list lock because
     * async callbacks read the list.
     */
    private void removeLoadingMessage() {
        synchronized (messages) {
            if (messages.isEmpty()) return;
            int last = messages.size() - 1;
            WebSocketInfo info = messages.get(last);
            if (info != null && info.isLoading) {
                messages.remove(last);
            }
        }
    }

    /**
     * Re-sets the list before notifying one position, so the adapter sees any items added during
     * the delay.
     */
    private void refreshChatItem(int position) {
        chatAdapter.setChatList(messages);
        chatAdapter.notifyItemChanged(position);
    }

    /**
     * True only when there is a last message and it is still a placeholder.
     */
    private boolean isLastMessageLoading() {
        if (messages.isEmpty()) return false;
        return messages.get(messages.size() - 1).isLoading;
    }

    /**
     * Builds a new file name with seconds resolution, so two recordings started in the same second
     * get the same name. It stops all playback before initializing the speech engine, and only
     * does so when speaking is allowed and the conversation has started.
     */
    private void prepareVoiceFile() {
        voiceFileName = voiceFilePrefix
                + System.currentTimeMillis() / 1000L + ".wav";
        stopPlayback();
        AudioPlayer.release();
        if (Utils.isCanSpeak(canSpeak) && !messages.isEmpty()) {
            stopVoicePlayback();
            SpeechManager.getInstance().initEngine(this);
        } else {
            showUsageLimit();
        }
    }

    /**
     * Prefers a cached mp4 named after the role under the voice data path and falls back to the
     * role's video URL. The video is muted because speech comes from AudioPlayer.
     */
    private void playAvatarVideo() {
        isVideoPlaying = true;
        String videoPath = CommonConfig.getVoiceDataPath()
                + currentRole.getAiRole() + ".mp4";
        if (DataCleaner.exists(videoPath)) {
            MediaManager.preparePlayer(videoPath,
                    "video", ChatActivity.this, this);
        } else {
            MediaManager.preparePlayer(currentRole.getRoleVideo(),
                    "video", ChatActivity.this, this);
        }
        MediaManager.getPlayer().setVolume(0f, 0f);
        // The cover image is hidden only when the first video frame renders. See onVideoInfo.
        MediaManager.setOnInfoListener(this::onVideoInfo);
        getViewBinding().playerView.setMediaPlayer(MediaManager.getPlayer());
    }

    /**
     * While the avatar video is tracked it is rewound to its first frame instead of released, so
     * the avatar stays on screen. Otherwise MediaManager's player is released.
     */
    private void stopPlayback() {
        MediaPlayer player = MediaManager.getPlayer();
        if (isVideoPlaying && player != null) {
            resetPlayer(player);
        } else {
            MediaManager.release();
            isVideoPlaying = false;
        }
    }

    /**
     * Mute or an empty path only stops the matching animation. MediaManager's player now plays
     * audio rather than video, so isVideoPlaying is cleared, and AudioPlayer is released so two
     * sounds don't overlap.
     */
    private void playAudio(String path, int id) {
        if (!muteHelper.isDisabled() || StringUtils.isEmpty(path)) {
            stopRecordAnimFor(id);
            return;
        }
        isVideoPlaying = false;
        MediaManager.play(path, "music",
                this::onMusicPrepared,
                mp -> onMusicCompletion(id, mp),
                (mp, w, e) -> onMusicError(id, mp, w, e));
        AudioPlayer.release();
    }

    /**
     * Does nothing unless the screen is in front. The silent avatar video starts even when muted;
     * the reply audio at greetTts plays at anchorSpeed only when mute is off.
     */
    private void playAudio(int type) {
        if (!isResumed) {
            return;
        }
        playAvatarVideo();
        if (!muteHelper.isDisabled()) {
            return;
        }
        AudioPlayer.play(greetTts, anchorSpeed,
                this::onReplyPrepared,
                mp -> onReplyCompleted(type, mp),
                (mp, what, extra) -> onReplyError(type, mp, what, extra));
    }

    /**
     * Stops the video and releases the reply player. It resets a black-tinted animation only when
     * the tracked view is still the tapped bubble, so a newer tap's animation is left alone.
     */
    private void onReplyCompleted(int trackingType, MediaPlayer player) {
        stopPlayback();
        AudioPlayer.release();
        if (BoolNegator.not(isFullScreenMode)) {
            getViewBinding().coverImage.setVisibility(View.VISIBLE);
        }
        if (trackingType == TYPE_AI_VOICE) {
            if (recordingView != null
                    && recordingView == currentVoiceView) {
                if (recordingTint != null
                        && recordingTint.equals("black")) {
                    Utils.stopRecordAnim(this, recordingView,
                            recordAnimDrawable, R.mipmap.record_black_4);
                    recordingView = null;
                    recordAnimDrawable = null;
                    recordingTint = null;
                }
            }
        }
    }

    /**
     * Same clean-up as completion. It returns true so MediaPlayer treats the error as handled.
     */
    private boolean onReplyError(int trackingType, MediaPlayer mp,
                                 int what, int extra) {
        stopPlayback();
        AudioPlayer.release();
        if (trackingType == TYPE_AI_VOICE) {
            if (recordingView != null
                    && recordingView == currentVoiceView
                    && "black".equals(recordingTint)) {
                Utils.stopRecordAnim(this, recordingView,
                        recordAnimDrawable, R.mipmap.record_black_4);
                recordingView = null;
                recordAnimDrawable = null;
                recordingTint = null;
            }
        }
        return true;
    }

    /**
     * Starts the reply only if the screen is in front and mute is still off. Otherwise the
     * prepared player is released.
     */
    private void onReplyPrepared(MediaPlayer player) {
        if (isResumed && muteHelper.isDisabled()) {
            player.start();
            return;
        }
        AudioPlayer.release();
    }

    /**
     * Like stopRecordingAnim, but it also resets the cue button when the cue is playing. It is
     * used on mute, pause, stop and before recording.
     */
    private void stopVoicePlayback() {
        stopPlayback();
        AudioPlayer.release();
        if (recordingView != null && recordAnimDrawable != null) {
            int resId = recordingTint != null
                    && recordingTint.equals("black")
                    ? R.mipmap.record_black_4 : R.mipmap.record_white_4;
            Utils.stopRecordAnim(ChatActivity.this,
                    recordingView, recordAnimDrawable, resId);
        }
        if (isGreetingPlaying) {
            isGreetingPlaying = false;
            Utils.stopRecordAnim(ChatActivity.this,
                    getViewBinding().chatSpeakImage,
                    blackRecordAnim, R.mipmap.record_black_4);
        }
        recordingView = null;
        recordAnimDrawable = null;
        recordingTint = null;
    }

    /**
     * Stops both players and restores the final frame of whatever view is being tracked, choosing
     * the black or white frame by tint.
     */
    private void stopRecordingAnim() {
        stopPlayback();
        AudioPlayer.release();
        if (recordingView != null && recordAnimDrawable != null) {
            int resId = recordingTint != null
                    && recordingTint.equals("black")
                    ? R.mipmap.record_black_4 : R.mipmap.record_white_4;
            Utils.stopRecordAnim(ChatActivity.this,
                    recordingView, recordAnimDrawable, resId);
        }
        recordingView = null;
        recordAnimDrawable = null;
        recordingTint = null;
    }

    /**
     * Ignores a null role, a role without an id, or the current role. Otherwise it swaps the
     * avatar, greeting and file prefix and restarts the session.
     */
    private void applyRole(GetRoleListBean role) {
        if (role == null || StringUtils.isEmpty(role.getId())) return;
        if (currentRole != null && role.getId().equals(currentRole.getId())) {
            return;
        }
        currentRole = role;
        greetTts = currentRole.getGreetTts();
        GlideLoader.init(this).applyDefault()
                .load(currentRole.getCoverUrl())
                .into(getViewBinding().coverImage);
        GlideLoader.init(this).applyDefault("circle")
                .load(currentRole.getCoverUrl())
                .into(getViewBinding().headImage);
        getViewBinding().nameText.setText(currentRole.getAiRole());
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
        voiceFilePrefix = currentRole.getId() + "_" + levelId + "_"
                + userInfo.userid + "_";
        restartSession(() -> onSessionRestarted());
    }

    /**
     * Reapplies settings after the settings screen. The role can change, which restarts the
     * session, and display preferences and the file prefix are rebuilt only when the role and user
     * are known.
     */
    private void refreshChatSet(CouponState data) {
        applyRole(data == null ? null : data.roleList);
        isBlind = (Boolean) SPUtils.get("isBlind", false);
        anchorSpeed = (float) SPUtils.get("anchorSpeed", 1f);
        chatTextSize = (int) SPUtils.get("chatTextSize", 14);
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
        levelId = getSavedLevelId();
        if (currentRole != null && userInfo != null
                && !StringUtils.isEmpty(currentRole.getId())) {
            voiceFilePrefix = currentRole.getId() + "_" + levelId
                    + "_" + userInfo.userid + "_";
        }
        if (chatAdapter != null) {
            chatAdapter.setTextStyle(isBlind, chatTextSize);
            chatAdapter.notifyDataSetChanged();
        }
        getViewBinding().chatTipText.setTextSize(chatTextSize);
        getViewBinding().chatTransText.setTextSize(chatTextSize);
    }

    /**
     * Accepts an Integer, a numeric String or a Long, and falls back to 11. For example "12" gives
     * 12, "abc" gives 11 and 12L gives 12.
     */
    public static int getSavedLevelId() {
        Object raw = SPUtils.get("levelId", 11);
        if (raw instanceof Integer) {
            return (Integer) raw;
        }
        if (raw instanceof String) {
            try {
                return Integer.parseInt((String) raw);
            } catch (NumberFormatException ignored) {
                return 11;
            }
        }
        if (raw instanceof Long) {
            return ((Long) raw).intValue();
        }
        return 11;
    }

    /**
     * Hides the cover only once frames render while video is the active source and the screen is
     * in front. It returns false so the event is not consumed.
     */
    private boolean onVideoInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (isVideoPlaying && isResumed) {
                getViewBinding().coverImage.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Pauses, rewinds to 0 and asks the view to redraw once the seek completes, so the first frame
     * stays visible. A player in an invalid state is released instead.
     */
    private void resetPlayer(MediaPlayer player) {
        try {
            if (player.isPlaying()) {
                player.pause();
            }
            player.setOnSeekCompleteListener(mp -> refreshVideoFrame(mp));
            player.seekTo(0);
            isVideoPlaying = false;
        } catch (IllegalStateException e) {
            MediaManager.release();
            isVideoPlaying = false;
        }
    }

    /**
     * The seek callback can arrive after the activity is gone, so it checks first.
     */
    private void refreshVideoFrame(MediaPlayer player) {
        if (isFinishing() || isDestroyed() || getViewBinding() == null) {
            return;
        }
        getViewBinding().playerView.requestRender();
    }

    /**
     * Stops the recorder so the evaluation started on touch down can finish. It adds a user
     * placeholder marked as processing and locks input until the reply arrives.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void beginVoiceRecording() {
        SpeechManager.getInstance().stopRecording();
        WebSocketInfo info = new WebSocketInfo();
        info.isLoading = true;
        info.isProcessing = true;
        info.role = "user";
        messages.add(info);
        chatAdapter.notifyDataSetChanged();
        disableInput();
        if (autoSpeak) {
            hideLoadingViews();
            pendingText = "";
        }
    }

    /**
     * Cancels evaluation, deletes the recorded file, drops the trailing placeholder and unlocks
     * input.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void submitVoiceRecording() {
        SpeechManager.getInstance().cancelSpeech();
        DataCleaner.deleteFile(voiceFileName);
        if (messages.get(messages.size() - 1).isLoading) {
            messages.remove(messages.size() - 1);
        }
        chatAdapter.notifyDataSetChanged();
        enableInput();
    }

    /**
     * Refuses to record when the trial-ended banner is visible, when the audio permission is
     * missing, or when speaking is blocked. Otherwise it prepares the file, starts evaluation and
     * shows the recording UI, returning true.
     */
    private boolean onTouchDownVoice() {
        if (getViewBinding().trialEndsFrame.getVisibility() == View.VISIBLE) {
            showChargeDialog();
            return false;
        }
        if (!checkRecordPermission()) {
            return false;
        }

        if (!Utils.isCanSpeak(canSpeak)) {
            showUsageLimit();
            return false;
        }
        prepareVoiceFile();
        sendVoiceToServer();
        showRecordingGif();
        scrollToBottom();
        return true;
    }

    private void showReleaseToSendHint() {
        getViewBinding().tipText.setText("松开发送，上滑取消");
        getViewBinding().tipText.setTextColor(ContextCompat.getColor(this, R.color.second_color));
    }

    /**
     * Y is measured from the top of speakLayout, so sliding up lowers it. Below 35dp the hint
     * switches to the red cancel prompt.
     */
    private void updateSlideHint(MotionEvent event) {
        if (event.getY() > Utils.dip2px(this, 35)) {
            getViewBinding().tipText.setText("松开发送，上滑撤销");
            getViewBinding().tipText.setTextColor(ContextCompat.getColor(this, R.color.second_color));
        } else {
            getViewBinding().tipText.setText("松开撤销录音");
            getViewBinding().tipText.setTextColor(ContextCompat.getColor(this, R.color.red));
        }
    }

    /**
     * Uses the same 35dp line as the hint: releasing below it keeps the recording and releasing
     * above it discards it. If recording never started, only the UI is restored.
     */
    private void onVoiceRelease(MotionEvent event) {
        setRecordingVisible(true);
        getViewBinding().recordingImage.setImageResource(R.mipmap.icon_recording2);
        if (!isRecording) {
            return;
        }
        if (event.getY() > Utils.dip2px(this, 35)) {
            beginVoiceRecording();
        } else {
            submitVoiceRecording();
        }
        cancelCountdown();
        getViewBinding().sendLayout.post(this::scrollAfterRecord);
        showReleaseToSendHint();
    }

    private void scrollAfterRecord() {
        scrollToBottom();
    }

    /**
     * A cancelled gesture discards a recording in progress.
     */
    private void onTouchCancel() {
        setRecordingVisible(true);
        getViewBinding().recordingImage.setImageResource(R.mipmap.icon_recording2);
        if (isRecording) {
            submitVoiceRecording();
        }
        cancelCountdown();
        showReleaseToSendHint();
    }

    /**
     * Stops future ticks and resets the cap, so the next recording counts down from 120 again.
     */
    private void cancelCountdown() {
        uiHandler.removeCallbacks(countdownRunnable);
        countdown = MAX_RECORD_SECONDS;
        isRecording = false;
    }

    /**
     * The parameter hides the field of the same name. True shows the send layout and false shows
     * the recording layout.
     */
    private void setRecordingVisible(boolean isRecording) {
        if (isRecording) {
            getViewBinding().sendLayout.setVisibility(View.VISIBLE);
            getViewBinding().recordingLayout.setVisibility(View.GONE);
        } else {
            getViewBinding().sendLayout.setVisibility(View.GONE);
            getViewBinding().recordingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Under the list lock it checks the session and the index before writing. It stores the
     * translation, sends the message's stJson over the socket with the current requestId, and then
     * requests standard audio for the message, storing it with the same checks.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void updateTranslation(int position, String trans, String token,
                                   final long generation) {
        WebSocketInfo target;
        synchronized (messages) {
            if (isRestarting || generation != sessionId
                    || position < 0 || position >= messages.size()) {
                return;
            }
            target = messages.get(position);
        }
        target.trans = trans;
        chatAdapter.notifyDataSetChanged();
        ChatSocketManager.getInstance().sendSpeakMessage(target.stJson,
                requestId, currentRole.getTtsVoice());
        SpeechManager.getInstance().voiceTranslate(target.message,
                currentRole.getTtsVoice(), position, new WebSocketListener() {
                    @Override
                    public void onError(int index, String standardUrl, String error) {
                        synchronized (messages) {
                            if (isRestarting || generation != sessionId
                                    || index < 0
                                    || index >= messages.size()) {
                                return;
                            }
                            messages.get(index).standardUrl = standardUrl;
                        }
                    }
                });
    }

    /**
     * Points the result at the local file that was just recorded, replaces the user placeholder
     * with it, then locks input and adds an assistant placeholder for the reply.
     */
    private void appendVoiceReply(WebSocketInfo record) {
        if (isFinishing() || isDestroyed()) return;
        if (isRestarting || record == null) return;
        record.voicepath = CommonConfig.getFilesTmpPath() + voiceFileName;
        record.isLoading = false;
        if (!replaceLastLoading(messages, record)) {
            return;
        }
        chatAdapter.notifyDataSetChanged();
        disableInput();
        addLoadingAssistantMessage();
    }

    /**
     * Posted so the scroll happens after the list has laid out newly added items.
     */
    private void scrollToBottom() {
        getViewBinding().scrollView.post(this::scrollChatToBottom);
    }

    private void scrollChatToBottom() {
        if (!userScrolled) {
            getViewBinding().scrollView
                    .fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * States 0, 1 and 2 are RecyclerView's idle, dragging and settling. On idle, the user counts
     * as back at the bottom when the first visible position plus the visible count reaches the
     * total; for example 7 + 3 >= 10.
     */
    private void updateUserScrolled(int newState,
                                    LinearLayoutManager layoutManager) {
        switch (newState) {
            case 0:
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition =
                        layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem =
                        firstVisibleItemPosition + visibleItemCount;
                if (lastVisibleItem >= totalItemCount) {
                    userScrolled = false;
                }
                break;
            case 1:
            case 2:
                userScrolled = true;
                break;
        }
    }

    /**
     * Handles bubble taps and the adapter's auto-speak switch.
     */
    private WebSocketListener createVoiceListener() {
        return new WebSocketListener() {
            // Assistant bubbles play their voiceUrl through AudioPlayer with the avatar video.
            // User bubbles play the local recording if it exists, then fall back to voiceUrl. Taps
            // are refused while mute is on or during a fast double tap.
            @Override
            public void onItemClick(View view, WebSocketInfo info) {
                if (info != null && !StringUtils.isEmpty(info.role)) {
                    if (!muteHelper.isDisabled()) {
                        showInfoMessage("请先关闭静音模式");
                        return;
                    }
                    if (Utils.isFastDoubleClick(CLICK_GUARD_MS)) {
                        showInfoMessage("请不要重复点击播放!");
                        return;
                    }
                    stopRecordingAnim();
                    currentVoiceView = (ImageView) view;
                    recordingView = currentVoiceView;
                    if ("assistant".equals(info.role)) {
                        greetTts = info.voiceUrl;
                        Utils.startRecordAnim(ChatActivity.this, currentVoiceView, blackRecordAnim);
                        recordAnimDrawable = blackRecordAnim;
                        recordingTint = "black";
                        playAudio(TYPE_AI_VOICE);
                    } else {
                        Utils.startRecordAnim(ChatActivity.this, currentVoiceView, whiteRecordAnim);
                        recordAnimDrawable = whiteRecordAnim;
                        recordingTint = "white";
                        if (DataCleaner.exists(info.voicepath)) {
                            playAudio(info.voicepath, TYPE_USER_VOICE);
                        } else if (!StringUtils.isEmpty(info.voiceUrl)) {
                            playAudio(info.voiceUrl, TYPE_USER_VOICE);
                        } else {
                            stopRecordingAnim();
                            showInfoMessage("音频数据获取失败，请稍后重试");
                        }
                    }
                    return;
                }
                showInfoMessage("音频数据无效，请稍后重试");
            }

            @Override
            public void onStatusChanged(int position, boolean checked) {
                autoSpeak = !checked;
                chatAdapter.setFirstTip(autoSpeak);
                chatAdapter.notifyDataSetChanged();
                if (!autoSpeak) {
                    hideLoadingViews();
                } else if (isStreaming) {
                    showLoadingViews();
                    scrollToBottom();
                } else {
                    playTextReply(messages.get(position).message);
                }
            }
        };
    }

    /**
     * True for 0, 1 and 2, so at most three retries after the first request.
     */
    static boolean canRetry(int retryCount) {
        return retryCount >= 0 && retryCount < TYPE_TTS_RETRY;
    }

    @Override
    protected void onPause() {
        // Finishing pauses are skipped so closing the screen does not look like a trip to the
        // background.
        if (!isFinishing()) wasPaused = true;
        isResumed = false;
        stopVoicePlayback();
        super.onPause();
    }

    @Override
    protected void onStop() {
        isResumed = false;
        stopVoicePlayback();
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        isResumed = false;
        stopVoicePlayback();
        super.onUserLeaveHint();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads and clears the flag before acting, so each pause leads to at most one reconnect
        // attempt, and only for a session that has started.
        final boolean wasPausedSnapshot = wasPaused;
        wasPaused = false;
        isResumed = true;
        if (wasPausedSnapshot && isSessionStarted) {
            if (!isFinishing() && !isDestroyed()) {
                tryRestoreConnection();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // DISCONNECTED finishes at once. CONNECTING checks again every 500 ms. CONNECTED shows the
        // report dialog after 300 ms instead of leaving. Any other state uses the default back
        // handling.
        ChatSocketManager.ConnectState state =
                ChatSocketManager.getInstance().getState();
        if (state == ChatSocketManager.ConnectState.DISCONNECTED) {
            finish();
        } else if (state == ChatSocketManager.ConnectState.CONNECTING) {
            uiHandler.postDelayed(this::onBackPressed, 500);
        } else if (state == ChatSocketManager.ConnectState.CONNECTED) {
            uiHandler.postDelayed(this::handleBackWhenConnected, 300);
        } else {
            super.onBackPressed();
        }
    }

    private void handleBackWhenConnected() {
        // The report dialog gets the number of user turns in this session and the last reply's
        // requestId.
        int userMsgCount = countUserMessages();
        SpeechManager.getInstance().showReportDialog(
                ChatActivity.this, userMsgCount, requestId);
    }

    private int countUserMessages() {
        int count = 0;
        for (WebSocketInfo item : messages) {
            if ("user".equals(item.role)) count++;
        }
        return count;
    }

    @Override
    protected void onDestroy() {
        // Removes the pending countdown tick and stops all playback before the base class tears
        // down.
        uiHandler.removeCallbacks(countdownRunnable);
        stopRecordingAnim();
        MediaManager.release();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down, the focused view is passed to onViewTouch, and onViewFocused runs
        // when that returns true. The event is always handed on to the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (onViewTouch(focus, ev)) {
                onViewFocused(focus);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onError(String code, String message) {
        // The socket calls this off the main thread, so the work is posted to the UI thread.
        // Errors during a restart belong to the old session and are ignored.
        if (isFinishing() || isRestarting) return;
        runOnUiThread(() -> {
            enableInput();
            handleSessionError(code, message);
        });
    }

    @Override
    public void onMessage(WebSocketInfo info) {
        if (isFinishing() || isDestroyed() || isRestarting) return;
        // Socket messages are moved to the UI thread and handled by onTextInputDone.
        runOnUiThread(() -> onTextInputDone(info));
    }

    @Override
    public void onClosed() {
        runOnUiThread(this::handleSessionEnded);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN's result decides whether recording started. Every other action returns true.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            return onTouchDownVoice();
        }
        if (action == MotionEvent.ACTION_MOVE) {
            updateSlideHint(event);
        } else if (action == MotionEvent.ACTION_UP) {
            onVoiceRelease(event);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            onTouchCancel();
        }
        return true;
    }

    @Subscribe(tags = @Tag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onRefresh(CouponState event) {
        if (event == null || StringUtils.isEmpty(event.name)
                || isFinishing() || isDestroyed()) {
            return;
        }
        String eventName = event.name;
        if ("refresh_chat_set".equals(eventName)) {
            refreshChatSet(event);
        } else if ("trial_dialog_dismiss".equals(eventName)) {
            // Clears the charge-page latch and shows the trial-ended banner, so later sends open
            // the charge page again.
            trialDialogShown = false;
            getViewBinding().trialEndsFrame.setVisibility(View.VISIBLE);
        } else if ("stop_play_voice".equals(eventName)) {
            stopRecordingAnim();
        }
    }

    @Override
    public void onPrepared(MediaPlayer players) {
        // Avatar video callback. Playback starts as soon as the player is prepared.
        MediaManager.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Rewinds the finished video to its first frame. If the reply audio is still playing, the
        // video is started again so the avatar keeps moving until the speech ends.
        if (isVideoPlaying) {
            resetPlayer(mediaPlayer);
        }
        if (AudioPlayer.isPlaying()) {
            playAvatarVideo();
        }
    }

}
