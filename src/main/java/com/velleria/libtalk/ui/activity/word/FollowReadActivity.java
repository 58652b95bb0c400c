/*
 * Runs a sentence-by-sentence read-aloud practice screen. The text passed in the intent is split
 * into lines, and the lines are revealed one at a time in a wheel. Each newly reached line gets a
 * translation and a reference audio URL from the wordDict request. Holding the speak button
 * records the user through SpeechManager. Each evaluation and recording file name is stored under
 * the sentence index, and updateState shows either the plain sentence or the scores. The shared
 * state is currentIndex, the growing sentenceInfos list, which the wheel adapter also reads, and
 * the Handler that drives the recording countdown and the delayed wheel refresh.
 */
package com.velleria.libtalk.ui.activity.word;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.callback.WebSocketEvents;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.binding.ActivityFollowReadBinding2;
import com.velleria.libtalk.manager.MediaManager;
import com.velleria.libtalk.manager.SpeechManager;
import com.velleria.libtalk.manager.config.CommonConfig;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.FollowReadInfo;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.WebSocketInfo;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.dialog.word.HelpDialog;
import com.velleria.libtalk.utils.PermissionUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.widget.wheelview.WheelChangedListener;
import com.velleria.libtalk.widget.wheelview.WheelScrollListener;
import com.velleria.libtalk.widget.wheelview.WheelView;
import com.velleria.libtalk.widget.wheelview.adapter.AbstractWheelAdapter;
import com.google.gson.Gson;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.JsonUtils;
import com.mingyang.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.core.util.Logger;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FollowReadActivity extends BaseVBActivity<ActivityFollowReadBinding2> {

    /**
     * Holds only the sentences reached so far, in order, so entry i always matches sentences[i].
     * The adapter holds this same list, so appending an entry adds a wheel row.
     */
    private List<FollowReadInfo> sentenceInfos;
    /**
     * Keyed by sentence index. Whether a key is present decides if that sentence is shown as
     * "prepare" or "read".
     */
    private HashMap<Integer, Data> evaluations;
    /**
     * Stores only the file name for each sentence index. Playback puts
     * CommonConfig.getFilesTmpPath() in front of it.
     */
    private HashMap<Integer, String> recordPaths;
    private String[] sentences;
    private String sourceText;
    private Data currentData;
    /**
     * Shared by the wheel listeners, goNext and the recording callback, which stores its result
     * under whatever value this field holds when it fires.
     */
    private int currentIndex;
    private boolean isPlaying = false;
    private String state;
    private SentenceWheelAdapter sentenceAdapter;
    /**
     * Both sizes are 16, so highlighting an item changes only its color, not its size.
     */
    private int selectedTextSize = 16;
    private int normalTextSize = 16;

    private String currentSentence;
    private String recordFileName;
    /**
     * Tells countdownRunnable whether to keep ticking. Release, or the countdown reaching zero,
     * clears it.
     */
    private boolean isRecording;


    // 创建一个Handler
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Message 1000 is sent one second after a recording stops, to re-apply the wheel
            // selection and redraw it.
            if (message.what == 1000) {
                if (isFinishing()) {
                    return false;
                }
                sentenceAdapter.setSelectedItem(currentIndex);
                sentenceAdapter.notifyDataChanged(); // 更新UI
            }
            // Returning false lets the Handler fall through to its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });

    /**
     * isClear is true only for a fresh evaluation from the recording callback. Wheel and next
     * navigation pass false, so revisiting a sentence that already scored well does not
     * auto-advance.
     */
    private void updateState(String newState, boolean isClear) {
        this.state = newState;
        if (newState.equals("prepare")) {
            getViewBinding().wordTv.setTextColor(ContextCompat.getColor(this, R.color.title_color));
            getViewBinding().wordTv.setText(currentSentence);
            getViewBinding().helpIv.setVisibility(View.GONE);
            getViewBinding().resultLayout.setVisibility(View.INVISIBLE);
            getViewBinding().tipTv.setVisibility(View.VISIBLE);
            getViewBinding().speakTv.setVisibility(View.VISIBLE);
            getViewBinding().speakTv.setText("按住跟读");
        } else if (state.equals("read")) {
            getViewBinding().helpIv.setVisibility(View.VISIBLE);
            getViewBinding().tipTv.setVisibility(View.GONE);
            getViewBinding().resultLayout.setVisibility(View.VISIBLE);

            String tipMessage = "";
            int overall = 0;
            String speed = "0";
            if (currentData.result != null) {
                // The overall score is parsed as an integer because it drives both the color band
                // and the auto-advance threshold below.
                overall = Integer.parseInt(StringUtils.emptyToZero(currentData.result.overall));
                getViewBinding().accurateTv.setText(StringUtils.emptyToZero(currentData.result.pronunciation));
                getViewBinding().fluentValueTv.setText(StringUtils.emptyToZero(currentData.result.fluency));
                getViewBinding().integrityValueTv.setText(StringUtils.emptyToZero(currentData.result.integrity));

                getViewBinding().accurateBar.setProgress(Integer.parseInt(StringUtils.emptyToZero(currentData.result.pronunciation)));
                getViewBinding().fluentBar.setProgress(Integer.parseInt(StringUtils.emptyToZero(currentData.result.fluency)));
                getViewBinding().integrityBar.setProgress(Integer.parseInt(StringUtils.emptyToZero(currentData.result.integrity)));

                getViewBinding().scoreTv.setText(currentData.result.overall);
                // The tip text comes from rear_tone: "fall" gives the falling-tone message, and
                // any other value gives the rising-tone one.
                tipMessage = currentData.result.rear_tone.equals("fall") ? "您在句末使用了降调" : "您在句末使用了升调";
                speed = currentData.result.speed;
            } else {
                getViewBinding().accurateTv.setText("0");
                getViewBinding().fluentValueTv.setText(StringUtils.emptyToZero("0"));
                getViewBinding().integrityValueTv.setText(StringUtils.emptyToZero("0"));
                getViewBinding().accurateBar.setProgress(0);
                getViewBinding().fluentBar.setProgress(0);
                getViewBinding().integrityBar.setProgress(0);
            }


            getViewBinding().wordTv.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
            Utils.getFollowWord(getViewBinding().wordTv, currentData.result.words);


            // Score bands: 90 shows the first text and the green icon; 84 is not above 84 but is
            // above 60, so it gets the second text; 60 fails both tests and gets the red icon.
            String resultText = "";
            if (overall > 84) {
                resultText = "完全一致";
                getViewBinding().statusIv.setImageResource(R.mipmap.icon_result_green);
                getViewBinding().scoreTv.setTextColor(Color.parseColor("#3D7EFF"));
            } else if (overall > 60) {
                resultText = "基本一致";
                getViewBinding().scoreTv.setTextColor(Color.parseColor("#4CC75F"));
                getViewBinding().statusIv.setImageResource(R.mipmap.icon_result_blue);
            } else {
                getViewBinding().scoreTv.setTextColor(Color.parseColor("#FA5555"));
                getViewBinding().statusIv.setImageResource(R.mipmap.icon_result_red);
                resultText = "差别较大";
            }

            getViewBinding().resultTv.setText("您实际朗读的文本和参考文本" + resultText + "\n" + "您的语速是" + speed + "词/分钟" + "\n" + tipMessage);

            // 得分超过70且为新的评测结果时自动进入下一句
            if (overall > 70 && isClear) {
                // For example, a score of 65 shows "基本一致" and stays on the sentence, while 71 from
                // a new recording moves on automatically.
                goNext();
            }
        }
    }

    /**
     * Counted in seconds, one decrement per second while recording, so 120 caps a recording at
     * about two minutes.
     */
    private int countdown = 120;

    // 定义一个Runnable对象
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the button is released, isRecording is false, so a tick that is already queued
            // does nothing and does not reschedule itself.
            if (isRecording) {
                countdown--;
                // 检查倒计数是否为0，如果是则停止倒计数
                if (countdown == 0) {
                    // 停止录音的代码放在这里
                    SpeechManager.getInstance().stopRecording();
                    getViewBinding().speakTv.setText("按住重新跟读");
                    // Mirrors the release path: after the forced stop, the wheel selection is
                    // refreshed one second later.
                    handler.sendEmptyMessageDelayed(1000, 1000);
                    showInfoMessage("录音时间太长了!");
                    handler.removeCallbacks(this); // 停止倒计数
                    countdown = 120; // 重置倒计数
                    isRecording = false;
                } else {
                    // 如果倒计数大于0，则安排下一次倒计数
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };


    /**
     * Toggles playback of the user's own recording for the selected sentence. The pause icon
     * switches back to play when the audio completes.
     */
    private void onRecordClick(View view) {
        if (isPlaying) {
            isPlaying = false;
            getViewBinding().playIv.setImageResource(R.mipmap.icon_play);
            MediaManager.release();
        } else {
            isPlaying = true;
            getViewBinding().playIv.setImageResource(R.mipmap.icon_pause);

            recordFileName = recordPaths.get(currentIndex);

            playAudio(CommonConfig.getFilesTmpPath() + recordFileName, "record");
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Advances to the next sentence. It first re-reads the position from the wheel, then adds the
     * next sentence to the list if it is not there yet, selects it and restores its saved state.
     */
    private void goNext() {
        currentIndex = getViewBinding().followWheel.getCurrentItem();

        // The end test counts loaded sentences, not the position. With 3 lines all loaded, the
        // message appears even when the first line is selected.
        if (sentenceInfos.size() == sentences.length) {
            showInfoMessage("已经读完了!");
        } else {
            // When Utils.isFastDoubleClick(1000) reports true, the tap is ignored.
            if (Utils.isFastDoubleClick(1000)) {
            } else {
                // Clamps to the last sentence. With 5 lines and index 4 selected, index stays 4.
                int index = Math.min(currentIndex + 1, sentences.length - 1);

                // The wheel only offers loaded rows, so index is at most the list size. This
                // therefore appends exactly the next sentence, at position index.
                if (sentenceInfos.size() <= index) {
                    FollowReadInfo followReadInfo = new FollowReadInfo();
                    followReadInfo.sentence = sentences[index];
                    sentenceInfos.add(followReadInfo);
                    fetchTranslation(followReadInfo.sentence, index);
                }

                currentIndex = index;
                setCurrentIndex(index);
                currentSentence = sentences[currentIndex];

                // standardUrl stays null until the fetch succeeds. For a brand-new sentence, the
                // audio is played from fetchTranslation's success callback instead.
                if (sentenceInfos.size() > currentIndex) {
                    if (sentenceInfos.get(currentIndex).standardUrl != null) {
                        playAudio(sentenceInfos.get(currentIndex).standardUrl, "standard");
                    }
                }

                if (evaluations.get(currentIndex) == null) {
                    updateState("prepare", false);
                } else {
                    currentData = evaluations.get(currentIndex);
                    updateState("read", false);
                }
            }
        }
    }

    private void onStandardPlayClick(View view) {
        playAudio(sentenceInfos.get(currentIndex).standardUrl, "standard");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sets up the sentence wheel with transparent shadows and five visible rows, backed by an
     * adapter over the shared sentenceInfos list.
     */
    private void initWheel() {
        getViewBinding().followWheel.setShadowColor(ContextCompat.getColor(this, R.color.transparent), ContextCompat.getColor(this, R.color.transparent), ContextCompat.getColor(this, R.color.transparent));
        sentenceAdapter = new SentenceWheelAdapter(this, sentenceInfos, 0, selectedTextSize, normalTextSize);
        getViewBinding().followWheel.setVisibleItems(5);
        getViewBinding().followWheel.setViewAdapter(sentenceAdapter);
        getViewBinding().followWheel.addChangingListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // onChanged fires while the wheel is still moving. It only updates the highlight
                // and the index; audio and state change when scrolling finishes.
                String currentText = (String) sentenceAdapter.getItemText(wheel.getCurrentItem());
                highlightItem(currentText, sentenceAdapter);
                currentIndex = wheel.getCurrentItem();
                sentenceAdapter.setSelectedItem(currentIndex);
            }
        });
        getViewBinding().followWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) sentenceAdapter.getItemText(wheel.getCurrentItem());
                highlightItem(currentText, sentenceAdapter);
                currentIndex = wheel.getCurrentItem();
                sentenceAdapter.setSelectedItem(currentIndex);


                // Indexing sentences is in range because the wheel rows are always a prefix of
                // sentences.
                currentSentence = sentences[currentIndex];

                if (sentenceInfos.size() > currentIndex) {
                    if (sentenceInfos.get(currentIndex).standardUrl != null) {
                        playAudio(sentenceInfos.get(currentIndex).standardUrl, "standard");
                    }
                }

                if (evaluations.get(currentIndex) == null) {
                    updateState("prepare", false);
                } else {
                    currentData = evaluations.get(currentIndex);
                    updateState("read", false);
                }
            }
        });
    }

    /**
     * Requests the translation and reference audio for one sentence. Failures are ignored, so that
     * entry keeps an empty translation and a null standardUrl, and its row shows only the
     * sentence.
     */
    private void fetchTranslation(String text, int index) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("text", text);
        // "type" is sent as the string "1" along with the text, and "wordDict" is the request name
        // used when building the body.
        params.put("type", "1");


        String json = RequestParams.toJsonWithCommonParams("wordDict", params);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        HttpRequestUtil.request(SpeakHttpManager.getService().wordDict(ApiConfig.getToken(), requestBody), new ResponseCallback() {
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onDefeat(String msg, String code) {
            }

            @Override
            public void onSuccess(ResponseBean entity) {

                Data data = (Data) entity.data;

                if (data != null) {
                    // index is captured when the request is made, so the reply fills the right
                    // entry. It also moves the wheel back to that index and plays its audio, even
                    // if the user has moved on since.
                    FollowReadInfo followReadInfo = sentenceInfos.get(index);
                    followReadInfo.trans = data.dst;
                    followReadInfo.standardUrl = data.src_tts;
                    sentenceAdapter.notifyDataChanged(); // 更新UI
                    setCurrentIndex(index);
                    playAudio(followReadInfo.standardUrl, "standard");
                }
            }
        });
    }


    /**
     * Prepares the player and starts it as soon as it is ready. type matters only on completion,
     * where "record" switches the play icon back.
     */
    private void playAudio(String audioUrl, String type) {
        MediaManager.preparePlayer(audioUrl, "music", new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
            }
        }, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // The player is released after each clip, so the next playAudio or recording
                // starts from a released MediaManager.
                MediaManager.release();
                if (type.equals("record")) {
                    getViewBinding().playIv.setImageResource(R.mipmap.icon_play);
                }
            }
        });

    }

    /**
     * Wires the four click targets. The speak button's press-and-hold touch listener is set in
     * initData3 instead.
     */
    private void bindListeners() {
        getViewBinding().playExampleIv.setOnClickListener(view -> {
            onStandardPlayClick(view);
        });
        getViewBinding().nextIv.setOnClickListener(view -> {
            onNextClick(view);
        });
        getViewBinding().playIv.setOnClickListener(view -> {
            onRecordClick(view);
        });
        getViewBinding().helpIv.setOnClickListener(view -> {
            onHelpClick(view);
        });
    }

    /**
     * Animates the wheel to position and marks it selected. This is used after programmatic moves,
     * which the scroll listeners do not cover.
     */
    private void setCurrentIndex(int position) {
        currentIndex = position;
        getViewBinding().followWheel.setCurrentItem(currentIndex, true);
        sentenceAdapter.setSelectedItem(currentIndex);
        sentenceAdapter.notifyDataChanged();
    }

    private void onHelpClick(View view) {
        new HelpDialog(this).show();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Builds all the collections before initWheel, because the adapter keeps a reference to
     * sentenceInfos and the scroll listeners read sentences and evaluations.
     */
    private void initData3() {

        if (getIntent() != null) {
            sourceText = getIntent().getStringExtra("key");
        }


        // Each newline-separated line becomes one sentence. For example, "A\nB" gives two entries,
        // and only the first is loaded at start.
        sentences = sourceText.split("\n");
        sentenceInfos = new ArrayList<>();
        evaluations = new HashMap<>();
        recordPaths = new HashMap<>();
        // Only the first sentence is seeded here. goNext appends the others one at a time.
        FollowReadInfo followReadInfo = new FollowReadInfo();
        followReadInfo.sentence = sentences[0];
        sentenceInfos.add(followReadInfo);
        fetchTranslation(followReadInfo.sentence, 0);

        currentSentence = sentenceInfos.get(0).sentence;

        updateState("prepare", false);

        initWheel();
        SpeechManager.getInstance().initEngine(this);
        // The score bars are disabled so they only display values and do not take input.
        getViewBinding().fluentBar.setEnabled(false);
        getViewBinding().accurateBar.setEnabled(false);
        getViewBinding().integrityBar.setEnabled(false);


        // Press starts recording and evaluation; release stops it. Returning true keeps the rest
        // of the gesture coming, so the UP event arrives.
        getViewBinding().speakTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ArrayList<String> permissions = new ArrayList<>();
                        ArrayList<String> rationales = new ArrayList<>();
                        if (!PermissionUtils.checkPermission(FollowReadActivity.this, Manifest.permission.RECORD_AUDIO)) {
                            rationales.add("录音权限用于使用麦克风记录声音,以便进行发音比较学习");
                            permissions.add(Manifest.permission.RECORD_AUDIO);
                        }

                        if (!rationales.isEmpty()) {
                            Utils.goPermission(FollowReadActivity.this, rationales, permissions);
                            // Returning false here means the rest of this gesture is not
                            // delivered, so the UP branch does not run while permission is
                            // missing.
                            return false;
                        }

                        // The name uses a timestamp in seconds, so two presses within the same
                        // second produce the same file name.
                        recordFileName = "followRead_" + System.currentTimeMillis() / 1000 + ".wav";
                        // Stops any audio that is playing so it is not recorded along with the
                        // user's voice.
                        MediaManager.release();

                        getViewBinding().speakTv.setText("录音中...");

                        SpeechManager.getInstance().evaluateSentence(currentSentence, recordFileName, new WebSocketListener() {
                            @Override
                            public void onOpen() {
                                // The countdown starts only once the connection opens, one tick
                                // per second.
                                isRecording = true;
                                handler.postDelayed(countdownRunnable, 1000);
                            }

                            // The evaluation JSON arrives in msg here. A non-null result is
                            // treated as a successful evaluation and stored under the current
                            // index.
                            @Override
                            public void onError(int code, String msg, String info) {
                                Gson gson = new Gson();
                                currentData = gson.fromJson(msg, Data.class);
                                Logger.d(JsonUtils.toJson(currentData));

                                if (currentData.result != null) {
                                    evaluations.put(currentIndex, currentData);
                                    recordPaths.put(currentIndex, recordFileName);

                                    if (!isFinishing()) {
                                        updateState("read", true);
                                        // If updateState auto-advanced, currentIndex has already
                                        // moved, so this re-selects the new sentence.
                                        setCurrentIndex(currentIndex);
                                    }
                                } else {
                                    showInfoMessage("录音识别失败,请用英文跟读!");
                                }
                            }

                            // The remaining callbacks are forwarded unchanged to WebSocketEvents.
                            @Override
                            public void onStateChanged(int code) {
                                WebSocketEvents.onError(this, code);
                            }

                            @Override
                            public void onDisconnected(WebSocketInfo info) {
                                WebSocketEvents.onDisconnected(this, info);
                            }

                            @Override
                            public void onTouch(View view, MotionEvent event) {
                                WebSocketEvents.onTouch(this, view, event);
                            }

                            @Override
                            public void onConnected(WebSocketInfo socketInfo) {
                                WebSocketEvents.onConnected(this, socketInfo);
                            }

                            @Override
                            public void onMessage(String msg) {
                                WebSocketEvents.onMessage(this, msg);
                            }

                            @Override
                            public void onItemClick(View view, WebSocketInfo webSocketInfo) {
                                WebSocketEvents.onItemClick(this, view, webSocketInfo);
                            }

                            @Override
                            public void onStatusChanged(int status, boolean enabled) {
                                WebSocketEvents.onStatusChanged(this, status, enabled);
                            }

                            @Override
                            public void onItemAction(View view, WebSocketInfo info, String msg) {
                                WebSocketEvents.onItemAction(this, view, info, msg);
                            }
                        });
                        break;
                    case MotionEvent.ACTION_UP:
                        SpeechManager.getInstance().stopRecording();
                        getViewBinding().speakTv.setText("按住重新跟读");

                        // Same follow-up as the countdown timeout: stop recording, refresh the
                        // wheel after one second, and reset the countdown for the next press.
                        handler.sendEmptyMessageDelayed(1000, 1000);
                        handler.removeCallbacks(countdownRunnable); // 停止倒计数
                        countdown = 120; // 重置倒计数
                        isRecording = false;
                        break;
                }
                return true;
            }
        });
    }

    private void onNextClick(View view) {
        goNext();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Draws each wheel row using the item_birth_year layout, with the text in tempValue. It reads
     * the activity's list, so the item count grows as sentences are appended.
     */
    private class SentenceWheelAdapter extends AbstractWheelAdapter {

        List<FollowReadInfo> sentenceInfos;

        protected SentenceWheelAdapter(Context context, List<FollowReadInfo> list, int currentItem, int fontSize, int defaultSize) {
            super(context, R.layout.item_birth_year, 0, currentItem, fontSize, defaultSize);
            this.sentenceInfos = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public int getItemCount() {
            return sentenceInfos.size();
        }

        @Override
        public View getView(int index, View cachedView, ViewGroup parent) {
            View view = super.getView(index, cachedView, parent);
            return view;
        }

        /**
         * Shows the sentence alone, or the sentence with its translation on a second line once
         * fetchTranslation has filled trans.
         */
        @Override
        protected CharSequence getItemText(int index) {
            if (sentenceInfos.size() > 0) {
                if (StringUtils.isEmpty(sentenceInfos.get(index).trans)) {
                    return sentenceInfos.get(index).sentence;
                } else {
                    return sentenceInfos.get(index).sentence + "\n" + sentenceInfos.get(index).trans;
                }
            } else {
                return "";
            }
        }
    }

    /**
     * Matches rows by their full displayed text, so identical lines would all be highlighted. Each
     * item view is cast to TextView.
     */
    public void highlightItem(String item, SentenceWheelAdapter adapter) {
        ArrayList<View> itemsViews = adapter.getItemViews();
        int length = itemsViews.size();
        for (int i = 0; i < length; i++) {
            TextView view = ((TextView) itemsViews.get(i));
            String currentValue = view.getText().toString();
            if (item.equals(currentValue)) {
                view.setTextSize(selectedTextSize);
                view.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
            } else {
                view.setTextSize(normalTextSize);
                view.setTextColor(ContextCompat.getColor(this, R.color.title_color));
            }
        }
    }

    /**
     * Releases the player and clears the Handler so no countdown tick or refresh message reaches a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
        handler.removeCallbacks(countdownRunnable);

        // 移除所有未处理的消息
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Entry point: sets up the title bar, then loads the data and the wheel, then attaches the
     * click listeners.
     */
    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleBar);
        updateTitle("跟读学习");
        initData3();
        bindListeners();
    }
}
