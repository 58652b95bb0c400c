/*
 * Drives a word study screen. It reads a study plan item and a mode from the launching Intent,
 * then either fetches one word at a time from the server (study and review modes) or fetches a
 * whole review list once (pending-review mode), and shows each word's spelling, pronunciations,
 * meanings and extra tabs. The three rating buttons feed back into that flow: study and review
 * modes submit a status and then fetch the next word, while pending-review mode moves wordIndex
 * through the local list. Holding the record button writes a wav file and hands it to
 * AliRecordTrans, and the URL that comes back is sent for evaluation; the result is cached per
 * word number and shown as a score and a phonetic dialog. Word, sentence and recording audio all
 * go through the static AudioPlayer, coordinated by the shared isPlaying flag.
 */
package com.velleria.libtalk.ui.activity.word;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.StudyWordBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.AudioPlayer;
import com.velleria.libtalk.manager.AudioRecorder;
import com.velleria.libtalk.manager.config.CommonConfig;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.AddWordBookBean;
import com.velleria.libtalk.network.bean.word.AudioSynthesisBean;
import com.velleria.libtalk.network.bean.word.GetLetterQuizBean;
import com.velleria.libtalk.network.bean.word.GetStudyPlanBean;
import com.velleria.libtalk.network.bean.word.StartLearningV2Bean;
import com.velleria.libtalk.network.bean.word.SubmitWordV2Bean;
import com.velleria.libtalk.network.bean.word.TransInfoBean;
import com.velleria.libtalk.network.bean.word.WordEvalBean;
import com.velleria.libtalk.network.bean.word.getWordExtraInfoBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.TransInfoAdapter;
import com.velleria.libtalk.ui.dialog.word.PronunciationOptimizeDialog;
import com.velleria.libtalk.ui.fragment.word.WordExtraTabsFragment;
import com.velleria.libtalk.ui.fragment.word.WordTagUtils;
import com.velleria.libtalk.utils.AliRecordTrans;
import com.velleria.libtalk.utils.PermissionUtils;
import com.velleria.libtalk.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.JsonUtils;
import com.mingyang.common.util.StringUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.core.util.Logger;
import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * @description: 学习单词
 */
