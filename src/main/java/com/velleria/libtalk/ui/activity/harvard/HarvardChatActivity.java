/*
 * Runs a spoken and typed English chat with an AI role over a socket, with hold-to-talk recording,
 * a suggested-reply card, lesson goals and a looping role video. initData builds the screen, and
 * initPage reads the role from the intent and calls sendGreetingRequest, which connects
 * ChatSocketManager with this activity as its listener. Socket callbacks hop onto the UI thread
 * and feed handleSocketMessage or handleSocketError. The messages list is shared with
 * WordChatAdapter. Each pending turn appends a loading placeholder at its end, and the next result
 * removes that placeholder once it checks isLoading. A voice turn runs from onTouch through
 * canStartRecording, the speech evaluation listener, onVoiceRelease, handleUserVoice and
 * onReplyTrans. The reply then streams back as code "200" chunks and is finalized by a "100" or
 * "400" message.
 */
package com.velleria.libtalk.ui.activity.harvard;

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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.binding.HarvardChatBinding;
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
import com.velleria.libtalk.network.bean.harvard.LessonDetailResponseBean;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.activity.word.ChatReportActivity;
import com.velleria.libtalk.ui.activity.word.ChatSetActivity;
import com.velleria.libtalk.ui.adapter.word.WordChatAdapter;
import com.velleria.libtalk.ui.dialog.word.WordTransDialog;
import com.velleria.libtalk.utils.PermissionUtils;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.velleria.libtalk.dialog.DialogUtils;
import com.velleria.libtalk.dialog.lesson.PracticalExerciseDialog;
import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.RxBus;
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
 * Acts as the socket listener (onMessage, onError, onClosed), as the touch listener of the
 * hold-to-talk area, and as the prepared and completion listener of the muted role video player.
 */
