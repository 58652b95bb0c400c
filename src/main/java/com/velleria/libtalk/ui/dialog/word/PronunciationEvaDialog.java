/*
 * Shows, as a bottom sheet, the evaluation of one spoken sentence carried in a WebSocketInfo: four
 * scores parsed from its JSON, playback of the user's recording and a standard one, a grammar
 * correction that can be played and saved to a word note, and daily and formal rewrites in two
 * tabbed lists. Callers must pass the data through setSocketInfo, and optionally setItems, before
 * the dialog is first shown, because onCreate reads them once in initData. From there network
 * requests chain: translating the correction leads to the saved-state check, and missing rewrite
 * lists trigger a polish request. A shared AudioController plays clips by tag, and its listener,
 * registered on create and removed on dismiss, flips the matching play icon.
 */
package com.velleria.libtalk.ui.dialog.word;

import logging.core.util.Logger;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.callback.WebSocketListener;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.manager.SpeechManager;
import com.velleria.libtalk.manager.WordManager;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.TextPolishItem;
import com.velleria.libtalk.network.bean.WebSocketInfo;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.ui.adapter.word.TextPolishAdapter;
import com.velleria.libtalk.utils.AudioController;
import com.velleria.libtalk.utils.GsonUtils;
import com.velleria.libtalk.utils.SPUtils;
import com.google.gson.Gson;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.DataCleaner;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * Acts as its own click and dismiss listener, so onClick routes taps by view id and onDismiss does
 * the cleanup.
 */
public class PronunciationEvaDialog extends Dialog implements AdapterExtras, View.OnClickListener, DialogInterface.OnDismissListener {

    private GetRoleListBean roleBean;
    private Context context;

    private TextView chineseText,conservationText; // 中文和对话文本显示
    private ImageView translateIcon; // 翻译按钮
    private LinearLayout minePronunciationLayout, englishPronunciationLayout; // 我的发音和标准发音录音框
    private ImageView minePlayIcon, englishPlayIcon; // 播放按钮
    private ImageView closeIcon; // 关闭按钮
    private ProgressBar progressBar; // 加载进度条

    // 发音评估的seekBar和TextView
    private SeekBar accurateBar,fluentBar,integrityBar;
    private TextView accurateText,fluentText,comprehensiveText,integrityText;

    private ImageView collectIcon, grammarPlayIcon; // 语法错误收藏和播放按钮

    private TextView normalTab, formalTab; // 日常和正式标签
    private RecyclerView normalRecycler, formalRecycler; // 日常和正式列表
    private TextPolishAdapter normalAdapter, formalAdapter; // 适配器
    private List<TextPolishItem> normalItems, formalItems; // 数据列表

    private TextView grammarTip; // 语法错误提示

    private WebSocketInfo socketInfo; // WebSocket信息
    private String translation; // 翻译内容
    /**
     * Id used to remove the saved entry; it is filled by the saved-state check or by the add
     * callback, so it can still be unset if removal is tapped before either has returned.
     */
    private String wordId; // 单词ID
    private String grammarVoiceUrl; // 语法语音URL
    /**
     * serverCollected holds the state last reported by checkCollected; isCollected starts from it
     * and then follows the user's taps without asking the server again.
     */
    private boolean serverCollected = false; // 是否已收藏
    private boolean isCollected = false; // 是否已收藏
    /**
     * Corrected sentence taken from grammarRight; it stays empty when grammar is ok, and otherwise
     * it is the text sent for translation, the saved-state check, polishing and saving.
     */
    private String sourceText = ""; // 源文本

