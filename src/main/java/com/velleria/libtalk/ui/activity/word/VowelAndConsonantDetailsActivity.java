/*
 * Shows one phonetic symbol fetched from the server using the integer under the intent extra
 * "key": its symbol, detail and yin text, a list of example words, and an optional video. initData
 * sets up the title, then initPage starts the request and builds the word list. The success
 * callback fills the views through bindPhoneticSymbol. The mediaPlaying and videoPlaying flags
 * keep audio and video apart: starting audio pauses the video, starting the video stops audio, and
 * onPause and onDestroy shut both down.
 */
package com.velleria.libtalk.ui.activity.word;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.ActivityVowelAndConsonantDetailsBinding;
import com.velleria.libtalk.manager.AudioPlayer;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.GetPhoneticSymbolBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.WordTrainingAdapter;
import com.bumptech.glide.Glide;
import com.mingyang.common.util.ApiConfig;

import java.util.HashMap;

import logging.core.util.Logger;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VowelAndConsonantDetailsActivity extends BaseVBActivity<ActivityVowelAndConsonantDetailsBinding> {

    /**
     * True from the moment playAudio hands a URL to AudioPlayer until the audio is released or
     * fails to start. stopAudio, playAudio and onDestroy call AudioPlayer.release only while it is
     * true.
     */
    private boolean mediaPlaying = false;
    private boolean videoPlaying = false; // 视频播放状态
    private WordTrainingAdapter adapter;

    private int position;
    private GetPhoneticSymbolBean phoneticSymbol;

    /**
     * 视频暂停控制
     */
    private void pauseVideo() {
        // Pauses only a video started through onVideoPlayClicked; otherwise nothing happens.
        if (videoPlaying && getViewBinding() != null) {
            getViewBinding().playerView.onVideoPause();
            videoPlaying = false;
        }
    }

    /**
     * 初始化视频播放器控件
     */
    private void hideVideoControls() {
        if (getViewBinding() != null) {
            getViewBinding().playerView.getTitleTextView().setVisibility(View.GONE);
            getViewBinding().playerView.getBackButton().setVisibility(View.GONE);
            getViewBinding().playerView.getFullscreenButton().setVisibility(View.GONE);
            getViewBinding().playerView.setLooping(false);
            getViewBinding().playerView.setSpeed(1f);
            getViewBinding().playerView.setShowFullAnimation(false);
        }
    }

    /**
     * 统一的资源释放方法
     */
    private void releaseAudioPlayer(MediaPlayer mediaPlayer) {
        // Passed as the second callback to AudioPlayer.play. It releases through the static
        // AudioPlayer rather than the given instance, and clears the flag so a later stopAudio or
        // playAudio does not release again.
        try {
            AudioPlayer.release();
            mediaPlaying = false;
        } catch (Exception e) {
            Logger.error("Error releasing media player: " + e.getMessage());
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        // 绑定音频播放按钮点击事件
        getViewBinding().symbolPlayIv.setOnClickListener(this::onPlayClicked);
    }

    /**
     * 播放音频（正常语速）
     *
     * @param url 音频文件路径
     */
    private void playAudioAtNormalSpeed(String url) {
        playAudio(url, 1.0f);
    }

    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerView() {
        adapter = new WordTrainingAdapter(this);
        // Word rows play their audio through the same playAudio path, so tapping a word also
        // pauses the video and cuts off any audio already playing.
        adapter.setOnPlayListener(url -> playAudioAtNormalSpeed(url));
        getViewBinding().wordRv.setLayoutManager(new GridLayoutManager(this, 1));
        getViewBinding().wordRv.setAdapter(adapter);
    }

    /**
     * 从服务器获取音标数据
     *
     * @param id 音标ID
     */
    private void loadPhoneticSymbol(int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        String bodyParams = RequestParams.toJsonWithCommonParams("getPhoneticSymbol", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyParams);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getPhoneticSymbol(ApiConfig.getToken(), body), new GenericResponseCallback<GetPhoneticSymbolBean>() {

            @Override
            public void onFailure(String str) {
                showInfoMessage(str);
            }

            @Override
            public void onDefeat(String str, String str2) {
                showInfoMessage(str2);
            }

            @Override
            public void onSuccess(ResponseBean<GetPhoneticSymbolBean> responseBean) {
                // A response that arrives while the activity is finishing or destroyed is dropped,
                // so views of a closing screen are not touched. A null data field is also ignored
                // and leaves the page unfilled.
                if (isFinishing() || isDestroyed() || responseBean == null) {
                    return;
                }
                if (responseBean.data != null) {
                    phoneticSymbol = responseBean.data;
                    bindPhoneticSymbol();
                }
            }
        });
    }

    /**
     * 处理播放按钮点击事件
     *
     * @param view 点击的视图
     */
    private void onPlayClicked(View view) {
        // Until a response has been bound, phoneticSymbol is null. The null URL then makes
        // playAudio show its missing-file message instead of failing.
        playAudio(phoneticSymbol != null ? phoneticSymbol.getAudioUrl() : null, 1.0f);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 启动音频播放
     *
     * @param mediaPlayer 音频播放器对象
     */
    private void onAudioStarted(MediaPlayer mediaPlayer) {
        // Passed as the first callback to AudioPlayer.play. If start throws IllegalStateException,
        // the flag is cleared and the user is told playback failed.
        try {
            mediaPlayer.start();
            mediaPlaying = true;
        } catch (IllegalStateException e) {
            Logger.error("MediaPlayer error on start: " + e.getMessage());
            showInfoMessage("音频播放失败");
            mediaPlaying = false;
        }
    }

    private void bindPhoneticSymbol() {
        getViewBinding().symbolTv.setText(phoneticSymbol.getSymbol());
        getViewBinding().detailTv.setText(phoneticSymbol.getDetail());
        getViewBinding().yinTv.setText(phoneticSymbol.getYin());
        // Relies on the adapter built in setupRecyclerView. The symbol is also given to the word
        // rows as their keyword.
        adapter.setNewInstance(phoneticSymbol.getWords());
        adapter.setKeyword(phoneticSymbol.getSymbol());
        setupVideo(phoneticSymbol.getVideoUrl());
    }

    /**
     * 初始化数据
     */
    private void initPage() {
        if (getIntent() != null) {
            position = getIntent().getIntExtra("key", -1);
            loadPhoneticSymbol(position);
        }
        hideVideoControls();
        setupRecyclerView();
    }

    /**
     * 停止音频播放
     */
    private void stopAudio() {
        if (mediaPlaying) {
            AudioPlayer.release();
            mediaPlaying = false;
        }
    }

    /**
     * 设置视频播放（支持URL播放）
     *
     * @param videoUrl 视频文件URL
     */
    private void setupVideo(String videoUrl) {
        // Without a non-empty URL the player is never set up, so that symbol has no video and no
        // start handler.
        if (videoUrl == null || videoUrl.isEmpty() || getViewBinding() == null) return;

        stopAudio(); // 视频播放前停止音频

        getViewBinding().playerView.setUp(videoUrl, false, "国际音标");

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(videoUrl).placeholder(android.R.color.darker_gray).into(imageView);
        getViewBinding().playerView.setThumbImageView(imageView);

        // Replaces the player's own start handler so that each start goes through
        // onVideoPlayClicked, which stops audio and sets videoPlaying.
        getViewBinding().playerView.getStartButton().setOnClickListener(this::onVideoPlayClicked);
    }

    /**
     * 播放音频
     *
     * @param audioUrl 音频文件路径
     * @param speed    播放速度 (1.0f为标准速度)
     */
    private void playAudio(String audioUrl, float speed) {
        if (audioUrl == null || audioUrl.isEmpty()) {
            showInfoMessage("音频文件不存在");
            return;
        }

        // The video is paused first, then any earlier audio is released. A second tap on the
        // symbol or on a word therefore restarts with the new URL instead of overlapping.
        pauseVideo(); // 音频播放前暂停视频

        if (mediaPlaying) {
            AudioPlayer.release();
            mediaPlaying = false;
        }

        try {
            // The flag is set before play so that a stopAudio or onPause during preparation still
            // releases the player. The catch below and a start failure in onAudioStarted set it
            // back to false.
            mediaPlaying = true;
            AudioPlayer.play(audioUrl, speed, mediaPlayer -> onAudioStarted(mediaPlayer), mediaPlayer -> releaseAudioPlayer(mediaPlayer));
        } catch (Exception e) {
            Logger.error("Error initializing audio playback: " + e.getMessage());
            showInfoMessage("音频播放初始化失败");
            mediaPlaying = false;
        }

    }

    /**
     * 处理视频播放按钮点击事件
     *
     * @param view 点击的视图
     */
    private void onVideoPlayClicked(View view) {
        stopAudio(); // 视频播放前停止音频
        videoPlaying = true;
        getViewBinding().playerView.startPlayLogic();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getViewBinding() != null) {
            getViewBinding().playerView.release();
        }
        if (mediaPlaying) {
            AudioPlayer.release();
            mediaPlaying = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen always pauses the player and stops audio, so neither keeps playing in
        // the background.
        if (getViewBinding() != null) {
            getViewBinding().playerView.onVideoPause();
            videoPlaying = false;
        }
        stopAudio();
    }

    @Override
    protected void initData() {
        // 设置沉浸式状态栏
        applyImmersionBar(getViewBinding().includeTitle.titleBar, true, true);
        // 更新标题栏内容
        updateTitle("国际音标");
        initPage();
        bindListeners();
    }
}
