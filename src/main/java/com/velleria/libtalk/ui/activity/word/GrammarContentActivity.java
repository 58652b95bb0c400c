/*
 * Shows the content of one grammar topic. The screen title comes from the "key" string extra and
 * the topic item from the "key2" parcelable extra. The item fills the number and the two title
 * headers, and its id is used to request the topic's markdown content, which is rendered with
 * Markwon including table support. If either extra is missing, nothing is filled in and no request
 * is sent. The progress bar is shown before the request and hidden when a usable result or an
 * error callback arrives.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.ActivityGrammarContentBinding;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.GetGrammarListBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.mingyang.common.util.ApiConfig;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.tables.TablePlugin;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class GrammarContentActivity extends BaseVBActivity<ActivityGrammarContentBinding> {
    private String extraKey;
    private GetGrammarListBean.ChildrenDTO grammarItem;
    private Markwon markdownRenderer;
    /**
     * Taken from grammarItem and sent as the "id" argument of the content request.
     */
    private int grammarId;

    private void initMarkdown() {
        // TablePlugin makes markdown pipe tables render as real tables and not as raw text.
        markdownRenderer = Markwon
                .builder(this)
                .usePlugin(TablePlugin.create(this))  // 添加表格支持
                .build();
    }


    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleBar);
        // The renderer has to exist before readIntentData, because readIntentData starts the
        // request whose success callback uses it.
        initMarkdown();
        readIntentData();
        initEmpty();
    }

    private void initEmpty() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            extraKey = intent.getStringExtra("key");
            grammarItem = (GetGrammarListBean.ChildrenDTO) intent.getParcelableExtra("key2");

            // Both extras are required. Without either one the title is not set and the content is
            // never loaded.
            if (extraKey == null || grammarItem == null) {
                return;
            }

            updateTitle(extraKey);//标题
            grammarId = grammarItem.getId();
            // Builds the displayed number from parent id and sort number; for example, parentId 3
            // and sortNo 2 show "3.2".
            getViewBinding().sortNoTv.setText(grammarItem.getParentId() + "." + grammarItem.getSortNo());
            getViewBinding().grammarTitleTv.setText(grammarItem.getTitle());
            getViewBinding().grammarTitleEnTv.setText(grammarItem.getTitleEn());
            // 显示加载指示器
            showLoading();
            // 加载数据
            loadGrammarContent();

        }

    }

    private void showLoading() {
        if (getViewBinding() != null) {
            getViewBinding().progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void loadGrammarContent() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", grammarId);
        String jsonString = RequestParams.toJsonWithCommonParams("getGrammarContent", map);
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), jsonString);

        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getGrammarContent(ApiConfig.getToken(), jsonBody), new GenericResponseCallback<GetGrammarListBean.ChildrenDTO>() {
            @Override
            public void onSuccess(ResponseBean<GetGrammarListBean.ChildrenDTO> t) {
                // Skips all view updates once the activity is closing, since the response may
                // arrive after the user has left.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (t == null || t.data == null || t.data.getContent() == null) {
                    return;
                }
                if (getViewBinding() != null) {
                    getViewBinding().progressBar.setVisibility(View.GONE);
                }
                String content = t.data.getContent();
                // Empty content leaves contentTv as it is; otherwise Markwon parses the markdown
                // and sets the result on the view.
                if (!TextUtils.isEmpty(content)) {
                    markdownRenderer.setMarkdown(getViewBinding().contentTv, content);
                }
            }

            @Override
            public void onFailure(String msg) {
                // 隐藏加载指示器
                if (getViewBinding() != null) {
                    getViewBinding().progressBar.setVisibility(View.GONE);
                }
                // Both failure paths show the message they receive to the user.
                showInfoMessage(msg);
            }

            @Override
            public void onDefeat(String code, String msg) {
                // 隐藏加载指示器
                if (getViewBinding() != null) {
                    getViewBinding().progressBar.setVisibility(View.GONE);
                }
                showInfoMessage(msg);
            }
        });
    }
}
