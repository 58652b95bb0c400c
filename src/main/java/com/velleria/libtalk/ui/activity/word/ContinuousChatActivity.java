/*
 * Runs a timed voice conversation between the user and a server-side AI inside a TRTC audio room,
 * keeping a scrolling transcript and saving each AI reply as a replayable WAV file. Entitlement
 * and room credentials load first: refreshPoints calls requestPoints, whose success chains into
 * requestRoomConfig, which fills sdkAppId, roomId, userId, userSig and remainSeconds. The start
 * button runs startChatFlow, which enters the room; onEnterRoom then calls requestStartChat, and
 * custom command messages from the room drive the transcript, microphone muting and AI audio
 * segments. Mixed playback frames are appended to the open segment's WAV on a single-thread
 * executor and closed there, after which the chat row becomes playable. Each way out (end button,
 * exit dialog, countdown end, one-minute idle timer, destroy) goes through endConversation, and
 * sessionGeneration lets late callbacks from an earlier session be ignored.
 */
package com.velleria.libtalk.ui.activity.word;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.ContinuousChatBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.MediaManager;
import com.velleria.libtalk.manager.SpeechManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.manager.config.CommonConfig;
import com.velleria.libtalk.network.bean.ChatInfo;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.TRTCInfo;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.ChatAdapter;
import com.velleria.libtalk.ui.dialog.mine.LoadingDialog;
import com.velleria.libtalk.utils.PermissionUtils;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.utils.WavAudioSegmentWriter;
import com.velleria.libtalk.dialog.ChatTipDialog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.DataCleaner;
import com.mingyang.common.util.JsonUtils;
import com.mingyang.common.util.StringUtils;
import com.tencent.trtc.DeprecatedTRTCCloud;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.core.util.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.libpag.PAGFile;

/**
 * 连续对话页：对接 TRTC 房间、调用接口、控制音频播放与限时逻辑。
 */
public class ContinuousChatActivity extends BaseVBActivity<ContinuousChatBinding> {
    /**
     * Fixed UI texts and toasts; trialText starts with FREE_TRIAL_TEXT and requestRoomConfig
     * overwrites it with the real remaining seconds, an expiry notice or a login prompt once the
     * room config arrives.
     */
    private static final String INTRO_TEXT = "专属你的 AI 口语练习搭档！快来和我语音聊聊吧，很期待与你交流~";
    private static final String BUTTON_START_CHAT = "开始对话";
    private static final String FREE_TRIAL_TEXT = "免费送你***体验时间，快来抓紧体验吧！";
    private static final String BUTTON_END_CHAT = "结束对话";
    private static final String GREETING_PREFIX = "Hello~我是";
    private static final String EXCLAMATION = "!";
    private static final String MSG_SCENE_LOCKED = "对话期间不可设置场景";
    private static final String MSG_CHAT_INTERRUPTED = "实时对话已中断，是否开启新对话";
    private static final String MSG_VOICE_LOCKED = "对话期间不可设置声音";
    private static final String TITLE_CONTINUOUS_CHAT = "连续对话";
    private static final String MSG_CONFIRM_EXIT = "确定退出吗？";
    private static final String MSG_CHAT_EXIT_WARNING = "会话还在进行中，退出会结束本次对话，对话内容将丢失。";
    private static final long ONE_SECOND_MS = 1000L;
    private static final long ONE_MINUTE_MS = 60000L;
    /**
     * Pixel slack for isAtBottom: the view still counts as at the bottom while the content end is
     * at most this far below the visible area, so a small scroll does not switch auto-scroll off.
     */
    private static final int BOTTOM_THRESHOLD_PX = 120;
    /**
     * Grace window of a delayed segment close. While a segment waits in pendingSegment, each mixed
     * frame that arrives before throttleUntil is still written and pushes the close another 300 ms
     * out; a frame after the window is dropped and the queued close runs.
     */
    private static final long FRAME_THROTTLE_MS = 300L;

    /**
     * Main-thread handler that owns the idle-restart, idle-fallback and segment-close runnables,
     * so each can be cancelled with removeCallbacks from UI code.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one field so cancelRestartRunnable removes exactly the instance that
     * restartIdleTimer posted.
     */
    private final Runnable autoRestartRunnable = this::restartChatAfterTimeout;
    /**
     * Transcript rows shared with chatAdapter. resetSession clears this list in place while
     * resetRoomState swaps in a new list, so each of them hands the current list back to the
     * adapter.
     */
    List<ChatInfo> chatItems = new ArrayList<>();
    ChatAdapter chatAdapter;
    /**
     * Keeps the state of the user's recording placeholder row inside chatItems; its boolean
     * results decide whether the list is redrawn, and clearState runs on every room reset and
     * session reset.
     */
    private final RecordingPlaceholderTracker chatMessageHelper = new RecordingPlaceholderTracker();
    private TRTCCloud trtcCloud;
    String sdkAppId;
    String roomId;
    /**
     * Audio mode and speakerphone state saved by prepareLocalWavPlayback before local WAV playback
     * and put back by restoreLocalWavRoute.
     */
    private int savedAudioMode = AudioManager.MODE_NORMAL;
    private boolean speakerphoneWasOn;
    private LoadingDialog alertDialog;
    private CountDownTimer countdownTimer;
    private boolean autoScroll = true;
    String taskId;
    boolean interrupted = false;
    private boolean cloudDestroyed;
    private LoadingDialog loadingDialog;
    /**
     * Incremented by resetRoomState before each room entry; request callbacks and queued command
     * handlers capture it and return early when it has changed, which drops replies belonging to a
     * previous session.
     */
    private long sessionGeneration;
    /**
     * "cmdID:seq" keys of text commands already handled, used to skip redelivered messages;
     * synchronized because the SDK callback adds keys while resetRoomState clears them on the main
     * thread.
     */
    private final Set<String> handledCmdKeys = new HashSet<>();
    /**
     * Holds round ids of user messages that arrived while the AI was still speaking (see
     * addPendingRound); AI text or audio-state messages carrying one of these ids count as late in
     * isLateRound, and their remote audio is muted.
     */
    private final Set<String> finalizedRoundIds = new HashSet<>();
    String userId;
    String userSig;
    /**
     * Actual microphone state applied to the SDK; it is forced off while AI audio plays and reset
     * from micPreference when the AI turn ends.
     */
    volatile boolean micEnabled = true;
    /**
     * The state the user last chose with the mic button, stored under "continuousMicOn";
     * finishLiveAiSpeech and onAudioStateChanged copy it back into micEnabled.
     */
    private volatile boolean micPreference = true;
    boolean chatListVisible = false;
    String roleCode;
    String voiceCode;
    String ttsSpeed;
    String aiRoleName;
    /**
     * Set true by requestRoomConfig whenever remainSeconds is non-zero and false when it is 0;
     * startChatFlow only starts a chat while it is true and shows a purchase or login dialog
     * otherwise.
     */
    boolean vipExpired = false;
    boolean countdownFinished = false;
    /**
     * When true, requestPoints refreshes without the blocking loading dialog; set after a
     * conversation ends or the countdown runs out, cleared by requestStartChat and by
     * startChatFlow's credential retry.
     */
    boolean quitRequested = false;
    private boolean loadingRoom;
    private ChatInfo playingInfo;
    private View playingView;
    private boolean resumed;
    private boolean hasStartedConversation;
    private boolean aiReplyFinished;
    ChatTipDialog vipTipDialog;
    private boolean wasLoggedIn;
    String welcomeMessage;
    private boolean countdownWarned;
    /**
     * Written from SDK callbacks and read on the main thread; the mute, unmute and mic methods
     * check it so nothing is sent to a cloud that has not entered or has left the room.
     */
    private volatile boolean roomEntered;
    String sessionId;
    private boolean sessionEnding;
    private long stopCounter;
    /**
     * Three separate remote-mute flags: replayMuted for local replay, remoteMutedForBargeIn for a
     * user interruption, remoteAudioMuted for late rounds. Each is set and cleared by its own pair
     * of methods.
     */
    private boolean replayMuted;
    private boolean remoteMutedForBargeIn;
    /**
     * Segment whose WAV receives the mixed playback frames of the current AI reply; read on the
     * SDK audio thread, hence volatile. stopAiSegment clears it.
     */
    private volatile AiAudioSegment activeSegment;
    /**
     * Segment stopped with a delay: it keeps taking frames inside its throttle window until the
     * scheduled close runs or a new segment closes it.
     */
    private volatile AiAudioSegment pendingSegment;
    private boolean remoteAudioMuted;
    private volatile boolean aiSpeaking;
    private boolean voiceItemPlaying;
    /**
     * One worker thread, so each segment's appends and its final close run in submission order;
     * enqueueWavClose queues the close after every append already accepted.
     */
    private final ExecutorService audioWriteExecutor = Executors.newSingleThreadExecutor();
    private Runnable idleFallbackRunnable;
    /**
     * Round id of the last segment whose close was queued; startAiSegment refuses to open a second
     * file for that round.
     */
    private volatile String lastFinalizedRound;
    /**
     * Round id announced by an audio state 2 or 3 message; a later state 1 only marks the active
     * segment as server-ended when its round matches this one or either id is empty.
     */
    private volatile String pendingServerEndRound;
    private Runnable segmentCloseRunnable;
    /**
     * Session length captured at countdown start; displayedSeconds is the elapsed part shown in
     * charge mode, and remainSeconds the part left.
     */
    private int totalSeconds;
    private int displayedSeconds;
    int remainSeconds;
    private boolean startingConversation;
    private boolean reconnectDialogShowing;
    ChatTipDialog exitConfirmDialog;
    private boolean chatActive;
    private boolean exitDialogShowing;
    private boolean chatEndRequested;
    /**
     * True between prepareLocalWavPlayback and restoreLocalWavRoute, so repeated prepares do not
     * overwrite the saved mode and speaker state.
     */
    private boolean localWavRouting;
    private AudioManager audioManager;
    private boolean restartPending;
    private boolean chatStopped;
    private boolean loginPromptPending;
    /**
     * Set when a state 1 message arrives before any segment exists; startAiSegment then marks the
     * new segment server-ended right away.
     */
    private volatile boolean serverEndPending;

