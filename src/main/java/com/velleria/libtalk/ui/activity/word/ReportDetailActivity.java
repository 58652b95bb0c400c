/*
 * Shows the evaluation report for one conversation, named by the "requestId" intent extra. Two
 * requests run: one fills the sentence and word counts, and the other fetches the conversation
 * turns, turns each into a WebSocketInfo and hands the list to ChatRecordAdapter. Tapping a voice
 * item starts a frame animation on its icon and plays the recording through MediaManager.
 * playingView and playingAnim remember the running animation so it can be stopped when another
 * item is tapped or playback ends. The activity is the player's prepared and completion listener,
 * and MediaManager is released before each play, on completion and on destroy.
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
import com.velleria.libtalk.binding.ReportDetailBinding;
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
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReportDetailActivity extends BaseVBActivity<ReportDetailBinding> implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private List<WebSocketInfo> messages;
    private List<Datas> datas;
    private ChatRecordAdapter adapter;
    private String requestId;
    private AnimationDrawable blackAnim;
    private AnimationDrawable whiteAnim;
    private ImageView currentView;
    /**
     * Icon whose animation is running now. It is null when nothing plays, and it is cleared in
     * onCompletion.
     */
    private ImageView playingView;
    private AnimationDrawable playingAnim;

    private void loadScoreSummary() {
        // 创建请求参数
        Map<String, Object> params = new HashMap<>();
        // requestId is null if the activity was started without the extra, and it is sent as it
        // is.
        params.put("requestid", requestId);

        String json = RequestParams.toJsonWithCommonParams("getScoreSummary", params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getService()
                .getScoreSummary(ApiConfig.getHeader(), body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean response) {

                // 检查Activity状态，避免在Activity销毁后访问UI组件
                if (getViewBinding() == null || isFinishing() || isDestroyed()) {
                    return;
                }

                // The parse helper is expected to leave a single Data object in response.data.
                Data data = (Data) response.data;
                getViewBinding().sentenceNumText.setText(StringUtils.valueOf(data.sentencenum));
                getViewBinding().wordNumText.setText(StringUtils.valueOf(data.wordnum));


            }

            @Override
            public void onFailure(String error) {


            }

            @Override
            public void onDefeat(String errorCode, String errorMessage) {


            }

        });
    }

    @Override
    protected void initData() {

        applyImmersionBarForView(getViewBinding().titleBar.titleLayout);
        updateTitle("评估报告");
        initViews();
        bindClickListeners();
    }

    /**
     * The adapter is attached before the two requests are sent, so the sentence callback can
     * always call adapter.setMessages.
     */
    private void initViews() {
        if (getIntent() != null) {
            requestId = getIntent().getStringExtra("requestId");
        }
        // Each animation is created once and shared by every item of the same role, so only one
        // item per colour can animate at a time.
        blackAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.record_anim_black);
        whiteAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.record_anim_white);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        getViewBinding().chatList.setLayoutManager(layoutManager);
        adapter = new ChatRecordAdapter(this);
        adapter.setActionListener(new WebSocketListener() {
            @Override
            public void onItemAction(View view, WebSocketInfo webSocketInfo, String voiceRole) {

                // 停止之前的播放动画
                if (playingView != null && playingAnim != null) {
                    Utils.stopRecordAnim(ReportDetailActivity.this, playingView,
                            playingAnim, "assistant".equals(playingView.getTag()) ?
                                    R.mipmap.record_black_4 : R.mipmap.record_white_4);
                }
                currentView = (ImageView) view;
                // The role is kept on the view so that stopping can later choose the matching rest
                // image.
                currentView.setTag(voiceRole);
                AnimationDrawable curAnim;
                // Any role other than "assistant" gets the white animation.
                if (voiceRole.equals("assistant")) {
                    curAnim = blackAnim;
                } else {
                    curAnim = whiteAnim;
                }
                Utils.startRecordAnim(ReportDetailActivity.this, currentView, curAnim);
                playingView = currentView;
                playingAnim = curAnim;
                playVoice(webSocketInfo.voiceUrl);

            }
        });
        getViewBinding().chatList.setAdapter(adapter);
        // Both requests run independently and fill different views, so their replies may arrive in
        // either order.
        loadScoreSummary();
        loadSentenceList();

    }

    private void loadSentenceList() {
        // 创建请求参数
        Map<String, Object> params = new HashMap<>();
        params.put("requestid", requestId);

        String json = RequestParams.toJsonWithCommonParams("getSentenceList", params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        HttpRequestUtil.getDatasList(SpeakHttpManager.getService()
                .getSentenceList(ApiConfig.getHeader(), body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean response) {

                // 检查Activity状态，避免在Activity销毁后访问UI组件
                if (getViewBinding() == null || isFinishing() || isDestroyed()) {
                    return;
                }

                // The parsed list replaces datas, and messages is rebuilt from scratch on each
                // success.
                datas = (List<Datas>) response.data;
                messages = new ArrayList<>();
                Gson gson = new Gson();

                // Each record becomes one WebSocketInfo, kept in server order.
                for (int i = 0; i < datas.size(); i++) {
                    WebSocketInfo info = new WebSocketInfo();

                    // Assistant turns carry only text, translation and audio. User turns may also
                    // carry scoring JSON.
                    if (datas.get(i).roleType.equals("assistant")) {
                        info.message = datas.get(i).sentWords;
                        info.trans = datas.get(i).translator;
                        info.voiceUrl = datas.get(i).voiceUrl;
                        info.role = datas.get(i).roleType;
                        info.requestId = requestId;
                        info.isLoading = false;
                    } else {
                        info.requestId = requestId;
                        info.message = datas.get(i).sentWords;
                        info.trans = datas.get(i).translator;
                        info.role = datas.get(i).roleType;
                        info.stJson = datas.get(i).stJson;
                        info.voiceUrl = datas.get(i).voiceUrl;
                        info.standardUrl = "";
                        info.isLoading = false;

                        // isSpeak is "2" when there is no scoring JSON and "1" when it is present.
                        if (StringUtils.isEmpty(info.stJson)) {
                            info.isSpeak = "2";
                        } else {
                            info.grammarStatus = "ok";
                            info.isSpeak = "1";
                            Data data = gson.fromJson(info.stJson, Data.class);
                            StringBuilder sb = new StringBuilder();
                            StringBuilder sb2 = new StringBuilder();
                            for (int j = 0; j < data.result.sentences.size(); j++) {
                                sb.append(data.result.sentences.get(j).sentence).append(" ");
                                if (!StringUtils.isEmpty(data.result.sentences.get(j).grammar.corrected)) {
                                    info.grammarStatus = "error";
                                    sb2.append(data.result.sentences.get(j).grammar.corrected).append(" ");
                                } else {
                                    sb2.append(data.result.sentences.get(j).sentence).append(" ");
                                }
                            }
                            // grammarRight stays empty unless at least one sentence had a
                            // correction.
                            if (info.grammarStatus.equals("ok")) {
                                info.grammarRight = "";
                            } else {
                                info.grammarRight = sb2.toString();
                            }
                            info.message = sb.toString();
                            // The phonetic details of all sentences are joined into one list, in
                            // sentence order.
                            info.phonicList = new ArrayList<>();
                            for (int j = 0; j < data.result.sentences.size(); j++) {
                                info.phonicList.addAll(data.result.sentences.get(j).details);
                            }
                            // overall must hold an integer string, and it is normalised, so "085"
                            // becomes "85".
                            info.pronunciation = "" + Integer.parseInt(data.result.overall);
                        }
                    }
                    messages.add(info);

                }
                adapter.setMessages(messages);
                adapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(String error) {


            }

            @Override
            public void onDefeat(String errorCode, String errorMessage) {


            }

        });
    }

    private void bindClickListeners() {

        getViewBinding().sureButton.setOnClickListener(this::onBackClick);

    }

    /**
     * The screen closes first, and then the tap is reported to the tracking helper.
     */
    private void onBackClick(View view) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void playVoice(String url) {
        // Any earlier player is released first, so only one recording plays at a time.
        MediaManager.release();
        MediaManager.play(url, "music", this, this, new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showInfoMessage("文件失效，无法播放!");
                // Returning false makes MediaPlayer call onCompletion after the error, which
                // releases the player and resets the icon.
                return false;
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // Releasing here frees the player before the next tap creates a new one.
        MediaManager.release();

        // 停止当前播放动画
        if (playingView != null && playingAnim != null) {
            int drawable = "assistant".equals(playingView.getTag()) ?
                    R.mipmap.record_black_4 : R.mipmap.record_white_4;
            Utils.stopRecordAnim(this, playingView, playingAnim, drawable);
            // The fields are cleared so that a later tap does not stop this animation a second
            // time.
            playingView = null;
            playingAnim = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Audio still playing when the screen closes is released here.
        MediaManager.release();

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts only once the player reports that it is prepared.
        mediaPlayer.start();
    }
}
