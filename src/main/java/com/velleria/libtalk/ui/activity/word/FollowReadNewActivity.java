/*
 * Runs a sentence-by-sentence read-aloud practice screen. Text from the intent is split on
 * newlines, and each sentence is shown with a fetched translation and sample audio. The user holds
 * the record button to have their reading scored through SpeechManager. Touch events drive the
 * record cycle: a press starts recording, and a two-minute countdown starts once the speech
 * connection opens. Sliding up past a threshold and releasing discards the recording, while a
 * plain release stops it. When the evaluation reply carries a result, it is stored by sentence
 * index, the file is uploaded, and the score plus uploaded URL are posted under one requestId
 * shared by the whole session. Navigation, playback and the score panel all read the shared
 * currentIndex, scoreResults and followReadInfos. The finish icon appears once every sentence has
 * a score, and tapping it requests the report page.
 */
package com.velleria.libtalk.ui.activity.word;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.callback.ProgressCallback;
import com.velleria.libtalk.callback.RequestCallback;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.ActivityFollowReadBinding;
import com.velleria.libtalk.manager.MediaManager;
import com.velleria.libtalk.manager.SpeechManager;
import com.velleria.libtalk.manager.config.CommonConfig;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.FollowReadInfo;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.dialog.word.HelpDialog;
import com.velleria.libtalk.ui.dialog.word.WordDefineDialog;
import com.velleria.libtalk.utils.PermissionUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.utils.export.UploadFileManager;
import com.velleria.libtalk.dialog.SpeedSelectorDialog;
import com.google.gson.Gson;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.JsonUtils;
import com.mingyang.common.util.StringUtils;

import logging.core.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Keeps all session state in instance fields that network, speech-engine and media-player
 * callbacks write back into, so replies that may arrive after the user has moved on capture the
 * sentence index they belong to.
 */
public class FollowReadNewActivity extends BaseVBActivity<ActivityFollowReadBinding> {

    // 上滑取消录音的距离(dp)
    private static final float CANCEL_DISTANCE_DP = 35.0f;

