/*
 * Shows one lesson's overview screen. It loads the lesson detail from the server, fills in the
 * header, the core expression list and the completion marks for the video, practice and report
 * modules, then puts each module's entry behind login, membership and completion checks.
 * lessonDetail stays null until the first successful response, so the practice, report and chat
 * handlers ignore taps until then. The chat prompt is fetched on the first chat tap and cached. A
 * "refresh_harvard" bus event re-fetches the detail so the completion marks update. Expression
 * audio goes through the shared AudioPlayer, with isAudioPlaying marking a playback that must be
 * released before the next one.
 */
package com.velleria.libtalk.ui.activity.harvard;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.BaseApplication;
import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.ActivityHarvardGetOverviewBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.dialog.lesson.LessonPromptDialog;
import com.velleria.libtalk.dialog.lesson.PracticalExerciseDialog;
import com.velleria.libtalk.manager.AudioPlayer;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.harvard.LessonDetailResponseBean;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.activity.word.ChatReportActivity;
import com.velleria.libtalk.ui.adapter.harvard.CoreExpressionAdapter;
import com.velleria.libtalk.utils.GsonUtils;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.StringUtils;

import java.util.HashMap;

import logging.core.util.Logger;
import okhttp3.RequestBody;
import okhttp3.MediaType;

public class HarvardGetOverviewActivity extends BaseVBActivity<ActivityHarvardGetOverviewBinding> {

    /**
     * Read from the "key" extra. It is sent as "id" in both the overview and prompt requests and
     * is forwarded to the video screen.
     */
    private String lessonId;
    /**
     * Read from the "key2" extra. When true, the free label shows and the video opens without
     * charge access, but practice, report and chat still require access.
     */
    private boolean isFreeLesson = false;
    /**
     * Null until fetchLessonDetail succeeds, then replaced as a whole on each successful re-fetch.
     * It is never set back to null.
     */
    private LessonDetailResponseBean lessonDetail;
    /**
     * Fetched only when a chat tap finds it null and kept after that, so refreshing the detail
     * does not fetch it again.
     */
    private LessonDetailResponseBean.LessonPromptBean lessonPrompt;
    /**
     * Set true as soon as play is requested and cleared on release or on a start failure.
     * playAudio reads it to release the previous playback first.
     */
    private boolean isAudioPlaying = false;

    @Override
    protected void initData() {
        applyImmersionBar(getViewBinding().includeTitle.titleBar, true, true);
        updateTitle("哈佛场景课");
        // If the extras are missing, lessonId is null and the free flag is false.
        lessonId = getIntent().getStringExtra("key");
        isFreeLesson = getIntent().getBooleanExtra("key2", false);
        bindClickListeners();
        // Must run after the extras are read, because the request body carries lessonId.
        fetchLessonDetail();
    }

    private void bindClickListeners() {
        if (isFreeLesson) {
            getViewBinding().freeVideoTv.setVisibility(View.VISIBLE);
        } else {
            getViewBinding().freeVideoTv.setVisibility(View.GONE);
        }
        // Each handler calls trackViewOnClick on every exit path, so the click is tracked whether
        // or not the action goes ahead.
        getViewBinding().videoLl.setOnClickListener(this::onVideoClick);
        getViewBinding().practicalExerciseLl.setOnClickListener(this::onPracticeClick);
        getViewBinding().studyReportLl.setOnClickListener(this::onReportClick);
        getViewBinding().toChatLl.setOnClickListener(this::onChatClick);

    }


