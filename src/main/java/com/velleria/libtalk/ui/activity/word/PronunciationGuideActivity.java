/*
 * Shows one word passed in the launching intent with its phonetics, translations, example
 * sentences and extra info, and lets the user play reference audio, record their own pronunciation
 * and get it scored. Setup in initData runs in a fixed order: adapters first, then the word is
 * read and bound, which fires the extra-info and collected-state requests, then click and touch
 * handlers. A recording goes from a hold on the record button to a wav file, through recordTrans,
 * which uploads it and reports a URL, then to the wordEval request, whose result is cached per
 * word number and shown. All playback goes through playAudio, which keeps one active player
 * tracked by isPlaying. Sentence audio is synthesized on demand and cached by sentence id.
 */
package com.velleria.libtalk.ui.activity.word;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.ActivityPronunciationGuideBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.AudioPlayer;
import com.velleria.libtalk.manager.AudioRecorder;
import com.velleria.libtalk.manager.config.CommonConfig;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.AddWordBookBean;
import com.velleria.libtalk.network.bean.word.AudioSynthesisBean;
import com.velleria.libtalk.network.bean.word.StartLearningV2Bean;
import com.velleria.libtalk.network.bean.word.TransInfoBean;
import com.velleria.libtalk.network.bean.word.WordEvalBean;
import com.velleria.libtalk.network.bean.word.getWordExtraInfoBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.ExtraInfoAdapter;
import com.velleria.libtalk.ui.adapter.word.SentenceAdapter;
import com.velleria.libtalk.ui.adapter.word.TransInfoAdapter;
import com.velleria.libtalk.ui.dialog.word.PronunciationOptimizeDialog;
import com.velleria.libtalk.utils.AliRecordTrans;
import com.velleria.libtalk.utils.PermissionUtils;
import com.velleria.libtalk.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.util.ApiConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.core.util.Logger;
import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 以下类 PronunciationGuideActivity - 发音指导
 */