    public PronunciationEvaDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pronunciation_eva);

        // 设置窗口属性
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Registered before initData so that a dismiss() issued there on missing data still
        // reaches onDismiss.
        setOnDismissListener(this);


        // Views must be looked up before initData writes into them; the click and audio listeners
        // are bound only after the content is set.
        findViews();
        initData();
        bindClickListeners();
    }

    private void findViews() {
        conservationText = findViewById(R.id.m_conservation_tv);
        chineseText = findViewById(R.id.m_chinese_tv);//中文显示
        translateIcon = findViewById(R.id.m_translate_iv); // 翻译按钮
        minePronunciationLayout = findViewById(R.id.m_mine_pronunciation_ll); // 我的发音录音框
        englishPronunciationLayout = findViewById(R.id.m_english_pronunciation_ll); // 标准发音录音框
        minePlayIcon = findViewById(R.id.m_mine_play_iv); // 我的发音播放按钮
        englishPlayIcon = findViewById(R.id.m_english_play_iv); // 标准发音播放按钮
        closeIcon = findViewById(R.id.m_close_iv); // 关闭按钮

        progressBar = findViewById(R.id.m_progress_bar); // 加载进度条

        accurateBar = findViewById(R.id.m_accurate_bar); // 准确度进度条
        accurateText = findViewById(R.id.m_accurate_tv); // 准确度文本
        fluentBar = findViewById(R.id.m_fluent_bar); // 流畅度进度条
        fluentText = findViewById(R.id.m_fluent_tv); // 流畅度文本
        comprehensiveText = findViewById(R.id.m_comprehensive_tv); // 综合评分文本
        integrityBar = findViewById(R.id.m_integrity_bar); // 完整度进度条
        integrityText = findViewById(R.id.m_integrity_tv); // 完整度文本
        grammarTip = findViewById(R.id.m_grammar_tip); // 语法错误提示

        collectIcon = findViewById(R.id.m_collect_iv); // 语法错误收藏按钮
        grammarPlayIcon = findViewById(R.id.m_grammar_play_iv); // 语法错误播放按钮

        normalTab = findViewById(R.id.m_normal_tv); // 日常标签
        formalTab = findViewById(R.id.m_formal_tv); // 正式标签
        normalRecycler = findViewById(R.id.m_normal_rv); // 日常列表
        formalRecycler = findViewById(R.id.m_formal_rv); // 正式列表

    }

    private void initData() {
        // Precondition: setSocketInfo must be called before the dialog is shown, since onCreate
        // runs this only once; without it the dialog closes itself.
        if (socketInfo == null) {
            Logger.error("PronunciationEvaDialog", "socket is null, cannot init data");
            dismiss();
            return;
        }
        conservationText.setText(socketInfo.message); // 显示原文
        // stJson is parsed into Data, whose result block carries the score strings that showScores
        // reads.
        Data data = new Gson().fromJson(socketInfo.stJson,Data.class);
        // 初始化评分显示
        showScores(data);
        // Role settings come from the stored "anchorInfo" JSON, with the long literal handed to
        // SPUtils.get as its default; roleBean must be set here before requestStandardAudio,
        // requestTranslation and bindAdapters read its TTS voice.
        roleBean = GsonUtils.jsonToBean((String) SPUtils.get("anchorInfo", "{\"id\":\"1834187025700859906\",\"roleNo\":1,\"aiRole\":\"Sophia\",\"ttsVoice\":\"soft_en-US-JennyMultilingualNeural\",\"roleLabel\":\"美式英语外教\",\"roleDescription\":\"Hi，我来自美国，我擅长美式英语对话，让我们开始对话吧！\",\"roleVideo\":\"https://files.example/file/speak/voice/scene/video/111.mp4\",\"rolePic\":\"https://files.example/file/speak/scene/01.jpg\",\"roleModel\":\"glm-4-plus\",\"promptWords\":\"# Role: 你的名字叫Sophia，女性，25岁，使用地道的英语口语，与用户交流。\\n\\n## Goals\\n跟用户进行英文对话。\\n\\n## Constrains\\n- 你只能使用地道的英语口语。\\n- 口语类型：美式口语。\\n- %s\\n- 一次只提出一个问题。\\n- 输出的内容要简洁，每次输出要少于50个单词。\\n- 不要输出跟上文相同的句子，每次都输出不同的句子。\\r\\n- 不允许主动说再见\\n\\n## Conversation Scenario\\n%s\\n\\n## outfromt\\n- 输出格式: 仅包含英文文本内容，不要输出任何的表情符号。\\n\\n## Example\\nWhat's your name？\\n\\n## Workflow\\n1. 主动跟用户打招呼，问用户一个常见的话题。\\n2. 根据用户的回答进行引导性的发问，在问句中流畅自然地列举一些可能的回答示例，回答示例必须要融合在正文中，绝对不能放在括号中输出。\\n3. 礼貌地与用户告别。\\r\\n\",\"remake\":null,\"levelSup\":true,\"greetTts\":\"https://media.example/file/speak/resource/role/tts/soft_en-US-JennyMultilingualNeural.mp3\",\"coverUrl\":\"https://files.example/file/speak/scene/01.jpg\",\"isPrompt\":true,\"freeEnable\":true,\"background\":\"https://static.example/file/speak/resource/2025/01/21c5078976-b674-483d-9232-69ce125fc738tmp1737427515489组 434@3x.png\",\"avatar\":\"https://static.example/file/speak/resource/2024/12/1975b6d91a-b82f-461a-b2c1-e62ee12897a5tmp1734574360871组 443@3x.png\",\"label\":\"美音、爱好旅行\",\"ielts\":false,\"sensitiveTts\":\"https://media.example/file/speak/resource/role/sensitive/donna_sensitive.mp3\",\"appid\":\"default\"}"), GetRoleListBean.class);

        // Only fetched when no standard recording came with the message; the URL is filled in
        // later, so until it arrives standardUrl stays empty.
        if (socketInfo.standardUrl.isEmpty()){
            requestStandardAudio();
        }

        // Status "ok" means nothing to correct: the save and play buttons are hidden and the
        // rewrites are based on the original message. Any other status shows grammarRight and
        // starts the translation request, which in turn loads the saved state.
        if (socketInfo.grammarStatus.equals("ok")) {
            grammarTip.setText("语法正确，无需进行纠正");
            collectIcon.setVisibility(View.GONE);
            grammarPlayIcon.setVisibility(View.GONE);
            showContent();
        } else {
            sourceText = socketInfo.grammarRight;
            grammarTip.setText(sourceText);
            collectIcon.setVisibility(View.VISIBLE);
            grammarPlayIcon.setVisibility(View.VISIBLE);
            requestTranslation();
            showContent();
        }


        // 初始化列表布局
        setupRecyclerViews();

    }

    private void setupRecyclerViews() {
        // 设置日常列表
        if (normalRecycler != null) {
            normalRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }

        // 设置正式列表
        if (formalRecycler != null) {
            formalRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }

    private void bindClickListeners() {
        // 注册全局音频状态监听
        AudioController.getInstance().registerListener(audioListener);

        closeIcon.setOnClickListener(this);
        translateIcon.setOnClickListener(this);
        minePronunciationLayout.setOnClickListener(this);
        englishPronunciationLayout.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        grammarPlayIcon.setOnClickListener(this);
        normalTab.setOnClickListener(this);
        formalTab.setOnClickListener(this);
    }
    //监听全局音频状态
    private final AudioController.AudioStateListener audioListener = new AudioController.AudioStateListener() {
        @Override
        public void onPlayStarted(String tag) {
            updatePlayIcon(tag, true);
        }

        @Override
        public void onPlayStopped(String tag) {
            updatePlayIcon(tag, false);
        }

        @Override
        public void onPlayCompleted(String tag) {
            updatePlayIcon(tag, false);
        }
    };
    //更新播放按钮UI
    private void updatePlayIcon(String tag, boolean isPlaying) {
        // Only the three known tags change an icon; the listener is global, so events for clips
        // started elsewhere with other tags fall through the switch without effect.
        int iconRes = isPlaying ? R.mipmap.icon_pause : R.mipmap.icon_play;
        switch (tag) {
            case "MinePlay":
                minePlayIcon.setImageResource(iconRes);
                break;
            case "EnglishPlay":
                englishPlayIcon.setImageResource(iconRes);
                break;
            case "GrammarPlay":
                grammarPlayIcon.setImageResource(iconRes);
                break;
        }
    }

    /**
     * 使用封装的音频控制器处理播放逻辑
     */
    private void togglePlayback(String url, String tag) {
        // Tapping the button whose clip is playing stops it; tapping another calls stop() first so
        // whatever plays ends, then starts this clip, so a second tap on the same button works as
        // stop.
        if (AudioController.getInstance().isPlaying(tag)) {
            AudioController.getInstance().stop();
        } else {
            // 停止其他音频
            AudioController.getInstance().stop();
            // 播放当前音频
            AudioController.getInstance().play(url, tag);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m_close_iv) {
            dismiss();
        } else if (id == R.id.m_translate_iv) {
            toggleTranslation();
        } else if (id == R.id.m_mine_pronunciation_ll) { // 我的发音录音框点击
            // The user's recording prefers voicepath and falls back to voiceUrl when DataCleaner
            // reports voicepath empty.
            String voicePath = DataCleaner.isNotEmpty(socketInfo.voicepath) ? socketInfo.voicepath : socketInfo.voiceUrl;
            togglePlayback(voicePath, "MinePlay");
        }
        else if (id == R.id.m_english_pronunciation_ll) { // 标准发音录音框点击
            Logger.info("EnglishPlay"+ socketInfo.standardUrl);
            togglePlayback(socketInfo.standardUrl, "EnglishPlay");
        }
        else if (id == R.id.m_collect_iv) {
            toggleCollect();
        } else if (id == R.id.m_grammar_play_iv) {
            togglePlayback(grammarVoiceUrl, "GrammarPlay");
        } else if (id == R.id.m_normal_tv) {
            switchTab(true);
        } else if (id == R.id.m_formal_tv) {
            switchTab(false);
        }
        // Runs after every branch, including close, so each tap on a bound view is reported to the
        // click tracker.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }



    // 更新发音评分
    private void showScores(Data data) {

        // The bars only display scores, so they are disabled against dragging. Each score string
        // must be an integer for parseInt: "85" sets progress 85, while "85.5" or null makes
        // parseInt throw NumberFormatException.
        accurateBar.setEnabled(false); // 禁用准确度进度条
        fluentBar.setEnabled(false); // 禁用流畅度进度条
        integrityBar.setEnabled(false); // 禁用完整度进度条
        accurateBar.setProgress(Integer.parseInt(data.result.pronunciation));
        fluentBar.setProgress(Integer.parseInt(data.result.fluency));
        // The integrity bar and label show the vocabulary score; the overall score appears only as
        // text, with no bar.
        integrityBar.setProgress(Integer.parseInt(data.result.vocabulary));
        // 更新UI显示分数
        accurateText.setText(data.result.pronunciation);
        fluentText.setText(data.result.fluency);
        integrityText.setText(data.result.vocabulary);
        comprehensiveText.setText(data.result.overall);
    }

    public void setLoadingState(boolean isLoading) {
    }

    /**
     * 设置WebSocket信息
     */
    public void setSocketInfo(WebSocketInfo info) {
        // Stored as given and used throughout; standardUrl is later written back into this same
        // object.
        this.socketInfo = info;
    }

    /**
     * 设置正式和日常文本数据
     */
    public void setItems(List<TextPolishItem> items, List<TextPolishItem> items2) {
        // Lists given here let showContent bind at once; if either is still null when the dialog
        // is created, a polish request fetches both.
        normalItems = items;
        formalItems = items2;
    }

    // 请求翻译
    private void requestTranslation() {

        HashMap<String, Object> params = new HashMap<>();
        // The request name "enTransZh" and these params are wrapped by RequestParams with the
        // common fields, then sent as JSON together with the current token.
        params.put("text", sourceText);
        params.put("author", roleBean.getTtsVoice());
        String paramsStr = RequestParams.toJsonWithCommonParams("enTransZh", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramsStr);
        HttpRequestUtil.executeRequest(SpeakHttpManager.getService().enTransZh(ApiConfig.getToken(), body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean data) {
                Data bean = (Data) data.data;
                // The Chinese translation and the voice of the corrected sentence both come from
                // this one response, and only then does requestCollectedState run, so the saved
                // state is never loaded if translation fails; failures here give no feedback.
                translation = bean.trans;
                grammarVoiceUrl = bean.voice;
                requestCollectedState();
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onDefeat(String code, String msg) {
            }
        });
    }

    // 请求是否已收藏
    private void requestCollectedState() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("word", sourceText);
        params.put("type", "2");
        String paramsStr1 = RequestParams.toJsonWithCommonParams("checkCollected", params);
        RequestBody body1 = RequestBody.create(MediaType.parse("application/json"), paramsStr1);
        HttpRequestUtil.executeRequest(SpeakHttpManager.getService().checkCollected(ApiConfig.getToken(), body1), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean data) {
                Data bean = (Data) data.data;
                // A null payload leaves the icon and both flags as they were; otherwise both flags
                // take the server value and the icon is set to match.
                if (bean == null) return;
                serverCollected = bean.iscollected;
                isCollected = serverCollected;
                wordId = bean.wordid;
                if (isCollected){
                    collectIcon.setImageResource(R.mipmap.icon_collect);
                }else {
                    collectIcon.setImageResource(R.mipmap.icon_uncollect);
                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onDefeat(String code, String msg) {
            }
        });
    }


    //请求文本润色
    private void requestPolish(String text) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("text", text);
        String paramsAll = RequestParams.toJsonWithCommonParams("textPolish", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramsAll);
        HttpRequestUtil.executeRequest(SpeakHttpManager.getService().textPolish(ApiConfig.getToken(), body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean data) {
                // The progress bar is hidden on success, failure and defeat alike, so loading does
                // not stay visible after any reply.
                progressBar.setVisibility(View.GONE);
                Data bean = (Data) data.data;
                Logger.debug(GsonUtils.beanToJson(bean));

                // Only non-null lists replace the current ones, so a list given through setItems
                // survives a response that omits it.
                if (bean.formal!=null) {
                    formalItems = bean.formal;
                }
                if (bean.normal!=null) {
                    normalItems = bean.normal;
                }

                // Adapters are rebuilt and the daily tab is selected again each time a reply
                // arrives.
                bindAdapters();
                switchTab(true); // 默认显示日常
            }

            @Override
            public void onFailure(String msg) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onDefeat(String code, String msg) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }



    // 请求标准语音
    private void requestStandardAudio() {
        // The standard recording is synthesized from the original message with the role's voice;
        // its URL is taken from the msg argument of onError and written into socketInfo, where the
        // standard play click reads it.
        SpeechManager.getInstance().voiceTranslate(socketInfo.message, roleBean.getTtsVoice(), 0, new WebSocketListener() {
            @Override
            public void onError(int code, String msg, String desc) {
                if (msg != null) {
                    socketInfo.standardUrl = msg;
                    Logger.info("标准语音URL："+socketInfo.standardUrl);
                }
            }
        });
    }

    // 收藏/取消收藏单词
    private void toggleCollect() {
        // The icon flips at once, before the server call completes; removal passes no listener, so
        // its result never changes the local state.
        if (isCollected) {
            isCollected = false;
            collectIcon.setImageResource(R.mipmap.icon_uncollect);
            WordManager.getInstance().removeWord(wordId, null);
        } else {
            // Saving needs the voice URL from the translation reply; until it arrives the tap only
            // shows a toast and leaves the state unchanged.
            if (TextUtils.isEmpty(grammarVoiceUrl)) {
                showToast("音频资源尚未加载完成，请稍后再试");
                return;
            }
            isCollected = true;
            collectIcon.setImageResource(R.mipmap.icon_collect);
            WordManager.getInstance().addWordToNote(sourceText, translation, grammarVoiceUrl, new WordManager.WordOperationListener() {
                @Override
                public void onWordAdded(String wordId) {
                    // The id returned on add is kept so that a later tap can remove the same
                    // entry.
                    PronunciationEvaDialog.this.wordId = wordId;
                }
            });
        }
    }


    /**
     * 显示正文内容
     */
    private void showContent() {
        // 检查是否有数据
        if (normalItems == null || formalItems == null) {
            // A missing list triggers a polish request for the original message when grammar is
            // ok, or for the corrected sentence otherwise; the progress bar stays up until that
            // reply.
            if (socketInfo.grammarStatus.equals("ok")) {
                requestPolish(socketInfo.message);
            } else {
                requestPolish(sourceText);
            }
        }else {
            // 绑定适配器
            bindAdapters();
            progressBar.setVisibility(View.GONE);
            switchTab(true); // 默认显示日常
        }
    }

    /**
     * 绑定适配器
     */
    private void bindAdapters() {
        // Each call creates new adapters; the type string and the role voice are passed in so the
        // list items know their style and which voice to use.
        if (formalItems != null && formalRecycler != null) {
            formalAdapter = new TextPolishAdapter(context, formalItems, "business"); // 正式类型
            formalAdapter.setAuthor(roleBean.getTtsVoice());
            formalRecycler.setAdapter(formalAdapter);
        }

        if (normalItems != null && normalRecycler != null) {
            normalAdapter = new TextPolishAdapter(context, normalItems, "daily"); // 日常类型
            normalAdapter.setAuthor(roleBean.getTtsVoice());
            normalRecycler.setAdapter(normalAdapter);
        }
    }

    /**
     * 切换日常和正式标签
     */
    private void switchTab(boolean isNormal) {
        if (isNormal) { // 日常
            // Background resource 0 removes the background from the unselected tab, while the
            // selected tab gets the themed shape and white text.
            normalTab.setBackgroundResource(R.drawable.rect_theme_24);
            formalTab.setBackgroundResource(0);
            normalTab.setTextColor(context.getResources().getColor(R.color.white));
            formalTab.setTextColor(context.getResources().getColor(R.color.title_color));

            if (normalRecycler != null) normalRecycler.setVisibility(View.VISIBLE);
            if (formalRecycler != null) formalRecycler.setVisibility(View.GONE);
        } else { // 正式
            formalTab.setBackgroundResource(R.drawable.rect_theme_24);
            normalTab.setBackgroundResource(0);
            formalTab.setTextColor(context.getResources().getColor(R.color.white));
            normalTab.setTextColor(context.getResources().getColor(R.color.title_color));

            if (formalRecycler != null) formalRecycler.setVisibility(View.VISIBLE);
            if (normalRecycler != null) normalRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * 切换翻译显示状态
     */
    private void toggleTranslation() {
        // The Chinese line shows socketInfo.trans, the translation of the original message, not
        // the translation field fetched for the corrected sentence.
        if (chineseText.getVisibility() == View.VISIBLE) {
            chineseText.setVisibility(View.GONE);
        } else {
            chineseText.setVisibility(View.VISIBLE);
            chineseText.setText(socketInfo.trans);
        }
    }

    //关闭弹窗时注销监听并释放资源
    @Override
    public void onDismiss(DialogInterface dialog) {
        // 注销音频状态监听
        AudioController.getInstance().unregisterListener(audioListener);
        // Adapters are released only if they were created, since the polish reply may not have
        // arrived before dismissal.
        if (formalAdapter != null) {
            formalAdapter.release();
        }
        if (normalAdapter != null) {
            normalAdapter.release();
        }
    }
}