    /**
     * Sentence index to evaluation result; an entry exists only when the reply had a non-null
     * result and the recording was not cancelled, and its presence is what counts a sentence as
     * read for progress, completion and navigation.
     */
    private HashMap<Integer, Data> scoreResults;
    /**
     * Sentence index to the uploaded recording URL, filled only after an upload succeeds; used
     * both in the score submission and for replaying the user's own recording.
     */
    private HashMap<Integer, String> voiceUrls;
    private String[] sentences;
    /**
     * Grows one entry at a time as the user first reaches each sentence, always appended in order,
     * so position i here matches position i in sentences.
     */
    private List<FollowReadInfo> followReadInfos;
    private int currentIndex;// 从0开始
    private String currentSentence;
    /**
     * Either "prepare" (not yet read, score hidden) or "read" (score panel shown); see setState.
     */
    private String currentState;
    private String rawText;
    private boolean isRecordPlaying = false;
    /**
     * Holds the file name built in startRecordingTask, which uploadRecording joins to
     * CommonConfig.getFilesTmpPath(); onPlayRecordClick later reuses the field for the current
     * sentence's remote URL.
     */
    private String recordPath;
    /**
     * Replaced by the sentence count in loadSentences and used as the divisor in updateProgress.
     */
    private int totalCount = 100;
    /**
     * A non-null value means audio is playing; tapping either play control while it is set stops
     * playback instead of starting new audio.
     */
    private String playingMode = null; // record, standard
    /**
     * Set by the evaluation reply and when navigating to an already-read sentence;
     * setState("read") reads it, so it must be assigned before that call.
     */
    private Data currentResult;// 最新评估结果
    private boolean isCancelPanelShown = false; // 是否弹出过"松开取消录音"的提示
    /**
     * Checked inside the evaluation callback so that a reply for a discarded recording is neither
     * stored nor uploaded.
     */
    private boolean isCancelled = false; // 录音未结束提前取消的标志
    private float touchStartY = 0; // 用于检测上滑
    private float playbackSpeed = 1.0f;// 播放倍速
    private final float[] speedOptions = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};// 倍速选项

    /**
     * Kept in step with playbackSpeed: index 2 of speedOptions is 1.0f, the initial speed, and
     * both values are handed to and returned by SpeedSelectorDialog.
     */
    private int speedIndex = 2;//默认选 1.0（索引2）
    /**
     * Generated once per screen instance, it ties every per-sentence submitScore call and the
     * final submitReport into one session on the backend.
     */
    private String requestId = Utils.generateRandomString();
    /**
     * Message 1000 is posted one second after every stop or discard to refresh the progress text;
     * the isFinishing check skips the refresh when the screen is closing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1000: {// 停止录音后延迟刷新进度
                    if (isFinishing()) {
                        return false;
                    }
                    updateProgress();
                    break;
                }
                default:break;
            }
            return false;
        }
    });
    // 录音倒计时
    private int remainingSeconds = 2*60; // 2分钟倒计时
    private boolean countingDown;
    /**
     * Each tick runs one second after the previous one while countingDown is true. When
     * remainingSeconds reaches 0, which takes 120 ticks from the start value, it stops the
     * recording itself, just as a normal release would. It then resets the counter for the next
     * recording.
     */
    private Runnable countdownRunnable = new Runnable() {// 录音倒计时回调
        @Override
        public void run() {
            // A release or discard clears countingDown, so a tick still queued at that moment does
            // nothing and does not repost, ending the chain.
            if (countingDown) {
                remainingSeconds--;
                if (remainingSeconds == 0) {
                    //倒计时结束,自动结束录音
                    SpeechManager.getInstance().stopRecording();
                    handler.sendEmptyMessageDelayed(1000, 1000L);
                    showInfoMessage("录音时间太长了!");
                    handler.removeCallbacks(this);
                    // 重置倒计时状态
                    remainingSeconds = 2 * 60;
                    countingDown = false;
                } else {
                    // 继续倒计时
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };
    /**
     * Releases the player and drops queued countdown ticks and delayed refresh messages so none of
     * them touch the view after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
        handler.removeCallbacks(countdownRunnable);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * bindClickListeners runs even when loadSentences has already called finish() because there
     * was no text.
     */
    @Override
    protected void initData() {
        // 设置状态栏颜色
        applyImmersionBarForView(getViewBinding().titleBar.titleLayout);
        updateTitle("跟读学习");
        loadSentences();
        bindClickListeners();
    }

    // 加载文本内容并初始化
    private void loadSentences() {
        if (getIntent() != null) {
            rawText = getIntent().getStringExtra("key");
        }
        if (TextUtils.isEmpty(rawText)) {
            showInfoMessage("没有可跟读的内容");
            finish();
            return;
        }
        // Each newline-separated line becomes one sentence; for example, "A.\nB.\nC." gives three
        // sentences, totalCount 3, and indexes 0 to 2.
        sentences = rawText.split("\n");
        totalCount = sentences.length;
        followReadInfos = new ArrayList<>();
        scoreResults = new HashMap<>();
        voiceUrls = new HashMap<>();

        // Only sentence 0 gets an info entry and a translation request here; later entries are
        // created in nextSentence the first time the user reaches them.
        FollowReadInfo firstData = new FollowReadInfo();
        firstData.sentence = sentences[0];
        followReadInfos.add(firstData);
        fetchTranslation(firstData.sentence, 0);

        currentSentence = firstData.sentence;
        setState("prepare",false);
        updateProgress();
        // Both navigation buttons start hidden: previous because this is index 0, next because
        // sentence 0 is unread; setState("read") reveals next later.
        getViewBinding().nextButton.setVisibility(View.INVISIBLE);
        getViewBinding().prevButton.setVisibility(View.INVISIBLE);
        //默认隐藏原音
        getViewBinding().originalSoundLayout.setVisibility(View.GONE);
        getViewBinding().readFinishIcon.setVisibility(View.GONE);
        // The engine is initialised before the touch listener is attached, so a press can never
        // start an evaluation on an uninitialised engine.
        SpeechManager.getInstance().initEngine(this);// 初始化评测引擎
        // 录音按钮按下滑动监听,上滑取消录音
        getViewBinding().recordLayout.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = event.getRawY();
                    // 开始录音
                    return tryStartRecording();

                case MotionEvent.ACTION_MOVE:
                    updateCancelHint(event);
                    break;

                case MotionEvent.ACTION_UP:
                    finishRecording(event);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // 录音被系统取消
                    cancelRecording();
                    break;
            }
            return true;
        });
    }

    // 检查录音权限
    private boolean checkRecordPermission() {
        // The two lists are filled in step so that Utils.goPermission receives each reason at the
        // same position as its permission; only RECORD_AUDIO is checked.
        ArrayList<String> deniedReasons = new ArrayList<>();
        ArrayList<String> permissions = new ArrayList<>();
        if (!PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
            deniedReasons.add("录音权限用于使用麦克风记录声音,以便进行发音比较学习");
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!deniedReasons.isEmpty()) {
            Utils.goPermission(this, deniedReasons, permissions);
            return false;
        }
        return true;
    }

    // 检查录音权限,有权限时开始录音
    private boolean tryStartRecording() {
        if (!checkRecordPermission()) return false;
        //展示录音动画效果
        showRecordingAnimation();
        showCancelPanel();
        startRecordingTask();
        return true;
    }

    // 更新上滑取消提示
    private void updateCancelHint(MotionEvent event) {
        // Screen Y shrinks as the finger moves up. For example, with a start Y of 1000px and 35dp
        // converting to 105px, the hint says "send" while Y stays above 895. Once the finger goes
        // at or above that line, it says "release to cancel" in red.
        boolean shouldSend = event.getRawY() > touchStartY - Utils.dip2px(this, CANCEL_DISTANCE_DP);
        if (shouldSend) {
            getViewBinding().recordingTipText.setText("松开发送，上滑取消");
            getViewBinding().recordingTipText.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            getViewBinding().recordingTipText.setText("松开取消录音");
            getViewBinding().recordingTipText.setTextColor(ContextCompat.getColor(this, R.color.red));
        }
    }

    // 录音结束处理(取消/结束)
    private void finishRecording(MotionEvent event) {
        // 恢复录音图标
        showRecordingIcon();
        // 隐藏取消录音面板
        hideCancelPanel();
        // Cancel only when the finger ended more than the threshold above where it went down; a
        // release lower than that is treated as a normal send.
        boolean cancel = event.getRawY() - touchStartY < -Utils.dip2px(this, CANCEL_DISTANCE_DP);
        if (cancel) {
            // 上滑结束录音 - 丢弃录音
            discardRecording();
        } else {
            // 正常结束录音
            resetRecordingState();
        }
        isCancelPanelShown = false;// 重置取消面板显示状态
        resetCancelHint();
    }

    // 录音被系统取消
    private void cancelRecording() {
        showRecordingIcon();
        hideCancelPanel();
        discardRecording();
        resetCancelHint();
        isCancelPanelShown = false;
        // Also set by discardRecording, so a late evaluation reply for the dropped recording is
        // not stored or uploaded.
        isCancelled = true;
    }

    // 开始录音评估
    private void startRecordingTask() {
        // 录音时停止播放
        if (isRecordPlaying) {
            // Only playback of the user's own recording sets isRecordPlaying, so this releases the
            // player only in that case.
            isRecordPlaying = false;
            MediaManager.release();
        }

        // The name uses a seconds timestamp, so it changes at most once per second.
        recordPath = "followRead_" + System.currentTimeMillis() / 1000 + ".wav";
        isCancelled = false;// 重置取消标志

        //禁用上一句和下一句,直到评测结束
        getViewBinding().prevButton.setClickable(false);
        getViewBinding().nextButton.setClickable(false);

        // In the shown callback, the reply arrives through onError. Its data string is parsed into
        // Data, and a null result field is treated as a recognition failure rather than a score.
        SpeechManager.getInstance().evaluateSentence(currentSentence, recordPath, new WebSocketListener() {
            @Override
            public void onOpen() {
                // 开始倒计时
                countingDown = true;
                // The countdown starts when the speech connection opens, not at finger-down, with
                // the first tick one second later.
                handler.postDelayed(countdownRunnable, 1000);
            }

            @Override
            public void onError(int code, String data, String message) {
                Gson gson = new Gson();
                currentResult = gson.fromJson(data, Data.class);
                Logger.json(JsonUtils.toJson(currentResult));
                if (currentResult.result == null) {
                    if (!isCancelled) {// 如果录音未被取消,则显示错误信息
                        showInfoMessage("录音识别失败,请用英文跟读!");
                    }
                } else {
                    // Storing the result and uploading happen together, so a sentence counts as
                    // read as soon as its evaluation arrives, even before the upload or submission
                    // finishes.
                    if (!isCancelled) {// 如果录音未被取消,则显示结果
                        scoreResults.put(currentIndex, currentResult);
                        uploadRecording(CommonConfig.getFilesTmpPath() + recordPath, "wav");
                    }
                }
                //恢复上一句和下一句
                getViewBinding().prevButton.setClickable(true);
                getViewBinding().nextButton.setClickable(true);
            }
        });
    }


    // 显示取消录音面板
    private void showCancelPanel() {
        getViewBinding().recordingLayout.setVisibility(View.VISIBLE);
        isCancelPanelShown = true;
    }

    // 重置取消提示文字样式
    private void resetCancelHint() {
        getViewBinding().recordingTipText.setText("松开发送，上滑撤销");
        getViewBinding().recordingTipText.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    // 隐藏取消录音面板
    private void hideCancelPanel() {
        getViewBinding().recordingLayout.setVisibility(View.GONE);
        isCancelPanelShown = false;
    }

    // 重置录音状态
    private void resetRecordingState() {
        // Used for a normal release: stops the engine so it can deliver its evaluation, and leaves
        // isCancelled false so that reply gets stored.
        SpeechManager.getInstance().stopRecording();
        handler.sendEmptyMessageDelayed(1000, 1000L);
        handler.removeCallbacks(countdownRunnable);
        remainingSeconds = 2 * 60;
        countingDown = false;
        isCancelled = false;
    }

    // 丢弃录音（上滑取消时）
    private void discardRecording() {
        SpeechManager.getInstance().stopRecording();
        SpeechManager.getInstance().cancelSpeech();
        if (recordPath != null) {
            try {
                File recordFile = new File(recordPath);
                if (recordFile.exists()) {
                    recordFile.delete();
                }
            } catch (Exception e) {
                Logger.e("删除录音文件失败: " + e.getMessage());
            }
        }

        // 显示取消录音的消息
        showInfoMessage("录音已取消");
        // A progress refresh is still scheduled, as after a normal stop.
        handler.sendEmptyMessageDelayed(1000, 1000L);
        handler.removeCallbacks(countdownRunnable);
        remainingSeconds = 2 * 60;
        countingDown = false;
        isCancelled = true;
        getViewBinding().prevButton.setClickable(true);
        getViewBinding().nextButton.setClickable(true);
    }

    private void showRecordingAnimation(){
        //展示录音动画效果
        getViewBinding().recordingIcon.setImageResource(R.mipmap.recording1);
    }
    private void showRecordingIcon(){
        //展示普通图标效果
        getViewBinding().recordingIcon.setImageResource(R.mipmap.icon_recording2);
    }

    // 上传录音文件
    private void uploadRecording(String path, String ext) {
        // The index and result are captured now because the user may navigate or record again
        // before the upload returns; the submission then goes to the sentence that was actually
        // recorded.
        String prefix = "extract";
        final int index = currentIndex;
        final Data result = currentResult;
        UploadFileManager.getInstance(this).uploadExtractFile(
                this,
                path,
                prefix + "_" + System.currentTimeMillis()/1000 + "." + ext,
                new RequestCallback() {
                    @Override
                    public void onSuccess(String url) {
                        // A successful upload is ignored once the screen is finishing; only then
                        // are the URL stored and the score submitted.
                        if (!isFinishing()) {
                            voiceUrls.put(index, url);
                            submitScore(index, result);
                        }
                    }
                });
    }
    // 调用后端单句接口提交成绩
    private void submitScore(int index, Data result) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("requestId", requestId);
        param.put("sentWords", sentences[index]);
        param.put("voiceUrl", voiceUrls.get(index));
        param.put("fluencyScore", result.result.fluency);
        param.put("accurateScore", result.result.pronunciation);
        param.put("syntacticScore", result.result.integrity);
        param.put("sumscore", result.result.overall);
        param.put("duration", result.result.duration);
        param.put("recordId", result.recordId);
        FollowReadInfo json = followReadInfos.get(index);
        param.put("translator", json.trans);
        param.put("sampleUrl", json.standardUrl);
        String toJson = RequestParams.toJsonWithCommonParams("followRead", param);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), toJson);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().followRead(ApiConfig.getToken(), requestBody), new GenericResponseCallback<Data>() {
            @Override
            public void onSuccess(ResponseBean<Data> bean) {
                // The screen switches to "read" only if the user is still on that sentence. Until
                // this succeeds, the sentence stays in "prepare" on screen even though
                // scoreResults already counts it. Going back to the sentence later shows its
                // stored score.
                if ("SUCCESS".equals(bean.message) && index == currentIndex) {
                    setState("read", true);
                }
            }

            @Override
            public void onDefeat(String code, String msg) {
                showInfoMessage(msg);
            }

            @Override
            public void onFailure(String error) {
                showInfoMessage(error);
            }
        });
    }

    // 显示当前句翻译 跟读界面UI
    private void showCurrentSentence() {
        if (followReadInfos.size() > currentIndex) {
            FollowReadInfo data = followReadInfos.get(currentIndex);
            getViewBinding().englishText.setTextColor(ContextCompat.getColor(this, R.color.title_color));
            getViewBinding().englishText.setText(data.sentence);
            bindWordClick(getViewBinding().englishText, data.sentence, 0);
            if (data.trans != null) {
                getViewBinding().chineseText.setText(data.trans);
            } else {
                getViewBinding().chineseText.setText("");
            }
        }
    }

    // 获取翻译/原音封装成单独实体类
    private void fetchTranslation(String text, int index) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("text", text);
        param.put("type", "1");
        String json = RequestParams.toJsonWithCommonParams("wordDict", param);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getService().wordDict(ApiConfig.getToken(), requestBody), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean bean) {
                Data result = (Data) bean.data;
                if (result != null) {
                    FollowReadInfo followReadInfo = followReadInfos.get(index);// 把数据添加到现在存在的集合中,无需重新append
                    followReadInfo.trans = result.dst;
                    followReadInfo.standardUrl = result.src_tts;
                    if (index == currentIndex) {
                        showCurrentSentence();
                    }
                }
            }

            @Override
            public void onDefeat(String code, String msg) {
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    // 播放用户录音
    private void onPlayRecordClick(View view) {
        if (playingMode != null) {
            stopPlayback();
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        recordPath = voiceUrls.get(currentIndex);// 取的是远程
        if (recordPath != null) {
            isRecordPlaying = true;
            playingMode = "record";
            getViewBinding().playIcon.setImageResource(R.mipmap.icon_pause);
            playAudio(recordPath, "record");
        } else {
            showInfoMessage("暂无录音");
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    // 播放标准音
    private void onStandardPlayClick(View view) {
        if (playingMode != null) {// 如果正在播放，则停止
            stopPlayback();
            getViewBinding().listenText.setTextColor(ContextCompat.getColor(this, R.color.title_color));
            getViewBinding().listenIcon.setImageResource(R.mipmap.icon_play_black);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (followReadInfos.size() > currentIndex) {
            String url = followReadInfos.get(currentIndex).standardUrl;
            if (url != null) {
                playingMode = "standard";
                getViewBinding().listenText.setTextColor(Color.parseColor("#3D7EFF"));
                getViewBinding().listenIcon.setImageResource(R.mipmap.icon_play_blue);
                playAudio(followReadInfos.get(currentIndex).standardUrl, "standard");
            }
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    // 上一句
    private void onPreviousClick(View view) {
        previousSentence();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    // 下一句
    private void onNextClick(View view) {
        nextSentence();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    // 速度调节
    private void onSpeedClick(View view) {
        // The chosen speed is applied in playAudio's onPrepared, so it affects the next clip
        // started, not audio already playing.
        new SpeedSelectorDialog(this, playbackSpeed, speedIndex, (speed, index) -> {
            playbackSpeed = speed;
            speedIndex = index;
        }).show();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    // 帮助
    private void onHelpClick(View view) {
        new HelpDialog(this).show();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    // 提交报告
    private void onSubmitClick(View view) {
        submitReport();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    // 提交报告
    private void submitReport() {
        // The progress dialog is dismissed on every reply path. Only a "SUCCESS" reply with data
        // opens the report and closes this screen; otherwise the user stays here.
        showMessageDialog("报告生成中");
        HashMap<String, Object> param = new HashMap<>();
        param.put("requestId", requestId);
        String toJson = RequestParams.toJsonWithCommonParams("submitFollowRead", param);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), toJson);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().submitFollowRead(ApiConfig.getToken(), requestBody), new GenericResponseCallback<Data>() {
            @Override
            public void onSuccess(ResponseBean<Data> bean) {
                dismissMessageDialog();
                if ("SUCCESS".equals(bean.message) && bean.data != null) {
                    // 带上数据打开结果页
                    Intent intent = new Intent(FollowReadNewActivity.this, FollowReportDetailActivity.class);
                    // The report page receives the id from the reply under the key "requestId",
                    // not this screen's session requestId.
                    intent.putExtra("requestId", bean.data.id);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onDefeat(String code, String msg) {
                showInfoMessage(msg);
                dismissMessageDialog();
            }

            @Override
            public void onFailure(String error) {
                showInfoMessage(error);
                dismissMessageDialog();
            }
        });
    }

    // 播放音频（录音/标准音）
    private void playAudio(String url, String mode) {
        // Speed is set in onPrepared through PlaybackParams, which needs API level 23 or higher.
        // On completion, the player is released and only the controls for the given mode are
        // reset.
        MediaManager.preparePlayer(url, "music", new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                PlaybackParams params = mp.getPlaybackParams();
                params.setSpeed(playbackSpeed);
                mp.setPlaybackParams(params);
                mp.start();
            }
        }, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                MediaManager.release();
                if (mode.equals("record")) {
                    getViewBinding().playIcon.setImageResource(R.mipmap.icon_play);
                } else if (mode.equals("standard")) {
                    getViewBinding().listenText.setTextColor(ContextCompat.getColor(FollowReadNewActivity.this, R.color.title_color));
                    getViewBinding().listenIcon.setImageResource(R.mipmap.icon_play_black);
                }
                playingMode = null;
                isRecordPlaying = false;
            }
        });
    }

    // 停止播放
    private void stopPlayback() {
        // Clears playingMode last, because the branches above use it to decide which control to
        // reset.
        MediaManager.release();
        isRecordPlaying = false;
        if ("record".equals(playingMode)) {
            getViewBinding().playIcon.setImageResource(R.mipmap.icon_play);
        } else if ("standard".equals(playingMode)) {
            getViewBinding().listenText.setTextColor(ContextCompat.getColor(this, R.color.title_color));
            getViewBinding().listenIcon.setImageResource(R.mipmap.icon_play_black);
        }
        playingMode = null;
    }

    // 下一句
    private void nextSentence() {
        if (playingMode != null) {
            stopPlayback();
        }
        // For example, with 3 sentences, indexes 0 and 1 can advance, while index 2 shows the
        // finished message instead.
        if (currentIndex < sentences.length - 1) {// 还有下一句
            currentIndex++;
            // 更新下一句数据源
            if (followReadInfos.size() <= currentIndex) {
                FollowReadInfo data = new FollowReadInfo();
                data.sentence = sentences[currentIndex];
                followReadInfos.add(data);
                fetchTranslation(data.sentence, currentIndex);
            }
            currentSentence = sentences[currentIndex];// 更新跟读单句
            updateProgress();
            showCurrentSentence();// 将下一句数据展示到页面
            if (currentIndex>0){// 当前不是第一句时显示上一句
                getViewBinding().prevButton.setVisibility(View.VISIBLE);
            }
            if (currentIndex<sentences.length-1){
                getViewBinding().nextButton.setVisibility(View.VISIBLE);
            }else {
                getViewBinding().nextButton.setVisibility(View.INVISIBLE);
            }
            // Next is hidden for an unread sentence, so each sentence must be read before moving
            // on. setState("read") later makes next visible, even on the last sentence, where a
            // tap only shows the finished message.
            if (scoreResults.get(currentIndex) == null) {// 当前句尚未跟读
                setState("prepare", false);
                //禁用下一句
                getViewBinding().nextButton.setVisibility(View.INVISIBLE);
                getViewBinding().originalSoundLayout.setVisibility(View.GONE);
            } else {
                currentResult = scoreResults.get(currentIndex);// 成绩按句子索引取出
                setState("read", false);
                getViewBinding().originalSoundLayout.setVisibility(View.VISIBLE);
            }
            updateCompletionState();
        } else {
            showInfoMessage("已经读完了!");
        }
    }

    private void previousSentence() {
        if (playingMode != null) {
            stopPlayback();
        }
        // Mirrors nextSentence, but needs no info-entry creation because every earlier sentence
        // already has one.
        if (currentIndex > 0) {
            currentIndex--;
            currentSentence = sentences[currentIndex];
            updateProgress();
            showCurrentSentence();
            if (currentIndex == 0) {// 第一句隐藏上一句
                getViewBinding().prevButton.setVisibility(View.INVISIBLE);
            } else {
                getViewBinding().prevButton.setVisibility(View.VISIBLE);
            }
            if (currentIndex < sentences.length - 1) {
                getViewBinding().nextButton.setVisibility(View.VISIBLE);
            } else {
                getViewBinding().nextButton.setVisibility(View.INVISIBLE);
            }
            if (scoreResults.get(currentIndex) == null) {// 当前句尚未跟读,不显示成绩
                setState("prepare", false);
                //禁用下一句
                getViewBinding().nextButton.setVisibility(View.INVISIBLE);
                getViewBinding().originalSoundLayout.setVisibility(View.GONE);
            } else {
                currentResult = scoreResults.get(currentIndex);// 成绩按句子索引取出
                setState("read", false);
                getViewBinding().originalSoundLayout.setVisibility(View.VISIBLE);
            }
            updateCompletionState();
        } else {
            showInfoMessage("已经是第一句了!");
        }
    }

    // 切换页面状态并刷新成绩
    private void setState(String state, boolean grade) {
        currentState = state;
        if (currentState.equals("prepare")) {// 未跟读
            getViewBinding().scoreLayout.setVisibility(View.GONE);
            getViewBinding().originalSoundLayout.setVisibility(View.GONE);
        } else if (currentState.equals("read")) {// 跟读后做设置
            getViewBinding().scoreLayout.setVisibility(View.VISIBLE);
            //解除禁用下一句
            getViewBinding().nextButton.setVisibility(View.VISIBLE);
            getViewBinding().originalSoundLayout.setVisibility(View.VISIBLE);
            updateCompletionState();
            int score = 0;
            if (currentResult.result != null) {
                // StringUtils.toIntString converts the score strings before parseInt. The bands
                // are: above 84 is the top band, 61 to 84 the middle band, and 60 or less the low
                // band; so 85 is top, 84 middle and 60 low.
                score = Integer.parseInt(StringUtils.toIntString(currentResult.result.overall));
                getViewBinding().accuracyText.setText(StringUtils.toIntString(currentResult.result.pronunciation));
                getViewBinding().fluencyText.setText(StringUtils.toIntString(currentResult.result.fluency));
                getViewBinding().integrityText.setText(StringUtils.toIntString(currentResult.result.integrity));
                getViewBinding().accuracyBar.setProgress(Integer.parseInt(StringUtils.toIntString(currentResult.result.pronunciation)));//accuracy 准确度
                getViewBinding().fluencyBar.setProgress(Integer.parseInt(StringUtils.toIntString(currentResult.result.fluency)));//fluency 流畅度
                getViewBinding().integrityBar.setProgress(Integer.parseInt(StringUtils.toIntString(currentResult.result.integrity)));//integrity 完整度
                // The total-score label shows overall as received, unlike the sub-scores above,
                // which go through toIntString.
                getViewBinding().totalScoreText.setText(currentResult.result.overall);
            } else {
                getViewBinding().accuracyText.setText("0");
                getViewBinding().fluencyText.setText(StringUtils.toIntString("0"));
                getViewBinding().integrityText.setText(StringUtils.toIntString("0"));
                getViewBinding().accuracyBar.setProgress(0);
                getViewBinding().fluencyBar.setProgress(0);
                getViewBinding().integrityBar.setProgress(0);
            }
            // 按总分区间显示不同图标和颜色
            if (score > 84) {
                getViewBinding().statusIcon.setImageResource(R.mipmap.icon_result_green);
                getViewBinding().totalScoreText.setTextColor(Color.parseColor("#3D7EFF"));
            } else if (score > 60) {
                getViewBinding().statusIcon.setImageResource(R.mipmap.icon_result_blue);
                getViewBinding().totalScoreText.setTextColor(Color.parseColor("#4CC75F"));
            } else {
                getViewBinding().statusIcon.setImageResource(R.mipmap.icon_result_red);
                getViewBinding().totalScoreText.setTextColor(Color.parseColor("#FA5555"));
            }
            getViewBinding().englishText.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
            // Applies the per-word data from the result to the sentence text.
            Utils.getFollowWord(getViewBinding().englishText, currentResult.result.words);
        }
    }

    // 更新进度
    private void updateProgress() {
        int indexTemp=currentIndex;
        if (scoreResults.get(currentIndex) != null) {// 当前句已跟读则计入进度
            indexTemp=currentIndex+1;
        }
        getViewBinding().progressText.setText(indexTemp + "/" + totalCount);
        getViewBinding().progressBar.setProgress(indexTemp * 100 / totalCount);
    }

    // 更新完成状态
    private void updateCompletionState() {
        int completedCount = 0;
        for (int i = 0; i < sentences.length; i++) {
            if (scoreResults.get(i) != null) {
                completedCount += 1;
            }
        }
        if (completedCount == sentences.length) {
            //所有的句子都已经被读到
            getViewBinding().readFinishIcon.setVisibility(View.VISIBLE);
        } else {
            getViewBinding().readFinishIcon.setVisibility(View.GONE);
        }
    }

    // 统一绑定点击
    private void bindWordClick(TextView tv, String fullText, int highlightStart) {
        Utils.getEachAnchorWord(tv, fullText, new ProgressCallback() {
            @Override
            public void onProgress(String anchorText, int anchorEnd) {
                WordDefineDialog dialog = new WordDefineDialog(FollowReadNewActivity.this);
                dialog.setWord(anchorText);
                dialog.show();
            }
        });
    }

    /**
     * The finish icon doubles as the report-submit button.
     */
    private void bindClickListeners() {
        getViewBinding().originalSoundLayout.setOnClickListener(this::onPlayRecordClick);
        getViewBinding().listenLayout.setOnClickListener(this::onStandardPlayClick);
        getViewBinding().prevButton.setOnClickListener(this::onPreviousClick);
        getViewBinding().nextButton.setOnClickListener(this::onNextClick);
        getViewBinding().speedLayout.setOnClickListener(this::onSpeedClick);
        getViewBinding().helpIcon.setOnClickListener(this::onHelpClick);
        getViewBinding().readFinishIcon.setOnClickListener(this::onSubmitClick);
    }
}
