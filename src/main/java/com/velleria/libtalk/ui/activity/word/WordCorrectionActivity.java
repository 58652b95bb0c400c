/*
 * Lets the user report an error in one word, which arrives as a parcelable under the intent extra
 * "key". Four tabs with types 1 to 4 (word, phonetic, meaning, example sentences) each show one
 * content section and set the correction type sent with the report. initData must create the
 * adapters before initPage fills the tabs and shows section 1, and only then is the submit button
 * wired. Submitting posts the word number, the type and the trimmed text, and the screen closes
 * only when the server's message is exactly "SUCCESS".
 */
package com.velleria.libtalk.ui.activity.word;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.WordCorrectionBinding;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.TextBean;
import com.velleria.libtalk.network.bean.word.StartLearningV2Bean;
import com.velleria.libtalk.network.bean.word.TransInfoBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.CorrectionTypeAdapter;
import com.velleria.libtalk.ui.adapter.word.SentenceAdapter;
import com.velleria.libtalk.ui.adapter.word.TransInfoAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mingyang.common.util.ApiConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WordCorrectionActivity extends BaseVBActivity<WordCorrectionBinding> {

    private StartLearningV2Bean.WordBean word; // 当前单词数据
    private CorrectionTypeAdapter tabAdapter; // 纠错类型适配器
    private SentenceAdapter sentenceAdapter; // 例句适配器
    private TransInfoAdapter transInfoAdapter; // 释义适配器
    /**
     * Holds the type of the selected tab: 1 after initTabs, then the clicked tab's type. It is
     * sent as correctiontype on submit.
     */
    private int correctionType; // 纠错类型标识

    private void showSentences() {
        if (sentenceAdapter != null && !word.getSentences().isEmpty()) {
            sentenceAdapter.setNewInstance(word.getSentences());
        }
    }

    /**
     * 处理Tab点击事件
     */
    private void onTabClicked(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads the item by position before any selection change. It then updates the selection,
        // records the type, and shows the matching section.
        TextBean item = tabAdapter.getData().get(position);
        selectTab(position);
        correctionType = item.type;
        onTabSelected(item, position);
    }

    /**
     * 选中Tab
     */
    private void selectTab(int position) {
        // Clicking the tab that is already selected returns here early, but onTabClicked still
        // redraws its section. For example, going from tab 0 to tab 2 clears the selected flag on
        // item 0, sets it on item 2, and refreshes only those two rows.
        int oldIndex = tabAdapter.getSelectedIndex();
        if (oldIndex == position) {
            return;
        }

        // The bounds checks let an index of -1, or one at or past the list size, pass without
        // touching the data. The new index is stored either way.
        if (oldIndex >= 0 && oldIndex < tabAdapter.getData().size()) {
            tabAdapter.getData().get(oldIndex).selected = false;
            tabAdapter.notifyItemChanged(oldIndex);
        }

        if (position >= 0 && position < tabAdapter.getData().size()) {
            tabAdapter.getData().get(position).selected = true;
            tabAdapter.notifyItemChanged(position);
        }

        tabAdapter.setSelectedIndex(position);
    }

    /**
     * 初始化Tab数据
     */
    private void initTabs() {
        List<TextBean> tabs = new ArrayList<>();
        tabs.add(new TextBean("单词", 1, true));
        tabs.add(new TextBean("音标", 2, false));
        tabs.add(new TextBean("释义", 3, false));
        tabs.add(new TextBean("例句", 4, false));
        tabAdapter.setList(tabs);
        // Marks the first tab as selected both in its TextBean and as the adapter index, so the
        // first click on another tab clears it correctly.
        tabAdapter.setSelectedIndex(0);
        correctionType = 1;
    }

    /**
     * 解析transInfo字符串为TransInfoBean列表
     */
    private List<TransInfoBean> parseTransInfo(String transInfoStr) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<TransInfoBean>>() {
            }.getType();
            // Text that is not a JSON array of TransInfoBean makes Gson throw. The catch then
            // returns an empty list, so the meaning list is cleared instead of the screen failing.
            return gson.fromJson(transInfoStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        // 提交按钮
        getViewBinding().submitTv.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * 显示对应内容区域
     */
    private void showSection(int sectionType) {
        // Hides all four sections first, so exactly one is visible for types 1 to 4 and none for
        // any other value.
        getViewBinding().wordLl.setVisibility(View.GONE);
        getViewBinding().pronunciationLl.setVisibility(View.GONE);
        getViewBinding().transInfoLl.setVisibility(View.GONE);
        getViewBinding().sentencesLl.setVisibility(View.GONE);

        switch (sectionType) {
            case 1: // 单词
                getViewBinding().wordLl.setVisibility(View.VISIBLE);
                showWord();
                break;
            case 2: // 音标
                getViewBinding().pronunciationLl.setVisibility(View.VISIBLE);
                showPronunciation();
                break;
            case 3: // 释义
                getViewBinding().transInfoLl.setVisibility(View.VISIBLE);
                showTranslation();
                break;
            case 4: // 例句
                getViewBinding().sentencesLl.setVisibility(View.VISIBLE);
                showSentences();
                break;
        }
    }

    /**
     * 处理提交按钮点击事件
     */
    private void onSubmitClicked(View view) {
        submitCorrection();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 提交纠错
     */
    private void submitCorrection() {
        String content = getViewBinding().correctionContentEt.getText().toString().trim();
        // The content is trimmed first, so input made only of whitespace counts as empty and no
        // request is sent.
        if (content.isEmpty()) {
            showInfoMessage("请输入纠错内容");
            return;
        }

        HashMap<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("wordid", word.getWordNo());
        bodyParams.put("correctiontype", correctionType);
        bodyParams.put("correctioncontent", content);
        bodyParams.put("dataversion","2");
        String content1 = RequestParams.toJsonWithCommonParams("submitWordCorrection", bodyParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), content1);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().submitWordCorrection(ApiConfig.getToken(), body), new GenericResponseCallback<String>() {

            @Override
            public void onFailure(String message) {
                showInfoMessage(message);
            }

            @Override
            public void onDefeat(String code, String message) {
                showInfoMessage(message);
            }

            @Override
            public void onSuccess(ResponseBean<String> response) {
                if (response != null) {
                    // Any other message leaves the screen open with no toast. Failures and
                    // rejections show the server's message through the callbacks above.
                    if (response.message.equals("SUCCESS")) {
                        showInfoMessage("提交成功");
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 处理Tab选择事件
     */
    private void onTabSelected(TextBean tab, int position) {
        switch (tab.type) {
            case 1: // 单词
                showSection(1);
                break;
            case 2: // 音标
                showSection(2);
                break;
            case 3: // 释义
                showSection(3);
                break;
            case 4: // 例句
                showSection(4);
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initPage() {
        if (getIntent() != null) {
            // word stays null when the intent lacks it. showWord and showPronunciation check for
            // null and then leave their text views unchanged.
            word = getIntent().getParcelableExtra("key");
        }
        initTabs();
        // Section 1 is shown directly because initTabs only sets the data and does not trigger a
        // tab click.
        showSection(1);
    }

    /**
     * 显示音标信息
     */
    private void showPronunciation() {
        if (word != null) {
            String usPronunciation = word.getUsPronunciation();
            String ukPronunciation = word.getUkPronunciation();

            // Each accent line is set only when its value is non-empty, so a missing one keeps the
            // text it had.
            if (usPronunciation != null && !usPronunciation.isEmpty()) {
                getViewBinding().usPronunciationTv.setText("美 " + usPronunciation);
            }

            if (ukPronunciation != null && !ukPronunciation.isEmpty()) {
                getViewBinding().ukPronunciationTv.setText("英 " + ukPronunciation);
            }
        }
    }

    /**
     * 显示翻译信息
     */
    private void showTranslation() {
        if (transInfoAdapter == null) {
            return;
        }

        String transInfoStr = word.getTransInfo();
        // A missing or empty meaning string returns before parsing, leaving the list as it was.
        if (transInfoStr == null || transInfoStr.isEmpty()) {

            return;
        }

        List<TransInfoBean> transInfoList = parseTransInfo(transInfoStr);

        // 更新适配器数据
        if (transInfoAdapter != null) {
            transInfoAdapter.setNewData(transInfoList);
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerViews() {

        // 初始化Tab RecyclerView
        tabAdapter = new CorrectionTypeAdapter();
        // Four columns put the four tabs on a single row.
        getViewBinding().correctionTypeRv.setLayoutManager(new GridLayoutManager(this, 4));
        getViewBinding().correctionTypeRv.setAdapter(tabAdapter);

        // 设置Tab点击监听
        tabAdapter.setOnItemClickListener(this::onTabClicked);


        // 初始化释义RecyclerView
        transInfoAdapter = new TransInfoAdapter(this);
        getViewBinding().transInfoRv.setLayoutManager(new GridLayoutManager(this,1));
        getViewBinding().transInfoRv.setAdapter(transInfoAdapter);

        // 初始化例句RecyclerView
        sentenceAdapter = new SentenceAdapter(this);
        // The example list on this screen is only for reading, so its play control is hidden.
        sentenceAdapter.setPlayHidden(true);
        getViewBinding().sentencesRv.setLayoutManager(new GridLayoutManager(this,1));
        getViewBinding().sentencesRv.setAdapter(sentenceAdapter);
    }

    /**
     * 显示单词信息
     */
    private void showWord() {
        if (word != null) {
            getViewBinding().wordTv.setText(word.getWord());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // 设置沉浸式状态栏
        applyImmersionBar(getViewBinding().includeTitle.titleBar, true, true);
        // 更新标题栏内容
        updateTitle("单词纠错");
        // 初始化RecyclerView
        setupRecyclerViews();
        // Must run after setupRecyclerViews, because initTabs and showSection use tabAdapter and
        // the section adapters.
        initPage();
        // 绑定点击监听
        bindListeners();
    }
}