    @Override
    protected void bindBackButton() {
        if (getViewBinding() != null && getViewBinding().backImage != null) {
            getViewBinding().backImage.setOnClickListener(view -> onTitleBackClick(view));
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onDestroy() {
        // The active segment is closed first so its WAV close is queued before the executor shuts
        // down; shutdown still lets already queued appends and closes run.
        stopAiSegment(0);
        if (segmentCloseRunnable != null) {
            uiHandler.removeCallbacks(segmentCloseRunnable);
            segmentCloseRunnable = null;
        }
        // A segment still in its delayed-close window is closed here too; its scheduled runnable
        // was removed just above so it cannot fire after destroy.
        if (pendingSegment != null) {
            dropPendingSegment(pendingSegment);
        }
        if (audioWriteExecutor != null) {
            audioWriteExecutor.shutdown();
        }
        advanceStopCounter();
        dismissLoading();
        dismissAlertDialog();
        cancelCountdown();
        cancelRestartRunnable();
        stopPlayback();
        releaseTrtc(true);
        if (getViewBinding() != null) {
            getViewBinding().voiceWaveView.setRunning(false);
            if (getViewBinding().avatarAnimation != null) {
                getViewBinding().avatarAnimation.freeCache();
            }
        }
        super.onDestroy();
        // Sent after super.onDestroy with the current taskId; isDestory true skips the points
        // refresh, and the callbacks return early because isUiGone is then true.
        endConversation(true);
    }

    @Override
    protected void onPause() {
        // Leaving the page stops local replay and the wave animation but keeps the room and
        // conversation running.
        resumed = false;
        advanceStopCounter();
        dismissAlertDialog();
        stopPlayback();
        if (getViewBinding() != null) {
            getViewBinding().voiceWaveView.setRunning(false);
        }
        super.onPause();
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(CouponState state) {
        // Event-bus updates from the settings pages. "upadta_voice" picks voicecode, or ttsVoice
        // when voicecode is empty, and rereads chatSpeed (default "1"); "upadta_scene" changes
        // roleCode and the scene label. Other names are ignored.
        switch (state.name) {
            case "upadta_voice":
                GetRoleListBean voiceRole = state.roleList;
                if (voiceRole != null) {
                    voiceCode = TextUtils.isEmpty(voiceRole.getVoicecode()) ? voiceRole.getTtsVoice() : voiceRole.getVoicecode();
                }
                ttsSpeed = (String) SPUtils.get("chatSpeed", "1"); //语速
                Logger.d("ttsSpeed==" + ttsSpeed);
                break;
            case "upadta_scene":
                final GetRoleListBean sceneRole = state.roleList;
                if (sceneRole != null) {
                    roleCode = sceneRole.getId();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getViewBinding().sceneText.setText(sceneRole.getAiRole());
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // The refresh only runs on the change from logged out to logged in, and not while a room
        // load is running, so returning to the page does not send a new entitlement request each
        // time.
        super.onResume();
        resumed = true;
        if (isUiGone()) {
            return;
        }
        boolean loggedInNow = UserInfoStore.getInstance().isLoggedIn();
        // 登录态由未登录变为已登录时刷新权益
        if (!wasLoggedIn && loggedInNow && !loadingRoom) {
            refreshPoints(false);
        }
        wasLoggedIn = loggedInNow;
        refreshChatToggleUi();
    }

    @Override
    protected void initData() {
        // Sets up views, click handlers and the SDK, records the login baseline, applies
        // microphone defaults, loads stored settings and starts the entitlement and room config
        // load.
        applyImmersionBar(getViewBinding().titleLayout, true, false);
        initViews();
        bindClicks();
        initTrtc();
        // 记录初始登录态，避免首次进入被误判为"刚登录"
        wasLoggedIn = UserInfoStore.getInstance().isLoggedIn();
        // Microphone defaults come from ContinuousChatRules and are written back to
        // "continuousMicOn", so a stored choice from an earlier visit is replaced on each page
        // open.
        micEnabled = ContinuousChatRules.defaultMicOn();
        micPreference = micEnabled;
        chatListVisible = ContinuousChatRules.defaultChatListVisible();
        SPUtils.put("continuousMicOn", micEnabled);
        updateMicIcon();
        loadLocalSettings();
        refreshPoints(false);
    }

    /**
     * Takes the shared SDK instance and registers the event listener and an audio frame listener.
     * Of the frame callbacks only onMixedPlayAudioFrame does work: it copies the mixed playback
     * audio into the current AI segment's WAV file.
     */
    private void initTrtc() {
        trtcCloud = TRTCCloud.sharedInstance(getApplicationContext());
        cloudDestroyed = false;
        roomEntered = false;
        if (trtcCloud != null) {
            trtcCloud.addListener(new RtcEventListener(this));
            trtcCloud.setAudioFrameListener(new TRTCCloudListener.TRTCAudioFrameListener() {
                @Override
                public void onCapturedAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {
                }

                @Override
                public void onLocalProcessedAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {
                }

                @Override
                public void onRemoteUserAudioFrame(TRTCCloudDef.TRTCAudioFrame frame, String userId) {
                }

                @Override
                public void onMixedAllAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {
                }

                @Override
                public void onVoiceEarMonitorAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {
                }

                @Override
                public void onMixedPlayAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {
                    // Empty frames carry nothing to write and would only extend the throttle
                    // window.
                    if (frame == null || frame.data == null || frame.data.length == 0) {
                        return;
                    }
                    AiAudioSegment segment = activeSegment;
                    AiAudioSegment closing = pendingSegment;
                    long now = SystemClock.elapsedRealtime();
                    // When no segment is active, a segment in its delayed-close window still takes
                    // the trailing frames of the reply.
                    if (segment == null) {
                        segment = closing;
                    }
                    if (segment == null || segment.finished) {
                        return;
                    }
                    // A closing segment whose window has passed drops the frame; its scheduled
                    // close will finish the file.
                    if (!segment.scheduled && now > segment.throttleUntil) {
                        return;
                    }
                    // Each accepted frame for a closing segment moves the window: a frame at
                    // t=1000 with throttleUntil 1200 sets it to 1300 and reposts the close for 300
                    // ms later, so the file closes only after 300 ms without frames.
                    if (!segment.scheduled) {
                        segment.throttleUntil = now + FRAME_THROTTLE_MS;
                        scheduleSegmentClose(segment, FRAME_THROTTLE_MS);
                    }
                    // The bytes are copied so the queued write does not read frame.data after this
                    // callback returns.
                    byte[] audioBytes = frame.data.clone();
                    int sampleRate = frame.sampleRate;
                    int channelCount = frame.channel;
                    final AiAudioSegment target = segment;
                    // Same lock as enqueueWavClose: once closing is set no further append can be
                    // queued, and since the executor is single-threaded all earlier appends run
                    // before finalizeWav.
                    synchronized (target) {
                        if (target.finished || target.closing) {
                            return;
                        }
                        target.lastFrameAt = now;
                        target.hasFrame = true;
                        // File work runs on the executor instead of the audio callback; a failed
                        // append is only logged and later frames are still tried.
                        audioWriteExecutor.execute(() -> {
                            try {
                                target.segmentWriter.append(audioBytes, 0, audioBytes.length,
                                        sampleRate, channelCount, 16, target.file, target.fileName);
                            } catch (IOException e) {
                                Logger.d("save AI audio failed: " + e.getMessage());
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Starts from built-in defaults and overrides them from stored JSON: "voiceInfo" sets
     * voiceCode (voicecode, else ttsVoice), "continuousScene" sets roleCode and aiRoleName.
     * requestStartChat later sends these values.
     */
    private void loadLocalSettings() {
        roleCode = "default_assistant";
        voiceCode = "lxnby";
        aiRoleName = "通用"; // 默认场景

        ttsSpeed = (String) SPUtils.get("chatSpeed", "1"); //语速

        String voiceInfo = (String) SPUtils.get("voiceInfo", ""); //音色设置
        if (!StringUtils.isEmpty(voiceInfo)) {
            GetRoleListBean voiceRole = new JsonUtils().fromJson(voiceInfo, GetRoleListBean.class);
            if (voiceRole != null) {
                voiceCode = TextUtils.isEmpty(voiceRole.getVoicecode()) ? voiceRole.getTtsVoice() : voiceRole.getVoicecode();
            }
        }

        String continuousScene = (String) SPUtils.get("continuousScene", ""); //连续对话场景
        if (!StringUtils.isEmpty(continuousScene)) {
            GetRoleListBean sceneRole = new JsonUtils().fromJson(continuousScene, GetRoleListBean.class);
            roleCode = sceneRole.getId();
            aiRoleName = sceneRole.getAiRole();
        }

        getViewBinding().sceneText.setText(aiRoleName);
    }

    /**
     * Sets the static texts, starts in the inactive layout, then loads the avatar animation and
     * the transcript list.
     */
    private void initViews() {
        getViewBinding().titleText.setText(TITLE_CONTINUOUS_CHAT);
        getViewBinding().nameTagText.setText(GREETING_PREFIX + "Lucy" + EXCLAMATION);
        getViewBinding().introText.setText(INTRO_TEXT);
        getViewBinding().trialText.setText(FREE_TRIAL_TEXT);
        getViewBinding().startActionText.setText(BUTTON_START_CHAT);
        getViewBinding().endActionText.setText(BUTTON_END_CHAT);
        setChatActive(false);

        PAGFile avatarFile = PAGFile.Load(getAssets(), "chat.pag");
        // If chat.pag cannot be loaded the method returns here, leaving chatAdapter null; the
        // chatAdapter null checks elsewhere cover that case.
        if (avatarFile == null) {
            return;
        }
        getViewBinding().avatarAnimation.setComposition(avatarFile);
        getViewBinding().avatarAnimation.setRepeatCount(0);
        getViewBinding().avatarAnimation.play();
        getViewBinding().chatList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        chatAdapter = new ChatAdapter(this);
        chatAdapter.setActionListener(new ChatAdapter.ChatActionListener() {
            @Override
            public void onTranslate(ChatInfo info) {
                toggleTranslation(info);
            }

            @Override
            public void onSpeak(View view, ChatInfo info) {
                // Replay of a saved reply is refused while live AI audio plays, a reply item is
                // playing, or a segment is still recording.
                if (aiSpeaking || voiceItemPlaying || activeSegment != null) {
                    showToast("AI回答中，请稍后");
                    return;
                }
                String path = info.audioPath;
                Logger.d("onPlayVoice   path==" + path);
                // audioReady stays false from startAiSegment until onWavFinalized, so a file still
                // being written is not played.
                if (!info.audioReady) {
                    String processingMessage = ContinuousChatRules.audioNotReadyMessage(false);
                    if (!TextUtils.isEmpty(processingMessage)) {
                        showToast(processingMessage);
                    }
                    Logger.d("onPlayVoice ignored: WAV is still being finalized");
                    return;
                }
                // Also covers files removed by the directory cleanup in startChatFlow when a new
                // chat begins.
                if (TextUtils.isEmpty(path) || !DataCleaner.fileExists(path)) {
                    Logger.d("文件不存在 ************");
                    showToast("音频文件不存在，请重新对话");
                    return;
                }
                Logger.d("getFileSize==" + DataCleaner.getFileSize(ContinuousChatActivity.this, path));
                // Switches to MODE_NORMAL and the speaker for the replay; both the completion and
                // error callbacks call restoreLocalWavRoute to put the saved mode and speaker
                // state back.
                prepareLocalWavPlayback();
                routeWavToSpeaker();
                MediaManager.play(path, "music", mp -> {
                    Logger.d("AI wav prepared, duration=" + mp.getDuration() + ", size=" + new File(path).length());
                    mp.start();
                }, mp -> {
                    MediaManager.release();
                    restoreLocalWavRoute();
                }, (mp, what, extra) -> {
                    Logger.d("AI wav play error, what=" + what + ", extra=" + extra
                            + ", path=" + path + ", size=" + new File(path).length());
                    MediaManager.release();
                    restoreLocalWavRoute();
                    runOnUiThread(() -> {
                        if (!isUiGone()) {
                            showToast("音频播放失败，请重试");
                        }
                    });
                    // Returning true marks the error handled, so MediaPlayer does not also invoke
                    // the completion callback and the route is restored once.
                    return true;
                });
            }
        });
        getViewBinding().chatList.setAdapter(chatAdapter);
        // Every scroll recomputes autoScroll, so new rows only pull the view down while the user
        // is near the bottom.
        getViewBinding().contentScroll.getViewTreeObserver().addOnScrollChangedListener(this::updateAtBottom);
    }

    /**
     * Scene and voice settings pages are blocked while a chat is active, because roleCode and
     * voiceCode are only sent when the conversation starts.
     */
    private void bindClicks() {
        getViewBinding().backImage.setOnClickListener(view -> onBackClick(view));
        getViewBinding().startActionButton.setOnClickListener(view -> onStartClick(view));
        getViewBinding().endActionButton.setOnClickListener(view -> onEndClick(view));

        getViewBinding().micImage.setOnClickListener(view -> {
            toggleMic();
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
        });
        getViewBinding().chatImage.setOnClickListener(view -> {
            toggleChatList();
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
        });
        getViewBinding().sceneFrame.setOnClickListener(view -> {
            if (chatActive) {
                showToast(MSG_SCENE_LOCKED);
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
            }
            Intent sceneIntent = new Intent(ContinuousChatActivity.this,
                    ContinuousSceneSettingActivity.class);
            startActivity(sceneIntent);
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
        });

        getViewBinding().voiceImage.setOnClickListener(view -> {
            if (chatActive) {
                showToast(MSG_VOICE_LOCKED);
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
            }
            Intent voiceIntent = new Intent(ContinuousChatActivity.this,
                    ContinuousVoiceSettingActivity.class);
            startActivity(voiceIntent);
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
        });
    }

    private void onTitleBackClick(View view) {
        handleBack();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBackClick(View view) {
        handleBack();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onStartClick(View view) {
        startChatFlow();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onEndClick(View view) {
        resetChatState();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Gate sequence before entering the room: login, room credentials, microphone permission,
     * remaining time. Only when all pass does it switch the UI to active, start the countdown and
     * enter the room; onEnterRoom continues the flow.
     */
    private void startChatFlow() {
        // When tryGuestLogin returns true the flow stops here and the user has to press start
        // again.
        if (UserLoginManager.getInstance().tryGuestLogin(this)) {
            return;
        }
        // loginPromptPending stops requestRoomConfig from showing a second login dialog after
        // returning from the login page.
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            loginPromptPending = true;
            Utils.goLogin(this);
            return;
        }
        // Missing credentials trigger a new fetch unless one is already running; quitRequested is
        // cleared so that fetch shows the loading dialog.
        if (loadingRoom || TextUtils.isEmpty(sdkAppId) || TextUtils.isEmpty(roomId)
                || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            showToast("请等待获取房间信息");
            if (!loadingRoom) {
                quitRequested = false;
                refreshPoints(false);
            }
            return;
        }
        ArrayList<String> messages = new ArrayList<>();
        ArrayList<String> permissions = new ArrayList<>();
        if (!PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
            messages.add("录音权限用于使用麦克风记录发音，用于聊天");
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (messages.size() > 0) {
            Utils.goPermission(this, messages, permissions);
            return;
        }
        // vipExpired false means no remaining seconds or no config yet; the dialog shown depends
        // on charge mode and login state.
        if (!vipExpired) {
            if (UserInfoStore.getInstance().isLoggedIn()) {
                if (ChargeManager.getInstance().isChargeEnabled()) {
                    showVipNoTimeTipDialog();
                } else {
                    showVipExpiredTip();
                }
            } else {
                showLoginTip();
            }
            return;
        }
        // The UI goes active and the countdown starts before the room is entered; the failure
        // branches below undo both.
        setChatActive(true);
        autoScroll = true;
        scrollToBottomDelayed(true);
        startChatCountdown();
        if (trtcCloud == null) {
            initTrtc();
        }
        if (TextUtils.isEmpty(sdkAppId) || TextUtils.isEmpty(roomId)
                || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            showToast("房间信息初始化中，请稍后重试");
            setChatActive(false);
            cancelCountdown();
            refreshPoints(false);
            return;
        }
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        try {
            // Both ids arrive as strings; a non-numeric value aborts the start and refetches the
            // config.
            trtcParams.sdkAppId = Integer.parseInt(sdkAppId);
            trtcParams.roomId = Integer.parseInt(roomId);
        } catch (NumberFormatException e) {
            showToast("房间参数异常，请重试");
            setChatActive(false);
            cancelCountdown();
            refreshPoints(false);
            return;
        }
        trtcParams.userId = userId;
        trtcParams.userSig = userSig;
        // Removes saved WAV files from the previous chat, so only this session's replies stay
        // playable.
        DataCleaner.deleteDirectory(CommonConfig.getContinuousPath());
        // The new generation from resetRoomState invalidates callbacks still pending from an
        // earlier session before the room is entered.
        resetFlags();
        resetRoomState();
        // When the room is not yet entered this call is skipped, and onEnterRoom applies the
        // microphone state once entry succeeds.
        applyMicState();
        // Volume reports every 200 ms with VAD enabled; they drive onUserVoiceVolume, which feeds
        // the wave view, segment closing, placeholders and the idle timer.
        trtcCloud.enableAudioVolumeEvaluation(200, true);
        Logger.d("enterRoom  trtcParams==sdkAppId=" + trtcParams.sdkAppId + ", roomId=" + trtcParams.roomId
                + ", userId=" + trtcParams.userId);
        trtcCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL);
    }

    private boolean hasAiItem(List<ChatInfo> list) {
        return ContinuousChatRules.findOpenAiItem(list) != null;
    }

    /**
     * True only for an AI row whose content equals text exactly; null info or null content gives
     * false.
     */
    static boolean isAiContent(ChatInfo info, String text) {
        if (info != null && "ai".equals(info.roleType)) {
            String content = info.content;
            if (content != null && content.equals(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Switches between the start screen and the talking screen; this is the only place chatActive
     * is written, and many methods check it before acting.
     */
    private void setChatActive(boolean active) {
        if (isUiGone()) {
            return;
        }
        chatActive = active;
        setChatControlsVisible(active);
        getViewBinding().startBar.setVisibility(active ? View.GONE : View.VISIBLE);
        getViewBinding().timeText.setVisibility(active ? View.VISIBLE : View.GONE);
        getViewBinding().topBar.setVisibility(active ? View.GONE : View.VISIBLE);
        getViewBinding().talkingBar.setVisibility(active ? View.VISIBLE : View.GONE);
        // Each activation starts with the transcript shown rather than the wave view
        // (chatListVisible false) and a silent wave.
        if (active) {
            chatListVisible = false;
            getViewBinding().voiceWaveView.setAudioVolume(0);
        } else {
            voiceItemPlaying = false;
            getViewBinding().voiceWaveView.setAudioVolume(0);
        }
        refreshChatToggleUi();
    }

    /**
     * The flag is inverted here: passing true hides the voice button, scene text and its parent,
     * false shows them.
     */
    private void setChatControlsVisible(boolean visible) {
        int visibility = visible ? View.GONE : View.VISIBLE;
        getViewBinding().voiceImage.setVisibility(visibility);
        getViewBinding().sceneText.setVisibility(visibility);
        if (getViewBinding().sceneText.getParent() instanceof View) {
            ((View) getViewBinding().sceneText.getParent()).setVisibility(visibility);
        }
    }

    /**
     * Flips the user's microphone choice. Turning it on while the AI is speaking interrupts the AI
     * first, so the new state is applied after remote audio is muted and the segment closed.
     */
    private void toggleMic() {
        if (isUiGone()) {
            return;
        }
        if (trtcCloud == null) {
            initTrtc();
            if (trtcCloud == null) {
                showToast("语音服务初始化失败，请重试");
                return;
            }
        }
        // The new choice is the opposite of the current actual state, not of the previous
        // preference; during AI speech micEnabled is false, so a tap turns the microphone on.
        micPreference = !micEnabled;
        if (micPreference && (aiSpeaking || voiceItemPlaying || activeSegment != null)) {
            // 开麦时打断正在进行的 AI 语音
            aiReplyFinished = true;
            bargeInInterrupt();
        }
        micEnabled = micPreference;
        updateMicIcon();
        SPUtils.put("continuousMicOn", micPreference);
        applyMicState();
    }

    private void updateMicIcon() {
        if (isUiGone()) {
            return;
        }
        getViewBinding().micImage.setImageResource(micEnabled ? R.mipmap.icon_chat_mic : R.mipmap.icon_chat_unmic);
    }

    /**
     * Only acts during a chat; returning to the transcript re-enables auto-scroll and jumps to the
     * newest row.
     */
    private void toggleChatList() {
        if (isUiGone()) {
            return;
        }
        if (!chatActive) {
            return;
        }
        chatListVisible = !chatListVisible;
        refreshChatToggleUi();
        if (!chatListVisible) {
            autoScroll = true;
            scrollToBottomDelayed(true);
        }
    }

    private void refreshChatToggleUi() {
        if (isUiGone()) {
            return;
        }
        if (!chatActive) {
            getViewBinding().voiceWaveView.setVisibility(View.GONE);
            getViewBinding().voiceWaveView.setRunning(false);
            getViewBinding().chatList.setVisibility(View.GONE);
            getViewBinding().chatImage.setImageResource(R.mipmap.icon_chat_msg);
            return;
        }
        // chatListVisible true shows the running voice wave and hides the transcript; false shows
        // the transcript. The icon follows the same flag.
        getViewBinding().voiceWaveView.setVisibility(chatListVisible ? View.VISIBLE : View.GONE);
        getViewBinding().voiceWaveView.setRunning(chatListVisible);
        getViewBinding().chatList.setVisibility(chatListVisible ? View.GONE : View.VISIBLE);
        getViewBinding().chatImage.setImageResource(chatListVisible
                ? R.mipmap.icon_chat_unmsg : R.mipmap.icon_chat_msg);
    }

    /**
     * Toggles an AI row's translation. A cached translation just flips visibility; otherwise one
     * request is sent, with isTranslationLoading blocking repeated taps until the answer comes
     * back.
     */
    private void toggleTranslation(ChatInfo item) {
        if (isUiGone()) {
            return;
        }
        if (item == null || !"ai".equals(item.roleType) || TextUtils.isEmpty(item.content)) {
            return;
        }
        if (!TextUtils.isEmpty(item.translation)) {
            item.isTranslationVisible = !item.isTranslationVisible;
            notifyItemUpdated(item, "translation_state");
            return;
        }
        if (item.isTranslationLoading) {
            return;
        }
        item.isTranslationLoading = true;
        notifyItemUpdated(item, "translation_state");
        // The row's current list position goes along with the text and comes back as the index
        // argument; a row not in the list sends -1 and its result is not stored.
        SpeechManager.getInstance().translateEnToZh(
                item.content,
                chatItems.indexOf(item),
                new WebSocketListener() {
                    private void applyTranslation(ChatInfo info, int index, String translation) {
                        if (info.isTranslationLoading) {
                            info.isTranslationLoading = false;
                        }
                        if (!isUiGone() && chatItems.contains(info) && index >= 0 && !TextUtils.isEmpty(translation)) {
                            info.translation = translation;
                            info.isTranslationVisible = true;
                        }
                        if (!isUiGone() && chatItems.contains(info)) {
                            notifyItemUpdated(info, "translation_state");
                        }
                    }

                    // The answer arrives through onError: i is taken as the index and message as
                    // the translated text. It is applied on the main thread, and only while the
                    // row is still in chatItems.
                    @Override
                    public void onError(int i, String message, String extra) {
                        runOnUiThread(() -> applyTranslation(item, i, message));
                    }
                });
    }

    /**
     * Measures how far the content end lies below the visible part of contentScroll. Example:
     * content bottom 2000, height 800, scrollY 1100 gives diff 100, within 120, so true. An empty
     * list counts as at the bottom.
     */
    private boolean isAtBottom() {
        if (chatAdapter == null || chatAdapter.getItemCount() == 0) {
            return true;
        }
        View contentView = getViewBinding().contentScroll.getChildAt(0);
        if (contentView == null) {
            return true;
        }
        int diff = contentView.getBottom() - (getViewBinding().contentScroll.getHeight()
                + getViewBinding().contentScroll.getScrollY());
        return diff <= BOTTOM_THRESHOLD_PX;
    }

    private void updateAtBottom() {
        autoScroll = isAtBottom();
    }

    /**
     * Posting waits for the list to lay out the rows just added, so the last position exists when
     * the scroll runs.
     */
    private void scrollToBottomDelayed(boolean force) {
        if (isUiGone()) {
            return;
        }
        getViewBinding().chatList.post(() -> scrollToBottom(force));
    }

    /**
     * force skips the at-bottom check; the list position scroll is followed by a posted fullScroll
     * of the outer scroll view that holds the list.
     */
    private void scrollToBottom(boolean force) {
        if (isUiGone()) {
            return;
        }
        // 只有强制或当前处于底部时才自动滚动
        if (chatAdapter == null || chatAdapter.getItemCount() <= 0) {
            return;
        }
        if (!force && !autoScroll) {
            return;
        }
        getViewBinding().chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
        getViewBinding().contentScroll.post(this::scrollListToEnd);
    }

    private void scrollListToEnd() {
        getViewBinding().contentScroll.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * With a chat running the user is asked first; otherwise the page closes at once.
     */
    private void handleBack() {
        if (chatActive) {
            confirmExit();
        } else {
            finish();
        }
    }

    /**
     * exitDialogShowing prevents stacked dialogs; button 0 ("直接退出") ends the chat through
     * resetChatState but leaves the page open, and any other button or dismissal only clears the
     * flag.
     */
    private void confirmExit() {
        if (isUiGone() || exitDialogShowing) {
            return;
        }
        exitDialogShowing = true;
        exitConfirmDialog = new ChatTipDialog(this);
        exitConfirmDialog.setTitleText(MSG_CONFIRM_EXIT);
        exitConfirmDialog.setMessageAndButtons(MSG_CHAT_EXIT_WARNING, "直接退出", "继续对话");
        exitConfirmDialog.setListener(index -> onExitDialogClick(index));
        exitConfirmDialog.setOnDismissListener(dialog -> onExitDialogDismiss(dialog));
        exitConfirmDialog.show();
    }

    private void onExitDialogClick(int index) {
        if (index == 0) {
            resetChatState();
        }
        exitDialogShowing = false;
    }

    private void onExitDialogDismiss(DialogInterface dialog) {
        exitDialogShowing = false;
    }

    /**
     * Local teardown first (playback, idle timer, UI, countdown), then the server stop request;
     * endConversation's callbacks reset the session and reload remaining time.
     */
    private void resetChatState() {
        chatStopped = true;
        advanceStopCounter();
        stopPlayback();
        cancelRestartRunnable();
        setChatActive(false);
        cancelCountdown();
        endConversation(false);
    }

    /**
     * Starts a per-second timer over remainSeconds. totalSeconds keeps the starting value, so
     * elapsed time is totalSeconds minus the remaining count.
     */
    private void startChatCountdown() {
        cancelCountdown();
        countdownWarned = false;
        totalSeconds = Math.max(remainSeconds, 0);
        displayedSeconds = 0;
        updateCountdownText(remainSeconds);
        // With no seconds left, or when the UI is not active, only the text is updated and no
        // timer runs.
        if (!chatActive || remainSeconds <= 0) {
            return;
        }
        countdownTimer = new CountDownTimer((long) remainSeconds * ONE_SECOND_MS,
                ONE_SECOND_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the display does not drop a second early: 59400 ms left gives 60.
                remainSeconds = (int) Math.ceil(millisUntilFinished / 1000.0);
                // Example: totalSeconds 300 with 240 left shows 60 elapsed, i.e. "已通话 01:00" in
                // charge mode.
                displayedSeconds = Math.max(totalSeconds - remainSeconds, 0);
                updateCountdownText(remainSeconds);

                // In charge mode the low-time dialog appears once per countdown, when the rounded
                // count hits exactly 60; countdownWarned is reset at each countdown start.
                if (ChargeManager.getInstance().isChargeEnabled()
                        && remainSeconds == 60 && !countdownWarned) {
                    countdownWarned = true;
                    Logger.d("startChatCountdown   onTick---------");
                    showPointsShortTip();
                }
            }

            @Override
            public void onFinish() {
                // At the end, countdownFinished suppresses later low-time dialogs, quitRequested
                // makes the next refresh quiet, and endChatUi stops the conversation.
                remainSeconds = 0;
                Logger.d("startChatCountdown   onFinish---------");
                displayedSeconds = totalSeconds;
                updateCountdownText(0);

                countdownFinished = true;
                quitRequested = true;
                endChatUi();
            }
        };
        countdownTimer.start();
    }

    /**
     * Charge mode shows time used as mm:ss (75 s gives "已通话 01:15", and 0 when no chat is active);
     * otherwise it shows the remaining trial seconds, clamped at 0.
     */
    private void updateCountdownText(int seconds) {
        if (isUiGone()) {
            return;
        }
        int safeSeconds = Math.max(seconds, 0);
        if (ChargeManager.getInstance().isChargeEnabled()) {
            int usedSeconds = chatActive ? Math.max(displayedSeconds, 0) : 0;
            int minutes = usedSeconds / 60;
            int sec = usedSeconds % 60;
            getViewBinding().timeText.setText(String.format(Locale.getDefault(),
                    "已通话 %02d:%02d", minutes, sec));
        } else {
            getViewBinding().timeText.setText("体验时长-剩余" + safeSeconds + "秒");
        }
    }

    /**
     * Used when time runs out. chatEndRequested makes later room configs report 0 remaining
     * seconds in non-charge mode, so the free trial cannot restart after it has run out once.
     */
    private void endChatUi() {
        if (!chatActive) {
            return;
        }
        chatEndRequested = true;
        setChatActive(false);
        cancelCountdown();
        endConversation(false);
        refreshPoints(false);
    }

    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * User barge-in: stops local replay, mutes all remote audio so the AI voice stops at once, and
     * closes the current segment without a grace window. The remote mute stays until the next AI
     * text arrives and restoreRemoteAiAfterBargeIn lifts it.
     */
    private void bargeInInterrupt() {
        Logger.d("manual mic enable: interrupt live AI speech");
        // 停止本地回放并静音远端 AI 语音
        stopPlayback();
        if (trtcCloud != null && roomEntered) {
            try {
                trtcCloud.muteAllRemoteAudio(true);
                remoteMutedForBargeIn = true;
            } catch (Exception e) {
                Logger.d("mute remote AI for barge-in failed: " + e.getMessage());
            }
        }
        // 立即关闭当前 AI 音频段
        stopAiSegment(0);
        aiSpeaking = false;
        voiceItemPlaying = false;
        getViewBinding().voiceWaveView.setAudioVolume(0);
    }

    /**
     * Releases the shared player, lifts a replay mute and clears the playing flags on the row that
     * was playing, so the adapter redraws its audio state.
     */
    private void stopPlayback() {
        MediaManager.release();
        restoreReplayAudio();
        if (playingInfo != null) {
            playingInfo.isVoicePlaying = false;
            playingInfo.isVoicePaused = false;
            notifyItemUpdated(playingInfo, "audio_state");
        }
        playingInfo = null;
        playingView = null;
        aiSpeaking = false;
        voiceItemPlaying = false;
    }

    private void muteRemoteForReplay() {
        if (trtcCloud == null || !roomEntered || replayMuted) {
            return;
        }
        try {
            trtcCloud.muteAllRemoteAudio(true);
            replayMuted = true;
        } catch (Exception e) {
            Logger.d("mute remote audio for replay failed: " + e.getMessage());
        }
    }

    /**
     * Clears the flag even when the cloud is already gone, so a new room does not start with a
     * stale replay mute.
     */
    private void restoreReplayAudio() {
        if (!replayMuted) {
            return;
        }
        if (trtcCloud == null) {
            replayMuted = false;
            return;
        }
        try {
            trtcCloud.muteAllRemoteAudio(false);
        } catch (Exception e) {
            Logger.d("restore remote audio after replay failed: " + e.getMessage());
        }
        replayMuted = false;
    }

    /**
     * Runs after a minute with no chat activity. It ends the current conversation and offers a new
     * one; "开启" runs startChatFlow again and "退出" closes the page.
     */
    private void restartChatAfterTimeout() {
        if (isUiGone() || !chatActive || reconnectDialogShowing) {
            return;
        }
        chatStopped = false;
        restartPending = true;
        resetChatState();
        showReconnectTip();
    }

    /**
     * Reposts the one-minute idle check from now; it is pushed back by each custom message, by
     * sound while the AI is silent, and by a successful start.
     */
    private void restartIdleTimer() {
        cancelRestartRunnable();
        if (!chatActive) {
            return;
        }
        uiHandler.postDelayed(autoRestartRunnable, ONE_MINUTE_MS);
    }

    private void cancelRestartRunnable() {
        uiHandler.removeCallbacks(autoRestartRunnable);
    }

    /**
     * Asks the server to start the AI conversation with the room, scene, voice and speed. The two
     * flags stop a second request while one is running or after a start has succeeded in this room
     * session.
     */
    private void requestStartChat() {
        if (startingConversation || hasStartedConversation) {
            Logger.d("requestStartChat ignored: isStartingConversation="
                    + startingConversation + ", hasStartedConversation=" + hasStartedConversation);
            return;
        }
        startingConversation = true;
        quitRequested = false;
        // Captured so a reply arriving after the session was reset or restarted is discarded.
        final long gen = sessionGeneration;
        HashMap<String, Object> startParams = new HashMap<>();
        startParams.put("roomid", roomId);
        startParams.put("rolecode", roleCode);
        startParams.put("voicecode", voiceCode);
        startParams.put("ttsspeed", ttsSpeed);
        String startJson = RequestParams.toJsonWithCommonParams("startConversation", startParams);
        RequestBody startBody = RequestBody.create(MediaType.parse("application/json"), startJson);
        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getService().startConversation(ApiConfig.getToken(), startBody),
                new ResponseCallback() {
                    @Override
                    public void onFailure(String msg) {
                        startingConversation = false;
                        cancelRestartRunnable();
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                        startingConversation = false;
                        cancelRestartRunnable();
                        // On this defeat code the server message is shown, the session is reset
                        // without destroying the SDK, and points are reloaded quietly.
                        if (code.equals("SL-200400")) {
                            showToast(msg);
                            resetSession(false);
                            refreshPoints(true);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseBean response) {
                        startingConversation = false;
                        if (gen != sessionGeneration || isUiGone()) {
                            return;
                        }
                        hasStartedConversation = true;
                        chatStopped = false;
                        Data result = (Data) response.data;
                        // A reply without data clears hasStartedConversation again so a later room
                        // entry can retry the start.
                        if (result == null) {
                            hasStartedConversation = false;
                            return;
                        }
                        taskId = result.taskId;
                        sessionId = result.sessionId;
                        welcomeMessage = result.welcomeMessage;
                        Logger.d("requestStartChat  welcomeMessage==" + welcomeMessage + "   false");
                        // Once aiReplyFinished is set, by a barge-in or a finished AI turn, the
                        // welcome text is not added.
                        if (!aiReplyFinished) {
                            appendAiMessage(welcomeMessage, false);
                        }
                        if (chatAdapter != null) {
                            chatAdapter.setMessages(chatItems);
                            chatAdapter.notifyDataSetChanged();
                        }
                        restartIdleTimer();
                    }
                });
    }

    /**
     * Ends the server-side conversation for taskId. Failure and success both reset the session and
     * release the room, a defeat only on SL-200400; success also sets quitRequested and, unless
     * the page is being destroyed, reloads remaining time.
     */
    private void endConversation(boolean isDestory) {
        chatStopped = true;
        // 记录会话代际，旧会话的迟到回调不再处理
        final long gen = sessionGeneration;
        cancelRestartRunnable();
        HashMap<String, Object> stopParams = new HashMap<>();
        stopParams.put("taskid", taskId);
        stopParams.put("sdkAppId", sdkAppId);
        String stopJson = RequestParams.toJsonWithCommonParams("endConversation", stopParams);
        RequestBody stopBody = RequestBody.create(MediaType.parse("application/json"), stopJson);
        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getService().endConversation(ApiConfig.getToken(), stopBody),
                new ResponseCallback() {
                    @Override
                    public void onFailure(String msg) {
                        if (gen != sessionGeneration || isUiGone()) {
                            return;
                        }
                        resetSession(true);
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                        if (code.equals("SL-200400")) {
                            resetSession(false);
                            refreshPoints(true);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseBean response) {
                        if (gen != sessionGeneration || isUiGone()) {
                            return;
                        }
                        Data data = (Data) response.data;
                        quitRequested = true;
                        resetSession(true);
                        Logger.d("requestQuitChat   isDestory==" + isDestory);
                        if (!isDestory) {
                            refreshPoints(true);
                        }
                    }
                });
    }

    /**
     * loadingRoom, set here and cleared in dismissLoading, is what startChatFlow and onResume
     * check to avoid overlapping config loads.
     */
    private void showLoadingDialog() {
        if (isUiGone()) {
            return;
        }
        loadingRoom = true;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, "获取房间信息中...");
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        loadingRoom = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * isRrefresh true is passed after a conversation ends or is rejected; requestRoomConfig then
     * skips its one-time dialogs (low time, trial expired, login).
     */
    private void refreshPoints(boolean isRrefresh) {
        requestPoints(isRrefresh);
    }

    /**
     * First step of the two-request chain: entitlement, then room config. A logged-out user gets
     * neither, so room credentials stay empty.
     */
    private void requestPoints(boolean isRrefresh) {
        Logger.d("getPoints   isRrefresh==" + isRrefresh);
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            return;
        }
        Logger.d("getPoints   isQuitRoom==" + quitRequested);
        if (!quitRequested) {
            showLoadingDialog();
        }
        HashMap<String, Object> pointsParams = new HashMap<>();
        String pointsJson = RequestParams.toJsonWithVisitorParams("GetUserRight", pointsParams);
        RequestBody pointsBody = RequestBody.create(MediaType.parse("application/json"), pointsJson);
        long pointsTimestamp = System.currentTimeMillis() / 1000;
        HttpRequestUtil.getPointsInfo(
                PowerApiClient.getService().getUserRight("" + pointsTimestamp, pointsBody),
                new ResponseCallback() {
                    private void onPointsLoaded(boolean refresh) {
                        Logger.d("getPoints   requestRoomConfig==");
                        requestRoomConfig(refresh);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // "nonet" failures are not toasted. The loading dialog is closed here on
                        // failure, or by requestRoomConfig's callbacks after success.
                        if (!TextUtils.isEmpty(msg) && !msg.equals("nonet")) {
                            showToast(msg);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                        showToast(msg);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(ResponseBean response) {
                        Logger.d(JsonUtils.gson.toJson(response.data));
                        // The next request is posted to the main thread, where requestRoomConfig's
                        // callbacks update views.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(() -> onPointsLoaded(isRrefresh));
                    }
                });
    }

    /**
     * Loads room credentials and remaining seconds, then sets vipExpired and the tip UI. In charge
     * mode 0 blocks and shows the purchase dialog, up to 60 allows with a low-time warning, above
     * 60 allows. Otherwise the trial banner shows the seconds, the expiry notice or the login
     * prompt.
     */
    private void requestRoomConfig(boolean isRrefresh) {
        Logger.d("requestRoomConfig   isRrefresh==" + isRrefresh);

        HashMap<String, Object> configParams = new HashMap<>();
        String configJson = RequestParams.toJsonWithCommonParams("getRoomConfig", configParams);
        RequestBody configBody = RequestBody.create(MediaType.parse("application/json"), configJson);
        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getService().getRoomConfig(ApiConfig.getToken(), configBody),
                new ResponseCallback() {
                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        if (!TextUtils.isEmpty(msg) && !msg.equals("nonet")) {
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onDefeat(String code, String msg) {
                        dismissLoading();
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseBean response) {
                        dismissLoading();
                        if (isUiGone() || response == null || response.data == null) {
                            return;
                        }
                        Data result = (Data) response.data;
                        if (result == null) {
                            return;
                        }
                        sdkAppId = result.sdkAppId;
                        roomId = result.roomId;
                        userSig = result.userSig;
                        userId = result.userId;
                        remainSeconds = result.remainingSeconds;
                        // After a chat ended by endChatUi, non-charge mode treats the trial as
                        // used up whatever the server reports.
                        if (chatEndRequested && !ChargeManager.getInstance().isChargeEnabled()) {
                            remainSeconds = 0;
                        }
                        // A single remaining second is treated as none: server value 1 becomes 0
                        // and blocks the start.
                        if (remainSeconds == 1) {
                            remainSeconds = 0;
                        }
                        updateCountdownText(remainSeconds);
                        Logger.d("roomConfig sdkAppId=" + sdkAppId + ", roomId=" + roomId
                                + ", userId=" + userId + ", userSigLen="
                                + (TextUtils.isEmpty(userSig) ? 0 : userSig.length())
                                + ", isRrefresh=" + isRrefresh + ", remainSeconds=" + remainSeconds);

                        if (ChargeManager.getInstance().isChargeEnabled()) {
                            getViewBinding().tipLayout.setVisibility(View.GONE);
                            if (remainSeconds == 0) {
                                vipExpired = false;
                                showVipNoTimeTipDialog();
                            } else if (remainSeconds <= 60) {
                                vipExpired = true;
                                if (!isRrefresh) {
                                    Logger.d("requestRoomConfig   showVipOneMinuteTip---------");
                                    showPointsShortTip();
                                }
                            } else {
                                vipExpired = true;
                            }
                        } else {
                            getViewBinding().tipLayout.setVisibility(View.VISIBLE);
                            // Trial used up: logged-in users see the membership notice, logged-out
                            // users a login prompt; vipExpired false blocks startChatFlow either
                            // way.
                            if (remainSeconds == 0) {
                                vipExpired = false;
                                if (UserInfoStore.getInstance().isLoggedIn()) {
                                    getViewBinding().freeTimeImage.setImageResource(R.mipmap.icon_chat_vip);
                                    getViewBinding().trialText.setText(Html.fromHtml("你的免费体验已到期，<font color=\"#009937\">开通会员</font>即可解锁AI外教全天候陪练，轻松练就地道口语~"));
                                    getViewBinding().timeText.setVisibility(View.GONE);

                                    if (!isRrefresh) {
                                        showVipExpiredTip();
                                    }
                                } else {
                                    getViewBinding().freeTimeImage.setImageResource(R.mipmap.icon_free_time);
                                    getViewBinding().trialText.setText("连续对话，登录后，快来抓紧体验吧！");

                                    if (!isRrefresh) {
                                        // 从开始按钮跳转过登录时不再弹登录提示
                                        if (loginPromptPending) {
                                            loginPromptPending = false;
                                        } else {
                                            showLoginTip();
                                        }
                                    }
                                }

                            } else {
                                // Remaining trial seconds go into the banner, e.g. 120 gives
                                // "免费送你120秒体验时间，快来抓紧体验吧！".
                                vipExpired = true;
                                getViewBinding().freeTimeImage.setImageResource(R.mipmap.icon_free_time);
                                getViewBinding().trialText.setText("免费送你" + remainSeconds + "秒体验时间，快来抓紧体验吧！");
                            }
                        }
                    }
                });
    }

    /**
     * Button 1 ("购买会员") opens the purchase page with argument 0; showPointsShortTip and
     * showVipNoTimeTipDialog pass 1.
     */
    private void showVipExpiredTip() {
        if (isUiGone()) {
            return;
        }
        ChatTipDialog dialog = new ChatTipDialog(this);
        dialog.setMessageAndButtons("你的免费体验已到期！开通会员即可继续使用", "我知道了", "购买会员");
        dialog.setListener(index -> {
            if (index == 1) {
                Utils.goCharge(this, 0, true);
            }
        });
        dialog.show();
    }

    private void showLoginTip() {
        if (isUiGone()) {
            return;
        }
        ChatTipDialog dialog = new ChatTipDialog(this);
        dialog.setMessageAndButtons("您还没有登录，请登录后使用！", "我知道了", "去登录");
        dialog.setListener(index -> {
            if (index == 1) {
                // Same guest-login check as startChatFlow: when it returns true the login page is
                // not opened.
                if (UserLoginManager.getInstance().tryGuestLogin(this)) {
                    return;
                }
                Utils.goLogin(this);
            }
        });
        dialog.show();
    }

    private void showPointsShortTip() {
        if (isUiGone()) {
            return;
        }
        // Once the countdown has finished the user is no longer warned about low time.
        if (countdownFinished) {
            return;
        }
        ChatTipDialog dialog = new ChatTipDialog(this);
        dialog.setMessageAndButtons("积分不足！剩余对话时长不足1分钟，请及时购买积分", "我知道了", "购买积分");
        dialog.setListener(index -> {
            if (index == 1) {
                Utils.goCharge(this, 1, true);
            }
        });
        dialog.show();
    }

    /**
     * Clears all local session state: the segment (with the 300 ms grace window so trailing frames
     * are still written), playback, timers, UI, flags, transcript and the room. releaseTrtc(false)
     * still exits the room and drops trtcCloud; startChatFlow creates it again through initTrtc.
     */
    private void resetSession(boolean releaseTrtc) {
        stopAiSegmentDelayed();
        stopPlayback();
        sessionEnding = false;
        stopPlayback();

        cancelRestartRunnable();
        cancelCountdown();

        setChatActive(false);
        resetFlags();
        chatMessageHelper.clearState();
        chatItems.clear();
        if (chatAdapter != null) {
            chatAdapter.setMessages(chatItems);
        }
        releaseTrtc(releaseTrtc);
        refreshChatToggleUi();
    }

    /**
     * Closes an open exit dialog first so only the reconnect choice is visible;
     * reconnectDialogShowing prevents a second copy.
     */
    private void showReconnectTip() {
        if (isUiGone() || reconnectDialogShowing) {
            return;
        }
        reconnectDialogShowing = true;
        if (exitConfirmDialog != null && exitConfirmDialog.isShowing()) {
            exitConfirmDialog.dismiss();
        }
        ChatTipDialog dialog = new ChatTipDialog(this);
        dialog.setMessageAndButtons(MSG_CHAT_INTERRUPTED, "退出", "开启");
        dialog.setListener(index -> {
            reconnectDialogShowing = false;
            if (index == 1) {
                startChatFlow();
            } else {
                finish();
            }
        });
        dialog.setOnDismissListener(dialog1 -> onReconnectDialogDismiss(dialog1));
        dialog.show();
    }

    private void onReconnectDialogDismiss(DialogInterface dialog) {
        reconnectDialogShowing = false;
    }

    private void closeSegmentOnSilence(int volume) {
        AiAudioSegment segment = activeSegment;
        if (ContinuousChatRules.shouldCloseSegment(segment != null, segment != null && segment.hasFrame, volume)) {
            Logger.d("mixed volume=0, close AI segment, hasFrame=" + segment.hasFrame
                    + ", speaking=" + aiSpeaking);
            finishLiveAiSpeech("mixed volume=0");
        }
    }

    /**
     * Ends the AI turn: closes the segment at once, clears the speaking flags, gives the
     * microphone back to the user's choice and adds a user placeholder row for the next turn.
     */
    private void finishLiveAiSpeech(String reason) {
        Logger.d("finish live AI speech, reason=" + reason);
        aiReplyFinished = true;
        stopAiSegment(0);
        voiceItemPlaying = false;
        aiSpeaking = false;
        micEnabled = ContinuousChatRules.identity(micPreference);
        applyMicState();
        updateMicIcon();
        maybeCreateUserPlaceholder();
        getViewBinding().voiceWaveView.setAudioVolume(0);
    }

    private void createUserPlaceholderFromVolume(int volumeDb) {
        createUserPlaceholderFromVolume(volumeDb, 0);
    }

    /**
     * The tracker decides from local volume and vad whether a placeholder row is added or updated;
     * the list is redrawn only when it reports a change.
     */
    private void createUserPlaceholderFromVolume(int volumeDb, int vad) {
        if (chatMessageHelper.updatePlaceholder(chatItems, volumeDb, vad)) {
            Logger.d("create user recording placeholder from local volume, volume="
                    + volumeDb + ", vad=" + vad + ", itemCount=" + chatItems.size());
            refreshChatItems();
        }
    }

    /**
     * Adds a user placeholder row after an AI turn, only during an active, started chat with the
     * microphone on.
     */
    private void maybeCreateUserPlaceholder() {
        if (chatActive && hasStartedConversation && micEnabled
                && chatMessageHelper.addPlaceholder(chatItems)) {
            Logger.d("AI turn complete, create user recording placeholder");
            refreshChatItems();
        }
    }

    /**
     * Hands the recognized text and its end flag to the tracker, which fills the placeholder or
     * adds a row; redraw only on change.
     */
    private void appendUserMessage(TRTCInfo payload) {
        if (chatMessageHelper.updateUserMessage(chatItems, payload.text, payload.end)) {
            refreshChatItems();
        }
    }

    /**
     * Places AI text in the transcript. An open AI row is updated first; otherwise the last row is
     * reused when it is an AI row, ended or not; a new row is added only after a user row or in an
     * empty list. Content is replaced, not appended.
     */
    private ChatInfo appendAiMessage(String content, boolean isEnd) {
        Logger.d("appendAiMessage   items==" + chatItems.size());
        // Resetting the tracker before the lookup ends any pending user placeholder state, since
        // the AI is now answering.
        chatMessageHelper.reset(chatItems, false);
        ChatInfo cacheAi = ContinuousChatRules.findOpenAiItem(chatItems);
        if (cacheAi != null) {
            Logger.d("appendAiMessage   111111111111");
            return updateAiItem(cacheAi, content, isEnd);
        }
        if (!chatItems.isEmpty()) {
            ChatInfo last = chatItems.get(chatItems.size() - 1);
            // 上一条为未结束的 AI 消息时续写
            if ("ai".equals(last.roleType) && !last.isEnd) {
                Logger.d("appendAiMessage   update unfinished AI item");
                return updateAiItem(last, content, isEnd);
            }
            // 上一条 AI 消息已结束时仍复用
            if (last.isEnd && "ai".equals(last.roleType)) {
                Logger.d("appendAiMessage   previous AI item ended, reuse same type");
                return updateAiItem(last, content, isEnd);
            }
        }
        Logger.d("appendAiMessage   4444444444");
        // Example: rows [ai "Hi", user "Hello"] end with a user row, so a new AI row is added
        // after it.
        ChatInfo next = new ChatInfo();
        next.roleType = "ai";
        next.content = content;
        next.isEnd = isEnd;
        chatItems.add(next);
        chatMessageHelper.reset(chatItems, isEnd);
        return next;
    }

    private ChatInfo updateAiItem(ChatInfo info, String content, boolean isEnd) {
        info.content = content;
        info.isEnd = isEnd;
        chatMessageHelper.reset(chatItems, isEnd);
        return info;
    }

    /**
     * Full refresh of the adapter followed by a forced scroll to the newest row.
     */
    private void refreshChatItems() {
        if (chatAdapter != null) {
            Logger.d("refreshChatItems    items==" + chatItems);
            chatAdapter.setMessages(chatItems);
            chatAdapter.notifyDataSetChanged();
        }
        scrollToBottomDelayed(true);
    }

    /**
     * A payload lets the adapter rebind only the changed part of the row; rows no longer in
     * chatItems are skipped.
     */
    private void notifyItemUpdated(ChatInfo item, Object payload) {
        if (chatAdapter == null || item == null || chatItems == null) {
            return;
        }
        int position = chatItems.indexOf(item);
        if (position >= 0) {
            if (payload == null) {
                chatAdapter.notifyItemChanged(position);
            } else {
                chatAdapter.notifyItemChanged(position, payload);
            }
        }
    }

    private void playVoice(View anchorView, ChatInfo info) {
        if (isUiGone()) {
            return;
        }
        if (TextUtils.isEmpty(info.voiceUrl)) {
            return;
        }
        playingInfo = info;
        aiSpeaking = true;
        voiceItemPlaying = true;
        // 播放前关闭麦克风
        if (micEnabled) {
            micEnabled = false;
            applyMicState();
            updateMicIcon();
        }
        playingView = anchorView;
        info.isVoicePlaying = true;
        info.isVoicePaused = false;
        notifyItemUpdated(info, "audio_state");
        // 回放期间静音远端音频，语速按本地设置
        muteRemoteForReplay();
        float speed = 1f;
        try {
            speed = Float.parseFloat(ttsSpeed);
        } catch (Exception ignored) {
        }
        float finalSpeed = speed > 0f ? speed : 1f;
        MediaManager.play(info.voiceUrl, "music",
                mp -> applyPlaybackSpeed(info, finalSpeed, mp),
                mp -> onVoicePlayEnded(info, mp),
                (mp, what, extra) -> onVoicePlayError(info, mp, what, extra));
    }

    private void applyPlaybackSpeed(ChatInfo info, float speed, MediaPlayer mp) {
        if (isUiGone() || playingInfo != info) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PlaybackParams params = new PlaybackParams();
                params.setSpeed(speed);
                mp.setPlaybackParams(params);
            } catch (Exception ignored) {
            }
        }
        mp.start();
    }

    private void onVoicePlayEnded(ChatInfo info, MediaPlayer mp) {
        runOnUiThread(() -> onVoiceEnded(info));
    }

    private boolean onVoicePlayError(ChatInfo info, MediaPlayer mp, int what, int extra) {
        runOnUiThread(() -> onPlaybackCompleted(info));
        return true;
    }

    private void onVoiceEnded(ChatInfo info) {
        if (playingInfo != info) {
            return;
        }
        info.isVoicePlaying = false;
        info.isVoicePaused = false;
        notifyItemUpdated(info, "audio_state");
        playingInfo = null;
        playingView = null;
        aiSpeaking = false;
        voiceItemPlaying = false;
        restoreReplayAudio();
        MediaManager.release();
    }

    private void onPlaybackCompleted(ChatInfo info) {
        if (playingInfo != info) {
            return;
        }
        info.isVoicePlaying = false;
        info.isVoicePaused = false;
        notifyItemUpdated(info, "audio_state");
        playingInfo = null;
        playingView = null;
        aiSpeaking = false;
        voiceItemPlaying = false;
        restoreReplayAudio();
        MediaManager.release();
    }

    /**
     * Backstop for the case where the zero-volume close does not come: once text has ended, it
     * checks whether audio frames have stopped for a second and then ends the AI turn.
     */
    private void scheduleIdleFallback(ChatInfo info) {
        AiAudioSegment segment = activeSegment;
        if (segment == null || segment.info != info) {
            return;
        }
        // 文本结束后，音频帧空闲超过一秒再收尾本段
        segment.textEndedAt = SystemClock.elapsedRealtime();
        cancelIdleFallback();
        idleFallbackRunnable = new Runnable() {
            @Override
            public void run() {
                // Stops when the segment it watches was closed or replaced; the runnable then
                // posts nothing more.
                if (activeSegment != segment) {
                    return;
                }
                long now = SystemClock.elapsedRealtime();
                // With no frame yet, idle time counts from the end of the text.
                long audioAt = segment.lastFrameAt > 0 ? segment.lastFrameAt : segment.textEndedAt;
                if (ContinuousChatRules.isIdleTimeout(now, audioAt, ONE_SECOND_MS)) {
                    Logger.d("final AI audio fallback close, lastFrameAt="
                            + segment.lastFrameAt + ", textEndedAt=" + segment.textEndedAt);
                    finishLiveAiSpeech("mixed audio idle timeout");
                    return;
                }
                // The next check is timed for when the idle second would elapse: lastFrameAt 5000
                // and now 5600 give a 400 ms delay; at least 1 ms.
                long nextDelay = Math.max(1, ONE_SECOND_MS - (now - audioAt));
                uiHandler.postDelayed(this, nextDelay);
            }
        };
        uiHandler.postDelayed(idleFallbackRunnable, ONE_SECOND_MS);
    }

    private void cancelIdleFallback() {
        if (idleFallbackRunnable != null) {
            uiHandler.removeCallbacks(idleFallbackRunnable);
            idleFallbackRunnable = null;
        }
    }

    /**
     * Pushes micEnabled to the SDK. On: start capture then unmute; off: mute then stop capture.
     * Before room entry it only logs, and SDK errors are logged without changing the flag.
     */
    private void applyMicState() {
        if (trtcCloud == null || !roomEntered) {
            Logger.d("skip mic apply: cloud=" + (trtcCloud != null)
                    + ", roomEntered=" + roomEntered + ", micEnabled=" + micEnabled);
            return;
        }
        try {
            if (micEnabled) {
                trtcCloud.startLocalAudio();
                trtcCloud.muteLocalAudio(false);
            } else {
                trtcCloud.muteLocalAudio(true);
                trtcCloud.stopLocalAudio();
            }
            Logger.d("mic applied: enabled=" + micEnabled + ", userPreference=" + micPreference
                    + ", aiSpeaking=" + aiSpeaking);
        } catch (Exception e) {
            Logger.d("apply mic state failed: " + e.getMessage());
        }
    }

    /**
     * Leaves the room and drops the cloud reference; destroySdk also destroys the shared instance,
     * which cloudDestroyed allows once until initTrtc sets it false again.
     */
    private void releaseTrtc(boolean destroySdk) {
        roomEntered = false;
        // The same cloud is used through its DeprecatedTRTCCloud type to switch volume evaluation
        // off before leaving.
        DeprecatedTRTCCloud cloud = trtcCloud;
        if (cloud != null) {
            try {
                cloud.enableAudioVolumeEvaluation(0, false);
            } catch (Exception e) {
                Logger.d("disable audio volume evaluation failed: " + e.getMessage());
            }
            trtcCloud.stopLocalAudio();
            trtcCloud.setListener(null);
            trtcCloud.exitRoom();
            trtcCloud = null;
        }
        if (destroySdk && !cloudDestroyed) {
            TRTCCloud.destroySharedInstance();
            cloudDestroyed = true;
        }
    }

    /**
     * Checked by many UI methods and callbacks, because SDK and network callbacks can arrive while
     * the page is finishing.
     */
    private boolean isUiGone() {
        return isFinishing() || isDestroyed() || getViewBinding() == null;
    }

    /**
     * 进房返回 -3340 时按进房成功处理。
     */
    static boolean isAlreadyInRoomError(long result) {
        return result == -3340L;
    }

    /**
     * One AI reply's recording: its row, its round, the WAV writer and flags shared by the audio
     * thread, the executor and the main thread. A zero-volume close needs both hasFrame and
     * serverEnded.
     */
    private static final class AiAudioSegment {
        final ChatInfo info;
        final String roundId;
        final File file;
        final String fileName;
        final WavAudioSegmentWriter segmentWriter = new WavAudioSegmentWriter();
        volatile boolean hasFrame;
        volatile boolean serverEnded;
        volatile boolean finished;
        volatile boolean closing;
        /**
         * True while the segment is active; stopAiSegment with a delay sets it false, which
         * switches onMixedPlayAudioFrame to the throttle-window behaviour.
         */
        volatile boolean scheduled = true;
        volatile long throttleUntil;
        volatile long lastFrameAt;
        volatile long textEndedAt;

        AiAudioSegment(ChatInfo info, String roundId, File file, String fileName) {
            this.info = info;
            this.roundId = roundId;
            this.file = file;
            this.fileName = fileName;
        }
    }

    /**
     * Receives SDK events. Volume and command callbacks fetch the activity through activityRef and
     * move their work to the main thread; the others mostly log.
     */
    private class RtcEventListener extends TRTCCloudListener {
        private WeakReference<ContinuousChatActivity> activityRef;

        public RtcEventListener(ContinuousChatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Formats extra info for logs, e.g. keys a=1 and b=2 give "{a=1, b=2}" after the trailing
         * ", " is cut.
         */
        private String bundleToString(Bundle bundle) {
            if (bundle == null) {
                return "null";
            }
            if (bundle.isEmpty()) {
                return "{}";
            }
            StringBuilder builder = new StringBuilder("{");
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                builder.append(key).append("=").append(value).append(", ");
            }
            if (builder.length() > 1) {
                builder.setLength(builder.length() - 2);
            }
            builder.append("}");
            return builder.toString();
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Logger.d("sdk callback onError errCode=" + errCode + ", errMsg=" + errMsg
                    + ", extraInfo=" + bundleToString(extraInfo));
        }

        /**
         * A positive result means entry succeeded; the mic state is applied and the server
         * conversation started. Other values reset the start flags, and the already-in-room code
         * is handled like success.
         */
        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            Logger.d("onEnterRoom result=" + result + ", roomId=" + roomId
                    + ", userId=" + userId + ", sdkAppId=" + sdkAppId);
            if (result > 0) {
                roomEntered = true;
                applyMicState();
                showToast("进房成功！");
                Logger.d("进房成功!!!!");
                requestStartChat();
            } else {
                roomEntered = false;
                resetFlags();
                if (ContinuousChatActivity.isAlreadyInRoomError(result)) {
                    roomEntered = true;
                    applyMicState();
                    requestStartChat();
                } else {
                    showToast("进房失败！");
                }
            }
        }

        /**
         * reason 0 is reported as a normal exit, anything else as failure; either way the room
         * flag is cleared.
         */
        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
            roomEntered = false;
            if (reason == 0) {
                showToast("退出房间成功!");
            } else {
                showToast("退出房间失败!");
            }
        }

        /**
         * 收到远端用户退出房间通知
         * @param s 远端用户 ID
         */
        @Override
        public void onRemoteUserLeaveRoom(String s, int i) {
            Logger.d("onRemoteUserLeaveRoom userId " + s);
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            super.onWarning(warningCode, warningMsg, extraInfo);
            Logger.d("sdk callback onWarning warningCode=" + warningCode
                    + ", warningMsg=" + warningMsg + ", extraInfo=" + bundleToString(extraInfo));
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality,
                ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        }

        /**
         * 远端用户进入房间
         * @param userId 进入房间的用户 ID
         */
        @Override
        public void onRemoteUserEnterRoom(String userId) {
            Logger.d("onRemoteUserEnterRoom userId " + userId);
        }

        /**
         * 音量大小回调
         */
        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> list, int totalVolume) {
            // Work moves to the main thread because it touches views and the shared speaking and
            // segment flags.
            ContinuousChatActivity activity = activityRef.get();
            if (activity != null && !activity.isUiGone()) {
                Logger.d("onUserVoiceVolume   i==" + totalVolume);
                activity.runOnUiThread(() -> {
                    if (activity.isUiGone()) {
                        return;
                    }
                    // Read before the segment check below, since finishLiveAiSpeech clears
                    // aiSpeaking; a tick that ends the AI turn therefore does not also create a
                    // placeholder from its volume.
                    boolean wasAiSpeaking = activity.aiSpeaking;
                    int userVolume = 0;
                    int userVad = 0;
                    if (list != null) {
                        for (TRTCCloudDef.TRTCVolumeInfo volumeInfo : list) {
                            // Only the local user's entry feeds placeholder decisions; userVolume
                            // and userVad stay 0 when it is absent.
                            if (volumeInfo != null && ContinuousChatRules.isSameUser(activity.userId, volumeInfo.userId)) {
                                userVolume = volumeInfo.volume;
                                userVad = volumeInfo.vad;
                                break;
                            }
                        }
                    }
                    activity.getViewBinding().voiceWaveView.setAudioVolume(
                            ContinuousChatRules.waveVolume(activity.voiceItemPlaying, totalVolume, userVolume));
                    // 音量为 0 且已收到音频帧与服务端结束通知时才关闭本段
                    AiAudioSegment segment = activity.activeSegment;
                    // Zero total volume closes the segment only after frames were written and the
                    // server sent state 1, so a pause inside a reply keeps the file open.
                    if (segment != null && totalVolume == 0) {
                        synchronized (segment) {
                            if (!segment.finished && segment.hasFrame
                                    && segment.serverEnded) {
                                Logger.d("onUserVoiceVolume i==0, finish AI audio segment");
                                activity.finishLiveAiSpeech("mixed volume=0");
                            } else if (!segment.finished) {
                                Logger.d("onUserVoiceVolume i==0, keep segment open: hasFrame="
                                        + segment.hasFrame + ", serverEnd=" + segment.serverEnded);
                            }
                        }
                    }
                    // AI 未在说话时才根据本地音量创建用户占位
                    if (!wasAiSpeaking && !activity.aiSpeaking
                            && ContinuousChatRules.canCreateUserPlaceholder(activity.chatActive,
                                    activity.hasStartedConversation, activity.micEnabled, activity.aiReplyFinished)) {
                        activity.createUserPlaceholderFromVolume(userVolume, userVad);
                    }
                    // Sound while the AI is silent counts as user activity and postpones the
                    // one-minute idle restart.
                    if (!activity.aiSpeaking && totalVolume > 0) {
                        activity.restartIdleTimer();
                    }
                });
            }
        }

        /**
         * 收到自定义消息回调
         * @param s 消息发送者的 UserId
         * @param i 自定义业务 ID
         * @param i1 消息序号
         * @param data 自定义数据
         */
        @Override
        public void onRecvCustomCmdMsg(final String s, int i, int i1, byte[] data) {
            // Handles room custom messages: type "10000" carries transcript text, "10001" an audio
            // state and round id; other types only reset the idle timer.
            super.onRecvCustomCmdMsg(s, i, i1, data);
            // Decoded with the platform default charset.
            String json = new String(data);
            Logger.d("onRecvCustomCmdMsg  userId==" + s + "  cmdID==" + i + "   seq==" + i1);
            Logger.d("json==" + json);
            final TRTCInfo info = new JsonUtils().fromJson(json, TRTCInfo.class);
            ContinuousChatActivity activity = activityRef.get();
            if (activity == null || activity.isUiGone() || info == null || info.type == null) {
                return;
            }
            activity.runOnUiThread(() -> activity.restartIdleTimer());
            if (!"10000".equals(info.type) || info.payload == null) {
                if ("10001".equals(info.type) && info.payload != null) {
                    activity.runOnUiThread(() -> {
                        TRTCInfo payload = info.payload;
                        activity.onAudioStateChanged(payload.state, payload.roundid);
                    });
                }
                return;
            }

            final long gen = activity.sessionGeneration;
            // cmdID and sequence number together identify a message; a repeated pair is ignored.
            final String cmdKey = i + ":" + i1;
            synchronized (activity.handledCmdKeys) {
                if (!activity.handledCmdKeys.add(cmdKey)) {
                    Logger.d("ignore duplicate custom cmd message, key=" + cmdKey);
                    return;
                }
            }

            final String sender = info.sender == null ? "" : info.sender;
            final String text = info.payload.text == null ? "" : info.payload.text;
            // A sender id containing "ai_bot" marks AI text; any other sender counts as the user.
            final String role = sender.contains("ai_bot") ? "ai" : "user";
            activity.runOnUiThread(() -> {
                if (activity.isUiGone() || gen != activity.sessionGeneration) {
                    return;
                }
                if ("user".equals(role)) {
                    // User speech arriving while the AI is still talking is not shown; its round
                    // id is recorded so the AI's answer to it is suppressed as late.
                    if (activity.aiSpeaking) {
                        activity.addPendingRound(info.payload.roundid);
                    } else {
                        activity.appendUserMessage(info.payload);
                    }
                } else {
                    if (activity.isLateRound(info.payload.roundid)) {
                        activity.suppressLateAiAudio(info.payload.roundid);
                        Logger.d("ignore late AI response, round=" + info.payload.roundid);
                        return;
                    }
                    // New AI text lifts both the barge-in mute and the late-round mute before this
                    // reply's audio plays.
                    activity.restoreRemoteAiAfterBargeIn();
                    activity.restoreRemoteAudio();
                    activity.voiceItemPlaying = true;
                    Logger.d("onRecvCustomCmdMsg  text==" + text + "   " + info.payload.end);
                    ChatInfo item = activity.appendAiMessage(text, info.payload.end);
                    // Opens the WAV segment for this round; later messages of the same round keep
                    // using it.
                    activity.startAiSegment(item, info.payload.roundid);
                    // When the text is complete the idle fallback starts, in case the volume-based
                    // close does not happen.
                    if (info.payload.end) {
                        activity.scheduleIdleFallback(item);
                    }
                    // AI 说话期间关闭麦克风
                    activity.aiSpeaking = true;
                    if (activity.micEnabled) {
                        activity.micEnabled = false;
                        activity.applyMicState();
                        activity.updateMicIcon();
                    }
                    activity.refreshChatItems();
                }
            });
        }

        /**
         * 收到 SEI 消息的回调
         * @param userId 消息发送者的 ID
         * @param data 消息数据
         */
        @Override
        public void onRecvSEIMsg(String userId, byte[] data) {
            super.onRecvSEIMsg(userId, data);
            Logger.d("onRecvSEIMsg userId=" + userId + ", data=" + data.length);
        }
    }

    private void routeWavToSpeaker() {
        if (!localWavRouting || audioManager == null) {
            return;
        }
        try {
            audioManager.setSpeakerphoneOn(true);
            Logger.d("local WAV playback routed to speaker");
        } catch (Exception e) {
            Logger.d("route local WAV playback failed: " + e.getMessage());
        }
    }

    /**
     * Mutes remote audio for a late round; restoreRemoteAudio lifts it on the next state 1 message
     * or the next AI text.
     */
    private void suppressLateAiAudio(String roundId) {
        if (trtcCloud == null || !roomEntered || remoteAudioMuted) {
            return;
        }
        try {
            trtcCloud.muteAllRemoteAudio(true);
            remoteAudioMuted = true;
            Logger.d("suppress AI audio for late user round=" + roundId);
        } catch (Exception e) {
            Logger.d("suppress late AI audio failed: " + e.getMessage());
        }
    }

    private void restoreRemoteAudio() {
        if (!remoteAudioMuted || trtcCloud == null) {
            return;
        }
        try {
            trtcCloud.muteAllRemoteAudio(false);
        } catch (Exception e) {
            Logger.d("restore remote audio failed: " + e.getMessage());
        }
        remoteAudioMuted = false;
    }

    /**
     * The flag is cleared only when the unmute call succeeds, so a failed attempt is tried again
     * with the next AI text.
     */
    private void restoreRemoteAiAfterBargeIn() {
        if (!remoteMutedForBargeIn || trtcCloud == null) {
            return;
        }
        try {
            trtcCloud.muteAllRemoteAudio(false);
            remoteMutedForBargeIn = false;
        } catch (Exception e) {
            Logger.d("restore remote AI after barge-in failed: " + e.getMessage());
        }
    }

    /**
     * Handles audio-state messages. Late rounds are muted on state 2; states 2 and 3 record the
     * round; state 1 marks the end of server audio for the active segment, or is held for the next
     * segment.
     */
    private void onAudioStateChanged(int state, String roundId) {
        if (isUiGone() || !chatActive) {
            return;
        }
        if (isLateRound(roundId)) {
            if (state == 2) {
                suppressLateAiAudio(roundId);
            }
            return;
        }
        if (state == 1 && remoteAudioMuted) {
            restoreRemoteAudio();
        }
        // Example: state 2 with round "r7" stores "r7"; a later state 1 for "r8" does not match,
        // so the active segment is not marked ended.
        if (state == 2 || state == 3) {
            if (!TextUtils.isEmpty(roundId)) {
                pendingServerEndRound = roundId;
                Logger.d("AI audio round announced, state=" + state + ", round=" + roundId);
            }
            return;
        }
        if (state != 1) {
            return;
        }
        final AiAudioSegment seg = activeSegment;
        boolean roundMatched = TextUtils.isEmpty(roundId)
                || TextUtils.isEmpty(pendingServerEndRound)
                || TextUtils.equals(roundId, pendingServerEndRound);
        if (seg != null && roundMatched) {
            seg.serverEnded = true;
            pendingServerEndRound = null;
            Logger.d("AI server end received, round=" + seg.roundId
                    + ", hasFrame=" + seg.hasFrame);
        } else if (seg == null && !TextUtils.isEmpty(pendingServerEndRound)) {
            serverEndPending = true;
            Logger.d("AI server end received before segment; defer close until text/frame arrives");
        }
        // The segment itself stays open here; the zero-volume check in onUserVoiceVolume or the
        // idle fallback closes it.
        voiceItemPlaying = false;
        getViewBinding().voiceWaveView.setAudioVolume(0);
        Logger.d("audio state=1 received; waiting for onUserVoiceVolume i==0");
        // Without an active segment nothing waits for audio, so the microphone goes back to the
        // user's choice right away.
        if (activeSegment == null) {
            aiSpeaking = false;
            micEnabled = ContinuousChatRules.identity(micPreference);
            applyMicState();
            updateMicIcon();
        }
    }

    private boolean isLateRound(String roundId) {
        synchronized (finalizedRoundIds) {
            return ContinuousChatRules.containsRound(finalizedRoundIds, roundId);
        }
    }

    /**
     * Empty ids are ignored, so rounds without an id are not treated as late.
     */
    private void addPendingRound(String roundId) {
        if (TextUtils.isEmpty(roundId)) {
            return;
        }
        synchronized (finalizedRoundIds) {
            finalizedRoundIds.add(roundId);
        }
    }

    /**
     * Opens a WAV file for a new AI round and makes it active. Repeated or overlapping rounds are
     * ignored, a different round still in its close window is closed first, and a held server end
     * is applied.
     */
    private void startAiSegment(ChatInfo info, String roundId) {
        if (!TextUtils.isEmpty(roundId)) {
            if (roundId.equals(lastFinalizedRound)) {
                Logger.d("ignore duplicate AI audio segment for finalized round=" + roundId);
                return;
            }
        }
        if (activeSegment != null) {
            if (TextUtils.equals(activeSegment.roundId, roundId)) {
                return;
            }
            // Text of a different round arriving while a segment is active is still shown, but its
            // audio is not recorded.
            Logger.d("ignore overlapping AI segment, activeRound=" + activeSegment.roundId
                    + ", incomingRound=" + roundId);
            return;
        }
        if (pendingSegment != null) {
            if (TextUtils.equals(pendingSegment.roundId, roundId)) {
                return;
            }
            // 新段开始时关闭仍在收尾的旧段
            AiAudioSegment old = pendingSegment;
            pendingSegment = null;
            if (segmentCloseRunnable != null) {
                uiHandler.removeCallbacks(segmentCloseRunnable);
                segmentCloseRunnable = null;
            }
            enqueueWavClose(old);
        }
        File dir = new File(CommonConfig.getContinuousPath());
        String fileName = "speech_" + System.currentTimeMillis() + ".wav";
        AiAudioSegment segment = new AiAudioSegment(info, roundId, dir, fileName);
        try {
            // Opened as 16000 Hz, mono, 16-bit; the row gets the path at once but stays not ready
            // until the file is closed. If opening fails the segment still becomes active and no
            // path is set.
            File outputFile = segment.segmentWriter.open(dir, fileName, 16000, 1, 16);
            if (info != null && outputFile != null) {
                info.audioPath = outputFile.getAbsolutePath();
                info.audioReady = false;
            }
        } catch (IOException e) {
            Logger.d("open AI audio failed: " + e.getMessage());
        }
        // Setting activeSegment also marks the AI as speaking, which blocks replays and
        // placeholder creation from volume.
        activeSegment = segment;
        aiSpeaking = true;
        // A state 1 that came before this segment applies when the rounds match or either id is
        // empty.
        if (serverEndPending && (TextUtils.isEmpty(pendingServerEndRound)
                || TextUtils.isEmpty(roundId)
                || TextUtils.equals(pendingServerEndRound, roundId))) {
            segment.serverEnded = true;
            serverEndPending = false;
            pendingServerEndRound = null;
            Logger.d("apply pending AI server end, round=" + segment.roundId);
        }
    }

    private void stopAiSegmentDelayed() {
        stopAiSegment(FRAME_THROTTLE_MS);
    }

    /**
     * delayMs 0 closes at once and cancels any scheduled close; a positive delay moves the segment
     * to pendingSegment, opens the throttle window and schedules the close.
     */
    private void stopAiSegment(long delayMs) {
        AiAudioSegment seg = activeSegment;
        if (seg == null) return;
        cancelIdleFallback();
        activeSegment = null;
        if (delayMs <= 0) {
            // 立即关闭：同时取消已排队的延迟关闭
            if (segmentCloseRunnable != null) {
                uiHandler.removeCallbacks(segmentCloseRunnable);
                segmentCloseRunnable = null;
            }
            seg.finished = true;
            pendingSegment = null;
            aiSpeaking = false;
            Logger.d("queue immediate AI wav close, file=" + seg.fileName);
            enqueueWavClose(seg);
            return;
        }
        // Example for 300 ms at time 10000: throttleUntil becomes 10300 and the close runs then
        // unless frames push it later.
        pendingSegment = seg;
        seg.scheduled = false;
        seg.throttleUntil = SystemClock.elapsedRealtime()
                + Math.max(0, delayMs);
        aiSpeaking = false;
        scheduleSegmentClose(seg, delayMs);
    }

    /**
     * Only one close is scheduled at a time; posting a new one removes the previous runnable.
     */
    private void scheduleSegmentClose(final AiAudioSegment seg, long delayMs) {
        if (segmentCloseRunnable != null) {
            uiHandler.removeCallbacks(segmentCloseRunnable);
        }
        segmentCloseRunnable = () -> dropPendingSegment(seg);
        uiHandler.postDelayed(segmentCloseRunnable, Math.max(0, delayMs));
    }

    /**
     * Runs from the scheduled close or on destroy; clears pendingSegment only if it still holds
     * this segment.
     */
    private void dropPendingSegment(AiAudioSegment seg) {
        if (pendingSegment == seg) {
            pendingSegment = null;
        }
        enqueueWavClose(seg);
    }

    /**
     * A second call for the same segment returns without queuing another close, because closing is
     * checked and set under the segment lock.
     */
    private void enqueueWavClose(final AiAudioSegment seg) {
        synchronized (seg) {
            if (seg.closing) {
                return;
            }
            seg.closing = true;
            seg.finished = true;
        }
        // Remembered so startAiSegment does not reopen this round.
        lastFinalizedRound = seg.roundId;
        Logger.d("enqueue AI wav close, file=" + seg.fileName);
        audioWriteExecutor.execute(() -> finalizeWav(seg));
    }

    /**
     * Runs on the executor after all appends; only a file that exists is reported to the main
     * thread.
     */
    private void finalizeWav(final AiAudioSegment seg) {
        try {
            File f = seg.segmentWriter.close();
            Logger.d("AI wav close completed, file=" + seg.fileName
                    + ", exists=" + (f != null && f.exists()) + ", size=" + (f == null ? -1 : f.length()));
            final boolean hasAudio = f != null && f.exists();
            if (seg.info != null && hasAudio) {
                runOnUiThread(() -> onWavFinalized(seg, f));
            } else {
                Logger.d("AI wav finalize skipped, message=" + (seg.info != null)
                        + ", file=" + f);
            }
        } catch (IOException e) {
            Logger.d("close AI audio failed: " + e.getMessage());
        }
    }

    /**
     * Marks the row playable; onSpeak checks audioReady before playing.
     */
    private void onWavFinalized(final AiAudioSegment seg, final File f) {
        seg.info.audioPath = f.getAbsolutePath();
        seg.info.audioReady = true;
        Logger.d("AI wav finalized, path=" + seg.info.audioPath
                + ", size=" + f.length());
        notifyItemUpdated(seg.info, "audio_state");
    }

    /**
     * Only one copy is shown while one is visible; button 1 opens the purchase page.
     */
    private void showVipNoTimeTipDialog() {
        Logger.d("showVipNoTimeTipDialog   1111111111");
        if (isUiGone()) {
            return;
        }
        Logger.d("showVipNoTimeTipDialog   22222222");
        if (vipTipDialog != null && vipTipDialog.isShowing()) {
            return;
        }
        Logger.d("showVipNoTimeTipDialog   3333333");
        vipTipDialog = new ChatTipDialog(this);
        vipTipDialog.setMessageAndButtons("对话时长已用完，请及时购买积分", "我知道了", "购买积分");
        vipTipDialog.setListener(index -> {
            if (index == 1) {
                Utils.goCharge(this, 1, true);
            }
        });
        vipTipDialog.show();
    }

    /**
     * Also closes the alert dialog; called from onPause, onDestroy and resetChatState.
     */
    private void advanceStopCounter() {
        stopCounter++;
        dismissAlertDialog();
    }

    /**
     * Clearing these lets requestStartChat run again on the next room entry.
     */
    private void resetFlags() {
        startingConversation = false;
        hasStartedConversation = false;
        aiReplyFinished = false;
    }

    /**
     * Called just before entering a room: new generation, empty dedupe and late-round sets,
     * cleared audio-round state, default microphone and a new empty transcript list.
     */
    private void resetRoomState() {
        sessionGeneration++;
        synchronized (handledCmdKeys) {
            handledCmdKeys.clear();
        }
        synchronized (finalizedRoundIds) {
            finalizedRoundIds.clear();
        }
        remoteAudioMuted = false;
        chatMessageHelper.clearState();
        lastFinalizedRound = null;
        serverEndPending = false;
        pendingServerEndRound = null;
        micEnabled = ContinuousChatRules.defaultMicOn();
        micPreference = micEnabled;
        chatListVisible = ContinuousChatRules.defaultChatListVisible();
        aiSpeaking = false;
        SPUtils.put("continuousMicOn", micEnabled);
        updateMicIcon();
        // A new list object rather than clear(), handed to the adapter so it draws from the new
        // list.
        chatItems = new ArrayList<>();
        if (chatAdapter != null) {
            chatAdapter.setMessages(chatItems);
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves the current mode and speaker state and switches to MODE_NORMAL for local WAV replay.
     * If switching fails the manager is dropped and routing stays off, so routeWavToSpeaker and
     * restoreLocalWavRoute do nothing.
     */
    private void prepareLocalWavPlayback() {
        if (localWavRouting) {
            return;
        }
        Object serviceObject = getSystemService(Context.AUDIO_SERVICE);
        if (!(serviceObject instanceof AudioManager)) {
            Logger.d("local WAV playback: AudioManager unavailable");
            return;
        }
        audioManager = (AudioManager) serviceObject;
        savedAudioMode = audioManager.getMode();
        speakerphoneWasOn = audioManager.isSpeakerphoneOn();
        try {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            localWavRouting = true;
        } catch (Exception e) {
            Logger.d("prepare local WAV playback failed: " + e.getMessage());
            audioManager = null;
        }
    }

    private void restoreLocalWavRoute() {
        if (!localWavRouting || audioManager == null) {
            return;
        }
        try {
            audioManager.setSpeakerphoneOn(speakerphoneWasOn);
            audioManager.setMode(savedAudioMode);
        } catch (Exception e) {
            Logger.d("restore local WAV playback route failed: " + e.getMessage());
        } finally {
            audioManager = null;
            localWavRouting = false;
        }
    }
}
