/*
 * Shows a paged list of scene records for one scene key. initContent sets up the layout, the
 * adapter and the refresh header and listeners. loadLazyData then reads the key, shows the
 * progress bar and loads page 1. loadSceneList requests 20 records per page. Success goes to
 * onRecordsLoaded, which replaces or appends records; failure goes to finishLoading, which ends
 * the indicators and rolls the page back. For key "sc_05", a placeholder first record opens the
 * create-scene screen, and RxBus "refresh" events reload the first page. If a RecordListener is
 * set, it receives selections instead of the detail screen opening.
 */
package com.velleria.libtalk.ui.fragment.word;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.FragmentSceneBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.GetSceneListBean;
import com.velleria.libtalk.ui.activity.word.AddCustomSceneActivity;
import com.velleria.libtalk.ui.activity.word.SceneDetailActivity;
import com.velleria.libtalk.ui.adapter.word.SceneListAdapter;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.velleria.libtalk.widget.ShadowlessMaterialHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.util.ApiConfig;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 场景单词
 */
public class SceneFragment extends BaseLazyFragment<FragmentSceneBinding> {

    /**
     * Shows the records list; setupAdapter hands it that same list, which is mutated in place and
     * followed by notify calls.
     */
    private SceneListAdapter adapter;
    /**
     * Sent as the request query; the value "sc_05" also turns on the custom-scene behaviour.
     */
    private String sceneKey;
    private List<GetSceneListBean.Record> records = new ArrayList<>();
    /**
     * 1-based page index. It is moved before each request and rolled back when a load-more fails.
     */
    private int currentPage = 1;
    /**
     * When set, item clicks are passed to this listener instead of opening SceneDetailActivity.
     */
    private RecordListener listener;

    @Override
    protected void initContent() {
        setupLayoutManager();
        setupAdapter();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        getBinding().refreshLayout.setRefreshHeader(new ShadowlessMaterialHeader(requireContext()).setShowBezierWave(false));
        // Keeps the list content still while the refresh header is pulled down.
        getBinding().refreshLayout.setEnableHeaderTranslationContent(false);
        // Pull-to-refresh resets to page 1; load-more advances one page.
        getBinding().refreshLayout.setOnRefreshListener(this::refreshFirstPage);
        getBinding().refreshLayout.setOnLoadMoreListener(this::loadNextPage);
    }

    private void setupLayoutManager() {
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
    }