    // Default role used when no anchor info has been stored yet
    private static final String COMBINED_ROLE_JSON = "{"
            + "\"id\":\"1834187025700859906\",\"roleNo\":1,\"aiRole\":\"Sophia\","
            + "\"ttsVoice\":\"soft_en-US-JennyMultilingualNeural\","
            + "\"roleLabel\":\"美式英语外教\",\"roleDescription\":\"Hi，我来自美国，我擅长美式英语对话，让我们开始对话吧！\","
            + "\"roleVideo\":\"https://storage.example/file/speak/voice/scene/video/111.mp4\","
            + "\"rolePic\":\"https://storage.example/file/speak/scene/01.jpg\","
            + "\"roleModel\":\"glm-4-plus\",\"promptWords\":\"# Role: 你的名字叫Sophia，女性，25岁，"
            + "使用地道的英语口语，与用户交流。\\n\\n## Goals\\n跟用户进行英文对话。\\n\\n## Constrains\\n"
            + "- 你只能使用地道的英语口语。\\n- 口语类型：美式口语。\\n- %s\\n"
            + "- 一次只提出一个问题。\\n- 输出的内容要简洁，每次输出要少于50个单词。\\n"
            + "- 不要输出跟上文相同的句子，每次都输出不同的句子。\\r\\n- 不允许主动说再见\\n\\n"
            + "## Conversation Scenario\\n%s\\n\\n## outfromt\\n"
            + "- 输出格式: 仅包含英文文本内容，不要输出任何的表情符号。\\n\\n"
            + "## Example\\nWhat's your name？\\n\\n## Workflow\\n"
            + "1. 主动跟用户打招呼，问用户一个常见的话题。\\n"
            + "2. 根据用户的回答进行引导性的发问，在问句中流畅自然地列举一些可能的回答示例，"
            + "回答示例必须要融合在正文中，绝对不能放在括号中输出。\\n"
            + "3. 礼貌地与用户告别。\\r\\n\","
            + "\"remake\":null,"
            + "\"levelSup\":true,"
            + "\"greetTts\":\"https://audio.example/file/speak/resource/role/tts/soft_en-US-JennyMultilingualNeural.mp3\","
            + "\"coverUrl\":\"https://storage.example/file/speak/scene/01.jpg\","
            + "\"isPrompt\":true,\"freeEnable\":true,"
            + "\"background\":\"https://media.example/file/speak/resource/2025/01/"
            + "21c5078976-b674-483d-9232-69ce125fc738tmp1737427515489组 434@3x.png\","
            + "\"avatar\":\"https://media.example/file/speak/resource/2024/12/"
            + "1975b6d91a-b82f-461a-b2c1-e62ee12897a5tmp1734574360871组 443@3x.png\","
            + "\"label\":\"美音、爱好旅行\",\"ielts\":false,"
            + "\"sensitiveTts\":\"https://audio.example/file/speak/resource/role/sensitive/donna_sensitive.mp3\","
            + "\"appid\":\"default\""
            + "}";

    /**
     * Opens the prompt dialog for free chat, passing a position of -1. Picking an item starts
     * HarvardChatActivity with the stored role, the detail's id and key3 true, while the practice
     * entry sends key3 false. Both callers reach this only after lessonDetail and lessonPrompt
     * have been set.
     */
    private void showChatRoleDialog() {
        LessonPromptDialog lessonPromptDialog = new LessonPromptDialog(this);
        lessonPromptDialog.setPrompt(lessonPrompt);
        lessonPromptDialog.setPosition(-1);
        lessonPromptDialog.setListener(new OnItemClickListener() {
            @Override
            public void onItemsClick(int index) {
                // Uses the role stored under "anchorInfo", or the default role JSON when nothing
                // is stored. It is read when the item is tapped, not when the dialog is built.
                GetRoleListBean bean = GsonUtils.jsonToBean((String) SPUtils.get("anchorInfo", COMBINED_ROLE_JSON), GetRoleListBean.class);
                Intent intent = new Intent(HarvardGetOverviewActivity.this, HarvardChatActivity.class);
                intent.putExtra("key", bean);
                // The id comes from the fetched detail rather than lessonId and is turned into a
                // string with String.valueOf.
                intent.putExtra("key2", String.valueOf(lessonDetail.getDetail().getId()));
                intent.putExtra("key3", true);
                startActivity(intent);
            }
        });
        lessonPromptDialog.show();
    }