public class StudyWordActivity extends BaseVBActivity<StudyWordBinding> implements
    MediaPlayer.OnPreparedListener {

    /**
     * In study and review modes this holds only the single word returned by startLearningV2, so
     * wordIndex stays 0. In pending-review mode it holds the whole review list and wordIndex walks
     * through it.
     */
    private List<StartLearningV2Bean.WordBean> wordList = new ArrayList<>();

    /**
     * Position of currentWord in wordList. Only goNextWord increments it and nothing resets it, so
     * each screen loads its list once and moves forward through it.
     */
    private int wordIndex = 0;

    /**
     * Word on screen, set by showCurrentWord. Rating, collecting, correction and evaluation all
     * read it, and the collect callbacks write the collected flag and entry id back into it.
     */
    private StartLearningV2Bean.WordBean currentWord;

    /**
     * Meanings parsed from the word's transInfo JSON. The same instance is handed to the adapter
     * and, cast to ArrayList, put into the letter-quiz Intent, so it has to remain an ArrayList.
     */
    private List<TransInfoBean> transInfoList = new ArrayList<>();

    /**
     * Example sentences copied from the current word. They are passed to the tabs fragment
     * together with the extra info, and also when the extra info is empty or the request fails.
     */
    private List<StartLearningV2Bean.SentenceBean> sentenceList = new ArrayList<>();

    /**
     * Set just before AudioPlayer.play and cleared on release or on a start error. While it is
     * set, the next playback, a new recording or onDestroy releases the player first.
     */
    private boolean isPlaying = false;

    /**
     * Plan item read from the "key" extra. Its id, dictId, dictName and dataVersion drive the
     * requests, and dataVersion 1 switches to the reduced display and to submitting getId instead
     * of getWordNo.
     */
    private GetStudyPlanBean.StudyingPlanItem studyPlanItem;

    /**
     * Mode read from the "key2" extra and compared with the three *_KEY constants. A null or
     * unknown value loads no words.
     */
    private String studyMode;

    /**
     * Whether the current word is in the word book. It is copied from the word on each bind and
     * flipped by the add and remove callbacks, and it picks both the icon and the request the
     * collect button sends.
     */
    private boolean isCollected = false;

    /**
     * Word-book entry id. It is overwritten only when the bound word carries one, or when an
     * addWordBook response arrives.
     */
    private String collectedId;

    /**
     * Text sent as "text" to the wordEval request. It is set in both data-version branches of
     * bindWordState.
     */
    private String currentWordText;

    /**
     * Targets of the US play buttons and the speakurl of addWordBook. Like ukAudioUrl below, it is
     * assigned only in the non-version-1 branch of bindWordState.
     */
    private String usAudioUrl;

    private String ukAudioUrl;

    /**
     * Maps a sentence id, as a string, to its synthesized audio URL, so a repeated tap skips the
     * audioSynthesis request. It is set to null in onDestroy.
     */
    private Map<String, String> audioUrlCache = new HashMap<>();

    /**
     * Set by showRecordHint; cleared by hideRecordHint, resetRecordingUi and finishRecording.
     */
    private boolean isRecording = false;

    /**
     * Uploaded recording URL delivered by the AliRecordTrans listener. It is used for replay and
     * stored inside each evaluation so that showEvalFor can restore it.
     */
    private String recordAudioUrl;

    /**
     * Path of the latest wav recording. It is built in startRecordingFile and then either uploaded
     * or deleted.
     */
    private String recordFilePath;

    private AliRecordTrans aliRecordTrans;

    /**
     * Adapter of the meanings list. It is created once in setupWordList and refilled with
     * transInfoList for each word.
     */
    private TransInfoAdapter wordAdapter;

    /**
     * Tabs fragment. It is looked up by tag before one is created, so a recreated activity reuses
     * the instance the FragmentManager restored instead of adding a second one.
     */
    private WordExtraTabsFragment extraTabsFragment;

    /**
     * Parsed extra info of the current word. It is cleared in bindWordState and on every empty or
     * failed extra-info response.
     */
    private getWordExtraInfoBean.ExtraInfo extraInfo;

    /**
     * Raw screen Y recorded at ACTION_DOWN on the record button. The move and up handlers measure
     * the drag from this point.
     */
    private float touchStartY = 0;

    /**
     * Drag distance in dp beyond which a release cancels instead of uploading. It is converted
     * with Utils.dip2px before being compared with the raw pixel coordinates from getRawY.
     */
    private static final float SWIPE_THRESHOLD_DP = 35f;

    /**
     * Phoneme results of the current word's evaluation, restored from evalCache. When the list is
     * empty, the phonetic dialog does not open.
     */
    private List<WordEvalBean.PhoneticItem> phoneticItems = new ArrayList<>();

    /**
     * Overall score of that evaluation. It appears in the score text and is passed to the phonetic
     * dialog.
     */
    private int pronunciationScore;

    /**
     * Evaluation results keyed by word number. Returning to a word already evaluated on this
     * screen restores its score, phonemes and recording URL. It is set to null in onDestroy.
     */
    private Map<Integer, WordEvalBean> evalCache = new HashMap<>();

    /**
     * Kept across taps so a dialog that is still showing is reused rather than stacked. It is
     * dismissed and dropped in onDestroy.
     */
    private PronunciationOptimizeDialog phoneticDialog;

    // 注册 ActivityResultLauncher
    private ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Value of the "key2" extra for study mode. In this mode and in review mode, words are fetched
     * one at a time from startLearningV2 by plan id.
     */
    public static String STUDY_STATE_KEY = "STATE_STUDY";

    /**
     * Review mode behaves like study mode, except that a successful submission always loads the
     * next word without checking allComplete.
     */
    public static String REVIEW_STATE_KEY = "STATE_REVIEW";

    /**
     * Pending-review mode loads the review list once and steps through it locally. In this mode
     * "know" removes the word from the review list before advancing.
     */
    public static String PENDING_REVIEW_KEY = "PENDING_REVIEW";

    /**
     * Overrides the base hook with an empty body. The title bar back button is wired in
     * bindClickListeners instead, so it goes through onBackPressed and posts the refresh event.
     */
    @Override
    protected void bindBackButton() {
        // 单词详情页自行处理返回按钮
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // 必须先调用 super.onCreate()
        // The launcher is registered in onCreate because the Activity Result API requires
        // registration before the activity reaches STARTED; registering it later, for example when
        // the quiz is requested, throws.
        resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only an OK result that carries data counts as a finished letter quiz; a
                    // cancelled or empty result leaves the same word on screen. After a quiz,
                    // pending-review mode just advances, while the other modes submit status 2.
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        // 处理返回数据
                        if (studyMode != null && studyMode.equals(PENDING_REVIEW_KEY)) {
                            goNextWord();
                        } else {
                            submitWordStatus(2);
                        }
                    }
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止播放
        if (isPlaying) {
            // The player is released only when the flag says playback was started, matching the
            // other release points.
            AudioPlayer.release();
            isPlaying = false;
        }
        // 清理缓存
        if (audioUrlCache != null) {
            // Sentence and evaluation callbacks that arrive after this point check isDestroyed
            // before they touch these maps.
            audioUrlCache.clear();
            audioUrlCache = null;
        }
        // 清理评估缓存
        if (evalCache != null) {
            evalCache.clear();
            evalCache = null;
        }
        // 清理 Dialog 引用
        if (phoneticDialog != null) {
            if (phoneticDialog.isShowing()) {
                phoneticDialog.dismiss();
            }
            phoneticDialog = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starts the shared AudioPlayer when a MediaPlayer that has this activity as its
        // OnPreparedListener finishes preparing. playAudioUrl passes its own start callback to
        // AudioPlayer.play.
        AudioPlayer.start();
    }

    @Override
    protected void initData() {
        applyImmersionBar(getViewBinding().titleBar.titleLayout, true, true);
        // The adapter is created before any request starts, so wordAdapter exists when the first
        // word arrives. The fragment is also set up first, so bindWordState can clear it and the
        // extra-info callback can fill it.
        setupWordList();
        extraTabsFragment =
            (WordExtraTabsFragment)getSupportFragmentManager().findFragmentByTag("word_extra_tabs");
        if (extraTabsFragment == null) {
            extraTabsFragment = WordExtraTabsFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                .add(getViewBinding().extraInfo.getId(), extraTabsFragment,
                    "word_extra_tabs")
                .commit();
        }
        // Sentence taps in the fragment come back to onSentenceClick with the tapped position and
        // bean, which drive audio synthesis and the page update.
        extraTabsFragment.setSelectListener(this::onSentenceClick);
        handleIntentArgs();
        bindClickListeners();
    }

    /**
     * 处理 Intent 传入的学习模式和学习计划项
     */
    private void handleIntentArgs() {
        // Reads "key2" as the mode and "key" as the parcelable plan item. The title is set from
        // the dictionary name only when both the item and the name exist.
        if (getIntent() != null) {
            studyMode = getIntent().getStringExtra("key2");
            studyPlanItem = getIntent().getParcelableExtra("key");
            if (studyPlanItem != null && studyPlanItem.getDictName() != null) {
                updateTitle(studyPlanItem.getDictName());
            }
        }

        // Study and review modes request a single word by plan id, and pending-review mode
        // requests the full list by dictId. The recorder is created in every case, including when
        // no words are loaded.
        if (studyMode != null && (studyMode.equals(STUDY_STATE_KEY) || studyMode.equals(REVIEW_STATE_KEY))) {
            loadNextStudyWord();
        } else if (studyMode != null && studyMode.equals(PENDING_REVIEW_KEY)) {
            loadReviewList();
        }
        initRecorder();
    }

    /**
     * 初始化阿里云录音辅助类（用于发音评测时上传音频）
     */
    private void initRecorder() {
        // The listener's message is treated as the uploaded audio URL: it is stored for replay and
        // then passed on for evaluation. onSpeechRecognized moves the work to the UI thread, so
        // the listener may be called from any thread.
        aliRecordTrans = new AliRecordTrans(this, new WebSocketListener() {

            @Override
            public void onMessage(String message) {
                recordAudioUrl = message;
                onSpeechRecognized(message);
            }
        });
    }

    /**
     * 绑定所有点击事件
     */
    private void bindClickListeners() {
        // Each lambda forwards to a named handler. Every handler except the record touch handler
        // reports its click to GravityEngineAutoTrackHelper itself.
        getViewBinding().titleBar.back.setOnClickListener(view -> {
            onBackClick(view);
        });
        getViewBinding().playUsAudio.setOnClickListener(view -> {
            onUsAudioClick(view);
        });
        getViewBinding().playSlowUsAudio.setOnClickListener(view -> {
            onUsSlowClick(view);
        });
        getViewBinding().playUkAudio.setOnClickListener(view -> {
            onUkAudioClick(view);
        });
        getViewBinding().playSlowUkAudio.setOnClickListener(view -> {
            onUkSlowClick(view);
        });
        getViewBinding().playRecordAudio.setOnClickListener(view -> {
            onRecordPlayClick(view);
        });
        // The know, vague and strange buttons map to onKnownClick, onLetterQuizClick and
        // onMasteredClick; the last of these submits status 3 in study and review modes.
        getViewBinding().know.setOnClickListener(view -> {
            onKnownClick(view);
        });
        getViewBinding().vague.setOnClickListener(view -> {
            onLetterQuizClick(view);
        });
        getViewBinding().strange.setOnClickListener(view -> {
            onMasteredClick(view);
        });
        getViewBinding().pronunciationOptimize.setOnClickListener(view -> {
            onPhoneticClick(view);
        });
        getViewBinding().collect.setOnClickListener(view -> {
            onCollectClick(view);
        });

        getViewBinding().wordCorrection.setOnClickListener(view -> {
            onCorrectionClick(view);
        });

        // The touch handler returns true except when ACTION_DOWN is refused for lack of
        // permission. Returning false on DOWN stops Android from delivering the rest of that
        // gesture, so no MOVE or UP arrives for a press that never started recording.
        getViewBinding().recordButton.setOnTouchListener((view, event) -> onRecordTouch(view, event));
    }

    /**
     * 从服务器加载下一个学习单词
     */
    private void loadNextStudyWord() {
        // Sends the plan id to startLearningV2. On success the single returned word replaces
        // wordList and is shown at index 0.
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("id", studyPlanItem.getId());
        String json = RequestParams.toJsonWithCommonParams("startLearningV2", mapParam);
        // The JSON from RequestParams.toJsonWithCommonParams is sent as an application/json OkHttp
        // request body, the same pattern every request in this screen uses.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestResponse(
            SpeakHttpManager.getService().startLearningV2(ApiConfig.getRequestHeader(), body),
            new GenericResponseCallback<StartLearningV2Bean>() {
                @Override
                public void onSuccess(ResponseBean<StartLearningV2Bean> response) {
                    if (!isFinishing() && ! isDestroyed()) {
                        // A response without a word leaves the previous word on screen. The
                        // progress dialog is dismissed on success, failure and defeat alike, as
                        // long as the activity is still alive.
                        if (response != null && response.data != null && response.data.getWord() != null) {
                            wordList.clear();
                            wordList.add(response.data.getWord());
                            showCurrentWord();
                        }
                        dismissMessageDialog();
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (!isFinishing() && ! isDestroyed()) {
                        showInfoMessage(message);
                        dismissMessageDialog();
                    }
                }

                @Override
                public void onDefeat(String code, String message) {
                    if (!isFinishing() && ! isDestroyed()) {
                        showInfoMessage(message);
                        dismissMessageDialog();
                    }
                }
            });
    }

    /**
     * 从服务器加载待复习单词列表
     */
    private void loadReviewList() {
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        // dataVersion is sent as the string "2" here and in removeWordReview, so the review list
        // and its removal both use the version-2 identifiers.
        mapParam.put("dictId", studyPlanItem.getDictId());
        mapParam.put("dataVersion", "2");
        String json = RequestParams.toJsonWithCommonParams("getWordReviewList", mapParam);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestResponse(
            SpeakHttpManager.getService().getWordReviewList(ApiConfig.getRequestHeader(), body),
            new GenericResponseCallback<List<StartLearningV2Bean.WordBean>>() {
                @Override
                public void onSuccess(ResponseBean<List<StartLearningV2Bean.WordBean>> response) {
                    if (!isFinishing() && ! isDestroyed()) {
                        // An empty or null list leaves wordList untouched, so nothing is shown.
                        if (response != null && response.data != null && !response.data.isEmpty()) {
                            wordList.clear();
                            wordList.addAll(response.data);
                            showCurrentWord();
                        }
                        dismissMessageDialog();
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (!isFinishing() && ! isDestroyed()) {
                        showInfoMessage(message);
                        dismissMessageDialog();
                    }
                }

                @Override
                public void onDefeat(String code, String message) {
                    if (!isFinishing() && ! isDestroyed()) {
                        showInfoMessage(message);
                        dismissMessageDialog();
                    }
                }
            });
    }

    /**
     * 显示当前索引的单词
     */
    private void showCurrentWord() {
        // Guards against an empty list or an out-of-range index. With 3 words, indexes 0 to 2 are
        // shown, and index 3 returns without any change.
        if (wordList == null || wordList.isEmpty() || wordIndex < 0 || wordIndex >= wordList.size()) {
            return;
        }
        currentWord = wordList.get(wordIndex);
        // State is bound before display because bindWordDisplay reads transInfoList, sentenceList
        // and isCollected, which bindWordState fills. The evaluation is then restored or hidden by
        // word number.
        bindWordState(currentWord);
        bindWordDisplay(currentWord);
        showEvalFor(currentWord.getWordNo());
    }

    /**
     * 初始化单词列表 Adapter
     */
    private void setupWordList() {
        wordAdapter = new TransInfoAdapter(this);
        // A one-column GridLayoutManager lays the meanings out as a vertical list.
        getViewBinding().transInfoList.setLayoutManager(new GridLayoutManager(this, 1));
        getViewBinding().transInfoList.setAdapter(wordAdapter);
    }

    /**
     * 绑定单词的数据状态（收藏状态、翻译信息等）
     */
    private void bindWordState(StartLearningV2Bean.WordBean currentWord) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Per-word state is reset first, so a word without meanings or sentences does not show the
        // previous word's.
        extraInfo = null;
        transInfoList.clear();
        sentenceList.clear();

        // Data version 1 copies only the text and the collect state. Meanings, sentences, audio
        // URLs and extra info are left unset, matching the views that bindWordDisplay hides for
        // that version.
        if (studyPlanItem.getDataVersion() == 1) {
            currentWordText = currentWord.getWord();
            isCollected = currentWord.isCollected();
            if (currentWord.getCollectedid() != null) {
                collectedId = currentWord.getCollectedid();
            }
        } else {
            if (extraTabsFragment != null) {
                extraTabsFragment.clearData();
            }
            // The request starts before sentenceList is refilled below, and its callback reads
            // sentenceList only when the response arrives. The pending-review flag lets
            // WordTagUtils.resolveWordId pick which id to query.
            loadWordExtraInfo(currentWord, PENDING_REVIEW_KEY.equals(studyMode));
            currentWordText = currentWord.getWord();
            usAudioUrl = currentWord.getUsAudio();
            ukAudioUrl = currentWord.getUkAudio();
            isCollected = currentWord.isCollected();
            if (currentWord.getCollectedid() != null) {
                collectedId = currentWord.getCollectedid();
            }
            // 获取转换信息数据
            String TransInfo = currentWord.getTransInfo();
            if (TransInfo != null && !TransInfo.isEmpty()) {
                // parseTransInfo returns an empty list on malformed JSON. The null check still
                // matters, because Gson returns null for input such as the JSON literal null.
                List<TransInfoBean> transInfoBeans = parseTransInfo(TransInfo);
                if (transInfoBeans != null) {
                    transInfoList.addAll(transInfoBeans);
                }
            }

            if (currentWord.getSentences() != null && !currentWord.getSentences().isEmpty()) {
                sentenceList.addAll(currentWord.getSentences());
            }
        }
    }

    /**
     * 根据当前拖拽距离更新上滑取消提示文字
     */
    private void updateRecordCancelHint(MotionEvent event) {
        // Raw screen coordinates keep the distance independent of the button's own position.
        // SwipeThresholds.isDragBeyondThreshold decides the outcome from the start Y, the current
        // Y and the pixel threshold.
        float currentY = event.getRawY();
        // 计算滑动阈值
        float swipeThreshold = Utils.dip2px(this, SWIPE_THRESHOLD_DP);
        if (SwipeThresholds.isDragBeyondThreshold(touchStartY, currentY, swipeThreshold)) {
            // Past the threshold the hint switches to the release-to-cancel text in red; otherwise
            // it shows the default text in white, which resetRecordHint also restores.
            getViewBinding().recordingTip.setText("松开取消录音");
            getViewBinding().recordingTip.setTextColor(ContextCompat.getColor(this, R.color.red));
        } else {
            getViewBinding().recordingTip.setText("松开发送，上滑取消");
            getViewBinding().recordingTip.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * 获取单词扩展信息（变形、例句等）
     */
    private void loadWordExtraInfo(StartLearningV2Bean.WordBean currentWord, boolean isPending) {
        // The queried id comes from WordTagUtils.resolveWordId, given the word and whether the
        // screen is in pending-review mode.
        int queryId = WordTagUtils.resolveWordId(currentWord, isPending);
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("wordId", queryId);
        String json = RequestParams.toJsonWithCommonParams("getWordExtraInfo", mapParam);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestResponse(
            SpeakHttpManager.getService().getWordExtraInfo(ApiConfig.getRequestHeader(), body),
            new GenericResponseCallback<getWordExtraInfoBean>() {

                @Override
                public void onSuccess(ResponseBean<getWordExtraInfoBean> response) {
                    if (!isFinishing() && !isDestroyed()) {
                        if (response.data != null && response.data.getExtraInfo() != null) {
                            String rawJson = response.data.getExtraInfo();
                            // The extra info arrives as a JSON string inside the response. It is
                            // run through getWordExtraInfoBean.preprocessSpecialJson before Gson
                            // parses it into ExtraInfo. A parse error is only printed, which
                            // leaves extraInfo null and the fragment holding the data cleared in
                            // bindWordState.
                            String preprocessedJson = getWordExtraInfoBean.preprocessSpecialJson(rawJson);
                            Logger.logTagged("mExtraInfo", "mExtraInfo:", preprocessedJson);
                            try {
                                Gson gson = new Gson();
                                extraInfo = gson.fromJson(preprocessedJson, getWordExtraInfoBean.ExtraInfo.class);
                                // Fragment updates are posted with runOnUiThread, which runs them
                                // immediately when the callback is already on the main thread.
                                runOnUiThread(() -> applyExtraInfo());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            runOnUiThread(() -> clearExtraInfoOnEmpty());
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (!isFinishing() && !isDestroyed()) {
                        // On failure the fragment still receives sentenceList, with null extra
                        // info.
                        runOnUiThread(() -> clearExtraInfoOnFailure());
                        showInfoMessage(message);
                    }
                }

                @Override
                public void onDefeat(String code, String message) {
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> clearExtraInfoOnDefeat());
                        showInfoMessage(message);
                    }
                }

                // The four helpers differ only in whether extraInfo is kept. Empty, failed and
                // defeated responses all set it to null and pass only sentenceList.
                private void applyExtraInfo() {
                    if (extraTabsFragment != null) {
                        extraTabsFragment.setData(extraInfo, sentenceList);
                    }
                }
                private void clearExtraInfoOnEmpty() {
                    extraInfo = null;
                    if (extraTabsFragment != null) {
                        extraTabsFragment.setData(null, sentenceList);
                    }
                }
                private void clearExtraInfoOnFailure() {
                    extraInfo = null;
                    if (extraTabsFragment != null) {
                        extraTabsFragment.setData(null, sentenceList);
                    }
                }
                private void clearExtraInfoOnDefeat() {
                    extraInfo = null;
                    if (extraTabsFragment != null) {
                        extraTabsFragment.setData(null, sentenceList);
                    }
                }
            });
    }

    /**
     * Hides the score row; used when the current word has no cached evaluation.
     */
    private void hideEvalScore() {
        if (getViewBinding() != null) {
            getViewBinding().pronunciation.setVisibility(View.GONE);
        }
    }

    /**
     * The argument is a word number, not a list position. A cache hit restores the recording URL,
     * phoneme list and score into the fields that replay and the phonetic dialog read; for
     * example, a cached score of 85 shows the score text ending in 85 and its suffix.
     */
    private void showEvalFor(int index) {
        if (evalCache.containsKey(index)) {
            WordEvalBean eval = evalCache.get(index);
            // 恢复录音路径
            recordAudioUrl = eval.getRecordAudioUrl();
            // 恢复音素数据
            phoneticItems = eval.getPhoneticlist();
            // 恢复分数
            pronunciationScore = eval.getPronunciation();
            // 显示评分布局
            getViewBinding().pronunciation.setVisibility(View.VISIBLE);
            getViewBinding().pronunciationText.setText("您的发音综合评分为 " + pronunciationScore + "分");
        } else {
            hideEvalScore();
        }
    }

    /**
     * 将 JSON 字符串解析为释义列表
     */
    private List<TransInfoBean> parseTransInfo(String json) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<TransInfoBean>>() {
            }.getType();
            // The TypeToken makes Gson build a List of TransInfoBean rather than a list of generic
            // maps.
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private void bindWordDisplay(StartLearningV2Bean.WordBean item) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Version 1 shows only the spelling, both pronunciations and the explanation, and hides
        // collect, correction, meanings, extra tabs and both play rows.
        if (studyPlanItem.getDataVersion() == 1) {
            getViewBinding().word.setText(item.getWord());
            getViewBinding().usPronunciationText.setText(item.getUsPronunciation());
            // setSelected(true) is what a TextView needs for marquee scrolling when its layout
            // uses marquee ellipsizing.
            getViewBinding().usPronunciationText.setSelected(true);
            getViewBinding().ukPronunciationText.setText(item.getUkPronunciation());
            getViewBinding().ukPronunciationText.setSelected(true);

            // An empty explanation hides the view rather than leaving a blank line.
            if (!StringUtils.isEmpty(item.getExplanation())) {
                getViewBinding().explanation.setText(item.getExplanation());
                getViewBinding().explanation.setVisibility(View.VISIBLE);
            } else {
                getViewBinding().explanation.setVisibility(View.GONE);
            }
            getViewBinding().wordCorrection.setVisibility(View.GONE);
            getViewBinding().collect.setVisibility(View.GONE);
            getViewBinding().transInfoList.setVisibility(View.GONE);
            getViewBinding().extraInfo.setVisibility(View.GONE);
            getViewBinding().usPlay.setVisibility(View.GONE);
            getViewBinding().ukPlay.setVisibility(View.GONE);
            updateCollectIcon();
        } else {
            getViewBinding().word.setText(item.getWord());
            getViewBinding().usPronunciationText.setText(item.getUsPronunciation());
            getViewBinding().usPronunciationText.setSelected(true);
            getViewBinding().ukPronunciationText.setText(item.getUkPronunciation());
            getViewBinding().ukPronunciationText.setSelected(true);
            // Logs each sentence as JSON; this has no effect on the display.
            for (int i = 0; i < sentenceList.size(); i++) {
                Logger.log("mSentencesList" + i + "=" + JsonUtils.toJson(sentenceList.get(i)));
            }
            updateCollectIcon();
            if (wordAdapter != null) {
                // The adapter receives the same transInfoList instance that bindWordState refilled
                // for this word.
                wordAdapter.setNewData(transInfoList);
            }
        }
    }

    /**
     * 根据 isCollected 状态更新收藏按钮图标
     */
    private void updateCollectIcon() {
        // The icon mirrors isCollected. It is refreshed after each bind and after each collect
        // change.
        if (isCollected) {
            getViewBinding().collect.setImageResource(R.mipmap.icon_collect);
        } else {
            getViewBinding().collect.setImageResource(R.mipmap.icon_uncollect);
        }
    }

    /**
     * 根据状态（认识1/模糊2/陌生3）提交单词状态
     */
    private void submitWordStatus(int status) {
        // Without a current word or plan item there is nothing to submit, for example when a
        // rating button is tapped before the first word has loaded.
        if (currentWord == null || studyPlanItem == null) {
            return;
        }
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("planId", studyPlanItem.getId());
        // Version 1 identifies the word by getId; every other version uses getWordNo.
        if (studyPlanItem.getDataVersion() == 1) {
            mapParam.put("wordId", currentWord.getId());
        } else {
            mapParam.put("wordId", currentWord.getWordNo());
        }
        mapParam.put("status", status);
        String json = RequestParams.toJsonWithCommonParams("submitWordV2", mapParam);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestResponse(
            SpeakHttpManager.getService().submitWordV2(ApiConfig.getRequestHeader(), body),
            new GenericResponseCallback<SubmitWordV2Bean>() {
                @Override
                public void onSuccess(ResponseBean<SubmitWordV2Bean> response) {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // Only a SUCCESS message with data moves on. In study mode, allComplete shows
                    // the last-word message and leaves after 1000 through onBackPressed, so the
                    // refresh event is still posted. Review mode always fetches the next word, and
                    // any other mode does nothing here.
                    if ("SUCCESS".equals(response.message) && response.data != null) {
                        if (studyMode != null && studyMode.equals(STUDY_STATE_KEY)) {
                            if (response.data.isAllComplete()) {
                                showInfoMessage("已是最后一个单词");
                                new Handler().postDelayed(() -> onBackPressed(), 1000);
                            } else {
                                loadNextStudyWord();
                            }
                        } else if (studyMode != null && studyMode.equals(REVIEW_STATE_KEY)) {
                            loadNextStudyWord();
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    showInfoMessage(message);
                }

                @Override
                public void onDefeat(String code, String message) {
                    // For code SL-200400, when the message contains the given text,
                    // Utils.goChargeNoVip is called. The message is shown in every defeat case.
                    if ("SL-200400".equals(code)) {
                        if (message.contains("非会员")) {
                            Utils.goChargeNoVip(StudyWordActivity.this);
                        }
                    }
                    showInfoMessage(message);
                }
            });
    }

    /**
     * 例句点击，播放例句语音
     */
    private void onSentenceClick(int position, StartLearningV2Bean.SentenceBean bean) {
        // Uses the sentence id as the cache key and the text from getEenglish as the text to
        // synthesize.
        playSentenceAudio(position, bean.getId(), bean.getEenglish());
    }

    /**
     * 播放例句语音，优先从本地缓存中取，无缓存则走网络合成
     */
    private void playSentenceAudio(int audioIndex, int sentenceId, String word) {
        // On a cache hit, the fragment page is updated and the audio plays without a request. For
        // example, once sentence 42 has been synthesized, the key "42" returns its URL directly.
        String cacheKey = String.valueOf(sentenceId);
        if (audioUrlCache.containsKey(cacheKey)) {
            String audioUrl = audioUrlCache.get(cacheKey);
            if (extraTabsFragment != null) {
                extraTabsFragment.updatePages(audioIndex, audioUrl);
            }
            playAudioUrl(audioUrl, 1.0f);
            return;
        }
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("text", word);
        // The fixed author value is sent with every synthesis request.
        mapParam.put("author", "soft_en-US-JennyMultilingualNeural");
        String json = RequestParams.toJsonWithCommonParams("audioSynthesis", mapParam);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestResponse(
            SpeakHttpManager.getService().audioSynthesis(ApiConfig.getRequestHeader(), body),
            new GenericResponseCallback<AudioSynthesisBean>() {
                @Override
                public void onSuccess(ResponseBean<AudioSynthesisBean> response) {
                    if (!isFinishing() && ! isDestroyed()) {
                        if (response != null && response.data != null && response.data.getAudiourl() != null) {
                            String audioUrl = response.data.getAudiourl();
                            // The URL is cached only on success, so a failed request is tried
                            // again on the next tap.
                            audioUrlCache.put(cacheKey, audioUrl);
                            if (extraTabsFragment != null) {
                                extraTabsFragment.updatePages(audioIndex, audioUrl);
                            }
                            playAudioUrl(audioUrl, 1.0f);
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    showInfoMessage(message);
                }

                @Override
                public void onDefeat(String code, String message) {
                    showInfoMessage(message);
                }
            });
    }

    /**
     * 使用 MediaPlayer 播放音频
     */
    private void playAudioUrl(String url, float speed) {
        // A null or empty URL only shows a message. This is what happens, for example, when the
        // replay button is tapped before any recording has been uploaded.
        if (url != null && !url.isEmpty()) {
            // 如果已经在播放则先释放
            if (isPlaying) {
                AudioPlayer.release();
                isPlaying = false;
            }
            try {
                // isPlaying is set before play, so the catch below or the error callback can clear
                // it again if startup fails.
                isPlaying = true;
                // AudioPlayer.play receives the speed (1.0 for the normal buttons, 0.5 for the
                // slow ones), a start callback and an error callback.
                AudioPlayer.play(url, speed,
                    (MediaPlayer mp) -> {
                    onPlayerStarted(mp);
                },
                    (MediaPlayer mp) -> {
                    onPlaybackError(mp);
                });
            } catch (Exception e) {
                Logger.log("Error initializing audio playback: " + e.getMessage());
                showInfoMessage("音频播放初始化失败");
                isPlaying = false;
            }
        } else {
            showInfoMessage("音频文件不存在");
        }
    }

    /**
     * MediaPlayer 开始播放的回调
     */
    private void onPlayerStarted(MediaPlayer mediaPlayer) {
        try {
            // Starts the MediaPlayer handed to the start callback. MediaPlayer.start throws
            // IllegalStateException when the player is in the wrong state, and catching it lets
            // the flag be reset.
            mediaPlayer.start();
            isPlaying = true;
        } catch (IllegalStateException e) {
            // 处理启动播放时发生的异常
            Logger.log("MediaPlayer error on start: " + e.getMessage());
            showInfoMessage("音频播放失败");
            isPlaying = false;
        }
    }

    /**
     * 释放播放器的回调
     */
    private void onPlaybackError(MediaPlayer mediaPlayer) {
        try {
            // 尝试停止播放器
            AudioPlayer.release();
            // Releases the shared player after an error and clears isPlaying, so the next
            // playAudioUrl does not release it a second time.
            isPlaying = false;
        } catch (Exception e) {
            // 处理停止播放器时发生的异常
            Logger.log("Error releasing media player: " + e.getMessage());
        }
    }

    /**
     * 点击返回按钮，通知 RxBus 刷新学习计划并退出页面
     */
    private void onBackClick(View view) {
        // Delegates to onBackPressed so the refresh event is posted before the screen closes.
        onBackPressed();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 重写返回键，通知 RxBus 刷新学习计划后再退出
     */
    @Override
    public void onBackPressed() {
        // Posts a CouponState tagged refresh_study_plan on the "refresh" RxBus topic for
        // subscribers of that topic, then finishes without calling super.
        RxBus.get().post("refresh", new CouponState("refresh_study_plan"));
        finish();
    }

    /**
     * 点击美音播放按钮，原速播放
     */
    private void onUsAudioClick(View view) {
        playAudioUrl(usAudioUrl, 1.0f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击美音慢读按钮，半速播放
     */
    private void onUsSlowClick(View view) {
        playAudioUrl(usAudioUrl, 0.5f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击英音播放按钮，原速播放
     */
    private void onUkAudioClick(View view) {
        playAudioUrl(ukAudioUrl, 1.0f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击英音慢读按钮，半速播放
     */
    private void onUkSlowClick(View view) {
        playAudioUrl(ukAudioUrl, 0.5f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击录音回放按钮，播放用户录音
     */
    private void onRecordPlayClick(View view) {
        // Plays the latest uploaded recording, or the one restored from evalCache for this word.
        playAudioUrl(recordAudioUrl, 1.0f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击"认识"按钮，提交认识状态（status=1）
     */
    private void onKnownClick(View view) {
        // A repeat tap rejected by Utils.isFastDoubleClick(800) only shows a warning, and the
        // click is still tracked before returning.
        if (Utils.isFastDoubleClick(800)) {
            showInfoMessage("请好好学习，不要快速点击!");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Study and review modes submit status 1. Pending-review mode removes the word from the
        // review list, and advances only once that request succeeds.
        if (studyMode != null && (studyMode.equals(STUDY_STATE_KEY) || studyMode.equals(REVIEW_STATE_KEY))) {
            submitWordStatus(1);
        } else if (studyMode != null && studyMode.equals(PENDING_REVIEW_KEY)) {
            removeWordReview();
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Removes the current word, identified by getWordId, from the dictionary's review list. Only a
     * success advances, so a failure leaves the word on screen.
     */
    private void removeWordReview() {
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("dictId", studyPlanItem.getDictId());
        mapParam.put("wordId", currentWord.getWordId());
        mapParam.put("dataVersion", "2");
        String json = RequestParams.toJsonWithCommonParams("removeWordReview", mapParam);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestResponse(
            SpeakHttpManager.getService().removeWordReview(ApiConfig.getRequestHeader(), body),
            new GenericResponseCallback<String>() {
                @Override
                public void onSuccess(ResponseBean<String> response) {
                    if (!isFinishing() && ! isDestroyed()) {
                        goNextWord();
                    }
                }

                @Override
                public void onFailure(String message) {
                    showInfoMessage(message);
                }

                @Override
                public void onDefeat(String code, String message) {
                    showInfoMessage(message);
                }
            });
    }

    /**
     * 进入下一个单词
     */
    private void goNextWord() {
        // Example: with 3 words at index 1, 1 < 2, so the index becomes 2 and that word is shown.
        // At index 2 the test fails, the last-word message appears, and onBackPressed runs after
        // 1000.
        if (wordIndex < wordList.size() - 1) {
            wordIndex++;
            showCurrentWord();
        } else {
            showInfoMessage("已是最后一个单词");
            new Handler().postDelayed(this::onBackPressed, 1000);
        }
    }

    /**
     * 点击"模糊"按钮，跳转到字母测验页面
     */
    private void onLetterQuizClick(View view) {
        if (Utils.isFastDoubleClick(800)) {
            showInfoMessage("请好好学习，不要快速点击!");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The quiz request decides whether LetterQuizActivity opens or the word is rated straight
        // away.
        requestLetterQuiz();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void requestLetterQuiz() {
        // Asks getLetterQuiz for a quiz on the current spelling. When a quiz comes back,
        // LetterQuizActivity is launched with the quiz, the dictionary name and the meanings; with
        // no data or any error, the word is handled the same way as after a finished quiz.
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("word", currentWord.getWord());
        String json = RequestParams.toJsonWithCommonParams("getLetterQuiz", mapParam);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getLetterQuiz(ApiConfig.getRequestHeader(), body),
                    new GenericResponseCallback<GetLetterQuizBean>() {
                        @Override
                        public void onSuccess(ResponseBean<GetLetterQuizBean> response) {
                            if (!isFinishing() && ! isDestroyed()) {
                                if (response == null || response.data == null) {
                                    if(studyMode!= null && studyMode.equals(PENDING_REVIEW_KEY)){
                                        goNextWord();
                                    }else{
                                        submitWordStatus(2);
                                    }
                                }else{
                                    Intent intent = new Intent();
                                    intent.setClass(StudyWordActivity.this, LetterQuizActivity.class);
                                    intent.putExtra("key", response.data);
                                    intent.putExtra("key2", studyPlanItem.getDictName());
                                    // The cast works at runtime because transInfoList was created
                                    // as an ArrayList. Its elements are written into the Intent as
                                    // parcelables.
                                    intent.putParcelableArrayListExtra("key3", (ArrayList<? extends Parcelable>) transInfoList);
                                    resultLauncher.launch(intent);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            if (!isFinishing() && ! isDestroyed()) {
                                if(studyMode!= null && studyMode.equals(PENDING_REVIEW_KEY)){
                                    goNextWord();
                                }else{
                                    submitWordStatus(2);
                                }
                            }
                        }

                        @Override
                        public void onDefeat(String code, String message) {
                            if (!isFinishing() && ! isDestroyed()) {
                                if(studyMode!= null && studyMode.equals(PENDING_REVIEW_KEY)){
                                    goNextWord();
                                }else{
                                    submitWordStatus(2);
                                }
                            }
                        }
                    });
    }

    /**
     * 点击"陌生"按钮，提交陌生状态（status=3）
     */
    private void onMasteredClick(View view) {
        // Study and review modes submit status 3. Pending-review mode only moves on, without
        // sending any request for this word.
        if (Utils.isFastDoubleClick(800)) {
            showInfoMessage("请好好学习，不要快速点击!");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (studyMode != null && (studyMode.equals(STUDY_STATE_KEY) || studyMode.equals(REVIEW_STATE_KEY))) {
            submitWordStatus(3);
        } else if (studyMode != null && studyMode.equals(PENDING_REVIEW_KEY)) {
            goNextWord();
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击"发音优化"按钮，显示优化发音弹窗
     */
    private void onPhoneticClick(View view) {
        showPhoneticDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 展示发音优化弹窗
     */
    private void showPhoneticDialog() {
        // Without an evaluation there are no phonemes, so the button does nothing.
        if (phoneticItems == null || phoneticItems.isEmpty()) {
            return;
        }
        // 如果已经存在且正在显示，则不再重复创建
        if (phoneticDialog == null || !phoneticDialog.isShowing()) {
            // A new dialog is built when none exists or the old one is no longer showing. Its play
            // requests go back through playAudioUrl, so they follow the same isPlaying handling.
            phoneticDialog = new PronunciationOptimizeDialog(StudyWordActivity.this);
            phoneticDialog.setOnAudioPlayListener((url, speed) -> playAudioUrl(url, speed));
        }
        // Data is set on every open, so the dialog reflects the current word's latest evaluation
        // and the plan's data version.
        phoneticDialog.setData(phoneticItems, pronunciationScore, currentWord, studyPlanItem.getDataVersion());
        phoneticDialog.show();
    }

    private boolean onRecordTouch(View view, MotionEvent event) {
        // DOWN records the start Y and starts recording if permitted. MOVE updates the hint, UP
        // decides between cancel and upload from the final Y, and CANCEL, for example when a
        // parent takes over the gesture, stops and deletes the recording.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getRawY();
                return startRecordingIfPermitted();

            case MotionEvent.ACTION_MOVE:
                updateRecordCancelHint(event);
                break;

            case MotionEvent.ACTION_UP:
                finishRecording(event);
                break;

            case MotionEvent.ACTION_CANCEL:
                resetRecordingUi();
                break;
        }
        return true;
    }

    /**
     * 检查录音权限
     */
    private boolean checkRecordPermission() {
        // Collects each missing permission together with its explanation. When RECORD_AUDIO is not
        // granted, both lists go to Utils.goPermission and recording does not start on this press.
        ArrayList<String> permissionTip = new ArrayList<>();
        ArrayList<String> permission = new ArrayList<>();
        if (!PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
            permissionTip.add("录音权限用于使用麦克风记录声音,以便进行发音比较学习");
            permission.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!permissionTip.isEmpty()) {
            Utils.goPermission(this, permissionTip, permission);
            return false;
        }
        return true;
    }

    /**
     * 若权限满足则启动录音流程，返回是否成功启动
     */
    private boolean startRecordingIfPermitted() {
        if (!checkRecordPermission()) {
            return false;
        }
        // The UI switches to the recording state first. startRecordingFile then releases any
        // playing audio before starting the recorder.
        loadRecordingGif();
        showRecordHint();
        startRecordingFile();
        return true;
    }

    /**
     * 重置录音 UI 和状态（录音异常时调用）
     */
    private void resetRecordingUi() {
        // Used for ACTION_CANCEL: it stops the recorder and deletes the file without uploading.
        showRecordIdleIcon();
        hideRecordHint();
        deleteRecordFile();
        resetRecordHint();
        isRecording = false;
    }

    /**
     * 录音结束：根据滑动偏移决定取消还是上传
     */
    private void finishRecording(MotionEvent event) {
        // The release Y is compared with touchStartY using the same threshold as the hint, so the
        // outcome matches what the hint showed at the moment of release.
        float upY = event.getRawY();
        showRecordIdleIcon();
        hideRecordHint();
        // 使用相同的阈值判断滑动距离
        float swipeThreshold = Utils.dip2px(this, SWIPE_THRESHOLD_DP);
        if (SwipeThresholds.isDragBeyondThreshold(touchStartY, upY, swipeThreshold)) {
            deleteRecordFile();
            // 用户上滑取消录音，这里可以删除已录制的音频文件
        } else {
            // 正常结束录音
            uploadRecording();
        }
        isRecording = false;
        resetRecordHint();
    }

    /**
     * 加载录音 Gif 动画显示
     */
    private void loadRecordingGif() {
        // Glide plays the animated gif in recordingIcon while recording. showRecordIdleIcon later
        // replaces it with a static image.
        Glide.with(this)
            .asGif()
            .load(R.mipmap.recording1)
            .into(getViewBinding().recordingIcon);
    }

    /**
     * 将录音图标设为空闲状态
     */
    private void showRecordIdleIcon() {
        getViewBinding().recordingIcon.setImageResource(R.mipmap.icon_recording2);
    }

    /**
     * 重置录音提示文案为默认状态
     */
    private void resetRecordHint() {
        getViewBinding().recordingTip.setText("松开发送，上滑取消");
        getViewBinding().recordingTip.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * 收到录音上传结果后，在主线程发起单词评估
     */
    private void onSpeechRecognized(String audioUrl) {
        // Moves to the main thread before evaluateWord, which shows a dialog.
        runOnUiThread(() -> evaluateAfterRecognition(audioUrl));
    }

    /**
     * 录音识别后调用单词评估接口
     */
    private void evaluateAfterRecognition(String audioUrl) {
        evaluateWord(audioUrl);
    }

    /**
     * 调用单词评估 HTTP 接口
     */
    private void evaluateWord(String audioUrl) {
        // The progress dialog stays up until one of the three callbacks dismisses it while the
        // activity is alive.
        showMessageDialog("正在评估单词...");
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        // Sends currentWordText together with the uploaded audio URL that the listener delivered.
        mapParam.put("text", currentWordText);
        mapParam.put("voiceurl", audioUrl);
        String json = RequestParams.toJsonWithCommonParams("wordEval", mapParam);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestResponse(
            SpeakHttpManager.getService().wordEval(ApiConfig.getRequestHeader(), body),
            new GenericResponseCallback<WordEvalBean>() {

                @Override
                public void onSuccess(ResponseBean<WordEvalBean> response) {
                    if (!isFinishing() && ! isDestroyed()) {
                        // Only results with a non-empty phoneme list are kept. The recording URL
                        // is attached so that showEvalFor can restore replay along with the score.
                        if (response.data != null && !response.data.getPhoneticlist().isEmpty()) {
                            WordEvalBean eval = response.data;
                            eval.setRecordAudioUrl(recordAudioUrl);
                            if (currentWord != null) {
                                evalCache.put(currentWord.getWordNo(), eval);
                                showEvalFor(currentWord.getWordNo());
                            }
                        }
                        dismissMessageDialog();
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (!isFinishing() && ! isDestroyed()) {
                        showInfoMessage(message);
                        dismissMessageDialog();
                    }
                }

                @Override
                public void onDefeat(String code, String message) {
                    if (!isFinishing() && ! isDestroyed()) {
                        showInfoMessage(message);
                        dismissMessageDialog();
                    }
                }
            });
    }

    /**
     * 显示录音提示浮层，标记录音中
     */
    private void showRecordHint() {
        // Makes the recording overlay visible for the duration of the press.
        getViewBinding().recording.setVisibility(View.VISIBLE);
        isRecording = true;
    }

    /**
     * 隐藏录音提示浮层，标记已停止录音
     */
    private void hideRecordHint() {
        getViewBinding().recording.setVisibility(View.GONE);
        isRecording = false;
    }

    /**
     * 点击收藏按钮，根据当前收藏状态添加或移除收藏
     */
    private void onCollectClick(View view) {
        // Chooses between removing and adding based on isCollected. Adding passes the type that
        // Utils.determineTextType returns for the spelling.
        if (isCollected) {
            removeCollect();
        } else {
            addToWordBook(Utils.determineTextType(currentWord.getWord()));
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击纠错按钮，跳转到单词纠错页面
     */
    private void onCorrectionClick(View view) {
        // Passes the whole current word as the "key" extra to WordCorrectionActivity.
        if (currentWord != null) {
            Intent intent = new Intent();
            intent.setClass(StudyWordActivity.this, WordCorrectionActivity.class);
            intent.putExtra("key", currentWord);
            startActivity(intent);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 将单词添加到单词本
     */
    private void addToWordBook(int type) {
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        // Sends the spelling, getDesc as the translation, the US audio URL and the type. On
        // success the new entry id is stored both in the fields and on currentWord, so binding the
        // same word again keeps the collected state.
        mapParam.put("word", currentWord.getWord());
        mapParam.put("translation", currentWord.getDesc());
        mapParam.put("speakurl", usAudioUrl);
        mapParam.put("type", type);
        String json = RequestParams.toJsonWithCommonParams("addWordBook", mapParam);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestResponse(
            SpeakHttpManager.getService().addWordBook(ApiConfig.getRequestHeader(), body),
            new GenericResponseCallback<AddWordBookBean>() {
                @Override
                public void onSuccess(ResponseBean<AddWordBookBean> response) {
                    if (!isFinishing() && ! isDestroyed()) {
                        if (response != null && response.data != null) {
                            collectedId = response.data.getId();
                            isCollected = true;
                            currentWord.setCollected(true);
                            currentWord.setCollectedid(response.data.getId());
                            updateCollectIcon();
                            // 添加成功后更新学习计划
                            RxBus.get().post("refresh", new CouponState("refresh_study_plan"));
                            showInfoMessage("收藏成功");
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    showInfoMessage(message);
                }

                @Override
                public void onDefeat(String code, String message) {
                    showInfoMessage(message);
                }
            });
    }

    /**
     * 取消收藏，将单词从单词本中移除
     */
    private void removeCollect() {
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        // Removes the entry by the id stored on currentWord, which addToWordBook sets on success.
        mapParam.put("id", currentWord.getCollectedid());
        String json = RequestParams.toJsonWithCommonParams("removeWord", mapParam);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.requestResponse(
            SpeakHttpManager.getService().removeWord(ApiConfig.getRequestHeader(), body),
            new GenericResponseCallback<String>() {
                @Override
                public void onSuccess(ResponseBean<String> response) {
                    if (!isFinishing() && !isDestroyed()) {
                        // Clears the flag and the id on the word as well, so the next bind shows
                        // it as uncollected.
                        if (response != null && response.message.equals("SUCCESS")) {
                            isCollected = false;
                            currentWord.setCollected(false);
                            currentWord.setCollectedid(null);
                            updateCollectIcon();
                            // 取消收藏后刷新学习计划
                            RxBus.get().post("refresh", new CouponState("refresh_study_plan"));
                            showInfoMessage("已取消收藏");
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    showInfoMessage(message);
                }

                @Override
                public void onDefeat(String code, String message) {
                    showInfoMessage(message);
                }
            });
    }

    /**
     * 开始录音
     */
    private void startRecordingFile() {
        // Releases any playing clip before the recorder starts.
        if (isPlaying) {
            AudioPlayer.release();
            isPlaying = false;
        }
        // 获取录音文件路径
        recordFilePath =  CommonConfig.getFilesTmpPath() + "_"
            + (System.currentTimeMillis() / 1000) + ".wav";
        // Example: with a temp path P and currentTimeMillis 5,000,500, the file is P_5000.wav. Two
        // recordings started within the same second get the same name.
        AudioRecorder.getInstance().start(recordFilePath);
    }

    /**
     * 结束录音：停止录音设备，删除录音文件
     */
    private void deleteRecordFile() {
        // Stops the recorder even when no path has been set, then deletes the file if it exists.
        // Errors from the deletion are only logged.
        AudioRecorder.getInstance().stopRecording();
        if (recordFilePath != null) {
            try {
                // 检查录音文件是否存在，然后删除
                File file = new File(recordFilePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                // 处理停止录音或删除文件时发生的异常
                Logger.log("删除录音文件失败: " + e.getMessage());
            }
        }
    }

    /**
     * 录音结束并上传录音文件到阿里云识别/评估
     */
    private void uploadRecording() {
        // Stops the recorder before the file is handed over. The upload result comes back through
        // the listener set in initRecorder, which stores the URL and starts the evaluation.
        AudioRecorder.getInstance().stopRecording();
        if (aliRecordTrans != null) {
            aliRecordTrans.uploadFile(recordFilePath, "wav");
        }
    }
}