    private void setupAdapter() {
        adapter = new SceneListAdapter();
        adapter.setNewInstance(records);
        // Item clicks go to onItemClick, which reads the record from the adapter by position.
        adapter.setOnItemClickListener(this::onItemClick);
        getBinding().recyclerView.setAdapter(adapter);
    }

    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            // The "key" argument stored by newInstance; it stays null if no arguments were set.
            sceneKey = args.getString("key");
        }
        // currentPage is still 1 on first use, so showLoading makes the progress bar visible.
        showLoading();
        currentPage = 1;
        loadSceneList(1);
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        GetSceneListBean.Record record = this.adapter.getItem(position);
        Intent intent = new Intent();
        // In the sc_05 list, position 0 holds the placeholder that onRecordsLoaded inserts, so
        // tapping it opens scene creation instead of details.
        if ("sc_05".equals(sceneKey) && position == 0) {
            intent.setClass(requireContext(), AddCustomSceneActivity.class);
            intent.putExtra("key2", AddCustomSceneActivity.CREATE_SCENE_TAG);
            startActivity(intent);
            return;
        }
        // A registered listener takes the selection and no activity is started.
        if (listener != null) {
            listener.onRecordSelected(record);
        } else {
            intent.setClass(requireContext(), SceneDetailActivity.class);
            intent.putExtra("key", record);
            if ("sc_05".equals(sceneKey)) {
                // Tells the detail screen that the record is a user-defined scene.
                intent.putExtra("key2", SceneDetailActivity.CUSTOM_SCENE_TYPE);
            }
            startActivity(intent);
        }
    }

    /**
     * Failure path for both refresh and load-more. Page 1 finishes the refresh as failed and
     * updates the empty view. A later page finishes load-more as failed and rolls the page back,
     * so a failed page 3 leaves currentPage at 2 and the next load-more asks for page 3 again.
     */
    private void finishLoading() {
        if (getCurrentPage() == 1 && getBinding() != null) {
            getBinding().progressBar.setVisibility(View.GONE);
        }
        if (getBinding() != null) {
            getBinding().progressBar.setVisibility(View.GONE);
        }
        if (getCurrentPage() == 1) {
            getBinding().refreshLayout.finishRefresh(false);
            updateEmptyView();
        } else {
            getBinding().refreshLayout.finishLoadMore(false);
            currentPage -= 1;
        }
    }

    /**
     * Success path. Page 1 rebuilds the whole list; later pages append and notify only the
     * inserted range.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void onRecordsLoaded(List<GetSceneListBean.Record> newRecords) {
        if (getCurrentPage() == 1 && getBinding() != null) {
            getBinding().progressBar.setVisibility(View.GONE);
        }
        if (getCurrentPage() == 1) {
            records.clear();
            // The placeholder goes first, so the sc_05 list is never empty after a successful
            // first page and its empty view stays hidden.
            if ("sc_05".equals(sceneKey)) {
                GetSceneListBean.Record firstRecord = createCustomSceneRecord();
                records.add(firstRecord);
            }
            records.addAll(newRecords);
            adapter.notifyDataSetChanged();
            getBinding().refreshLayout.finishRefresh(true);
        } else {
            // For example, with the placeholder plus 20 records (21 items), a second page of 20 is
            // notified as inserted at positions 21 to 40.
            int startPosition = records.size();
            records.addAll(newRecords);
            adapter.notifyItemRangeInserted(startPosition, newRecords.size());
            getBinding().refreshLayout.finishLoadMore(true);
            // Only an empty page marks the list as having no more data. A short, non-empty page
            // leaves load-more enabled.
            if (newRecords.isEmpty()) {
                getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        updateEmptyView();
    }

    /**
     * Builds the "click to add scene" placeholder with the fixed id "customize_scene" and type
     * "sc_05"; its target and tag are empty strings.
     */
    private GetSceneListBean.Record createCustomSceneRecord() {
        GetSceneListBean.Record firstRecord = new GetSceneListBean.Record();
        firstRecord.setId("customize_scene");
        firstRecord.setSceneType("sc_05");
        firstRecord.setSceneName("点击添加场景");
        firstRecord.setTarget("");
        firstRecord.setSceneTag("");
        return firstRecord;
    }

    private void updateEmptyView() {
        boolean isEmpty = records.isEmpty();
        // The empty view shows only when records holds no items, including no placeholder.
        getBinding().emptyWork.emptyLl.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    private void showLoading() {
        if (getCurrentPage() == 1 && getBinding() != null) {
            getBinding().progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void refreshFirstPage(RefreshLayout refreshLayout) {
        currentPage = 1;
        loadSceneList(currentPage);
    }

    private void loadNextPage(RefreshLayout refreshLayout) {
        currentPage += 1;
        loadSceneList(currentPage);
    }

    private int getCurrentPage() {
        return currentPage;
    }

    public static SceneFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString("key", key);
        SceneFragment fragment = new SceneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadSceneList(int currentPage) {
        if (getBinding().refreshLayout == null) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pagesize", "20");
        // Unlike the page size, the page number goes into the body as an integer.
        params.put("currentpage", currentPage);
        params.put("query", sceneKey);
        String json = RequestParams.toJsonWithCommonParams("getSceneList", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getSceneList(ApiConfig.getBaseUrl(), requestBody), new GenericResponseCallback<GetSceneListBean>() {
            @Override
            public void onSuccess(ResponseBean<GetSceneListBean> responseBean) {
                // Responses that arrive after the fragment is detached or its view is destroyed
                // are ignored.
                if (!isAdded() || getView() == null) return;
                if (getBinding() != null) {
                    getBinding().progressBar.setVisibility(View.GONE);
                }
                // A response without records returns here after hiding the progress bar, without
                // finishing the refresh or load-more indicator.
                if (responseBean == null || responseBean.data == null || responseBean.data.getRecords() == null) return;
                // 处理新加载的数据
                onRecordsLoaded(responseBean.data.getRecords());
            }

            @Override
            public void onFailure(String errMsg) {
                finishLoading();
            }

            @Override
            public void onDefeat(String code, String errMsg) {
                finishLoading();
            }
        });
    }

    @Override
    protected void loadLazyData() {
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * RxBus delivers events tagged "refresh" on the main thread.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(CouponState couponState) {
        String state = couponState.name;
        // Only the names "refresh_my_scene" and "login" trigger a reload, and only the
        // custom-scene list (key "sc_05") reloads, starting from page 1. The name is compared by
        // calling equals on it, so it must be non-null.
        if (state.equals("refresh_my_scene") || state.equals("login")) {
            if ("sc_05".equals(sceneKey)) {
                currentPage = 1;
                loadSceneList(currentPage);
            }
        }
    }

    /**
     * Lets a host receive the tapped record in place of the default navigation to
     * SceneDetailActivity.
     */
    public interface RecordListener {
        void onRecordSelected(GetSceneListBean.Record item);
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }
}
