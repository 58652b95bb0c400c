/*
 * Shows the evaluation report for one follow-along session, identified by the "requestId" intent
 * extra. It fetches the session's sentence list and turns each sentence into a WebSocketInfo row
 * for FollowReportAdapter. Once the list arrives, it fetches the score summary for the header
 * counts and total score. The summary request starts only from the sentence request's success
 * callback, so the loading dialog stays up until a summary callback runs or the sentence request
 * fails. Tapping a row's play control stops any current clip, resets the previous row, and plays
 * that row's audio through MediaManager. This activity is the prepared and completion listener,
 * and playingView, playingAnim and the view tag are shared between the tap handler and
 * onCompletion.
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
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.binding.ActivityFollowReportBinding;
import com.velleria.libtalk.manager.MediaManager;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.Datas;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.WebSocketInfo;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.FollowReportAdapter;
import com.velleria.libtalk.utils.Utils;
import com.google.gson.Gson;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class FollowReportDetailActivity extends BaseVBActivity<ActivityFollowReportBinding> implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Rows built from datasList, one per returned sentence and in the same order, handed to the
     * adapter.
     */
    private List<WebSocketInfo> infoList;
    private List<Datas> datasList;
    private FollowReportAdapter adapter;
    /**
     * Animation of the row now playing; it is set only for "ai" rows, since other rows swap a
     * static icon instead.
     */
    private AnimationDrawable playingAnim;
    private AnimationDrawable blackRecordAnim;
    private AnimationDrawable whiteRecordAnim;
    private ImageView currentView;
    /**
     * Image of the row now playing. Its tag holds the row type, so a later reset knows whether to
     * stop an animation or restore the play icon.
     */
    private ImageView playingView;
    private String requestId;
    /**
     * Kept as text because it comes straight from the summary's sumscore through
     * StringUtils.valueOf.
     */
    private String totalScore;

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleBar);
        updateTitle("评估报告");

        setupViews3();
        bindListeners();
    }

    private void bindListeners() {
        getViewBinding().sureTv.setOnClickListener(this::onBackClick);
    }

    private void setupViews3() {
        if (getIntent() != null) {
            requestId = getIntent().getStringExtra("requestId");
        }
        // Both animations are loaded once here and reused for every row, instead of being inflated
        // on each tap.
        blackRecordAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.record_anim_black);
        whiteRecordAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.record_anim_white);

        LinearLayoutManager layoutManager = new LinearLayoutManager(FollowReportDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        getViewBinding().chatList.setLayoutManager(layoutManager);


        adapter = new FollowReportAdapter(FollowReportDetailActivity.this);
        adapter.setWebSocketListener(new WebSocketListener() {
            @Override
            public void onItemAction(View view, WebSocketInfo webSocketInfo, String type) {
                // Releasing first means only one clip plays at a time. The previous row returns to
                // idle: "ai" rows stop animating on the record_black_4 frame, and any other type
                // gets the play icon back.
                MediaManager.release();
                if (playingView != null) {
                    if ("ai".equals(playingView.getTag()) && playingAnim != null) {
                        Utils.stopRecordAnim(FollowReportDetailActivity.this, playingView, playingAnim, R.mipmap.record_black_4);
                    } else {
                        playingView.setImageResource(R.mipmap.icon_play);
                    }
                }
                // "ai" rows show an animated icon while playing, and every other type shows the
                // pause icon. Both branches tag the view so onCompletion and the next tap can undo
                // the right state.
                if ("ai".equals(type)) {
                    AnimationDrawable drawable = blackRecordAnim;
                    Utils.startRecordAnim(FollowReportDetailActivity.this, (ImageView) view, drawable);
                    playingAnim = drawable;

                    currentView = (ImageView) view;
                    currentView.setTag(type);
                    playingView = currentView;
                } else {
                    currentView = (ImageView) view;
                    currentView.setTag(type);
                    playingView = currentView;
                    currentView.setImageResource(R.mipmap.icon_pause);
                }
                // Type "user" plays the learner's own recording (voiceUrl); any other type plays
                // the sample audio kept in standardUrl.
                String path = "";
                if (type.equals("user")) {
                    path = webSocketInfo.voiceUrl;
                } else {
                    path = webSocketInfo.standardUrl;
                }
                playAudio(path);
            }
        });
        getViewBinding().chatList.setAdapter(adapter);

        // This loading dialog is dismissed in loadScoreSummary's callbacks or in loadSentences'
        // error callbacks. The summary request starts from loadSentences' success.
        Utils.showLoading(this, "测评中...");
        loadSentences();
    }

    private void playAudio(String path) {
        // This activity is passed as both prepared and completion listener, so playback starts in
        // onPrepared and the row resets in onCompletion. On error it shows a message and returns
        // false, which tells MediaPlayer the error was not handled.
        MediaManager.play(path, "music", this, this, new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showInfoMessage("文件失效，无法播放!");
                return false;
            }
        });
    }

    private void loadScoreSummary() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("requestid", requestId);
        // The body is the "getScoreSummary" action plus common params, with the session's
        // requestid as its only argument.
        String jsonString = RequestParams.toJsonWithCommonParams("getScoreSummary", map);
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getService().getScoreSummary(ApiConfig.getToken(), jsonBody), new ResponseCallback() {

            @Override
            public void onSuccess(ResponseBean t) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // For this call t.data is a single Data object, and it supplies the sentence
                // count, word count and total score for the header.
                Data item = (Data) t.data;
                totalScore = StringUtils.valueOf(item.sumscore);
                if (!isFinishing()) {
                    getViewBinding().sentenceNumTv.setText(StringUtils.valueOf(item.sentencenum));
                    getViewBinding().wordNumTv.setText(StringUtils.valueOf(item.wordnum));
                    getViewBinding().scoreTv.setText(totalScore);
                }
                // This is the last request in the chain, so each of its three callbacks closes the
                // dialog opened in setupViews3.
                Utils.dissmissLoading();
            }


            @Override
            public void onDefeat(String code, String msg) {
                Utils.dissmissLoading();
            }

            @Override
            public void onFailure(String ex) {
                Utils.dissmissLoading();
            }
        });
    }

    private void onBackClick(View view) {
        // finish() only schedules the close, so the click tracking call below still runs.
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadSentences() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("requestid", requestId);
        String jsonString = RequestParams.toJsonWithCommonParams("getSentenceList", map);
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
        // getDatasList is used here because this response's data is a list of Datas, one per
        // sentence.
        HttpRequestUtil.getDatasList(SpeakHttpManager.getService().getSentenceList(ApiConfig.getToken(), jsonBody), new ResponseCallback() {

            @Override
            public void onSuccess(ResponseBean t) {
                datasList = (List<Datas>) t.data;
                infoList = new ArrayList<>();
                Gson gson = new Gson();
                // The summary request starts as soon as the list arrives, before the rows are
                // built, so the two run in parallel.
                loadScoreSummary();
                for (int i = 0; i < datasList.size(); i++) {
                    WebSocketInfo socketInfo = new WebSocketInfo();
                    // Assistant rows carry only text, translation and the sample audio, which is
                    // stored as voiceUrl. Rows of any other role keep the learner's recording in
                    // voiceUrl and the sample in standardUrl, and may carry scoring data in
                    // stJson.
                    if (datasList.get(i).roleType.equals("assistant")) {
                        socketInfo.message = datasList.get(i).sentWords;
                        socketInfo.trans = datasList.get(i).translator;
                        socketInfo.voiceUrl = datasList.get(i).sampleUrl;
                        socketInfo.role = datasList.get(i).roleType;
                        socketInfo.requestId = requestId;
                        socketInfo.isLoading = false;
                    } else {
                        socketInfo.requestId = requestId;
                        socketInfo.message = datasList.get(i).sentWords;
                        socketInfo.trans = datasList.get(i).translator;
                        socketInfo.role = datasList.get(i).roleType;
                        socketInfo.stJson = datasList.get(i).stJson;
                        socketInfo.voiceUrl = datasList.get(i).voiceUrl;
                        socketInfo.standardUrl = datasList.get(i).sampleUrl;
                        socketInfo.isLoading = false;
                        // An empty stJson marks the sentence as unscored (isSpeak "2"). Otherwise
                        // isSpeak is "1" and the JSON is parsed for grammar and pronunciation
                        // results.
                        if (StringUtils.isEmpty(socketInfo.stJson)) {
                            socketInfo.isSpeak = "2";
                        } else {
                            socketInfo.grammarStatus = "ok";
                            socketInfo.isSpeak = "1";
                            Data jsonTemplate = gson.fromJson(socketInfo.stJson, Data.class);
                            StringBuilder finalText = new StringBuilder();
                            StringBuilder finalText2 = new StringBuilder();
                            for (int m = 0; m < jsonTemplate.result.sentences.size(); m++) {
                                finalText.append(jsonTemplate.result.sentences.get(m).sentence + " ");
                                if (!StringUtils.isEmpty(jsonTemplate.result.sentences.get(m).grammar.corrected)) {
                                    socketInfo.grammarStatus = "error";
                                    finalText2.append(jsonTemplate.result.sentences.get(m).grammar.corrected + " ");
                                } else {
                                    finalText2.append(jsonTemplate.result.sentences.get(m).sentence + " ");
                                }
                            }

                            // grammarRight stays empty unless at least one sentence had a
                            // correction.
                            if (socketInfo.grammarStatus.equals("ok")) {
                                socketInfo.grammarRight = "";
                            } else {
                                socketInfo.grammarRight = finalText2.toString();
                            }
                            socketInfo.message = finalText.toString();

                            // Phonetic details of all sentences are joined in sentence order into
                            // one list for the row.
                            socketInfo.phonicList = new ArrayList<>();
                            for (int k = 0; k < jsonTemplate.result.sentences.size(); k++) {
                                socketInfo.phonicList.addAll(jsonTemplate.result.sentences.get(k).details);
                            }

                            // overall is parsed as a whole number and turned back into text, so
                            // "87" yields "87".
                            socketInfo.pronunciation = "" + Integer.parseInt(jsonTemplate.result.overall);
                        }
                    }
                    infoList.add(socketInfo);
                }
                // With no sentences the chat area is hidden, but the adapter still receives the
                // empty list.
                if (infoList.isEmpty()) {
                    getViewBinding().chatLayout.setVisibility(View.GONE);
                }
                adapter.setData(infoList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDefeat(String code, String msg) {
                // On failure the summary is never requested, so the dialog must be closed here.
                Utils.dissmissLoading();
            }

            @Override
            public void onFailure(String ex) {
                Utils.dissmissLoading();
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        MediaManager.release();
        if ("ai".equals(playingView.getTag())) {
            if (playingView != null) {
                if (playingAnim != null) {
                    Utils.stopRecordAnim(FollowReportDetailActivity.this, playingView, playingAnim, R.mipmap.record_black_4);
                    playingView = null;
                    playingAnim = null;
                }
            }
        } else {
            playingView.setImageResource(R.mipmap.icon_play);
            playingView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here stops any clip that is still playing when the screen is destroyed.
        MediaManager.release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback begins only after the player reports it is prepared.
        mp.start();
    }

}
