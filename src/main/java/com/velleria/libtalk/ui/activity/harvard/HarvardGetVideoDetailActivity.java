/*
 * Shows a lesson's sentences as a series of video clips, each with English and Chinese text. The
 * user can record themselves reading each sentence and get a pronunciation score. The lesson id
 * comes from the launching intent, and the sentence list is fetched from the server and kept in
 * lessons. currentIndex selects the clip to play and is the key for the per-sentence maps of
 * scores and recording file names. Recording runs on press-and-hold: a release past an upward
 * threshold discards the take, and any other release stops the recorder so the evaluation callback
 * can store a score. Moving past the last sentence averages the scores, then either reports the
 * sentences still to do or submits completion and offers to open the chat screen.
 */
package com.velleria.libtalk.ui.activity.harvard;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.callback.DialogCallback;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.HarvardVideoDetailBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.AudioPlayer;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.MediaManager;
import com.velleria.libtalk.manager.SpeechManager;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.harvard.LessonDetailResponseBean;
import com.velleria.libtalk.network.bean.harvard.LessonVideoDetailBean;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.network.bean.word.WordEvalBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.utils.AliRecordTrans;
import com.velleria.libtalk.utils.GsonUtils;
import com.velleria.libtalk.utils.PermissionUtils;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.dialog.lesson.VideoPracticeDialog;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.JsonUtils;
import com.mingyang.common.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.core.util.Logger;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The player and every bound view are created in initData before the lesson request is sent, so
 * all later callbacks assume they exist.
 */
public class HarvardGetVideoDetailActivity extends BaseVBActivity<HarvardVideoDetailBinding> {

    private ExoPlayer player;
    /**
     * Starts empty and is replaced as a whole by the server response, so index checks against
     * lessons.size() stay correct before any data arrives.
     */
    private List<LessonVideoDetailBean> lessons = new ArrayList<>();

    private int currentIndex = 0;
    private PlayerView playerView;
    private SeekBar progressSeekBar;
    private ProgressBar loadingBar;
    private String recordFilePath;
    /**
     * Keyed by sentence position in lessons; an entry exists only after an evaluation returned a
     * non-null result, so its size counts the sentences already scored.
     */
    private HashMap<Integer, Data> scoreByIndex;
    /**
     * Holds only the bare file name given to the evaluator, not a full path; the temp directory is
     * prefixed when the recording is played back.
     */
    private HashMap<Integer, String> audioPathByIndex;
    private AliRecordTrans recordTrans;
    /**
     * When true, beginRecording releases AudioPlayer before a new take and clears this flag.
     */
    private boolean recordingActive = false;
    /**
     * Gates the countdown ticks and the player's auto-start in playLesson; several paths clear it:
     * the overlay hiding, release, abort and the countdown reaching zero.
     */
    private boolean isRecording = false;
    /**
     * Set on an aborted gesture and cleared when a new take starts, so a late evaluation result
     * still gets stored but does not redraw the score.
     */
    private boolean recordCancelled = false;
    private float touchStartY = 0f;
    /**
     * Upward travel, in dp, beyond which releasing the record button discards the take; converted
     * to pixels with Utils.dip2px at each release.
     */
    private static final float cancelDistanceDp = 35f;
    private Data scoreData;
    /**
     * Counts seconds left in one take; 120 ticks at one second each give a two-minute limit before
     * the recorder is stopped.
     */
    private int recordCountdown = 120;
    private String title;
    private String lessonId;
    private String lessonName;
    private String currentEnglishText;
    private String asrText;
    private int pendingIndex;



    /**
     * Also sets isRecording, so a clip switched to during the press will not start playing.
     */
    private void showRecordOverlay() {
        getViewBinding().recordingLayout.setVisibility(View.VISIBLE);

        isRecording = true;


    }