public class PronunciationGuideActivity extends BaseVBActivity<ActivityPronunciationGuideBinding>
        implements MediaPlayer.OnPreparedListener{

    // 常量定义
    /**
     * 录音时上滑取消的判定距离（dp）
     */
    private static final float ROUND_RECT = 35f;

    // 显示数据
    private List<StartLearningV2Bean.WordBean> wordList = new ArrayList<>();
    /**
     * Parsed from the word's JSON trans info; it is replaced only when that string is non-empty,
     * so a missing string keeps the previous list.
     */
    private List<TransInfoBean> transInfoList = new ArrayList<>();
    /**
     * Taken from the word bean when it has sentences; whether it is empty decides if the sentence
     * section is shown.
     */
    private List<StartLearningV2Bean.SentenceBean> sentences = new ArrayList<>();

    // UI 框架
    // 1.基础翻译信息
    private TransInfoAdapter translationAdapter;
    // 2.单词的例句
    private SentenceAdapter sentenceAdapter;
    // 3.展示单词更多信息
    private ExtraInfoAdapter extraInfoAdapter;

    // 语音识别
    private String recordFilePath;
    /**
     * Created once in initRecorder; uploads each finished wav file and calls back with the
     * resulting audio URL.
     */
    private AliRecordTrans recordTrans;
    /**
     * URL of the latest uploaded recording, set by the upload callback and overwritten from
     * evalCache whenever a scored word is shown; the record playback button plays it.
     */
    private String recordAudioUrl;

    // 学习流程
    private int wordIndex = 0;
    /**
     * Word bean from the intent extra "key"; every request and the collect, correction and dialog
     * actions read it.
     */
    private StartLearningV2Bean.WordBean currentWord;

    // 当前单词
    private String wordText;
    /**
     * Reference audio URLs; the normal and slow buttons for each accent play the same URL at speed
     * 1 or 0.5.
     */
    private String usAudioUrl;
    private String ukAudioUrl;
    /**
     * Drives both the collect icon and whether a click adds or removes; it starts from the bean
     * and can be overwritten by the checkCollected response.
     */
    private boolean isCollected = false;
    /**
     * Updated from the bean only when the bean's value is non-null, and from the add-to-word-book
     * response.
     */
    private String collectedId;

    // 音频播放与缓存
    private boolean isPlaying = false;
    /**
     * Keyed by sentence id as a string, so each sentence is synthesized at most once while the
     * activity lives; onDestroy sets it to null.
     */
    private Map<String, String> audioCache = new HashMap<>(); // sentenceId -> audioUrl

    // 发音评估结果（仅当前单词）
    private boolean isRecording = false;
    /**
     * Phonetic breakdown of the last shown evaluation; while empty, the optimize button does
     * nothing.
     */
    private List<WordEvalBean.PhoneticItem> phoneticItems = new ArrayList<>();
    /**
     * Overall score from the last shown evaluation, used in the score text and passed to the
     * dialog.
     */
    private int pronunciationScore;
    // wordNo -> WordEvalBean缓存录音&信息
    private Map<Integer, WordEvalBean> evalCache = new HashMap<>();

    // 打开弹窗
    private PronunciationOptimizeDialog phoneticDialog;

    // 单词扩展信息
    private getWordExtraInfoBean.ExtraInfo extraInfo;

    /**
     * The order matters: adapters are created before readIntentAndInit binds the word, because
     * bindWordViews pushes the lists into them and its null checks would otherwise skip filling
     * them.
     */
    @Override
    protected void initData() {
        // 设置状态栏颜色
        this.applyImmersionBar(getViewBinding().includeTitle.titleBar, true, true);
        // 设置标题
        updateTitle("发音指导");
        // 初始化列表视图
        initRecyclerViews();
        // 读取意图并初始化
        readIntentAndInit();
        // 绑定点击事件
        bindClickListeners();
    }

    /**
     * Each list uses a one-column grid, which lays items out as a vertical list. Only the sentence
     * list reacts to taps, requesting and playing that sentence's audio.
     */
    private void initRecyclerViews() {
        // 设置基础翻译信息列表视图
        this.translationAdapter = new TransInfoAdapter(this);
        getViewBinding().transInfoRv.setLayoutManager(new GridLayoutManager(this, 1));
        getViewBinding().transInfoRv.setAdapter(translationAdapter);
        // 设置例句列表视图
        this.sentenceAdapter = new SentenceAdapter(this);
        this.sentenceAdapter.setListener(new SentenceAdapter.OnSentenceClickListener() {
            @Override
            public void onClick(int position, StartLearningV2Bean.SentenceBean sentence) {
                // The sentence id becomes the cache key; the English text is what gets synthesized
                // on a cache miss.
                playSentenceAudio(sentence.getId(), sentence.getEenglish());
            }
        });
        getViewBinding().sentencesRv.setLayoutManager(new GridLayoutManager(this, 1));
        getViewBinding().sentencesRv.setAdapter(sentenceAdapter);
        // 设置扩展信息列表视图
        this.extraInfoAdapter = new ExtraInfoAdapter(this);
        getViewBinding().extraInfoRv.setLayoutManager(new GridLayoutManager(this, 1));
        getViewBinding().extraInfoRv.setAdapter(extraInfoAdapter);
    }

    private void readIntentAndInit() {
        // Without an intent or without the "key" extra, currentWord stays null, loadWordList shows
        // nothing, and only the recorder is set up.
        if (getIntent() != null) {

            this.currentWord = getIntent().getParcelableExtra("key");
        }
        loadWordList();
        // The recorder is created even when no word was passed, so the record button always has an
        // uploader behind it.
        initRecorder();
    }

    private void bindClickListeners() {
        getViewBinding().playUsAudioIv.setOnClickListener(this::onUsPlayClick);
        getViewBinding().playSlowUsAudioIv.setOnClickListener(this::onSlowUsPlayClick);
        getViewBinding().playUkAudioIv.setOnClickListener(this::onUkPlayClick);
        getViewBinding().playSlowUkAudioIv.setOnClickListener(this::onSlowUkPlayClick);
        getViewBinding().playRecordAudioIv.setOnClickListener(this::onPlayRecordClick);
        getViewBinding().pronunciationOptimizeTv.setOnClickListener(this::onShowPhoneticClick);
        getViewBinding().collectIv.setOnClickListener(this::onCollectClick);
        getViewBinding().wordCorrectionIv.setOnClickListener(this::onCorrectionClick);
        // A touch listener rather than a click makes recording hold-to-talk: press starts, moving
        // updates the cancel hint, lifting decides between upload and discard.
        getViewBinding().recordLl.setOnTouchListener(this::onRecordTouch);
    }
    /**
     * 加载单词列表
     * <p>
     *    如果当前get到了学习单词，直接拿来做初始化
     * </p>
     */
    private void loadWordList() {
        // Only a single word is loaded here, so the list holds one entry at index 0.
        if (currentWord!=null){
            wordList.clear();
            wordList.add(currentWord);
            this.wordIndex = 0;
            showCurrentWord();
        }

    }
    /**
     * 显示当前单词
     */
    private void showCurrentWord() {
        // Guards the index, e.g. an empty list with index 0 returns without touching any view.
        if (wordList == null || wordList.isEmpty() || wordIndex < 0 || wordIndex >= wordList.size()) {
            return;
        }
        this.currentWord = wordList.get(wordIndex);

        // bindWord runs first because it fills transInfoList and sentences, which bindWordViews
        // then hands to the adapters.
        bindWord(currentWord);
        bindWordViews(currentWord);
        // Shows a cached score for this word number, or hides the score panel when there is none.
        showEvalForWord(currentWord.getWordNo());
    }

    /**
     * 绑定含义和基础信息
     */
    private void bindWord(StartLearningV2Bean.WordBean word) {
        // 获取更多信息
        loadExtraInfo(word.getId());
        // 获取基础信息
        this.wordText = word.getWord();
        this.usAudioUrl = word.getUsAudio();
        this.ukAudioUrl = word.getUkAudio();
        this.isCollected = word.isCollected();
        // A null collected id leaves the earlier value in place instead of clearing it.
        if (word.getCollectedid() != null){
            this.collectedId = word.getCollectedid();
        }
        String trans_info = word.getTransInfo();
        // A null or empty string keeps the previous translation list rather than clearing it.
        if (trans_info != null && !trans_info.isEmpty()) {
            this.transInfoList = parseTransInfo(trans_info);
        }
        if (word.getSentences() != null && !word.getSentences().isEmpty()) {
            this.sentences = word.getSentences();
        }
        // Asks the server for the collected state by word text; the answer arrives later and may
        // override the isCollected value set from the bean.
        checkCollected();
    }

    /**
     * 绑定视图
     */
    private void bindWordViews(StartLearningV2Bean.WordBean word) {

        getViewBinding().wordTv.setText(word.getWord());
        getViewBinding().usPronunciationTv.setText(word.getUsPronunciation());
        getViewBinding().usPronunciationTv.setSelected(true);

        getViewBinding().ukPronunciationTv.setText(word.getUkPronunciation());
        getViewBinding().ukPronunciationTv.setSelected(true);

        // Hides the whole sentence block when there are no sentences, so no empty header is shown.
        if (sentences.isEmpty()) {
            getViewBinding().sentencesLl.setVisibility(View.GONE);
        } else {
            getViewBinding().sentencesLl.setVisibility(View.VISIBLE);
        }

        // The icon reflects the bean's state for now; checkCollected may repaint it when its
        // response arrives.
        refreshCollectIcon();
        if (translationAdapter != null) {
            this.translationAdapter.setNewData(transInfoList);
        }
        if (sentenceAdapter != null) {
            this.sentenceAdapter.setNewInstance(sentences);
        }
    }
    /**
     * 初始化录音和翻译
     */
    private void initRecorder() {
        // The listener's message is the uploaded recording URL; it is stored first so that a
        // successful evaluation can attach it to the cached result.
        recordTrans = new AliRecordTrans(this, new WebSocketListener() {
            @Override
            public void onMessage(String message) {
                recordAudioUrl = message;
                onRecordResult(message);
            }
        });
    }

    /**
     * 录音结果处理
     */
    private void onRecordResult(String message) {
        // Evaluation is posted to the UI thread because evaluateWord shows a dialog and its
        // results update views.
        runOnUiThread(() -> onRecordUrlReady(message));
    }

    /**
     * 录音URL准备完成处理
     */
    private void onRecordUrlReady(String message) {
        evaluateWord(message);
    }

    /************* 事件方法 *************/

    private void onUsPlayClick(View view) {
        playAudio(usAudioUrl, 1f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSlowUsPlayClick(View view) {
        // Slow playback passes 0.5 to the same US URL the normal button plays at 1.
        playAudio(usAudioUrl, 0.5f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onUkPlayClick(View view) {
        playAudio(ukAudioUrl, 1f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSlowUkPlayClick(View view) {
        playAudio(ukAudioUrl, 0.5f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPlayRecordClick(View view) {
        // recordAudioUrl is null until a recording is uploaded or a cached evaluation is shown;
        // playAudio then shows the missing-audio message instead.
        playAudio(recordAudioUrl, 1f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /************* 录音功能 *************/

    private boolean onRecordTouch(View v, MotionEvent event) {
        // Returning false from ACTION_DOWN when permission is missing makes the view drop the rest
        // of the gesture, so MOVE and UP for a failed start never reach stopRecording. Every other
        // event returns true to keep receiving the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return startRecording();
            case MotionEvent.ACTION_MOVE:
                updateCancelHint(event);
                break;
            case MotionEvent.ACTION_UP:
                stopRecording(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelRecording();
                break;
        }
        return true;
    }

    /**
     * Permission is checked before anything visible changes; only then are the animated icon and
     * recording panel shown and the file started.
     */
    private boolean startRecording() {
        if (!checkRecordPermission()) return false;
        loadRecordingIcon();
        showRecordingView();
        startRecordingFile();
        return true;
    }

    private void stopRecording(MotionEvent event) {
        setRecordIconIdle();
        resetRecordingView();
        // The upload-or-discard decision depends on where the finger lifts, measured from the top
        // of the record button in pixels. The 35 dp threshold is converted for the screen density:
        // at density 3 it is 105 px, so a lift inside the button or at y = -80 uploads, while a
        // lift at y = -120 (slid more than 105 px above the view) deletes the recording.
        if (event.getY() > -Utils.dip2px(this, ROUND_RECT)) {
            uploadRecording();
        } else {
            deleteRecordFile();
        }
        isRecording = false;
        // Restores the default hint so the next press does not start in the red cancel state.
        resetCancelHint();
    }
    /**
     * 上传录音
     */
    private void uploadRecording() {
        // Stops the recorder first so the file is finished before it is uploaded.
        AudioRecorder.getInstance().stopRecording();
        // The evaluation continues through the listener set in initRecorder once the upload
        // reports its URL.
        if (recordTrans != null) recordTrans.uploadFile(this.recordFilePath, "wav");
    }

    /**
     * 取消录音
     */
    private void cancelRecording() {
        // A gesture cancelled by the system always discards the file, the same result as sliding
        // above the threshold.
        setRecordIconIdle();
        resetRecordingView();
        deleteRecordFile();
        resetCancelHint();
        isRecording = false;
    }

    private boolean checkRecordPermission() {
        // Denied permissions are collected with a matching explanation string; any denial sends
        // the user to the permission flow and recording does not start.
        ArrayList<String> deniedStr = new ArrayList<>();
        ArrayList<String> deniedPer = new ArrayList<>();
        if (!PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
            deniedStr.add("录音权限用于使用麦克风记录声音,以便进行发音比较学习");
            deniedPer.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!deniedStr.isEmpty()) {
            Utils.goPermission(this, deniedStr, deniedPer);
            return false;
        }
        return true;
    }

    private void startRecordingFile() {
        // Releases any playing audio so playback does not run during recording.
        if (isPlaying) {
            AudioPlayer.release();
            isPlaying = false;
        }
        // The name is the temp path plus the current time in whole seconds, so two recordings
        // started within the same second share a path.
        recordFilePath = CommonConfig.getFilesTmpPath() + "_" + System.currentTimeMillis() / 1000 + ".wav";
        AudioRecorder.getInstance().start(recordFilePath);
    }

    private void deleteRecordFile() {
        // 停止录音
        AudioRecorder.getInstance().stopRecording();
        // A null path, meaning no recording was started, skips deletion; deletion errors are only
        // logged.
        if (recordFilePath != null) {
            try {
                File file = new File(recordFilePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                Logger.e("删除录音文件失败: " + e.getMessage());
            }
        }
    }

    /************* UI 方法 *************/

    private void setRecordIconIdle() {
        getViewBinding().recordingIv.setImageResource(R.mipmap.icon_recording2);
    }

    private void loadRecordingIcon() {
        // Animated icon while recording; setRecordIconIdle switches back to the static one.
        Glide.with(this).asGif().load(R.mipmap.recording).into(getViewBinding().recordingIv);
    }

    private void showRecordingView() {
        getViewBinding().recordingLl.setVisibility(View.VISIBLE);
        getViewBinding().defaultLl.setVisibility(View.GONE);
        isRecording = true;
    }

    private void resetRecordingView() {
        getViewBinding().recordingLl.setVisibility(View.GONE);
        getViewBinding().defaultLl.setVisibility(View.VISIBLE);
        isRecording = false;
    }

    private void updateCancelHint(MotionEvent event) {
        // Uses the same threshold as stopRecording, so the hint always matches what lifting at
        // that point would do: send text in the normal colour inside it, red cancel text above it.
        if (event.getY() > -Utils.dip2px(this, ROUND_RECT)) {
            getViewBinding().recordingTipTv.setText("松开发送，上滑取消");
            getViewBinding().recordingTipTv.setTextColor(
                    ContextCompat.getColor(this, R.color.second_color));
        } else {
            getViewBinding().recordingTipTv.setText("松开取消录音");
            getViewBinding().recordingTipTv.setTextColor(
                    ContextCompat.getColor(this, R.color.red));
        }
    }

    private void resetCancelHint() {
        getViewBinding().recordingTipTv.setText("松开发送，上滑取消");
        getViewBinding().recordingTipTv.setTextColor(
                ContextCompat.getColor(this, R.color.second_color));
    }

    /************* 评估相关 *************/
    /**
     * 语音评估
     */
    private void evaluateWord(String message) {
        // Sends the current word text and the uploaded recording URL as JSON with the common
        // params; the progress dialog is dismissed on every outcome.
        showMessageDialog("正在评估单词...");
        HashMap<String, Object> params = new HashMap<>();
        params.put("text", wordText);
        params.put("voiceurl", message);
        String jsonString = RequestParams.toJsonWithCommonParams("wordEval", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().wordEval(ApiConfig.getToken(), requestBody), new GenericResponseCallback<WordEvalBean>() {
            @Override
            public void onSuccess(ResponseBean<WordEvalBean> responseBean) {
                // Only results with a non-empty phonetic list are cached and shown; otherwise the
                // previous score stays on screen.
                if (evalCache != null && responseBean.data!=null && !responseBean.data.getPhoneticlist().isEmpty()){
                    WordEvalBean bean = responseBean.data;
                    // Attaching the recording URL lets the evaluation later restore the matching
                    // playback for this word.
                    bean.setRecordAudioUrl(recordAudioUrl);
                    // The key is the word number of currentWord when the response arrives.
                    evalCache.put(currentWord.getWordNo(), bean);
                    showEvalForWord(currentWord.getWordNo());
                }
                dismissMessageDialog();
            }

            @Override
            public void onDefeat(String code, String msg) {
                showInfoMessage(msg);
                dismissMessageDialog();
            }

            @Override
            public void onFailure(String msg) {
                showInfoMessage(msg);
                dismissMessageDialog();
            }
        });
    }
    /**
     * Restores all per-word evaluation state from the cache: recording URL, phonetic list and
     * score, e.g. a cached score of 86 shows the score text with 86. Without an entry those fields
     * keep their earlier values and only the panel is hidden.
     */
    private void showEvalForWord(int wordId) {
        // 没有当前单词的发音评估结果-隐藏
        if (!evalCache.containsKey(wordId)) {
            hideEvalResult();
            return;
        }
        WordEvalBean wordEvalBean = evalCache.get(wordId);
        recordAudioUrl = wordEvalBean.getRecordAudioUrl();
        phoneticItems = wordEvalBean.getPhoneticlist();
        pronunciationScore = wordEvalBean.getPronunciation();
        getViewBinding().pronunciationFl.setVisibility(View.VISIBLE);
        getViewBinding().pronunciationTv.setText("您的发音综合评分为 "+pronunciationScore+"分");
    }

    private void hideEvalResult() {
        if (getViewBinding() != null) {
            getViewBinding().pronunciationFl.setVisibility(View.GONE);
        }
    }

    /************* 播放相关 *************/

    private void playSentenceAudio(int sentenceId, String sentence) {
        // A cache hit plays at once with no request; a miss asks the audioSynthesis endpoint for
        // the sentence with a fixed voice, caches the returned URL and plays it.
        String key = String.valueOf(sentenceId);
        if (audioCache.containsKey(key)) {
            playAudio(audioCache.get(key), 1f);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("text", sentence);
        params.put("author", "soft_en-US-JennyMultilingualNeural");
        String jsonString = RequestParams.toJsonWithCommonParams("audioSynthesis", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().audioSynthesis(ApiConfig.getToken(), requestBody), new GenericResponseCallback<AudioSynthesisBean>() {
            @Override
            public void onSuccess(ResponseBean<AudioSynthesisBean> responseBean) {
                // audioCache is null after onDestroy, so a response arriving after destruction is
                // dropped here.
                if (audioCache != null && responseBean!=null && responseBean.data!=null && responseBean.data.getAudiourl() !=null){
                    String audioUrl = responseBean.data.getAudiourl();
                    audioCache.put(key, audioUrl);
                    playAudio(audioUrl, 1f);
                }
            }

            @Override
            public void onDefeat(String code, String msg) {
                showInfoMessage(msg);
            }

            @Override
            public void onFailure(String msg) {
                showInfoMessage(msg);
            }
        });
    }
    /**
     * 播放指定URL的音频
     *
     * @param url   音频的URL
     * @param speed 播放速度
     */
    private void playAudio(String url, float speed) {
        // 检查URL是否为空
        if (url == null || url.isEmpty()) {
            // A null or empty URL, such as no recording yet, shows a message instead of playing.
            showInfoMessage("音频文件不存在");
            return;
        }

        // 如果已经在播放，先停止并释放MediaPlayer
        if (isPlaying) {
            // Only one player runs at a time: a running one is released before the new one starts.
            AudioPlayer.release();
            isPlaying = false;
        }
        // 初始化MediaPlayer
        try {
            // isPlaying is set before playing so a later press or onDestroy will release this
            // player; startPlayer and releasePlayer are handed to AudioPlayer as callbacks taking
            // the MediaPlayer.
            isPlaying = true;
            AudioPlayer.play(url, speed, this::startPlayer, this::releasePlayer);
        } catch (Exception e) {
            Logger.e("Error initializing audio playback: " + e.getMessage());
            showInfoMessage("音频播放初始化失败");
            isPlaying = false;
        }
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Prepared callback from the MediaPlayer listener interface; starts playback through
        // AudioPlayer rather than on the given player.
        AudioPlayer.start();
    }

    /**
     * 启动播放器
     *
     * @param mp MediaPlayer
     */
    private void startPlayer(MediaPlayer mp) {
        // MediaPlayer.start throws IllegalStateException when the player is not in a startable
        // state; that case is reported and clears isPlaying.
        try {
            mp.start();
            isPlaying = true;
        } catch (IllegalStateException e) {
            Logger.e("MediaPlayer error on start: " + e.getMessage());
            showInfoMessage("音频播放失败");
            isPlaying = false;
        }
    }

    /**
     * 释放播放器资源
     *
     * @param mp MediaPlayer
     */
    private void releasePlayer(MediaPlayer mp) {
        try {
            // Clears isPlaying so the next playback does not release again.
            AudioPlayer.release();
            isPlaying = false;
        } catch (Exception e) {
            Logger.e("Error releasing media player: " + e.getMessage());
        }
    }

    /************* 收藏相关 *************/

    private void refreshCollectIcon() {
        if (isCollected){
            getViewBinding().collectIv.setImageResource(R.mipmap.icon_collect);
        } else {
            getViewBinding().collectIv.setImageResource(R.mipmap.icon_uncollect);
        }
    }

    private void onCollectClick(View view) {

        // Branches on the local flag: collected words are removed by their stored id, others are
        // added with a text type computed by Utils.determineTextType from the word text.
        if (isCollected){
            removeCollect();
        } else {
            addToWordBook(Utils.determineTextType(currentWord.getWord()));
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 检查是否已收藏
     */
    private void checkCollected() {
        // Only a success with data changes state; refusals and failures keep the current icon
        // without any message.
        HashMap<String, Object> params = new HashMap<>();
        params.put("word", wordText);
        String jsonString = RequestParams.toJsonWithCommonParams("checkCollected", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getService().checkCollected(ApiConfig.getToken(), requestBody), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                Data data = (Data) responseBean.data;
                if (data == null) return;
                isCollected = data.iscollected;
                refreshCollectIcon();
            }

            @Override
            public void onDefeat(String code, String msg) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * 将单词添加到单词本
     */
    private void addToWordBook(int type) {
        // Sends the word, its desc as the translation and the US audio URL.
        HashMap<String, Object> params = new HashMap<>();
        params.put("word", currentWord.getWord());
        params.put("translation", currentWord.getDesc());
        params.put("speakurl", usAudioUrl);
        // 当前文本类型
        params.put("type", type);

        String jsonString = RequestParams.toJsonWithCommonParams("addWordBook", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().addWordBook(ApiConfig.getToken(), requestBody), new GenericResponseCallback<AddWordBookBean>() {
            @Override
            public void onSuccess(ResponseBean<AddWordBookBean> responseBean) {
                // Updates both this activity and the bean, so the bean later passed to the
                // correction screen carries the new id, then posts a "refresh" event with the
                // study-plan tag on RxBus.
                if (responseBean!=null && responseBean.data!=null ){
                    collectedId = responseBean.data.getId();
                    isCollected = true;
                    currentWord.setCollected(true);
                    currentWord.setCollectedid(responseBean.data.getId());
                    refreshCollectIcon();
                    RxBus.get().post("refresh", new CouponState("refresh_study_plan"));
                    showInfoMessage("收藏成功");
                }
            }
            @Override
            public void onDefeat(String code, String msg) {
                showInfoMessage(msg);
            }
            @Override
            public void onFailure(String msg) {
                showInfoMessage(msg);
            }
        });
    }
    /**
     * 从单词本中移除单词
     */
    private void removeCollect() {
        HashMap<String, Object> params = new HashMap<>();
        // Removal uses the collected id stored on the bean.
        params.put("id", currentWord.getCollectedid());

        String jsonString = RequestParams.toJsonWithCommonParams("removeWord", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().removeWord(ApiConfig.getToken(), requestBody), new GenericResponseCallback<String>() {
            @Override
            public void onDefeat(String code, String msg) {
                showInfoMessage(msg);
            }

            @Override
            public void onFailure(String msg) {
                showInfoMessage(msg);
            }

            @Override
            public void onSuccess(ResponseBean<String> responseBean) {
                // Skips all UI updates when the activity is closing or already destroyed.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Success is judged by a message of exactly "SUCCESS"; any other message leaves
                // the state unchanged and shows nothing.
                if (responseBean!=null && responseBean.message.equals("SUCCESS")){
                    isCollected = false;
                    currentWord.setCollected(false);
                    currentWord.setCollectedid(null);
                    refreshCollectIcon();
                    RxBus.get().post("refresh", new CouponState("refresh_study_plan"));
                    showInfoMessage("已取消收藏");
                }
            }
        });
    }
    /************* 弹框操作 *************/
    private void onShowPhoneticClick(View view) {
        showPhoneticDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void showPhoneticDialog() {
        // Before any evaluation there are no phonetic items, so the button does nothing.
        if (phoneticItems == null || phoneticItems.isEmpty()) {
            return;
        }
        // A new dialog is built unless one is currently showing, in which case it is reused and
        // just receives new data. Its play requests go through playAudio, so they stop any other
        // audio.
        if (phoneticDialog == null || !phoneticDialog.isShowing()) {
            phoneticDialog = new PronunciationOptimizeDialog(this);
            phoneticDialog.setOnAudioPlayListener((audioUrl, speed) -> playAudio(audioUrl, speed));
        }
        phoneticDialog.setData(phoneticItems, pronunciationScore, currentWord, 2);
        phoneticDialog.show();
    }

    private void onCorrectionClick(View view) {
        // Passes the word bean under the same "key" extra this activity reads.
        if (currentWord!=null){
            Intent intent = new Intent();
            intent.setClass(PronunciationGuideActivity.this, WordCorrectionActivity.class);
            intent.putExtra("key", currentWord);
            startActivity(intent);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * 加载单词信息
     *
     * @param id 单词ID
     */
    private void loadExtraInfo(int id) {

        // The extra info arrives as a JSON string inside the response; it is preprocessed, parsed
        // with Gson into ExtraInfo and shown on the UI thread.
        HashMap<String, Object> params = new HashMap<>();
        params.put("wordId", id);
        String jsonString = RequestParams.toJsonWithCommonParams("getWordExtraInfo", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getWordExtraInfo(ApiConfig.getToken(), requestBody), new GenericResponseCallback<getWordExtraInfoBean>() {
            @Override
            public void onSuccess(ResponseBean<getWordExtraInfoBean> responseBean) {
                if (responseBean.data != null && responseBean.data.getExtraInfo() != null) {
                    // 预处理特殊字符问题
                    String mExtraInfo = getWordExtraInfoBean.preprocessSpecialJson(responseBean.data.getExtraInfo());
                    Logger.d("mExtraInfo", "mExtraInfo:", mExtraInfo);
                    try {
                        Gson gson = new Gson();
                        extraInfo = gson.fromJson(mExtraInfo, getWordExtraInfoBean.ExtraInfo.class);
                        // A parse failure is only printed, leaving the extra-info list and record
                        // tip as they were.
                        runOnUiThread(() -> showExtraInfo());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    // Without extra info the adapter gets an empty ExtraInfo and the record tip is
                    // hidden; refusal and failure lead to the same screen state.
                    runOnUiThread(() -> resetExtraInfo());
                }
            }

            @Override
            public void onDefeat(String code, String msg) {
                runOnUiThread(() -> clearExtraInfo());
                showInfoMessage(msg);
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> hideExtraInfo());
                showInfoMessage(msg);
            }

            // The record tip becomes visible only after extra info was parsed successfully.
            private void showExtraInfo() {
                if (extraInfoAdapter!=null){
                    extraInfoAdapter.setExtraInfo(extraInfo);
                }
                getViewBinding().recordTipTv.setVisibility(View.VISIBLE);
            }
            private void hideExtraInfo() {
                if (extraInfoAdapter!=null){
                    getWordExtraInfoBean.ExtraInfo extraInfo = new getWordExtraInfoBean.ExtraInfo();
                    extraInfoAdapter.setExtraInfo(extraInfo);
                }
                getViewBinding().recordTipTv.setVisibility(View.GONE);
            }
            private void resetExtraInfo() {
                if (extraInfoAdapter!=null){
                    getWordExtraInfoBean.ExtraInfo extraInfo = new getWordExtraInfoBean.ExtraInfo();
                    extraInfoAdapter.setExtraInfo(extraInfo);
                }
                getViewBinding().recordTipTv.setVisibility(View.GONE);
            }
            private void clearExtraInfo() {
                if (extraInfoAdapter!=null){
                    getWordExtraInfoBean.ExtraInfo extraInfo = new getWordExtraInfoBean.ExtraInfo();
                    extraInfoAdapter.setExtraInfo(extraInfo);
                }
                getViewBinding().recordTipTv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases any playing audio, nulls both caches so late network callbacks see null and
        // skip their updates, and dismisses an open dialog.
        super.onDestroy();
        // 清理音频资源
        if (isPlaying) {
            AudioPlayer.release();
            isPlaying = false;
        }
        // 清理缓存
        if (audioCache != null) {
            audioCache.clear();
            audioCache = null;
        }
        if (evalCache != null){
            evalCache.clear();
            evalCache = null;
        }
        // 清理Dialog
        if (phoneticDialog != null) {
            if (phoneticDialog.isShowing()) {
                phoneticDialog.dismiss();
            }
            phoneticDialog = null;
        }
    }

    /**
     * Malformed JSON yields an empty list, so bindWord then shows no translations rather than
     * throwing.
     */
    private List<TransInfoBean> parseTransInfo(String transInfoJson) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(transInfoJson, new TypeToken<List<TransInfoBean>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
