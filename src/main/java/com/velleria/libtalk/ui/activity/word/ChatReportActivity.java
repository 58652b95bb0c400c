/*
 * Shows the report for one finished conversation, identified by the "requestId" intent extra.
 * initData sets up the title, then setupViews2 builds the chat list and its adapter, shows a
 * loading dialog and calls loadSentenceList. When that request succeeds, it starts
 * loadScoreSummary for the header numbers and turns each returned sentence into a chat item. User
 * sentences that carry evaluation JSON get their text, grammar correction, phonic details and
 * score rebuilt from it. Tapping a voice icon swaps its animation and plays the clip; this
 * activity serves as the player's prepared and completion listener.
 */
package com.velleria.libtalk.ui.activity.word;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.ActivityChatReportBinding;
import com.velleria.libtalk.manager.MediaManager;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.Datas;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.WebSocketInfo;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.ChatRecordAdapter;
import com.velleria.libtalk.utils.Utils;
import com.google.gson.Gson;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class ChatReportActivity extends BaseVBActivity<ActivityChatReportBinding> implements android.media.MediaPlayer.OnPreparedListener,MediaPlayer.OnCompletionListener {
    /**
     * Total score from the summary response, kept as display text.
     */
    private String score;
    private List<Datas> sentenceDatas;
    private String requestId;
    /**
     * Single shared animation instance for every assistant bubble; userAnim plays the same role
     * for user bubbles.
     */
    private AnimationDrawable assistantAnim;
    private AnimationDrawable userAnim;
    private ChatRecordAdapter adapter;
    private ImageView clickedImage;
    private List<com.velleria.libtalk.network.bean.WebSocketInfo> chatItems;
    /**
     * Icon and animation currently running; both are set on a tap and cleared on completion, so a
     * new tap can stop the previous one first.
     */
    private ImageView playingImage;
    private AnimationDrawable playingAnim;

    /**
     * Only the confirm view is wired here, and it closes the report.
     */
    private void initListeners() {
        getViewBinding().sureView.setOnClickListener(view -> onBackClick(view));
    }

    /**
     * Posts the request id wrapped in the common parameters as JSON; both failure paths only
     * dismiss the loading dialog, leaving the list empty.
     */
    private void loadSentenceList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("requestid", requestId);
        String json = RequestParams.toJsonWithCommonParams("getSentenceList", hashMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.getDatasList(SpeakHttpManager.getService().getSentenceList(ApiConfig.getToken(), requestBody), new ResponseCallback() {
            @Override
            public void onFailure(String message) {
                Utils.dissmissLoading();
            }

            @Override
            public void onDefeat(String code, String message) {
                Utils.dissmissLoading();
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // The response data is cast directly, so the endpoint must return a list of Datas.
                sentenceDatas = (List<Datas>) bean.data;
                chatItems = new ArrayList<>();
                Gson gson = new Gson();
                // The summary request is started only after the sentence list succeeds, so the
                // header numbers stay blank if this call fails.
                loadScoreSummary();
                for (int i = 0; i < sentenceDatas.size(); i++) {
                    com.velleria.libtalk.network.bean.WebSocketInfo info = new com.velleria.libtalk.network.bean.WebSocketInfo();
                    // Only the exact role "assistant" gets the short form with text, translation
                    // and voice; every other role is handled as a user sentence.
                    if (sentenceDatas.get(i).roleType.equals("assistant")) {
                        info.message = sentenceDatas.get(i).sentWords;
                        info.trans = sentenceDatas.get(i).translator;
                        info.voiceUrl = sentenceDatas.get(i).voiceUrl;
                        info.role = sentenceDatas.get(i).roleType;
                        info.requestId = requestId;
                        info.isLoading = false;
                    } else {
                        info.requestId = requestId;
                        info.message = sentenceDatas.get(i).sentWords;
                        info.trans = sentenceDatas.get(i).translator;
                        info.role = sentenceDatas.get(i).roleType;
                        info.stJson = sentenceDatas.get(i).stJson;
                        info.voiceUrl = sentenceDatas.get(i).voiceUrl;
                        info.standardUrl = "";
                        info.isLoading = false;
                        // No evaluation JSON marks the item as not scored ("2"); otherwise it is
                        // scored ("1") and grammar starts as "ok".
                        if (StringUtils.isEmpty(info.stJson)) {
                            info.isSpeak = "2";
                        } else {
                            info.grammarStatus = "ok";
                            info.isSpeak = "1";
                            // Rebuild the spoken text and its grammar-corrected form from the evaluation result
                            Data data = gson.fromJson(info.stJson, Data.class);
                            StringBuilder stringBuffer = new StringBuilder();
                            StringBuilder stringBuffer1 = new StringBuilder();
                            for (int k = 0; k < data.result.sentences.size(); k++) {
                                stringBuffer.append(data.result.sentences.get(k).sentence + " ");
                                if (!StringUtils.isEmpty(data.result.sentences.get(k).grammar.corrected)) {
                                    info.grammarStatus = "error";
                                    stringBuffer1.append(data.result.sentences.get(k).grammar.corrected + " ");
                                } else {
                                    stringBuffer1.append(data.result.sentences.get(k).sentence + " ");
                                }
                            }
                            if (info.grammarStatus.equals("ok")) {
                                info.grammarRight = "";
                            } else {
                                info.grammarRight = stringBuffer1.toString();
                            }
                            info.message = stringBuffer.toString();
                            // Word-level details from all sentences are flattened into one list
                            // for the adapter.
                            info.phonicList = new ArrayList<>();
                            for (int j = 0; j < data.result.sentences.size(); j++) {
                                info.phonicList.addAll(data.result.sentences.get(j).details);
                            }
                            // The overall score must be an integer string such as "85";
                            // Integer.parseInt throws on a value like "85.5".
                            info.pronunciation = "" + Integer.parseInt(data.result.overall);
                        }

                    }
                    chatItems.add(info);
                }
                // The list area is hidden when there are no sentences, but the adapter is still
                // given the empty list.
                if (chatItems.isEmpty()) {
                    getViewBinding().chatLayout.setVisibility(View.GONE);
                }
                adapter.setMessages(chatItems);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Closes the report and then records the click with the tracking helper.
     */
    private void onBackClick(View view) {
        this.finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Same request shape as loadSentenceList but parsed as a single Data; its success path is what
     * normally dismisses the loading dialog.
     */
    private void loadScoreSummary() {
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("requestid", requestId);
        String json = RequestParams.toJsonWithCommonParams("getScoreSummary", map2);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getService().getScoreSummary(ApiConfig.getToken(), requestBody), new ResponseCallback() {
            @Override
            public void onFailure(String message) {
                Utils.dissmissLoading();
            }

            @Override
            public void onDefeat(String code, String message) {
                Utils.dissmissLoading();
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // Guards against a response that arrives after the screen has closed; this early
                // return skips the loading dismissal.
                if (ChatReportActivity.this.isFinishing() || ChatReportActivity.this.isDestroyed()) {
                    return;
                }
                Data data = (Data) bean.data;
                // toSafeString is applied to each field before display, so a missing value does
                // not fail here.
                score = StringUtils.toSafeString(data.sumscore);
                if (!ChatReportActivity.this.isFinishing()) {
                    getViewBinding().sentenceNumText.setText(StringUtils.toSafeString(data.sentencenum));
                    getViewBinding().wordNumText.setText(StringUtils.toSafeString(data.wordnum));
                    getViewBinding().scoreText.setText(score);
                }
                Utils.dissmissLoading();
            }
        });
    }

    /**
     * The adapter must be attached before loadSentenceList runs, because the success callback
     * writes straight into it.
     */
    private void setupViews2() {
        if (getIntent() != null) {
            // requestId stays null when there is no intent, and that null is what gets sent to
            // both endpoints.
            requestId = getIntent().getStringExtra("requestId");
        }
        assistantAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.record_anim_black);
        userAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.record_anim_white);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        getViewBinding().chatList.setLayoutManager(linearLayoutManager);
        adapter = new ChatRecordAdapter(this);
        adapter.setActionListener(new WebSocketListener() {
            @Override
            public void onItemAction(View view, com.velleria.libtalk.network.bean.WebSocketInfo chatItem, String source) {
                if (playingImage != null && playingAnim != null) {
                    // The tag set on the icon at the earlier tap picks which static last frame to
                    // restore, black for assistant and white otherwise.
                    int resId = "assistant".equals(playingImage.getTag()) ? R.mipmap.record_black_4 : R.mipmap.record_white_4;
                    Utils.stopRecordAnim(ChatReportActivity.this, playingImage, playingAnim, resId);
                }
                clickedImage = (ImageView) view;
                // The source string is stored on the view so onCompletion can later choose the
                // right resting image.
                clickedImage.setTag(source);
                AnimationDrawable animationDrawable;
                if (source.equals("assistant")) {
                    animationDrawable = assistantAnim;
                } else {
                    animationDrawable = userAnim;
                }
                Utils.startRecordAnim(ChatReportActivity.this, clickedImage, animationDrawable);
                playingImage = clickedImage;
                playingAnim = animationDrawable;

                // Playback starts asynchronously; onPrepared starts the player once it is ready.
                playVoice(chatItem.voiceUrl);
            }
        });
        getViewBinding().chatList.setAdapter(adapter);
        Utils.showLoading(this, "测评中...");
        loadSentenceList();
    }

    /**
     * Passes this activity as both the prepared and completion listener; returning false from
     * onError lets MediaPlayer go on to call onCompletion, which resets the icon.
     */
    private void playVoice(String voice) {
        MediaManager.play(voice, "music", this, this, new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showInfoMessage("文件失效，无法播放!");
                return false;
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        MediaManager.release();

        if (playingImage != null && playingAnim != null) {
            int redId;
            if ("assistant".equals(playingImage.getTag())) {
                redId = R.mipmap.record_black_4;
            } else {
                redId = R.mipmap.record_white_4;
            }
            Utils.stopRecordAnim(this, playingImage, playingAnim, redId);
            playingImage = null;
            playingAnim = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any player still running so audio does not continue after the screen closes.
        MediaManager.release();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Called once the asynchronous prepare finishes; playback cannot start before this point.
        mediaPlayer.start();
    }

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleLayout);
        updateTitle("评估报告");
        setupViews2();
        initListeners();
    }
}