    /**
     * Sends the lesson id, wrapped with the shared request parameters under the action name
     * getVideoDetail, as a JSON body.
     */
    private void loadLessonList() {


        HashMap<String, Object> params = new HashMap<>();
        params.put("id", lessonId);
        String json = RequestParams.toJsonWithCommonParams("getVideoDetail", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getInstance().getVideoDetail(ApiConfig.getBaseUrl(), body), new GenericResponseCallback<List<LessonVideoDetailBean>>() {



            @Override
            public void onSuccess(ResponseBean<List<LessonVideoDetailBean>> response) {
                // The response can arrive after the user has left, and the views of a finishing
                // activity must not be updated.
                if (isFinishing() || isDestroyed()) return;
                if (response != null && response.data != null) {
                    lessons = response.data;
                    // Rebuilds the screen for the new list; onDefeat and onFailure do nothing, so
                    // on error the list stays as it was.
                    refreshLessonUi();
                }
            }

            @Override
            public void onDefeat(String code, String msg) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }




    private void initPlayer() {
        // 1. 通过 LoadControl 进行缓冲配置
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                        30_000,  // 最小缓冲时长（30秒）
                        100_000, // 最大缓冲时长（100秒）
                        2_500,  // 缓冲到达此时长后开始播放（2.5秒）
                        5_000   // 重新缓冲所需数据量阈值（5秒）
                )
                .build();

        // 2. 配置媒体源
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                .setConnectTimeoutMs(15_000)  // 连接超时15秒
                .setReadTimeoutMs(15_000)     // 读取超时15秒
                .setUserAgent("ExoPlayerDemo"); // 设置 User-Agent

        // Playback is progressive over HTTP only, through the factory configured above; decoder
        // fallback lets ExoPlayer try another decoder when the preferred one fails to initialise.
        ExoPlayer playerx= new ExoPlayer.Builder(this)
                // 指定缓冲策略
                .setLoadControl(loadControl)
                // 通过 MediaSourceFactory 指定数据源
                .setMediaSourceFactory(new ProgressiveMediaSource.Factory(dataSourceFactory))
                // 默认渲染配置
                .setRenderersFactory(new DefaultRenderersFactory(this)
                        .setEnableDecoderFallback(true))
                .build();

        player=playerx;

        // 3. 绑定到 PlayerView
        playerView.setPlayer(player);

        // 4. 配置控制器
        playerView.setControllerHideOnTouch(true);
        // Together with hide-on-touch and no auto-show, the controls appear only when tapped and
        // disappear after two seconds.
        playerView.setControllerShowTimeoutMs(2000);
        playerView.setControllerAutoShow(false);

        // 5. 播放器监听
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Every branch here and the error handler hide the loading bar, so this listener
                // never shows it.
                switch (state) {
                    case Player.STATE_IDLE:
                        loadingBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_BUFFERING:
                        loadingBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_READY:

                        loadingBar.setVisibility(View.GONE);

                        break;
                    case Player.STATE_ENDED:

                        loadingBar.setVisibility(View.GONE);

                        // At the end of a clip the player is paused and rewound, so it stays on
                        // the first frame instead of replaying until the user acts.
                        player.pause();
                        player.seekTo(0);
                        break;
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                loadingBar.setVisibility(View.GONE);
                Toast.makeText(HarvardGetVideoDetailActivity.this, "播放出错，请重试", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Receives recognised text from the recorder's socket; the work is moved to the UI thread and
     * skipped once the activity is finishing.
     */
    private void onAsrText(String text) {
        runOnUiThread(()->{
            if (isFinishing()) return;

        });
    }

    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Message 1000 is the one sent a second after the recording time limit expires.
            if (msg.what == 1000) {
                if (isFinishing()) {
                    return false;
                }

            }
            return false;
        }
    });
    private List<WordEvalBean.PhoneticItem> phoneticItems = new ArrayList<>();

    // 录音倒计时，超时后自动停止录音
    private Runnable countdownTask = new Runnable() {
        // Posted from the evaluator's onOpen callback and reposted every second while isRecording
        // holds; clearing isRecording ends the chain at the next tick without removing it.
        public void run() {
            if (isRecording) {
                recordCountdown--;
                // Example: after onOpen sets 120, the 120th tick reaches 0, stops the recorder,
                // warns the user, and resets the counter for the next take.
                if (recordCountdown == 0) {
                    SpeechManager.getInstance().stopRecording();
                    uiHandler.sendEmptyMessageDelayed(1000, 1000);
                    showInfoMessage("录音时间太长了!");
                    uiHandler.removeCallbacks(this);
                    recordCountdown = 120;
                    isRecording=false;
                }else {

                    uiHandler.postDelayed(this, 1000);
                }

            }
        }
    };

    private Map<Integer, WordEvalBean> evalByIndex = new HashMap<>();

    /**
     * Uses the touch y relative to the record button: more than 35 dp below its top shows the send
     * hint in white, anything nearer or above shows the cancel hint in red.
     */
    private void updateCancelHint(MotionEvent e) {
        float distance = e.getY() ;
        float cancelDp = 35f;

        if (distance > Utils.dip2px(this,cancelDp)) {
            getViewBinding().recordingTipText.setText("松开发送，上滑取消");
            getViewBinding().recordingTipText.setTextColor(ContextCompat.getColor(this,R.color.white));

        } else {
            getViewBinding().recordingTipText.setText("松开取消录音");
            getViewBinding().recordingTipText.setTextColor(ContextCompat.getColor(this,R.color.red));
        }
    }

    /**
     * Reached only from finishLesson when every sentence has a score; score is the average
     * computed there.
     */
    private void submitLessonDone(int score) {



        HashMap<String, Object> params = new HashMap<>();
        params.put("id", lessonId);
        String json = RequestParams.toJsonWithCommonParams("submitVideoDone", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        HttpRequestUtil.requestResponse(SpeakHttpManager.getInstance().submitVideoDone(ApiConfig.getBaseUrl(), body), new GenericResponseCallback<LessonDetailResponseBean>() {


            @Override
            public void onSuccess(ResponseBean<LessonDetailResponseBean> response) {

                if (isFinishing() || isDestroyed()) return;
                // A code of "0" counts as success; the refresh event lets other subscribers reload
                // their lesson state.
                if (response != null && "0".equals(response.code)) {
                    // 提交成功后，出现 VideoPracticeDialog 跳到 HarvardChatActivity
                    RxBus.get().post("refresh", new CouponState("refresh_harvard"));

                    VideoPracticeDialog dialog = new VideoPracticeDialog(HarvardGetVideoDetailActivity.this);
                    dialog.setCount(score);
                    dialog.setUnfinishedCount(0);
                    dialog.setListener(new DialogCallback() {
                        @Override
                        public void callBack() {
                            // Continuing to the chat screen is allowed only when charging is
                            // enabled; otherwise the user is sent to the purchase flow.
                            if (ChargeManager.getInstance().isChargeEnabled()) {
                                openChatActivity();
                            } else {
                                Utils.goChargeNoVip(HarvardGetVideoDetailActivity.this, true);
                                return;
                            }

                            return;
                        }
                    });
                    dialog.show();
                } else {
                    showInfoMessage(response.message);

                }
            }

            @Override
            public void onDefeat(String code, String msg) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    private String currentAudioType;


    /**
     * Prepares the file through MediaManager, starts it once it is ready, and releases
     * MediaManager when playback completes.
     */
    private void playRecordedAudio(String filePath, String type) {


        MediaManager.preparePlayer(filePath, "music", new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();

            }
        }, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                MediaManager.release();
                if (type.equals("record")) {

                }
            }
        });
    }

    /**
     * The seek bar only shows progress; its touch listener consumes every event so the user cannot
     * drag it.
     */
    private void bindClickListeners() {


        getViewBinding().lastLayout.setOnClickListener(v -> {
            prevLesson();
        });

        getViewBinding().nextLayout.setOnClickListener(v -> {
            nextLesson();
        });


        getViewBinding().playRecordAudioIcon.setOnClickListener(v -> {
            String recordFile = null;
            // Replays the take stored for the current sentence, looked up by currentIndex in
            // audioPathByIndex.
            if (audioPathByIndex.get(currentIndex) != null) {
                recordFile = audioPathByIndex.get(currentIndex);
            }
            playRecordedAudio(com.velleria.libtalk.manager.config.CommonConfig.getFilesTmpPath() + recordFile, "record");
        });

        progressSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Press-and-hold recording: down remembers the raw y and starts recording, move updates
        // the hint, up decides between send and cancel, and a system cancel discards the take.
        getViewBinding().recordLayout.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = event.getRawY();
                    // If permission is missing this returns false, and Android then delivers no
                    // further events of that gesture to this listener, so no move or up is
                    // handled.
                    return tryStartRecording();
                case MotionEvent.ACTION_MOVE:
                    updateCancelHint(event);
                    return true;
                case MotionEvent.ACTION_UP:
                    onRecordReleased(event);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    onRecordAborted();
                    return true;
            }
            return true;
        });


        getViewBinding().seekIcon.setOnClickListener(v -> {

            // Both text views are toggled together, and the icon follows the English view's mask
            // state.
            getViewBinding().textEn.toggleMask();
            getViewBinding().textCn.toggleMask();
            if (getViewBinding().textEn.isMasked()) {
                getViewBinding().seekIcon.setImageResource(R.mipmap.icon_see_no);
            } else {
                getViewBinding().seekIcon.setImageResource(R.mipmap.icon_see);
            }
        });
    }

    /**
     * Plays the clip at currentIndex but writes "1/" directly, since this runs only after a fresh
     * load when currentIndex is still 0.
     */
    private void refreshLessonUi() {
        if (getViewBinding() == null) return;
        playLesson(currentIndex);
        // The seek bar's range is one step per sentence, so progress equals currentIndex.
        progressSeekBar.setMax(lessons.size() - 1);
        getViewBinding().playingNumText.setText("1/" + lessons.size());
    }

    private void showRecordingGif() {


        Glide.with(this).asGif().load(R.mipmap.recording1).into(getViewBinding().recordingIcon);
    }


    private void resetCancelHint() {
        getViewBinding().recordingTipText.setText("松开发送，上滑取消");
        getViewBinding().recordingTipText.setTextColor(ContextCompat.getColor(this,R.color.white));
    }

    /**
     * The listener keeps the latest recognised text in asrText and forwards it to onAsrText.
     */
    private void initRecorder() {


        recordTrans = new AliRecordTrans(this, new WebSocketListener() {
            @Override
            public void onMessage(String msg) {
                asrText = msg;
                onAsrText(msg);
            }
        });
    }

    /**
     * Both branches stop the recorder; only the discard branch also cancels the evaluation and
     * deletes the file.
     */
    private void onRecordReleased(MotionEvent e) {
        setRecordIconIdle();
        hideRecordOverlay();
        float dy = e.getRawY() - touchStartY;
        // Example: at a density of 2, 35 dp is 70 px; releasing 100 px above the press point gives
        // dy = -100, which is below -70, so the take is discarded.
        if (dy < -Utils.dip2px(this, cancelDistanceDp)) {
            discardRecording();
        } else {
            stopRecorder();
        }
        isRecording = false;
        resetCancelHint();
    }

    /**
     * Only microphone access is requested; the user is routed to the permission screen with an
     * explanation, and the gesture is refused.
     */
    private boolean checkRecordPermission() {
        ArrayList<String> tips = new ArrayList<>();
        ArrayList<String> perms = new ArrayList<>();
        if (!PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
            tips.add("录音权限用于使用麦克风记录声音,以便进行发音比较学习");
            perms.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!tips.isEmpty()) {
            Utils.goPermission(this, tips, perms);
            return false;
        }
        return true;
    }

    /**
     * Handles ACTION_CANCEL, for example when a parent view takes the gesture; recordCancelled
     * keeps a late result from updating the score view.
     */
    private void onRecordAborted() {
        setRecordIconIdle();
        hideRecordOverlay();
        discardRecording();
        resetCancelHint();
        isRecording = false;
        recordCancelled = true;
    }

    /**
     * Reads the stored role JSON, falling back to a built-in default, and parses it into
     * GetRoleListBean for the chat screen.
     */
    private void openChatActivity() {
        if (ChargeManager.getInstance().isChargeEnabled()) {
            String anchorJson;

            String anchorStr = (String) SPUtils.get("anchorInfo", "{\"id\":\"1834187025700859906\",\"roleNo\":1,\"aiRole\":\"Sophia\",\"ttsVoice\":\"soft_en-US-JennyMultilingualNeural\",\"roleLabel\":\"美式英语外教\",\"roleDescription\":\"Hi，我来自美国，我擅长美式英语对话，让我们开始对话吧！\",\"roleVideo\":\"https://oss.example/file/speak/voice/scene/video/111.mp4\",\"rolePic\":\"https://oss.example/file/speak/scene/01.jpg\",\"roleModel\":\"glm-4-plus\",\"promptWords\":\"# Role: 你的名字叫Sophia，女性，25岁，使用地道的英语口语，与用户交流。\\n\\n## Goals\\n跟用户进行英文对话。\\n\\n## Constrains\\n- 你只能使用地道的英语口语。\\n- 口语类型：美式口语。\\n- %s\\n- 一次只提出一个问题。\\n- 输出的内容要简洁，每次输出要少于50个单词。\\n- 不要输出跟上文相同的句子，每次都输出不同的句子。\\r\\n- 不允许主动说再见\\n\\n## Conversation Scenario\\n%s\\n\\n## outfromt\\n- 输出格式: 仅包含英文文本内容，不要输出任何的表情符号。\\n\\n## Example\\nWhat's your name？\\n\\n## Workflow\\n1. 主动跟用户打招呼，问用户一个常见的话题。\\n2. 根据用户的回答进行引导性的发问，在问句中流畅自然地列举一些可能的回答示例，回答示例必须要融合在正文中，绝对不能放在括号中输出。\\n3. 礼貌地与用户告别。\\r\\n\",\"remake\":null,\"levelSup\":true,\"greetTts\":\"https://cdn.example/file/speak/resource/role/tts/soft_en-US-JennyMultilingualNeural.mp3\",\"coverUrl\":\"https://oss.example/file/speak/scene/01.jpg\",\"isPrompt\":true,\"freeEnable\":true,\"background\":\"https://static.example/file/speak/resource/2025/01/21c5078976-b674-483d-9232-69ce125fc738tmp1737427515489组 434@3x.png\",\"avatar\":\"https://static.example/file/speak/resource/2024/12/1975b6d91a-b82f-461a-b2c1-e62ee12897a5tmp1734574360871组 443@3x.png\",\"label\":\"美音、爱好旅行\",\"ielts\":false,\"sensitiveTts\":\"https://cdn.example/file/speak/resource/role/sensitive/donna_sensitive.mp3\",\"appid\":\"default\"}");

            anchorJson = anchorStr;
            GetRoleListBean scanData = GsonUtils.jsonToBean(anchorJson, GetRoleListBean.class);

            Intent intent = new Intent(this, HarvardChatActivity.class);

            // The extras are the role bean, the lesson id as text, and a false flag under key3.
            intent.putExtra("key", scanData);
            intent.putExtra("key2", String.valueOf(lessonId));
            intent.putExtra("key3", false);
            startActivity(intent);
            // This screen is finished, so going back from the chat does not return here.
            finish();
        } else {
            Utils.goChargeNoVip(this);
            return;
        }
    }

    /**
     * Stops and cancels the evaluation so no score is produced, then deletes the file at
     * recordFilePath if it exists. A delete error is only logged.
     */
    private void discardRecording() {


        SpeechManager.getInstance().stopRecording();
        SpeechManager.getInstance().cancelSpeech();

        if (recordFilePath != null) {
            try {
                File file = new File(recordFilePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {

                Logger.error("删除录音文件失败: " + e.getMessage());
            }
        }

        showInfoMessage("录音已取消");


        // Re-enables the navigation that beginRecording disabled, because a cancelled take never
        // reaches the callback that would do it.
        getViewBinding().nextLayout.setClickable(true);
        getViewBinding().lastLayout.setClickable(true);
    }

    /**
     * Stops only the capture; the evaluation's callback then delivers the result and re-enables
     * navigation.
     */
    private void stopRecorder() {


        SpeechManager.getInstance().stopRecording();

    }

    /**
     * Must run before bindClickListeners, initPlayer and loadLessonList, which read these views
     * and maps.
     */
    private void bindViews() {
        playerView = findViewById(R.id.player_view);
        loadingBar = findViewById(R.id.progress_bar);
        progressSeekBar = findViewById(R.id.m_studying_sb);
        progressSeekBar.setProgress(0);
        scoreByIndex = new HashMap<>();
        audioPathByIndex = new HashMap<>();
    }







    private void hideScore() {
        if (getViewBinding() != null) {
            getViewBinding().pronunciationLayout.setVisibility(View.GONE);
        }
    }

    private void setRecordIconIdle() {
        getViewBinding().recordingIcon.setImageResource(R.mipmap.icon_recording2);
    }


    /**
     * Out-of-range positions, including any position while lessons is empty, are ignored.
     * Otherwise the previous clip is stopped and cleared before the new one is loaded, so only one
     * item is ever queued.
     */
    private void playLesson(int position) {
        if (position < 0 || position >= lessons.size()) return;
        player.stop();
        player.clearMediaItems();
        LessonVideoDetailBean item = lessons.get(position);
        getViewBinding().textEn.setText(item.getTextEn());
        getViewBinding().textCn.setText(item.getTextCn());
        // Kept as the reference sentence that beginRecording sends to the evaluator.
        currentEnglishText = item.getTextEn();

        // Shows or hides the score for the sentence now current.
        showScore();
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(item.getVideoUrl()));
        player.setMediaItem(mediaItem);
        player.prepare();
        // Prepares the clip but holds playback while a recording is in progress.
        player.setPlayWhenReady(!isRecording);
    }

    /**
     * Permission is checked first so that no overlay or recording starts without microphone
     * access.
     */
    private boolean tryStartRecording() {
        if (!checkRecordPermission()) {
            return false;
        }
        showRecordingGif();
        showRecordOverlay();
        beginRecording();
        return true;
    }

    /**
     * Updates the counter and seek bar, and turns the next button into a finish button on the last
     * sentence.
     */
    private void refreshNavigation() {
        progressSeekBar.setProgress(currentIndex);
        getViewBinding().playingNumText.setText((currentIndex + 1) + "/" + lessons.size());
        // Example: with 5 sentences, index 4 is the last, so the text reads "5/5" and the button
        // says the lesson is complete.
        if (currentIndex == lessons.size() - 1) {
            getViewBinding().nextIcon.setImageResource(R.mipmap.icon_green_selected);
            getViewBinding().nextText.setText("完成情景课");
        } else {
            getViewBinding().nextIcon.setImageResource(R.mipmap.icon_next_01);
            getViewBinding().nextText.setText("下一句");
        }
    }

    private void hideRecordOverlay() {
        getViewBinding().recordingLayout.setVisibility(View.GONE);
        isRecording = false;


    }

    /**
     * Sentences without a score add nothing but still count in the divisor. Example: 4 sentences
     * scored 80, 90, 70 and one missing give 240 / 4 = 60, with 1 unfinished.
     */
    private void finishLesson() {

        int score = 0;

        for (int i = 0; i < lessons.size(); i++) {
            if (scoreByIndex.get(i) != null) {
                score += Integer.valueOf(scoreByIndex.get(i).result.pronunciation);
            }
        }

        // Guards the division when the list is empty; the score then stays 0.
        if (lessons.size() > 0) {

            score = score / lessons.size();
        }

        // Relies on scoreByIndex holding only indices within lessons, which holds because entries
        // are keyed by currentIndex.
        int unfinished = lessons.size() - scoreByIndex.size();

        if (unfinished == 0) {
            submitLessonDone(score);

            return;
        }

        VideoPracticeDialog dialog = new VideoPracticeDialog(this);
        dialog.setCount(score);
        dialog.setUnfinishedCount(unfinished);
        dialog.setListener(new DialogCallback() {
            @Override
            public void callBack() {
                // With sentences still unscored, closing the dialog only prompts the user to
                // finish them.
                if (unfinished > 0) {
                    showInfoMessage("请先完成句子练习");
                }
            }
        });
        dialog.show();
    }

    /**
     * Hides the score panel when the current sentence has no stored result.
     */
    private void showScore() {
        Data xunfeiscroe = null;
        if (scoreByIndex.get(currentIndex) != null) {
            xunfeiscroe = scoreByIndex.get(currentIndex);
        }
        if (xunfeiscroe == null  || xunfeiscroe.result == null) {
            hideScore();
            return;
        }
        getViewBinding().pronunciationLayout.setVisibility(View.VISIBLE);
        String scoreStr = StringUtils.formatNumber(xunfeiscroe.result.pronunciation) + "分";
        String fullText = "您的发音综合评分为 " + scoreStr;
        SpannableString span = new SpannableString(fullText);
        // Only the score and its unit are coloured: the span starts where scoreStr begins, at the
        // end of the fixed prefix, and runs to the end of the text.
        int start = fullText.length() - scoreStr.length();
        int end = fullText.length();
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FEF234")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getViewBinding().pronunciationText.setText(span);
    }

    private void prevLesson() {
        if (currentIndex > 0) {
            currentIndex--;
            playLesson(currentIndex);
            refreshNavigation();
        } else {
            Toast.makeText(this, "已经是第一个句子", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The clip is paused so the recording does not pick up its sound.
     */
    private void beginRecording() {
        if (player != null) player.pause();

        if (recordingActive) {
            AudioPlayer.release();
            recordingActive = false;
        }
        // The file name uses Unix seconds, so two takes started within the same second share a
        // name.
        recordFilePath = "harvard_" + System.currentTimeMillis() / 1000 + ".wav";
        recordCancelled = false;


        // Navigation is locked until the result arrives or the take is discarded, so the result is
        // stored against the sentence that was read.
        getViewBinding().nextLayout.setClickable(false);
        getViewBinding().lastLayout.setClickable(false);

        // The reference sentence and the file name go to SpeechManager; its callbacks report when
        // the session opens and deliver the outcome.
        SpeechManager.getInstance().evaluateSentence(currentEnglishText, recordFilePath, new WebSocketListener() {
            @Override
            public void onOpen() {
                isRecording = true;
                recordCountdown = 120;
                uiHandler.removeCallbacks(countdownTask);
                // Any countdown left from an earlier take is removed before the new one is
                // scheduled, so only one chain of ticks runs.
                uiHandler.postDelayed(countdownTask, 1000);
            }

            @Override
            public void onError(int code, String msg1, String msg2) {
                Gson gson = new Gson();
                scoreData = gson.fromJson(msg1, Data.class);
                Logger.json(JsonUtils.toJson(scoreData));
                if (scoreData.result != null) {
                    // currentIndex still names the sentence that was read, because navigation
                    // stays disabled until this callback re-enables it.
                    scoreByIndex.put(currentIndex, scoreData);
                    audioPathByIndex.put(currentIndex, recordFilePath);
                    if (!isFinishing() && !recordCancelled) showScore();
                } else {
                    showInfoMessage("录音识别失败,请用英文跟读!");
                }

                getViewBinding().nextLayout.setClickable(true);
                getViewBinding().lastLayout.setClickable(true);
            }
        });


    }

    /**
     * On the last sentence, next triggers the lesson summary instead of moving.
     */
    private void nextLesson() {
        if (currentIndex < lessons.size() - 1) {
            currentIndex++;
            playLesson(currentIndex);
            refreshNavigation();
        } else {
            finishLesson();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player frees its decoders and network resources; setting the field to null
        // makes the lifecycle callbacks skip it.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (player != null) {
            // Resumes playback when the screen becomes visible again.
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void initData() {
        // The order matters: the speech engine and views must exist before the recorder, the
        // listeners and the player are set up, and the lesson request goes last because its reply
        // plays a clip through the player.
        applyImmersionBar(getViewBinding().titleBar.titleLayout, true, true);

        updateTitle("哈佛场景课");
        lessonId = getIntent().getStringExtra("key");
        SpeechManager.getInstance().initEngine(this);
        bindViews();
        initRecorder();
        bindClickListeners();
        initPlayer();
        loadLessonList();
    }

}
