/*
 * Lists the word dictionaries of one category and lets the user pick one to add. newInstance puts
 * the category in the arguments; loadLazyData reads it, shows the progress bar and loads, and
 * pull-to-refresh reloads the same category. Category 0 comes from WordDataManager and any other
 * value from the getWordDict request; both paths either refill dictList in place and refresh the
 * adapter or fall back to showLoadError. Confirming a dictionary saves its id, returns it to the
 * calling activity as an OK result and finishes that activity.
 */
package com.velleria.libtalk.ui.fragment.word;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.WordDictChildrenBinding;
import com.velleria.libtalk.dialog.DialogUtils;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.manager.word.WordDataManager;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.WordDictBean;
import com.velleria.libtalk.ui.adapter.word.WordDictAdapter;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.ApiConfig;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WordDictChildrenFragment extends BaseLazyFragment<WordDictChildrenBinding> {
    // 单词词典列表
    private List<WordDictBean> dictList = new ArrayList<>();
    // 适配器
    private WordDictAdapter adapter;
    // 词典分类
    private int dictType;

    // 初始化布局管理器
    private void initLayoutManager() {
        // This two-column grid is replaced by the one-column manager set in initAdapter, which
        // initContent calls right after.
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
    }

    // 初始化适配器
    private void initAdapter() {
        adapter = new WordDictAdapter();
        adapter.setNewInstance(dictList);
        adapter.setOnItemClickListener((adapter1, view, position) -> {onDictItemClick(adapter1, view, position);});
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        getBinding().recyclerView.setAdapter(adapter);

    }

    /**
     * The category goes into the arguments Bundle, which Android keeps when the fragment is
     * recreated.
     */
    public static WordDictChildrenFragment newInstance(int dictType) {
        Bundle bundle = new Bundle();
        bundle.putInt("key",dictType);
        WordDictChildrenFragment fragment = new WordDictChildrenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupRefreshListeners() {
        getBinding().refreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefreshRequested(refreshLayout);
        });
        // Only pull-to-refresh is enabled; there is no paging.
        getBinding().refreshLayout.setEnableLoadMore(false);
    }



    /**
     * Both sources end one of two ways: success refills dictList, hides the progress bar and
     * finishes the refresh as successful; anything else goes through showLoadError.
     */
    private void loadWordDict(int dictType) {
        // 准备请求参数
        HashMap<String, Object> params = new HashMap<>();

        // Category 0 never reaches the getWordDict request; the empty params map goes to
        // WordDataManager instead.
        if (dictType == 0) {
            WordDataManager.getInstance().getWordDictList(params, new WordDataManager.WordDictCallback() {
                @Override
                @SuppressLint("NotifyDataSetChanged")
                public void onSuccess(List<WordDictBean> list) {

                    // A result arriving after the fragment detached is dropped.
                    if (!isAdded() || getContext() == null) {
                        return;
                    }

                    // An empty result leaves dictList and the adapter untouched.
                    if (!list.isEmpty()) {
                        if (getBinding() != null) {
                            getBinding().progressBar.setVisibility(View.GONE);
                        }
                        // dictList is the list given to the adapter in initAdapter; it is cleared
                        // and refilled in place, handed over again and notified so the adapter
                        // redraws.
                        dictList.clear();
                        dictList.addAll(list);
                        adapter.setNewInstance(dictList);
                        adapter.notifyDataSetChanged();
                        updateEmptyState();
                        getBinding().refreshLayout.finishRefresh(true);
                    } else {
                        // An empty list is treated as a failure: the refresh ends unsuccessfully
                        // and the empty layout shows only if no earlier data remains.
                        showLoadError();
                    }
                }

                @Override
                public void onFailure() {
                    showLoadError();
                }
            });
            return;
        }

        // 其他类型继续走接口
        params.put("dataVersion", "2");
        // The server path sends a fixed dataVersion value plus the category as "typetwo".
        params.put("typetwo", dictType);
        String jsonParams = RequestParams.toJsonWithCommonParams("getWordDict", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParams);

        HttpRequestUtil.requestResponse(
                SpeakHttpManager.getService().getWordDict(ApiConfig.getRequestHeader(), requestBody),
                new GenericResponseCallback<List<WordDictBean>>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onSuccess(ResponseBean<List<WordDictBean>> response) {

                        if (!isAdded() || getContext() == null) {
                            return;
                        }

                        // A missing response or data field counts as a failure, but an empty data
                        // list is accepted and shows the empty layout, unlike the category 0 path.
                        if (response != null && response.data != null) {
                            if (getBinding() != null) {
                                getBinding().progressBar.setVisibility(View.GONE);
                            }
                            dictList.clear();
                            dictList.addAll(response.data);
                            adapter.setNewInstance(dictList);
                            adapter.notifyDataSetChanged();
                            updateEmptyState();
                            getBinding().refreshLayout.finishRefresh(true);
                        } else {
                            showLoadError();
                        }
                    }

                    @Override
                    public void onDefeat(String msg, String msg2) {
                        // Rejection and transport failure are handled alike, and their messages
                        // are not shown.
                        showLoadError();
                    }

                    @Override
                    public void onFailure(String msg) {
                        showLoadError();
                    }
                }
        );
    }

    private void onRefreshRequested(RefreshLayout refreshLayout) {
        loadWordDict(dictType);
    }

    /**
     * dictList is left as it is, so a failed refresh keeps earlier dictionaries on screen.
     */
    private void showLoadError() {
        if (getBinding() != null) {
            getBinding().progressBar.setVisibility(View.GONE);
        }
        getBinding().refreshLayout.finishRefresh(false);
        updateEmptyState();
    }
    private void loadDataFromArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments dictType stays 0, and getInt returns 0 when "key" is missing, so
            // both cases load from WordDataManager.
            dictType = bundle.getInt("key");
        }
        showLoading();
        loadWordDict(dictType);
    }

    private void showLoading() {
        if (getBinding() != null) {
            getBinding().progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void onDictItemClick(BaseQuickAdapter<?, ?> adapter1, View view, int position) {
        // When tryGuestLogin returns true the tap ends here; otherwise a signed-out user is sent
        // to login instead of seeing the dialog.
        if (UserLoginManager.getInstance().tryGuestLogin(requireActivity())) {
            return;
        }
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.goLogin(requireActivity());
            return;
        }

        // 获取当前点击位置对应的词典信息
        WordDictBean wordDictBean = adapter.getItem(position);
        if (wordDictBean == null) return;

        // 获取正在学习的总词典数量（从 SP 中获取）
        int pageDictNum = (int) SPUtils.get("studyingDictCount", 0);

        // 弹出添加词典对话框，提示用户确认添加
        DialogUtils.showAddWordDialog(requireActivity(), wordDictBean.getDictName(), "取消", "确认", new OnItemClickListener() {
            @Override
            public void onItemsClick(int index) {
                // Only index 1 adds the dictionary: its id is saved under "dictId", returned under
                // "key" with RESULT_OK, and the host activity closes so its caller gets the
                // choice.
                if (index == 1) {
                    // 用户确认添加词典
                    Intent intent = new Intent();
                    SPUtils.put("dictId", wordDictBean.getId());
                    intent.putExtra("key", wordDictBean.getId());
                    requireActivity().setResult(Activity.RESULT_OK, intent);
                    requireActivity().finish();
                }
            }
        });
    }
    private void updateEmptyState() {
        // Depends only on dictList, so after a failed load it reflects whatever list was kept.
        boolean isEmpty = dictList.isEmpty();
        getBinding().emptyWork.emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void loadLazyData() {
        // 加载懒数据
        loadDataFromArguments();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initContent() {
        // 初始化布局管理器、适配器和刷新监听器
        initLayoutManager();
        initAdapter();
        setupRefreshListeners();
    }
}