public class HarvardChatActivity extends BaseVBActivity<HarvardChatBinding> implements AdapterExtras, ViewEventListener, ChatSocketManager.Listener, View.OnTouchListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private static final long COUNTDOWN_INTERVAL_MS = 1000L;
    /**
     * With countdownTask ticking once per COUNTDOWN_INTERVAL_MS, this allows 120 ticks, about two
     * minutes, before onRecordTimeout ends the recording.
     */
    private static final int MAX_RECORD_SECONDS = 120;
    /**
     * Playback type codes are passed to the finish handlers so each one only resets the icon it
     * started. REPLY is used for assistant bubbles and PREVIEW for the reply card's speaker.
     */
    private static final int PLAYBACK_TYPE_REPLY = 1;
    private static final int PLAYBACK_TYPE_PREVIEW = 3;
    /**
     * Doubles as the playback type for user bubbles and greeting replays, which onReplayFinished
     * and onPlaybackFinished tell apart by the tint stored with the icon.
     */
    private static final int SESSION_CHAT_TYPE = 2;
    private static final int CLICK_DEBOUNCE_MS = 500;
    /**
     * Backing list handed to the adapter by setChatList, so every change here must be followed by
     * a notify call. Placeholders are only ever appended at the end, and steps that remove one
     * inspect only the last element.
     */
    private final List<WebSocketInfo> messages = new ArrayList<>();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the text of the reply currently streaming. When it is empty, the next "200" chunk
     * starts a new bubble. handleRoleResponse empties it so the following reply does not append to
     * the old one.
     */
    private final StringBuilder streamBuffer = new StringBuilder();
    /**
     * Audio that playGreeting sends to AudioPlayer. It comes from the role's greeting TTS, from
     * the assistant bubble the user last tapped, or from the voice URL of the last finished reply.
     */
    private String greetingAudioUrl;
    private GetRoleListBean roleInfo;
    private WordChatAdapter chatAdapter;
    /**
     * Cleared to an empty string before each greeting connect, then taken from the first streamed
     * chunk of a reply. Sends, reconnects and the report page all reuse it.
     */
    private String requestId;
    private String sessionId;
    /**
     * Filename stem built as role id, level, user id, each followed by an underscore. For example,
     * role "r1", level 11 and user "u9" give "r1_11_u9_", and startRecording then appends epoch
     * seconds and ".wav".
     */
    private String voiceFilePrefix;
    private String recordFilePath;
    private boolean isAutoPlay = true;
    private boolean isBlindMode;
    private float anchorSpeed;
    private int chatTextSize;
    private boolean isCoverShown;
    /**
     * Stops sendGreetingRequest from adding a second placeholder or connecting twice. Only
     * resetSession clears it.
     */
    private boolean isGreetingPending = false;
    /**
     * Set while the user drags or flings the list and cleared once the last item is visible again
     * at rest. While set, automatic scrolling and some full list refreshes are skipped so the
     * user's position is not lost.
     */
    private boolean isUserScrolling;
    private boolean isTextInputMode = false;
    /**
     * These three are set together when a voice bubble starts animating and cleared together by
     * the stop helpers. The tint, "black" or "white", selects the still frame the icon returns to.
     */
    private ImageView activeVoiceIcon;
    private int remainingSeconds = MAX_RECORD_SECONDS;
    private boolean countdownActive;
    private List<LessonDetailResponseBean.CoreExpressionBean> coreExpressions;
    /**
     * Rebuilt from scratch on every goal update, so it never keeps indexes from an earlier goal
     * list.
     */
    private List<Integer> completedGoalIndexes = new ArrayList<>();
    private AnimationDrawable activeRecordAnim;
    private String activeIconTint;
    /**
     * Finish handlers stop the animation only when the active icon is still this one. Without that
     * check, a playback that finishes late would reset a bubble the user has since started.
     */
    private ImageView lastPlayedIcon;
    private AnimationDrawable blackRecordAnim;
    private AnimationDrawable whiteRecordAnim;
    private boolean isDisconnectDialogShown = false;
    private boolean isReportOpening = false;
    private int levelId;
    /**
     * Read from the "key3" extra. It hides the goals bar, is handed to ChatSocketManager before
     * connecting, suppresses the all-goals-done panel, and stops exitPage from posting the refresh
     * event.
     */
    private boolean isReadOnlySession;
    /**
     * True from the moment a reply card is requested until the next streamed chunk arrives. The
     * autoplay toggle uses it to choose between reshowing the card area and requesting a new card.
     */
    private boolean isShowingReplyCard;
    /**
     * Tracks whether the reply card's speaker icon is animating, so a second tap stops playback
     * instead of starting it again.
     */
    private boolean isRecordingAnimActive;
    /**
     * Cleared by quota and disconnect errors and restored only by the reconnect button.
     * isSessionClosed chooses which message showQuotaLimitTip shows.
     */
    private boolean canSpeak = true;
    private boolean isSessionClosed = false;
    /**
     * Audio URL of the reply card. An empty value makes the next speaker tap request TTS first. It
     * is cleared whenever a new user turn is sent with autoplay on, so a stale card never plays.
     */
    private String userVoicePath = "";
    /**
     * Re-posts itself every second while countdownActive is true. resetCountdown stops it by
     * clearing the flag and removing the callback. Starting from 120, the 120th run brings
     * remainingSeconds to 0 and calls onRecordTimeout instead of posting again.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (!countdownActive) return;
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                onRecordTimeout();
            } else {
                uiHandler.postDelayed(this, COUNTDOWN_INTERVAL_MS);
            }
        }
    };
    /**
     * Clickable part of the trial-ended banner that opens the charge page. updateDrawState drops
     * the default underline and press background, so the link shows only the bold and orange spans
     * applied with it.
     */
    private final ClickableSpan chargeLinkSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Utils.goCharge(HarvardChatActivity.this, 0, true);
            GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.bgColor = Color.TRANSPARENT;
        }
    };

    /**
     * The stored level can come back as Integer, String or Long, and each form is converted to
     * int. For example, "12" gives 12 and Long 13 gives 13. An unparsable string such as "abc", or
     * any other type, falls back to 11, the same default passed to SPUtils.
     */
    public static int getSavedLevelId() {
        Object val = SPUtils.get("levelId", 11);
        if (val instanceof Integer) return (Integer) val;
        if (val instanceof String) {
            try {
                return Integer.parseInt((String) val);
            } catch (NumberFormatException e) {
                return 11;
            }
        }
        if (val instanceof Long) return ((Long) val).intValue();
        return 11;
    }

    /**
     * Order matters here. readIntentExtras sets roleInfo, which the cover loader and the greeting
     * connect read. loadCoverImages reads the text preferences that setupChatList passes to the
     * adapter. The adapter must exist before the greeting placeholder is added and socket replies
     * start notifying it.
     */
    private void initPage() {                                                   //初始化页面
        readIntentExtras();
        loadAnimDrawables();
        loadCoverImages();
        setupChatList();
        sendGreetingRequest();
    }

    private void setupKeyboardListener() {                                       //设置键盘监听
        // Routes each keyboard open or close to onKeyboardVisibilityChanged, which resizes the
        // content area.
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> onKeyboardVisibilityChanged(isOpen));
    }

    private void setupChatList() {                                              //设置聊天列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        getViewBinding().chatList.setLayoutManager(layoutManager);
        chatAdapter = new WordChatAdapter(this);
        chatAdapter.setChatList(messages);
        chatAdapter.setFirstTip(isAutoPlay);
        chatAdapter.setTextStyle(isBlindMode, chatTextSize);
        chatAdapter.setClickListener(createAdapterListener());
        getViewBinding().chatList.setAdapter(chatAdapter);
        // Scroll state changes drive isUserScrolling, which decides whether new content may pull
        // the list to the bottom.
        getViewBinding().chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                updateAutoScroll(newState, layoutManager);
            }
        });
    }

    /**
     * MotionEvent.getY is relative to the pressed view. Staying below 35 dp shows the send hint,
     * and moving above it shows the red cancel hint. The same threshold decides the outcome in
     * onVoiceRelease, so the hint always matches what release will do.
     */
    private void updateCancelHint(MotionEvent event) {                          //更新取消提示
        if (event.getY() > Utils.dip2px(this, 35.0f)) {
            getViewBinding().tipText.setText("松开发送，上滑撤销");
            getViewBinding().tipText.setTextColor(ContextCompat.getColor(this, R.color.second_color));
        } else {
            getViewBinding().tipText.setText("松开撤销录音");
            getViewBinding().tipText.setTextColor(ContextCompat.getColor(this, R.color.red));
        }
    }

    private void onDialogButtonClick(View view) {                               //点击弹窗按钮
        showSettingsDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Stops the recorder and appends a user placeholder for the evaluation result, which
     * onVoiceFileReady or showNoSpeechTip later removes. Clearing countdownActive also makes the
     * following finger release a no-op in onVoiceRelease.
     */
    private void onRecordTimeout() {                                            //录音时间到
        SpeechManager.getInstance().stopRecording();
        WebSocketInfo loadingMsg = new WebSocketInfo();
        loadingMsg.isLoading = true;
        loadingMsg.role = "user";
        messages.add(loadingMsg);
        chatAdapter.notifyDataSetChanged();
        showInfoMessage("录音时间太长了!");
        uiHandler.removeCallbacks(countdownTask);
        remainingSeconds = MAX_RECORD_SECONDS;
        countdownActive = false;
        setRecordingVisible(true);
        if (isAutoPlay) {
            hideReplyViews();
            userVoicePath = "";
        }
    }

    /**
     * Releases both players. It then resets the icon only for a REPLY playback whose black-tinted
     * bubble is still the last one tapped, leaving a newer playback's animation alone.
     */
    private void onPlaybackFinished(int type, MediaPlayer player) {             //播放完成
        MediaManager.release();
        AudioPlayer.release();
        if (type == PLAYBACK_TYPE_REPLY && activeVoiceIcon != null && activeVoiceIcon == lastPlayedIcon
                && activeIconTint != null && activeIconTint.equals("black")) {
            Utils.stopRecordAnim(this, activeVoiceIcon, activeRecordAnim, R.mipmap.record_black_4);
            activeVoiceIcon = null;
            activeRecordAnim = null;
            activeIconTint = null;
        }
    }

    private void scrollAfterVoice() {                                           //语音发送后滚动列表
        scrollListToBottom();
    }

    private void startRecording() {                                             //开始录音
        // Only a relative name is built here. onVoiceFileReady prefixes it with
        // CommonConfig.getFilesTmpPath() when it stores the path on the message.
        recordFilePath = voiceFilePrefix + System.currentTimeMillis() / 1000L + ".wav";
        MediaManager.release();
        AudioPlayer.release();
        // With no messages there is nothing to reply to yet, so the quota or closed-session tip is
        // shown and the engine is not started.
        boolean hasMessages = !messages.isEmpty();
        if (!Utils.isCanSpeak(canSpeak) || !hasMessages) {
            showQuotaLimitTip();
            return;
        }
        // Stops any bubble or card playback and its animation before the engine opens the
        // microphone.
        stopVoicePlayback();
        SpeechManager.getInstance().initEngine(this);
    }

    /**
     * The send button doubles as the keyboard toggle. In voice mode it only switches to text
     * input, and in text mode it sends.
     */
    private void onSendOrSwitch() {                                             //发送或切换输入
        if (isTextInputMode) sendTextMessage();
        else switchToTextInput();
    }

    /**
     * Skipped in read-only sessions. It shows the counter as total over total, for example "5/5"
     * for five goals.
     */
    private void showAllGoalsDone() {                                           //显示所有目标完成
        if (!isReadOnlySession) {
            System.out.println("所有目标已完成，退出页面");
            getViewBinding().statusImage.setImageResource(R.mipmap.icon_green_selected);
            getViewBinding().speakCompletedLayout.setVisibility(View.VISIBLE);
            String completedText = coreExpressions.size() + "/" + coreExpressions.size();
            getViewBinding().completedNumText.setText(completedText);
        }
    }

    /**
     * Codes are handled in groups. Quota codes block speaking and drop the trailing placeholder.
     * "200302" opens the charge page when charging is enabled. "499" only drops the placeholder.
     * "512" and "513" close the session behind a one-time dialog. "1006" re-enables the bottom
     * bar. Any other code shows the server's message.
     */
    private void handleSocketError(String code, String message) {               //处理连接错误
        switch (code) {
            case "200303":
            case "511":
            case "510":
            case "500": {
                // When charging is enabled this only shows a usage-limit message, otherwise it
                // opens the trial-ended charge flow.
                if (ChargeManager.getInstance().isChargeEnabled()) showInfoMessage("今天的使用次数已用完~");
                else Utils.goChargeNoTrialEnds(this);
                // Every later recording or text send checks canSpeak through Utils.isCanSpeak, so
                // after this the user only gets the quota tip.
                canSpeak = false;
                if (messages.get(messages.size() - 1).isLoading)
                    messages.remove(messages.size() - 1);
                getViewBinding().loadingView.setVisibility(View.GONE);
                hideReplyViews();
                chatAdapter.notifyDataSetChanged();
                break;
            }
            case "200302": {
                if (ChargeManager.getInstance().isChargeEnabled()) {
                    Utils.goCharge(this, 1, true);
                    showInfoMessage("可用积分不足,请购买加油包");
                }
                canSpeak = false;
                if (messages.get(messages.size() - 1).isLoading)
                    messages.remove(messages.size() - 1);
                getViewBinding().loadingView.setVisibility(View.GONE);
                hideReplyViews();
                chatAdapter.notifyDataSetChanged();
                break;
            }
            case "499": {
                // Unlike the quota branches, this one checks the list size first, so an empty list
                // does not throw here.
                if (messages.size() - 1 >= 0 && messages.get(messages.size() - 1).isLoading)
                    messages.remove(messages.size() - 1);
                chatAdapter.notifyDataSetChanged();
                break;
            }
            case "513":
            case "512": {
                getViewBinding().bottomLayout.setEnabled(true);
                showInfoMessage("对话断开");
                canSpeak = false;
                isSessionClosed = true;
                // The flag keeps repeated close codes from stacking dialogs. It is cleared when
                // either button is pressed.
                if (!isDisconnectDialogShown) {
                    isDisconnectDialogShown = true;
                    DialogUtils.showTipDialog(this, "提示", "长时间未对话 已断开连接！", "返回", "重新连接", new OnItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            isDisconnectDialogShown = false;
                            if (position == 1) {
                                canSpeak = true;
                                isSessionClosed = false;
                                // Reconnects with the same session and request ids, so the server
                                // can continue the same conversation.
                                ChatSocketManager.getInstance().connect("5", roleInfo.getId(), sessionId, requestId, HarvardChatActivity.this);
                            } else exitPage();
                        }
                    });
                }
                break;
            }
            case "1006":
                getViewBinding().bottomLayout.setEnabled(true);
                showInfoMessage("对话断开");
                break;
            default:
                showInfoMessage(message);
                break;
        }
    }

    /**
     * A new MATCH_PARENT params object is built on each call. In video mode the top margin is 100
     * dp with the keyboard open and 180 dp with it closed, matching showVideoMode. In cover mode
     * the margin is 0 either way.
     */
    private void onKeyboardVisibilityChanged(boolean visible) {                 //键盘可见性改变
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (visible) {
            if (!isCoverShown)
                params.setMargins(0, Utils.dip2px(this, 100.0f), 0, 0);
            getViewBinding().contentLayout.setLayoutParams(params);
            scrollListToBottom();
            // Posted so focus is requested after the new layout params take effect.
            getViewBinding().inputEdit.post(() -> focusInput());
        } else if (isCoverShown)
            getViewBinding().contentLayout.setLayoutParams(params);
        else {
            params.setMargins(0, Utils.dip2px(this, 180.0f), 0, 0);
            getViewBinding().contentLayout.setLayoutParams(params);
        }
    }

    /**
     * The record button is restored first in every case. If the evaluation stream never opened, or
     * the recording already timed out, countdownActive is false and nothing is sent or cancelled.
     * Otherwise a release below 35 dp sends and a release above it cancels.
     */
    private void onVoiceRelease(MotionEvent event) {                            //语音释放
        setRecordingVisible(true);
        getViewBinding().recordingImage.setImageResource(R.mipmap.icon_recording2);
        if (!countdownActive) return;
        boolean sendMessage = event.getY() > Utils.dip2px(this, 35.0f);
        if (sendMessage) onRecordSent();
        else cancelVoice();
        resetCountdown();
        // Posted so the list scrolls after the placeholder added by onRecordSent has been laid
        // out.
        getViewBinding().recordLayout.post(() -> scrollAfterVoice());
        showReleaseToSendHint();
    }

    /**
     * Runs 100 ms after resetSession. isGreetingPending has been cleared, so sendGreetingRequest
     * adds a fresh placeholder and reconnects. The list is refreshed and the greeting played only
     * while the user is not scrolling.
     */
    private void resumeGreeting() {                                             //恢复问候
        sendGreetingRequest();
        if (!isUserScrolling) {
            chatAdapter.setChatList(messages);
            chatAdapter.notifyDataSetChanged();
            playGreeting(SESSION_CHAT_TYPE);
        }
    }

    private void onSendClick(View view) {                                       //点击发送
        onSendOrSwitch();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The refresh event is posted after finish so the lesson list can update, except for read-only
     * sessions.
     */
    private void exitPage() {                                                   //退出页面
        finish();
        if (isNotTrue(isReadOnlySession)) RxBus.get().post("refresh", new CouponState("refresh_harvard"));
    }

    @SuppressLint("NotifyDataSetChanged")
    private void onRecordSent() {                                               //录音发送
        SpeechManager.getInstance().stopRecording();
        WebSocketInfo loadingMsg = new WebSocketInfo();
        loadingMsg.isLoading = true;
        loadingMsg.isProcessing = true;
        loadingMsg.role = "user";
        messages.add(loadingMsg);
        chatAdapter.notifyDataSetChanged();
        disableInputs();
        if (isAutoPlay) {
            hideReplyViews();
            userVoicePath = "";
        }
    }

    /**
     * Does nothing when the binding is null, because socket error and close callbacks can call it
     * as the page goes away.
     */
    private void enableInputs() {                                               //启用输入
        if (getViewBinding() == null) return;
        getViewBinding().sendLayout.setEnabled(true);
        getViewBinding().inputEdit.setEnabled(true);
    }

    /**
     * Returns the active bubble icon to the last frame of its tint, then clears all three tracking
     * fields even if nothing was animating.
     */
    private void stopPlaybackAnim() {                                           //停止播放动画
        MediaManager.release();
        AudioPlayer.release();
        if (activeVoiceIcon != null && activeRecordAnim != null) {
            int resId = (activeIconTint != null && activeIconTint.equals("black"))
                    ? R.mipmap.record_black_4 : R.mipmap.record_white_4;
            Utils.stopRecordAnim(this, activeVoiceIcon, activeRecordAnim, resId);
        }
        activeVoiceIcon = null;
        activeRecordAnim = null;
        activeIconTint = null;
    }

    /**
     * isReportOpening stays true until openReport runs, so repeat taps are only tracked and do not
     * start a second close-and-open sequence.
     */
    private void onConnectClick(View view) {                                   //报告页面
        if (isReportOpening) {
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        isReportOpening = true;
        ensureConnected();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Codes not listed here are ignored. "512"/"513" arriving as a message only show a
     * reconnecting notice; the same codes arriving through onError close the session.
     */
    private void handleSocketMessage(WebSocketInfo info) {                      //处理连接消息
        // "200" carries a streamed text chunk, "600" a goal list, and "100" or "400" the finished
        // reply.
        switch (info.code) {
            case "200":
                appendStreamChunk(info);
                break;
            case "600":
                updateGoals(info);
                break;
            case "513":
            case "512":
                showInfoMessage("连接断开，正在重连...");
                break;
            case "100":
            case "400":
                handleRoleResponse(info);
                break;
        }
    }

    /**
     * At rest, the last item is visible when childCount plus the first visible position reaches
     * itemCount. For example, 5 children from position 15 with 20 items gives 20 >= 20, so auto
     * scroll resumes. Any drag or fling turns it off.
     */
    private void updateAutoScroll(int newState, LinearLayoutManager layoutManager) {                            //更新自动滚动
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                int visibleItems = layoutManager.getChildCount();
                int totalItems = layoutManager.getItemCount();
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                if (visibleItems + firstVisible >= totalItems) isUserScrolling = false;
                break;
            }
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                isUserScrolling = true;
                break;
        }
    }

    /**
     * Registers the card's speaker as the active black icon before playing, so a bubble tap or
     * stopPlaybackAnim can reset it. The PREVIEW type makes onReplayFinished stop this same
     * animation.
     */
    private void playPreviewAudio() {                                           //播放预览音频
        stopPlaybackAnim();
        Utils.startRecordAnim(this, getViewBinding().chatSpeakImage, blackRecordAnim);
        activeVoiceIcon = getViewBinding().chatSpeakImage;
        activeRecordAnim = blackRecordAnim;
        activeIconTint = "black";
        playAudio(userVoicePath, PLAYBACK_TYPE_PREVIEW);
    }

    /**
     * Starts a speech evaluation that records and scores the user's voice. The listener routes the
     * recognized result to handleUserVoice and the later translation to onReplyTrans.
     */
    private void sendMessageToServer() {                                        //发送消息到服务器
        if (!Utils.isCanSpeak(canSpeak)) {
            showQuotaLimitTip();
            return;
        }
        // messages.size() is the position the user's message will take once onVoiceFileReady swaps
        // out the placeholder, so the index later given to onReplyTrans points at that message.
        // The last message's text goes along with the recording.
        SpeechManager.getInstance().startSpeakEval("1", messages.size(), messages.get(messages.size() - 1).message, recordFilePath, requestId, new WebSocketListener() {
            @Override
            public void onConnected(WebSocketInfo info) {
                HarvardChatActivity.this.handleUserVoice(info);
            }

            @Override
            public void onOpen() {
                // The countdown starts only when the evaluation stream reports onOpen, not when
                // the finger goes down. Until then countdownActive stays false and a release is
                // ignored by onVoiceRelease.
                countdownActive = true;
                uiHandler.postDelayed(countdownTask, COUNTDOWN_INTERVAL_MS);
            }

            @Override
            public void onError(int index, String translation, String extra) {
                // This listener's onError callback carries the message index, its translation and
                // an extra string, and is forwarded as a normal result.
                HarvardChatActivity.this.onReplyTrans(index, translation, extra);
            }
        });
    }

    /**
     * true shows the idle record button and false shows the recording indicator. The two layouts
     * are never visible together.
     */
    private void setRecordingVisible(boolean visible) {                         //设置录音可见性
        if (visible) {
            getViewBinding().recordLayout.setVisibility(View.VISIBLE);
            getViewBinding().recordingLayout.setVisibility(View.GONE);
        } else {
            getViewBinding().recordLayout.setVisibility(View.GONE);
            getViewBinding().recordingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The assistant placeholder is filled by the streamed greeting. The request id is emptied so
     * the connect starts a new request instead of continuing the previous one.
     */
    private void sendGreetingRequest() {                                        //发送问候请求
        if (isGreetingPending) return;
        isGreetingPending = true;
        WebSocketInfo loadingMsg = new WebSocketInfo();
        loadingMsg.isLoading = true;
        loadingMsg.role = "assistant";
        messages.add(loadingMsg);
        requestId = "";
        isSessionClosed = false;
        // The read-only flag is handed to the manager before connecting so this connection uses
        // it.
        ChatSocketManager.getInstance().isDeep = isReadOnlySession;
        ChatSocketManager.getInstance().connect("5", roleInfo.getId(), sessionId, requestId, this);
    }

    /**
     * applyRoleInfo runs first and may reset the whole session for a new role. The prefix is then
     * rebuilt again with the freshly read level, so the level change applies even when the role is
     * unchanged.
     */
    private void onChatSettingsRefresh(CouponState state) {                     //刷新聊天设置
        applyRoleInfo(state == null ? null : state.roleList);
        isBlindMode = (boolean) SPUtils.get("isBlind", false);
        anchorSpeed = (float) SPUtils.get("anchorSpeed", 1.0f);
        chatTextSize = (int) SPUtils.get("chatTextSize", 14);
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
        levelId = getSavedLevelId();
        voiceFilePrefix = roleInfo.getId() + "_" + levelId + "_" + userInfo.userid + "_";
        chatAdapter.setTextStyle(isBlindMode, chatTextSize);
        chatAdapter.notifyDataSetChanged();
        getViewBinding().chatTipText.setTextSize(chatTextSize);
        getViewBinding().chatTransText.setTextSize(chatTextSize);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onError(String errorCode, String errorMessage) {          //处理连接错误
        if (isFinishing()) return;
        enableInputs();
        runOnUiThread(() -> handleSocketError(errorCode, errorMessage));
    }

    @Override
    public void onMessage(WebSocketInfo info) {                           //处理连接消息
        // Socket messages may arrive off the main thread and after the page closes. Both cases are
        // filtered here before view work is posted.
        if (isFinishing() || isDestroyed()) return;
        runOnUiThread(() -> handleSocketMessage(info));
    }

    /**
     * sendLayout gets a touch listener rather than a click listener, because recording follows the
     * press, move and release of one gesture.
     */
    private void bindClickListeners() {                                         //绑定点击监听
        getViewBinding().backImage.setOnClickListener(this::onBackClick);
        getViewBinding().setImage.setOnClickListener(this::onSettingsClick);
        getViewBinding().retractImage.setOnClickListener(this::onSubtitleClick);
        getViewBinding().transImage.setOnClickListener(this::onDialogButtonClick);
        getViewBinding().speakImage.setOnClickListener(this::onVoiceInputClick);
        getViewBinding().sendImage.setOnClickListener(this::onSendClick);
        getViewBinding().chatSpeakImage.setOnClickListener(this::onReplayClick);
        getViewBinding().chatTransImage.setOnClickListener(this::onToggleSubtitle);
        getViewBinding().sendLayout.setOnTouchListener(this);
        getViewBinding().goalsLayout.setOnClickListener(this::onGoalsClick);
        getViewBinding().pronunciationText.setOnClickListener(this::onConnectClick);
    }

    /**
     * The banner text is set up early, but it only shows once a "trial_dialog_dismiss" event makes
     * its layout visible.
     */
    private void initUi() {                                                     //初始化UI
        setupKeyboardListener();
        showFreeTrialBanner();
        initPage();
    }

    /**
     * The same cover URL is loaded twice, full-size for video mode and circle-cropped for the
     * header in cover mode. The player is kept below other windows so overlays stay visible. The
     * preferences are read here because setupChatList uses them next.
     */
    private void loadCoverImages() {                                            //加载封面图片
        getViewBinding().player.setZOrderOnTop(false);
        GlideLoader.init(this).applyDefault().load(roleInfo.getCoverUrl()).into(getViewBinding().coverImage);
        GlideLoader.init(this).applyDefault("circle").load(roleInfo.getCoverUrl()).into(getViewBinding().headImage);
        getViewBinding().nameText.setText(roleInfo.getAiRole());
        isBlindMode = (boolean) SPUtils.get("isBlind", false);
        anchorSpeed = (float) SPUtils.get("anchorSpeed", 1.0f);
        chatTextSize = (int) SPUtils.get("chatTextSize", 14);
        if (isReadOnlySession) getViewBinding().goalsLayout.setVisibility(View.GONE);
        else getViewBinding().goalsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The spans cover characters 8 to 13, the six characters right after the first comma. That
     * phrase is bolded, colored orange and made clickable, while the rest of the sentence stays
     * plain.
     */
    private void showFreeTrialBanner() {                                        //显示免费试用横幅
        String segment = "免费体验已结束，点击开通会员畅享AI外教全天候 陪练，快速get地道口语哦~";
        SpannableStringBuilder builder = new SpannableStringBuilder(segment);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(chargeLinkSpan, 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7B10")), 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps. The transparent
        // highlight removes the press flash.
        getViewBinding().trialEndsText.setMovementMethod(LinkMovementMethod.getInstance());
        getViewBinding().trialEndsText.setHighlightColor(Color.TRANSPARENT);
        getViewBinding().trialEndsText.setText(builder);
    }

    /**
     * Video mode shows the cover image and the player, hides the header, and pushes the chat 180
     * dp down to leave room for the video.
     */
    private void showVideoMode() {                                              //显示视频模式
        isCoverShown = false;
        getViewBinding().coverImage.setVisibility(View.VISIBLE);
        getViewBinding().player.setVisibility(View.VISIBLE);
        getViewBinding().headImage.setVisibility(View.GONE);
        getViewBinding().nameText.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, Utils.dip2px(this, 180.0f), 0, 0);
        getViewBinding().contentLayout.setLayoutParams(params);
        scrollListToBottom();
    }

    /**
     * Shows the reply-card container and hides the AI tip text. It does nothing when the binding
     * is gone.
     */
    private void showLoadingAnim() {                                            //显示提示布局
        if (getViewBinding() == null) return;
        getViewBinding().tipLayout.setVisibility(View.VISIBLE);
        getViewBinding().aiTipText.setVisibility(View.GONE);
    }

    /**
     * The counter uses completed goals, not the index. For example, 2 done out of 5 shows "2/5"
     * whichever goal is current.
     */
    private void showGoalAt(int index) {                                        //显示目标
        LessonDetailResponseBean.CoreExpressionBean expr = coreExpressions.get(index);
        getViewBinding().completedText.setText(expr.getTextCn());
        getViewBinding().completedNumText.setText(completedGoalIndexes.size() + "/" + coreExpressions.size());
    }

    private WebSocketListener createAdapterListener() {                         //创建适配器监听器
        return new WebSocketListener() {
            @Override
            public void onItemClick(View view, WebSocketInfo item) {
                // Taps within 500 ms of each other are rejected with a warning, so two players
                // never start from rapid taps.
                if (Utils.isFastDoubleClick(500)) {
                    showInfoMessage("请不要重复点击播放!");
                    return;
                }
                stopPlaybackAnim();
                lastPlayedIcon = (ImageView) view;
                activeVoiceIcon = lastPlayedIcon;
                // Assistant bubbles play through AudioPlayer at the chosen speed alongside the
                // role video. User bubbles play through MediaManager, preferring the local
                // recording and falling back to its URL.
                if (item.role.equals("assistant")) {
                    greetingAudioUrl = item.voiceUrl;
                    Utils.startRecordAnim(HarvardChatActivity.this, lastPlayedIcon, blackRecordAnim);
                    activeRecordAnim = blackRecordAnim;
                    activeIconTint = "black";
                    playGreeting(PLAYBACK_TYPE_REPLY);
                } else {
                    Utils.startRecordAnim(HarvardChatActivity.this, lastPlayedIcon, whiteRecordAnim);
                    activeRecordAnim = whiteRecordAnim;
                    activeIconTint = "white";
                    boolean local = DataCleaner.fileExists(item.voicepath);
                    if (local) playAudio(item.voicepath, SESSION_CHAT_TYPE);
                    else playAudio(item.voiceUrl, SESSION_CHAT_TYPE);
                }
            }

            @Override
            public void onStatusChanged(int position, boolean isChecked) {
                // A checked switch turns autoplay off. Turning it on either reshows the card area
                // while a card request is pending, or requests a card for the message at the
                // switch's position.
                isAutoPlay = !isChecked;
                chatAdapter.setFirstTip(isAutoPlay);
                chatAdapter.notifyDataSetChanged();
                if (!isAutoPlay) hideReplyViews();
                else if (isShowingReplyCard) {
                    showLoadingAnim();
                    scrollListToBottom();
                } else showAnswerCard(messages.get(position).message);
            }
        };
    }

    /**
     * Fills the evaluation result with the full local path of the recording and puts it in place
     * of the user placeholder. An assistant placeholder is then added, and input stays disabled
     * until the reply arrives.
     */
    private void onVoiceFileReady(WebSocketInfo item) {                         //处理语音文件准备就绪
        if (isFinishing() || isDestroyed()) return;
        String voicepath = CommonConfig.getFilesTmpPath() + recordFilePath;
        item.voicepath = voicepath;
        item.isLoading = false;
        if (messages.get(messages.size() - 1).isLoading)
            messages.remove(messages.size() - 1);
        messages.add(item);
        chatAdapter.notifyDataSetChanged();
        disableInputs();
        addAssistantLoading();
    }

    /**
     * Playback starts as soon as the player is prepared, and completion goes to onReplayFinished
     * with the given type. AudioPlayer is released so a greeting does not play over this audio.
     */
    private void playAudio(String url, int type) {                              //播放音频
        MediaManager.preparePlayer(url, "music",
                MediaPlayer::start,
                mp -> onReplayFinished(type, mp));
        AudioPlayer.release();
    }

    private void onGoalsClick(View view) {                                      //显示目标
        showGoalsDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * An empty recognized text means nothing was heard. In that case the placeholder is dropped
     * instead of a blank message being added.
     */
    private void handleUserVoice(WebSocketInfo item) {                          //处理用户语音
        if (isFinishing() || isDestroyed()) return;
        boolean noSpeech = StringUtils.isEmpty(item.message);
        if (noSpeech) showNoSpeechTip();
        else onVoiceFileReady(item);
        scrollListToBottom();
    }

    /**
     * Registered as the video player's info listener, so it runs for each info event and hides the
     * cover image to let the video show. Returning false leaves the event unhandled.
     */
    private boolean onVideoError(MediaPlayer mp, int what, int extra) {             //处理视频错误
        getViewBinding().coverImage.setVisibility(View.GONE);
        return false;
    }

    /**
     * Re-binds only the given row 500 ms later, after the final reply fields have been written.
     */
    private void scrollToItemDelayed(int index) {                               //延迟刷新项目
        uiHandler.postDelayed(() -> refreshItem(index), 500L);
    }

    private void switchToTextInput() {                                          //切换到文本输入
        isTextInputMode = true;
        getViewBinding().sendLayout.setVisibility(View.GONE);
        getViewBinding().inputLayout.setVisibility(View.VISIBLE);
        getViewBinding().sendImage.setImageResource(R.mipmap.icon_chat_send);
    }

    /**
     * Removes the user placeholder and re-enables input so the user can try again.
     */
    private void showNoSpeechTip() {                                            //显示无语音提示
        showInfoMessage("您好像没有说话哦!");
        if (messages.get(messages.size() - 1).isLoading)
            messages.remove(messages.size() - 1);
        chatAdapter.notifyDataSetChanged();
        enableInputs();
        showLoadingAnim();
    }

    /**
     * A tap while the card audio animates stops it, otherwise it replays the audio already
     * fetched.
     */
    private void toggleReplayPlayback() {                                       //切换重播播放
        if (isRecordingAnimActive) stopRecordAnimation();
        else playPreviewAudio();
    }

    private void focusInput() {                                                 //聚焦输入
        getViewBinding().inputEdit.requestFocus();
    }

    /**
     * Reached 300 ms after ensureConnected sees a connected socket. openReportPage closes the
     * socket before moving on.
     */
    private void openReportIfConnected() {                                       //报告页面
        openReportPage();
    }

    /**
     * Nothing happens for a null role, an empty id, or the role already shown. Otherwise the role,
     * images and file prefix are replaced and the conversation is reset and greeted again.
     */
    private void applyRoleInfo(GetRoleListBean roleList) {                       //应用角色信息
        if (roleList == null || StringUtils.isEmpty(roleList.getId())
                || (roleInfo != null && roleList.getId().equals(roleInfo.getId())))
            return;
        roleInfo = roleList;
        greetingAudioUrl = roleList.getGreetTts();
        GlideLoader.init(this).applyDefault().load(roleList.getCoverUrl()).into(getViewBinding().coverImage);
        GlideLoader.init(this).applyDefault("circle").load(roleList.getCoverUrl()).into(getViewBinding().headImage);
        getViewBinding().nameText.setText(roleList.getAiRole());
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
        voiceFilePrefix = roleList.getId() + "_" + levelId + "_" + userInfo.userid + "_";
        resetSession();
    }

    /**
     * One instance of each drawable is shared by every bubble, which is why only one bubble can
     * animate at a time.
     */
    private void loadAnimDrawables() {                                          //加载动画
        blackRecordAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.record_anim_black);
        whiteRecordAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.record_anim_white);
    }

    /**
     * The dialog's onError callback delivers the text to send. It goes straight to sendUserText,
     * which applies the trial, quota and Chinese-text checks but not the empty or validity checks
     * of sendTextMessage.
     */
    private void showSettingsDialog() {                                         //显示翻译对话框
        WordTransDialog dialog = new WordTransDialog(this);
        dialog.setTransListener(new WebSocketListener() {
            @Override
            public void onError(int index, String text, String ignore) {
                if (isFinishing() || isDestroyed()) return;
                if (getViewBinding() == null) return;
                sendUserText(text);
            }
        });
        dialog.show();
    }

    /**
     * The goal list is stored before the empty check, so an empty update clears what the goals
     * dialog shows but leaves the bar as it was. For example, flags done, not done, done give
     * completed indexes 0 and 2, current goal 1, and "2/3".
     */
    private void updateGoals(WebSocketInfo item) {                              //更新目标
        coreExpressions = item.goals;
        if (coreExpressions == null || coreExpressions.isEmpty()) return;
        completedGoalIndexes.clear();
        int currentIndex = -1;
        for (int i = 0; i < coreExpressions.size(); i++)
            if (coreExpressions.get(i).isCompleted()) completedGoalIndexes.add(i);
        for (int i = 0; i < coreExpressions.size(); i++) {
            if (!coreExpressions.get(i).isCompleted()) {
                currentIndex = i;
                break;
            }
        }
        if (currentIndex != -1) showGoalAt(currentIndex);
        else {
            // When every goal is done, the last goal stays on display and the completion panel is
            // shown.
            showGoalAt(coreExpressions.size() - 1);
            showAllGoalsDone();
        }
    }

    private void onReplayClick(View view) {                                     //点击重播
        playOrToggleReplay();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The card's audio is fetched through TTS on the first tap, and later taps toggle the audio
     * already fetched.
     */
    private void playOrToggleReplay() {                                          //播放或切换重播
        if (StringUtils.isEmpty(userVoicePath)) requestTtsForReplay();
        else toggleReplayPlayback();
    }

    /**
     * The role video starts muted first, so the lips move while AudioPlayer plays the voice.
     * Completion then goes to onPlaybackFinished with the given type.
     */
    private void playGreeting(int type) {                                        //播放问候
        prepareRoleVideo();
        AudioPlayer.play(greetingAudioUrl, anchorSpeed,
                mp -> mp.start(),
                mp -> onPlaybackFinished(type, mp));
    }

    /**
     * Both checks must pass: the raw socket must be open and the manager must report CONNECTED.
     */
    private boolean isSocketConnected() {                                      //判断是否已连接
        return ChatSocketManager.getInstance().isSocketOpen() && ChatSocketManager.getInstance().getState() == ChatSocketManager.ConnectState.CONNECTED;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void addAssistantLoading() {                                         //添加助手加载
        WebSocketInfo loadingMsg = new WebSocketInfo();
        loadingMsg.isLoading = true;
        loadingMsg.role = "assistant";
        messages.add(loadingMsg);
        chatAdapter.notifyDataSetChanged();
    }

    private void onToggleSubtitle(View view) {                                 //切换翻译
        toggleTranslation();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The page is left only after the socket finishes closing. The callback may run on another
     * thread, so it hops to the UI thread and checks that the activity is still alive.
     */
    private void connectThenExit() {                                            //断开连接后退出
        ChatSocketManager.getInstance().closeConnect(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) return;
                runOnUiThread(() -> finishPage());
            }

            private void finishPage() {
                exitPage();
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void onReplyTrans(int index, String translation, String audioUrl) {  //监听回复
        WebSocketInfo item = messages.get(index);
        item.trans = translation;
        chatAdapter.notifyDataSetChanged();
        if (!isSocketConnected()) {
            showInfoMessage("连接已断开，无法发送语音消息");
            return;
        }
        ChatSocketManager.getInstance().sendSpeakMessage(item.stJson, requestId, roleInfo.getTtsVoice());
        SpeechManager.getInstance().voiceTranslate(item.message, roleInfo.getTtsVoice(), index, new WebSocketListener() {
            @Override
            public void onError(int idx, String url, String ignore) {
                if (idx != -1) messages.get(idx).standardUrl = url;
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void handleRoleResponse(WebSocketInfo info) {                       //处理角色返回
        if (info.goals != null) updateGoals(info);
        // Emptying the buffer makes the next "200" chunk start a new bubble instead of appending
        // to this one.
        streamBuffer.delete(0, streamBuffer.length());
        int lastIndex = messages.size() - 1;
        enableInputs();
        WebSocketInfo lastItem = messages.get(lastIndex);
        lastItem.trans = info.trans;
        greetingAudioUrl = info.voiceurl;
        lastItem.voiceUrl = greetingAudioUrl;
        lastItem.isLoading = false;
        lastItem.isProcessing = false;
        if (info.code.equals("100")) {
            lastItem.message = info.message;
            hideReplyViews();
            chatAdapter.setShowTips(false);
            chatAdapter.notifyDataSetChanged();
        } else {
            showAnswerCard(info.message);
            playGreeting(SESSION_CHAT_TYPE);
        }
        scrollToItemDelayed(lastIndex);
        // Tells the manager streaming may continue, after the reply has been fully applied.
        ChatSocketManager.getInstance().setStopped(false);
    }

    /**
     * Only runs with autoplay on. A spinner shows while prompts are requested for the given text.
     * A callback type of 1 means no card and hides it, and any other type fills the card with its
     * two lines and tells the adapter tips are shown.
     */
    private void showAnswerCard(String userMessage) {                           //显示回复提示卡片
        if (!isAutoPlay) return;
        isShowingReplyCard = true;
        showLoadingAnim();
        getViewBinding().loadingView.setVisibility(View.VISIBLE);
        getViewBinding().tipContainer.setVisibility(View.GONE);
        Utils.startAnima(getViewBinding().loadingView);
        getViewBinding().tipLayout.post(() -> scrollListToBottom());
        SpeechManager.getInstance().requestPrompts(userMessage, new WebSocketListener() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onError(int type, String line1, String line2) {
                if (isFinishing() || isDestroyed()) return;
                getViewBinding().loadingView.setVisibility(View.GONE);
                if (type == 1) {
                    chatAdapter.setShowTips(false);
                    chatAdapter.notifyDataSetChanged();
                    hideReplyViews();
                } else {
                    Utils.stopAnima(getViewBinding().loadingView);
                    getViewBinding().tipContainer.setVisibility(View.VISIBLE);
                    getViewBinding().chatTipText.setText(line1);
                    getViewBinding().chatTransText.setText(line2);
                    chatAdapter.setShowTips(true);
                    chatAdapter.notifyDataSetChanged();
                }
                scrollListToBottom();
            }
        });
    }

    /**
     * Rapid taps within 500 ms are ignored silently. Empty text and text failing
     * PhoneUtils.isValidText each get a prompt and are not sent.
     */
    private void sendTextMessage() {                                            //发送文本消息
        if (Utils.isFastDoubleClick(500)) return;
        String userInput = getViewBinding().inputEdit.getText().toString();
        if (StringUtils.isEmpty(userInput)) {
            showInfoMessage("请输入聊天内容!");
            return;
        }
        if (!PhoneUtils.isValidText(userInput)) {
            showInfoMessage("请输入有效聊天内容!");
            return;
        }
        sendUserText(userInput);
    }

    /**
     * Posted so the scroll measures content added in the same frame.
     */
    private void scrollListToBottom() {                                          //滚动列表到底部
        getViewBinding().scrollView.post(() -> scrollIfNeeded());
    }

    /**
     * Text is refused while the trial banner shows, when speaking is blocked, or when it contains
     * Chinese. The translated user bubble is added and the input cleared before the connection
     * check. When offline the bubble stays but nothing is sent and no reply placeholder is added.
     */
    private void sendUserText(String text) {                                     //发送用户文本
        if (getViewBinding().trialEndsLayout.getVisibility() == View.VISIBLE) {
            Utils.goChargeNoTrialEnds(this);
            return;
        }
        if (!Utils.isCanSpeak(canSpeak)) {
            showQuotaLimitTip();
            return;
        }
        boolean containsChinese = Utils.containsChinese(text);
        if (containsChinese) {
            showInfoMessage("请输入您要说的英文语句!");
            return;
        }
        SpeechManager.getInstance().translateEnToZh(text, messages.size(), new WebSocketListener() {
            @Override
            public void onError(int index, String translation, String ignore) {
                WebSocketInfo userMsg = new WebSocketInfo();
                userMsg.requestId = requestId;
                userMsg.message = text;
                userMsg.isSpeak = "2";
                userMsg.role = "user";
                userMsg.trans = translation;
                messages.add(userMsg);
                getViewBinding().inputEdit.setText("");
                if (!isSocketConnected()) {
                    showInfoMessage("连接已断开，无法发送消息");
                    return;
                }
                ChatSocketManager.getInstance().sendMessage(text, roleInfo.getTtsVoice(), requestId);
                addAssistantLoading();
                scrollListToBottom();
                if (isAutoPlay) {
                    hideReplyViews();
                    userVoicePath = "";
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void cancelVoice() {                                                //取消语音
        SpeechManager.getInstance().cancelSpeech();
        DataCleaner.deleteFile(recordFilePath);
        List<WebSocketInfo> msgs = messages;
        int loadingIndex = msgs.size() - 1;
        if (msgs.get(loadingIndex).isLoading) msgs.remove(loadingIndex);
        chatAdapter.notifyDataSetChanged();
        enableInputs();
    }

    /**
     * The socket is closed and the list emptied under its own lock. The pending flag is cleared so
     * the delayed resumeGreeting can reconnect and post a new greeting.
     */
    private void resetSession() {                                               //重置会话
        ChatSocketManager.getInstance().close();
        synchronized (messages) {
            messages.clear();
        }
        isGreetingPending = false;
        getViewBinding().tipLayout.setVisibility(View.GONE);
        getViewBinding().aiTipText.setVisibility(View.GONE);
        // The posted greeting runs 100 ms later through uiHandler.
        uiHandler.postDelayed(() -> resumeGreeting(), 100L);
    }

    /**
     * The report page gets the request id of the conversation. This page finishes and posts the
     * refresh event once the socket close completes.
     */
    private void openReportPage() {                                            //报告页面
        ChatSocketManager.getInstance().closeConnect(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) return;
                runOnUiThread(() -> openReport());
            }

            private void openReport() {
                isReportOpening = false;
                Intent intent = new Intent(HarvardChatActivity.this, ChatReportActivity.class);
                intent.putExtra("requestId", requestId);
                startActivity(intent);
                finish();
                RxBus.get().post("refresh", new CouponState("refresh_harvard"));
            }
        });
    }

    private void switchToVoiceInput() {                                         //切换到语音输入
        isTextInputMode = false;
        getViewBinding().sendLayout.setVisibility(View.VISIBLE);
        getViewBinding().inputLayout.setVisibility(View.GONE);
        getViewBinding().sendImage.setImageResource(R.mipmap.icon_chat_keyboard);
    }

    /**
     * A closed session gets a start-a-new-chat message. Otherwise the response matches the quota
     * branch of handleSocketError: a message when charging is enabled, the charge page when not.
     */
    private void showQuotaLimitTip() {                                          //显示已用完提示
        if (isSessionClosed) {
            showInfoMessage("对话已断开，请开启一个新对话~");
            return;
        }
        if (ChargeManager.getInstance().isChargeEnabled()) showInfoMessage("今天的使用次数已用完~");
        else Utils.goChargeNoTrialEnds(this);
    }

    /**
     * The list is set again before notifying so the adapter re-binds from the current list.
     */
    private void refreshItem(int index) {                                       //刷新项目
        chatAdapter.setChatList(messages);
        chatAdapter.notifyItemChanged(index);
    }

    private void showReleaseToSendHint() {                                      //释放发送
        getViewBinding().tipText.setText("松开发送，上滑取消");
        getViewBinding().tipText.setTextColor(ContextCompat.getColor(this, R.color.second_color));
    }

    private void onBackClick(View view) {                                       //点击返回
        onBackPressed();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onVoiceInputClick(View view) {                                  //切换到语音输入
        switchToVoiceInput();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The flags are set before the liveness check, so state stays consistent even when no dialog
     * can be shown. The dialog and reconnect match the "512"/"513" error branch.
     */
    private void handleConnectionLost() {                                       //断开连接处理
        isSessionClosed = true;
        canSpeak = false;
        if (getViewBinding() == null || isFinishing() || isDestroyed()) return;
        enableInputs();
        if (!isDisconnectDialogShown) {
            isDisconnectDialogShown = true;
            DialogUtils.showTipDialog(this, "提示", "长时间未对话 已断开连接！", "返回",
                    "重新连接", new OnItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            isDisconnectDialogShown = false;
                            if (position == 1) {
                                canSpeak = true;
                                isSessionClosed = false;
                                ChatSocketManager.getInstance().connect("5", roleInfo.getId(), sessionId, requestId, HarvardChatActivity.this);
                            } else exitPage();
                        }
                    });
        }
    }

    private void disableInputs() {                                              //禁用输入
        if (getViewBinding() == null) return;
        getViewBinding().sendLayout.setEnabled(false);
        getViewBinding().inputEdit.setEnabled(false);
    }

    /**
     * A local video named after the role under the voice data path is preferred over the remote
     * one. The player is muted because the voice comes from AudioPlayer, and this activity
     * receives its prepared and completion events.
     */
    private void prepareRoleVideo() {                                           //准备角色视频
        String localPath = CommonConfig.getVoiceDataPath() + roleInfo.getAiRole() + ".mp4";
        boolean hasLocal = DataCleaner.fileExists(localPath);
        if (!hasLocal) {
            MediaManager.preparePlayer(roleInfo.getRoleVideo(), "video", this, this);
        } else {
            MediaManager.preparePlayer(localPath, "video", this, this);
        }
        MediaManager.getPlayer().setVolume(0f, 0f);
        MediaManager.setOnInfoListener((mp, what, extra) -> onVideoError(mp, what, extra));
        getViewBinding().player.setMediaPlayer(MediaManager.getPlayer());
    }

    /**
     * Cover mode hides the video and shows the round avatar and name. The chat fills the screen
     * with no top margin.
     */
    private void showCoverView() {                                              //显示封面视图
        isCoverShown = true;
        getViewBinding().coverImage.setVisibility(View.GONE);
        getViewBinding().player.setVisibility(View.GONE);
        getViewBinding().headImage.setVisibility(View.VISIBLE);
        getViewBinding().nameText.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getViewBinding().contentLayout.setLayoutParams(params);
        scrollListToBottom();
    }

    /**
     * TTS is requested for the card's current text with index 0, and results with any other index
     * are ignored. The URL is kept in userVoicePath, so later taps replay it without a new
     * request.
     */
    private void requestTtsForReplay() {                                        //重播语音
        SpeechManager.getInstance().voiceTranslate(getViewBinding().chatTipText.getText().toString(),
                roleInfo.getTtsVoice(), 0, new WebSocketListener() {
            @Override
            public void onError(int index, String audioUrl, String ignore) {
                if (index != 0) return;
                userVoicePath = audioUrl;
                isRecordingAnimActive = true;
                Utils.startRecordAnim(HarvardChatActivity.this, getViewBinding().chatSpeakImage, blackRecordAnim);
                playAudio(userVoicePath, PLAYBACK_TYPE_PREVIEW);
            }
        });
    }

    /**
     * Checks run in order: trial banner, microphone permission, guest login and quota. Only when
     * all pass does recording start. The result becomes onTouch's return value for the press.
     */
    private boolean canStartRecording() {                                       //是否可以开始录音
        if (getViewBinding().trialEndsLayout.getVisibility() == View.VISIBLE) {
            Utils.goChargeNoTrialEnds(this);
            return false;
        }
        if (!checkRecordPermission()) return false;
        boolean isGuest = UserLoginManager.getInstance().tryGuestLogin(this);
        if (isGuest) return false;
        if (!Utils.isCanSpeak(canSpeak)) {
            showQuotaLimitTip();
            return false;
        }
        startRecording();
        // Called right after startRecording, even when startRecording returns early on an empty
        // list.
        sendMessageToServer();
        showRecordingGif();
        scrollListToBottom();
        return true;
    }

    /**
     * The first chunk of a reply supplies the request id and takes the placeholder's place. Each
     * later chunk is appended and the last bubble's text is set to the whole buffer. For example,
     * "Hel" then "lo" leaves the bubble reading "Hello".
     */
    private void appendStreamChunk(WebSocketInfo item) {                        //分段流块
        isShowingReplyCard = false;
        if (streamBuffer.length() == 0) {
            requestId = item.requestId;
            item.isLoading = false;
            streamBuffer.append(item.message);
            List<WebSocketInfo> msgs = messages;
            if (msgs.get(msgs.size() - 1).isLoading) msgs.remove(msgs.size() - 1);
            messages.add(item);
            if (!isUserScrolling) {
                chatAdapter.setChatList(messages);
                chatAdapter.notifyDataSetChanged();
            }
        } else {
            streamBuffer.append(item.message);
            messages.get(messages.size() - 1).message = streamBuffer.toString();
            chatAdapter.notifyDataSetChanged();
        }
        scrollListToBottom();
    }

    /**
     * Like stopPlaybackAnim, and also stops the card speaker animation if it is running.
     */
    private void stopVoicePlayback() {                                           //停止语音播放
        MediaManager.release();
        AudioPlayer.release();
        if (activeVoiceIcon != null && activeRecordAnim != null) {
            int resId = (activeIconTint != null && activeIconTint.equals("black"))
                    ? R.mipmap.record_black_4 : R.mipmap.record_white_4;
            Utils.stopRecordAnim(this, activeVoiceIcon, activeRecordAnim, resId);
        }
        if (isRecordingAnimActive) {
            isRecordingAnimActive = false;
            Utils.stopRecordAnim(this, getViewBinding().chatSpeakImage, blackRecordAnim, R.mipmap.record_black_4);
        }
        activeVoiceIcon = null;
        activeRecordAnim = null;
        activeIconTint = null;
    }

    /**
     * An empty list counts as not loading.
     */
    private boolean isLastMessageLoading() {                                      //最后一个消息加载
        if (messages.isEmpty()) return false;
        return messages.get(messages.size() - 1).isLoading;
    }

    /**
     * A SESSION_CHAT_TYPE finish resets only a white icon that is still the last tapped, and a
     * PREVIEW finish always resets the card speaker.
     */
    private void onReplayFinished(int type, MediaPlayer mp) {                   //播放结束
        if (type == SESSION_CHAT_TYPE && activeVoiceIcon != null) {
            if (activeVoiceIcon == lastPlayedIcon && activeIconTint != null && activeIconTint.equals("white")) {
                Utils.stopRecordAnim(this, activeVoiceIcon, activeRecordAnim, R.mipmap.record_white_4);
                activeVoiceIcon = null;
                activeRecordAnim = null;
                activeIconTint = null;
            }
        } else if (type == PLAYBACK_TYPE_PREVIEW) {
            isRecordingAnimActive = false;
            Utils.stopRecordAnim(this, getViewBinding().chatSpeakImage, blackRecordAnim, R.mipmap.record_black_4);
        }
    }

    private void showRecordingGif() {                                            //录音gif
        setRecordingVisible(false);
        Glide.with(this).asGif().load(R.mipmap.recording).into(getViewBinding().recordingImage);
    }

    /**
     * While the socket is connecting this polls every 500 ms. Once connected it waits 300 ms
     * before opening the report, and in any other state it opens the report at once.
     */
    private void ensureConnected() {                                            //确保连接
        ChatSocketManager.ConnectState state = ChatSocketManager.getInstance().getState();
        if (state == ChatSocketManager.ConnectState.DISCONNECTED) {
            openReportPage();
        } else if (state == ChatSocketManager.ConnectState.CONNECTING) {
            uiHandler.postDelayed(() -> ensureConnected(), 500L);
        } else if (state == ChatSocketManager.ConnectState.CONNECTED) {
            uiHandler.postDelayed(() -> openReportIfConnected(), 300L);
        } else {
            openReportPage();
        }
    }

    private void onSubtitleClick(View view) {                                     //点击切换封面
        toggleCover();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void toggleTranslation() {                                          //切换翻译
        if (getViewBinding().chatTransText.getVisibility() == View.VISIBLE)
            getViewBinding().chatTransText.setVisibility(View.GONE);
        else getViewBinding().chatTransText.setVisibility(View.VISIBLE);
    }

    /**
     * Releases only the MediaManager player, which is the one card audio plays through.
     */
    private void stopRecordAnimation() {                                        //停止录音动画
        isRecordingAnimActive = false;
        Utils.stopRecordAnim(this, getViewBinding().chatSpeakImage, blackRecordAnim, R.mipmap.record_black_4);
        MediaManager.release();
    }

    /**
     * Nothing opens until goals have arrived. A position of -1 is passed, and item taps do
     * nothing.
     */
    private void showGoalsDialog() {                                            //显示目标
        if (coreExpressions == null || coreExpressions.isEmpty()) return;
        PracticalExerciseDialog dialog = new PracticalExerciseDialog(this);
        dialog.setExpressions(coreExpressions);
        dialog.setPosition(-1);
        dialog.setListener(new OnItemClickListener() {
            @Override
            public void onItemsClick(int position) {
            }
        });
        dialog.show();
    }

    /**
     * Counts entries whose role is "user", placeholders included.
     */
    private int countUserMessages() {                                           //计算用户消息
        int total = 0;
        for (WebSocketInfo msg : messages) {
            if ("user".equals(msg.role)) total++;
        }
        return total;
    }

    /**
     * Both stopping the callback and clearing the flag are needed, since a tick already queued
     * checks the flag before decrementing.
     */
    private void resetCountdown() {                                             //重置倒计时
        uiHandler.removeCallbacks(countdownTask);
        remainingSeconds = MAX_RECORD_SECONDS;
        countdownActive = false;
    }

    /**
     * Reads the role from "key", the session id from "key2" and the read-only flag from "key3".
     * The prefix is built from the role read here and the saved level.
     */
    private void readIntentExtras() {                                           //读取意图
        Intent intent = getIntent();
        if (intent != null) {
            roleInfo = intent.getParcelableExtra("key");
            sessionId = intent.getStringExtra("key2");
            greetingAudioUrl = roleInfo.getGreetTts();
            isReadOnlySession = intent.getBooleanExtra("key3", false);
        }
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
        levelId = getSavedLevelId();
        voiceFilePrefix = roleInfo.getId() + "_" + levelId + "_" + userInfo.userid + "_";
    }

    private void onSettingsClick(View view) {                                    //点击设置
        startActivity(new Intent(this, ChatSetActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Hides the card container, the AI tip and the spinner together.
     */
    private void hideReplyViews() {                                             //隐藏回复视图
        getViewBinding().tipLayout.setVisibility(View.GONE);
        getViewBinding().aiTipText.setVisibility(View.GONE);
        getViewBinding().loadingView.setVisibility(View.GONE);
    }

    /**
     * Only RECORD_AUDIO is checked. When it is missing, its explanation is shown through
     * Utils.goPermission and recording does not start.
     */
    private boolean checkRecordPermission() {                                   //检查录音权限
        ArrayList<String> desc = new ArrayList<>();
        ArrayList<String> permissions = new ArrayList<>();
        if (!PermissionUtils.checkPermission(this, "android.permission.RECORD_AUDIO")) {
            desc.add("录音权限用于使用麦克风记录声音,以便进行发音比较学习");
            permissions.add("android.permission.RECORD_AUDIO");
        }
        if (desc.size() > 0) {
            Utils.goPermission(this, desc, permissions);
            return false;
        }
        return true;
    }

    /**
     * 130 is View.FOCUS_DOWN, so fullScroll moves to the bottom, unless the user is scrolling.
     */
    private void scrollIfNeeded() {                                             //滚动如果有必要
        if (!isUserScrolling) getViewBinding().scrollView.fullScroll(130);
    }

    /**
     * Switches between video mode and cover mode.
     */
    private void toggleCover() {                                                //切换封面
        if (isCoverShown) showVideoMode();
        else showCoverView();
    }

    /**
     * On each press, the focused view is passed to onViewTouch and, if that returns true, to
     * onViewFocused. The event is then dispatched normally either way.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {                         //派发触摸事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (onViewTouch(view, ev)) onViewFocused(view);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Waits out a connecting socket in 500 ms steps. A connected socket is closed first through
     * connectThenExit, and any other state leaves at once.
     */
    @Override
    public void onBackPressed() {                                                           //返回
        ChatSocketManager.ConnectState state = ChatSocketManager.getInstance().getState();
        if (state == ChatSocketManager.ConnectState.DISCONNECTED) {
            exitPage();
        } else if (state == ChatSocketManager.ConnectState.CONNECTING) {
            uiHandler.postDelayed(this::onBackPressed, 500L);
        } else if (state == ChatSocketManager.ConnectState.CONNECTED) {
            uiHandler.postDelayed(() -> connectThenExit(), 300L);
        } else {
            exitPage();
        }
    }

    /**
     * The role video replays while the voice is still playing, so it runs for as long as the
     * speech lasts.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {                                  //播放完成
        if (AudioPlayer.isPlaying()) prepareRoleVideo();
    }

    @Override
    protected void onDestroy() {                                                //销毁
        uiHandler.removeCallbacks(countdownTask);
        stopPlaybackAnim();
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {                                    //播放准备
        MediaManager.start();
    }

    /**
     * Handles RxBus "refresh" events on the main thread. Settings changes reload the chat setup,
     * and a dismissed trial dialog shows the banner. The "refresh_harvard" events this page posts
     * itself fall through the switch.
     */
    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(CouponState state) {                                  //刷新
        String tag = state.name;
        switch (tag) {
            case "refresh_chat_set":
                onChatSettingsRefresh(state);
                break;
            case "trial_dialog_dismiss":
                getViewBinding().trialEndsLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {                                //触摸事件
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return canStartRecording();
            case MotionEvent.ACTION_MOVE:
                updateCancelHint(event);
                break;
            case MotionEvent.ACTION_UP:
                onVoiceRelease(event);
                break;
        }
        return true;
    }

    @Override
    public void onClosed() {                                            //断开连接
        runOnUiThread(() -> handleConnectionLost());
    }

    @Override
    protected void initData() {                                               //初始化视图
        applyImmersionBar(getViewBinding().mainLayout, true, true);
        initUi();
        bindClickListeners();
    }

    /**
     * Used by exitPage to skip the refresh event for read-only sessions.
     */
    static boolean isNotTrue(boolean value) {
        return !value;
    }

    @Override
    protected void bindBackButton() {                                           //绑定返回按钮
    }
}