    /**
     * Opening the report requires, in order: a loaded detail, a finished video, a finished
     * practice, then charge access. For example, with the video done but practice not done, only
     * the "finish practice first" message shows. With access but an empty report id, the tap does
     * nothing.
     */
    private void onReportClick(View view) {
        if (lessonDetail == null) {
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (!lessonDetail.getModuleStatus().isVideoCompleted()) {
            showInfoMessage("请先完成视频学习");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (!lessonDetail.getModuleStatus().isPracticeCompleted()) {
            showInfoMessage("请先完成实战演练");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (ChargeManager.getInstance().isChargeEnabled()) {
            if (!StringUtils.isEmpty(lessonDetail.getModuleStatus().getReportId())) {
                Intent intent = new Intent(this, ChatReportActivity.class);
                intent.putExtra("requestId", lessonDetail.getModuleStatus().getReportId());
                startActivity(intent);
            }
        } else {
            Utils.goChargeNoVip(this);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A null or empty url is ignored. A playback still marked as playing is released first, so
     * tapping another expression stops the previous one. The flag is set before play so the start
     * and release hooks can clear it. If play itself throws, the flag is reset and an error
     * message shows.
     */
    private void playAudio(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        if (isAudioPlaying) {
            AudioPlayer.release();
            isAudioPlaying = false;
        }
        try {
            isAudioPlaying = true;
            AudioPlayer.play(url, 1.0F, this::onAudioStart, this::onAudioRelease);
        } catch (Exception e) {
            Logger.error("Error initializing audio playback: " + e.getMessage());
            showInfoMessage("音频播放初始化失败");
            isAudioPlaying = false;
        }
    }

    /**
     * Start hook passed to AudioPlayer.play. MediaPlayer.start throws IllegalStateException when
     * the player is in the wrong state; in that case the flag is cleared and a failure message
     * shows.
     */
    private void onAudioStart(MediaPlayer mp) {
        try {
            mp.start();
            isAudioPlaying = true;
        } catch (IllegalStateException e) {
            Logger.error("MediaPlayer error on start: " + e.getMessage());
            showInfoMessage("音频播放失败");
            isAudioPlaying = false;
        }
    }

    /**
     * Release hook passed to AudioPlayer.play. It releases through AudioPlayer rather than the
     * given player and clears the flag, so the next playAudio skips its own release.
     */
    private void onAudioRelease(MediaPlayer mp) {
        try {
            AudioPlayer.release();
            isAudioPlaying = false;
        } catch (Exception e) {
            Logger.error("Error releasing media player: " + e.getMessage());
        }
    }

    /**
     * Posts a JSON body built by RequestParams under the action "getOverview", with the lesson id
     * and the current token. On success the data replaces lessonDetail and the screen is redrawn.
     * A null body or null data leaves the previous detail and views unchanged, and both failure
     * callbacks do nothing.
     */
    private void fetchLessonDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", lessonId);
        String parms = RequestParams.toJsonWithCommonParams("getOverview", map);
        MediaType mType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mType, parms);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getOverview(ApiConfig.getToken(), body), new GenericResponseCallback<LessonDetailResponseBean>() {
            @Override
            public void onSuccess(ResponseBean<LessonDetailResponseBean> responseBean) {
                // The response can arrive after the activity has started finishing; returning here
                // keeps the views of a closing activity untouched.
                if (isFinishing() || isDestroyed()) return;
                if (responseBean != null && responseBean.data != null) {
                    lessonDetail = responseBean.data;
                    showLessonDetail();
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onDefeat(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Builds the request the same way as fetchLessonDetail, under the action "getPrompt". On
     * success the prompt is cached and the role dialog opens at once, so the first chat tap opens
     * the dialog only after the network round trip. If the request fails, lessonPrompt stays null
     * and the next tap retries.
     */
    private void fetchLessonPrompt() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", lessonId);
        String parms = RequestParams.toJsonWithCommonParams("getPrompt", map);
        MediaType mType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mType, parms);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getPrompt(ApiConfig.getToken(), body), new GenericResponseCallback<LessonDetailResponseBean.LessonPromptBean>() {
            @Override
            public void onSuccess(ResponseBean<LessonDetailResponseBean.LessonPromptBean> responseBean) {
                if (isFinishing() || isDestroyed()) return;
                if (responseBean != null && responseBean.data != null) {
                    lessonPrompt = responseBean.data;
                    showChatRoleDialog();
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onDefeat(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Checks run in order. First a guest login attempt; if it returns true, the tap ends. Next a
     * login check that routes to the login screen. Then a loaded detail, then charge access. Only
     * users with access reach the prompt dialog.
     */
    private void onChatClick(View view) {
        if (UserLoginManager.getInstance().tryGuestLogin(this)) {
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (lessonDetail == null) {
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (ChargeManager.getInstance().isChargeEnabled()) {
            if (lessonPrompt == null) {
                fetchLessonPrompt();
            } else {
                showChatRoleDialog();
            }
        } else {
            Utils.goChargeNoVip(this);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Unlike the other entries, the video does not check lessonDetail, because it needs only
     * lessonId. The free flag lets users without charge access through on this entry alone.
     */
    private void onVideoClick(View view) {
        if (UserLoginManager.getInstance().tryGuestLogin(this)) {
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (ChargeManager.getInstance().isChargeEnabled() || isFreeLesson) {
            Intent intent = new Intent(this, HarvardGetVideoDetailActivity.class);
            intent.putExtra("key", lessonId);
            startActivity(intent);
        } else {
            Utils.goChargeNoVip(this);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Requires a loaded detail and a finished video before charge access is checked. The dialog
     * lists the lesson's core expressions, and picking one opens HarvardChatActivity with key3
     * false.
     */
    private void onPracticeClick(View view) {
        if (lessonDetail == null) {
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (!lessonDetail.getModuleStatus().isVideoCompleted()) {
            showInfoMessage("请先完成视频学习");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (ChargeManager.getInstance().isChargeEnabled()) {
            PracticalExerciseDialog practicalExerciseDialog = new PracticalExerciseDialog(this);
            practicalExerciseDialog.setExpressions(lessonDetail.getCoreExpressions());
            practicalExerciseDialog.setPosition(-1);
            practicalExerciseDialog.setListener(new OnItemClickListener() {
                @Override
                public void onItemsClick(int index) {
                    GetRoleListBean bean = GsonUtils.jsonToBean((String) SPUtils.get("anchorInfo", COMBINED_ROLE_JSON), GetRoleListBean.class);
                    Intent intent = new Intent(HarvardGetOverviewActivity.this, HarvardChatActivity.class);
                    intent.putExtra("key", bean);
                    intent.putExtra("key2", String.valueOf(lessonDetail.getDetail().getId()));
                    intent.putExtra("key3", false);
                    startActivity(intent);
                }
            });
            practicalExerciseDialog.show();
        } else {
            Utils.goChargeNoVip(this);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs only after lessonDetail has been set, and returns early if the binding is gone. It
     * builds a new expression adapter on each call, so a refresh replaces both the list and its
     * audio listener.
     */
    private void showLessonDetail() {

        if (getViewBinding() == null) return;
        
        GlideLoader.init(BaseApplication.getInstance()).applyDefault().load(lessonDetail.getDetail().getPic()).into(getViewBinding().sceneIv);
        getViewBinding().titleNameTv.setText(lessonDetail.getDetail().getTitle());
        getViewBinding().subtitleTv.setText(lessonDetail.getDetail().getSubtitle());

        CoreExpressionAdapter  coreExpressionAdapter = new CoreExpressionAdapter(this);
        coreExpressionAdapter.setExpressions(lessonDetail.getCoreExpressions());
        // Each row hands back a url, which is played through playAudio.
        coreExpressionAdapter.setListener((coverUrl) -> {
            playAudio(coverUrl);
        });
        getViewBinding().coreExpressionRv.setLayoutManager(new LinearLayoutManager(this));
        getViewBinding().coreExpressionRv.setAdapter(coreExpressionAdapter);

        // Each module icon shows the selected or unselected image according to its completion
        // flag.
        if (lessonDetail.getModuleStatus().isVideoCompleted()) {
            getViewBinding().videoStatusIv.setImageResource(R.mipmap.icon_green_selected);
        } else {
            getViewBinding().videoStatusIv.setImageResource(R.mipmap.icon_green_unselect);
        }
        if (lessonDetail.getModuleStatus().isPracticeCompleted()) {
            getViewBinding().shizhanYanlianIv.setImageResource(R.mipmap.icon_green_selected);
        } else {
            getViewBinding().shizhanYanlianIv.setImageResource(R.mipmap.icon_green_unselect);
        }
        if (lessonDetail.getModuleStatus().isReportCompleted()) {
            getViewBinding().studyReportIv.setImageResource(R.mipmap.icon_green_selected);
        } else {
            getViewBinding().studyReportIv.setImageResource(R.mipmap.icon_green_unselect);
        }
        // The status icon, score and time appear only once the report is complete, and they are
        // hidden again if a refresh reports it incomplete.
        if (lessonDetail.getModuleStatus().isReportCompleted()) {
            getViewBinding().statusIv.setVisibility(View.VISIBLE);
            getViewBinding().scoreLl.setVisibility(View.VISIBLE);
            getViewBinding().timeTv.setVisibility(View.VISIBLE);
            getViewBinding().scoreTv.setText(String.valueOf(lessonDetail.getModuleStatus().getScore()));
            String time = lessonDetail.getModuleStatus().getTime();
            // Keeps only the text before the first space; for example, "day time" becomes "day". A
            // value without a space is shown whole.
            if (time.contains(" ")) {
                getViewBinding().timeTv.setText(time.substring(0, time.indexOf(" ")));
            } else {
                getViewBinding().timeTv.setText(time);
            }
        } else {
            getViewBinding().statusIv.setVisibility(View.GONE);
            getViewBinding().scoreLl.setVisibility(View.GONE);
            getViewBinding().timeTv.setVisibility(View.GONE);
        }

        // The speaker card reads the same stored role as the chat entries, falling back to the
        // default JSON, and uses its cover image and role name.
        GetRoleListBean bean = GsonUtils.jsonToBean((String) SPUtils.get("anchorInfo", COMBINED_ROLE_JSON), GetRoleListBean.class);

        GlideLoader.init(BaseApplication.getInstance()).applyDefault().load(bean.getCoverUrl()).into(getViewBinding().speakIv);

        getViewBinding().speakerNameTv.setText("外教"+bean.getAiRole()+"带你进行深度学习");

    }

    /**
     * Subscribes to the "refresh" tag on the main thread. Only a message named "refresh_harvard"
     * triggers a re-fetch; other names on the same tag are ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(CouponState message) {
        if (message.name.equals("refresh_harvard")) {
            fetchLessonDetail();
        }
    }
}
