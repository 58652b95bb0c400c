/*
 * Shows a paged two-column grid of study resources filtered by a type string. newInstance stores
 * the type in the arguments, and loadLazyData calls initData, which reads the type and wires up
 * the adapter and the refresh and load-more listeners. If the type is non-empty, initData also
 * loads the first page. loadResources requests 10 records for currentPage and query. On success it
 * replaces the list for page 1 or appends to it for later pages; on failure it rolls currentPage
 * back. Clicking an item opens the resource URL, the charge page or the login flow, depending on
 * login and charge state.
 */
package com.velleria.libtalk.ui.fragment.word;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.ResourceBinding;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.SceneInfo;
import com.velleria.libtalk.ui.activity.word.StudyResourcesWebActivity;
import com.velleria.libtalk.ui.adapter.word.SceneAdapter;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ResourceFragment extends BaseLazyFragment<ResourceBinding> {

    private SceneAdapter adapter;
    private List<SceneInfo> resources = new ArrayList<>();
    /**
     * 1-based page index. It is incremented before a load-more request and decremented again if
     * that request fails.
     */
    private int currentPage = 1;
    /**
     * The type argument from newInstance. When it is null or empty, initData does not start a load
     * itself.
     */
    private String query = "";

    @Override
    protected void initContent() {

    }

    private void loadResources() {
        if (getBinding().refreshLayout == null) return;
        HashMap<String, Object> params = new HashMap<>();
        // Page number and page size are sent as strings in the JSON body built with the common
        // request parameters.
        params.put("currentpage", currentPage + "");
        params.put("pagesize", "10");
        params.put("query", query);
        String json = RequestParams.toJsonWithCommonParams("getResourcePage", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getService().getResourcePage(ApiConfig.getBaseUrl(), requestBody), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Responses that arrive after the fragment has left its activity or lost its view
                // are dropped before any binding access.
                if (!isAdded() ||isDetached() || getActivity() == null) return;
                if (getView() == null) return;

                // The payload is cast to Data, so the response body must be a paged record set
                // with a records list.
                Data data = (Data) responseBean.data;
                getBinding().refreshLayout.finishRefresh();
                getBinding().refreshLayout.finishLoadMore();
                // A page with fewer than 10 records calls setEnableLoadMore with false; onRefresh calls it
                // with true before reloading.
                if (data.records.size() < 10) getBinding().refreshLayout.setEnableLoadMore(false);

                // Page 1 replaces the list. A later page inserts after the current items; for
                // example, with 20 items and 10 new records, positions 20 to 29 are notified.
                if (currentPage == 1) {
                    resources.clear();
                    resources.addAll(data.records);
                    adapter.setScenes(resources);
                    adapter.notifyDataSetChanged();
                } else {
                    int lastPosition = resources.size();
                    resources.addAll(data.records);
                    adapter.setScenes(resources);
                    adapter.notifyItemRangeInserted(lastPosition, data.records.size());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // A failed load-more rolls back one page (3 becomes 2), so the next load-more
                // requests page 3 again. Page 1 never drops below 1.
                if (currentPage > 1) currentPage--;
                getBinding().refreshLayout.finishRefresh();
                getBinding().refreshLayout.finishLoadMore();
            }

            @Override
            public void onDefeat(String code, String errorMsg) {
                if (currentPage > 1) currentPage--;
                getBinding().refreshLayout.finishRefresh();
                getBinding().refreshLayout.finishLoadMore();
            }
        });
    }

    private void initData() {
        // The "type" argument becomes the query. It may be null when the argument is absent, and
        // the check before the first load covers that.
        if (getArguments() != null) query = getArguments().getString("type");
        adapter = new SceneAdapter(getActivity());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Logged-in users with charging enabled open the resource's URL in
                // StudyResourcesWebActivity. Logged-in users without it are sent to the charge
                // page, and logged-out users go through guest login or the login page.
                if (UserInfoStore.getInstance().isLoggedIn()) {
                    if (ChargeManager.getInstance().isChargeEnabled()) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), StudyResourcesWebActivity.class);
                        intent.putExtra("url", resources.get(position).url);
                        startActivity(intent);
                    } else {
                        Utils.goChargeNoVip(getActivity());
                    }
                } else {
                    // When the guest login attempt returns true the click ends here. The login
                    // page opens only when it returns false.
                    if (UserLoginManager.getInstance().tryGuestLogin(getActivity())) {
                        return;
                    }
                    Utils.goLogin(getActivity());
                }
            }
        });
        getBinding().sceneGv.setAdapter(adapter);
        getBinding().sceneGv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // The list is cleared before the request. The page-1 success path clears it again
                // and calls notifyDataSetChanged.
                resources.clear();
                // Re-enables load-more, which a short page of fewer than 10 records had turned
                // off.
                getBinding().refreshLayout.setEnableLoadMore(true);
                loadResources();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentPage++;
                loadResources();
            }
        });
        if (query != null && !query.isEmpty()) loadResources();
    }

    /**
     * Puts the type under the "type" key, which initData reads back as the query.
     */
    public static ResourceFragment newInstance(String type) {
        ResourceFragment fragment = new ResourceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadLazyData() {
        initData();
    }

    /**
     * Tracks only loads started through loadIfNotLoaded. initData and the refresh listeners
     * neither read nor set it.
     */
    private boolean loaded = false;

    public void loadIfNotLoaded() {
        // The flag is set before the request starts, so a failed request is not repeated through
        // this method.
        if (!isAdded()) return;
        if (!loaded) {
            loaded = true;
            loadResources();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
