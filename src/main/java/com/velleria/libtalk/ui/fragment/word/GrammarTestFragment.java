/*
 * Lists grammar exam topics from the getGrammarExamTopics endpoint and opens
 * GrammarTestSpecialActivity for the tapped topic. initContent sets up the recycler and
 * pull-to-refresh, and loadLazyData runs reload, which shows the progress bar before it fetches. A
 * pull-down, or an RxBus "refresh" event named "refresh_grammar", fetches without the progress
 * bar. The topics list is shared by the adapter, the fetch callback and the click handler, and it
 * is replaced only when a response carries a non-empty list.
 */
package com.velleria.libtalk.ui.fragment.word;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.GrammarTestBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.GetGrammarExamTopicsBean;
import com.velleria.libtalk.ui.activity.word.GrammarTestSpecialActivity;
import com.velleria.libtalk.ui.adapter.word.GrammarExamTopicsAdapter;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.velleria.libtalk.utils.Utils;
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

public class GrammarTestFragment extends BaseLazyFragment<GrammarTestBinding> {

    private GrammarExamTopicsAdapter adapter;
    /**
     * The same instance is handed to the adapter in setupRecycler and refilled in place by
     * fetchTopics, so click positions index the rows on screen.
     */
    private List<GetGrammarExamTopicsBean> topics = new ArrayList<>();

    @Override
    protected void loadLazyData() {
        reload();
    }

    private void reload() {
        showLoading();
        fetchTopics();
    }

    private void fetchTopics() {
        // The parameter map stays empty, so the body holds only what toJsonWithCommonParams builds
        // for the "getGrammarExamTopics" name.
        HashMap<String, Object> params = new HashMap<>();
        String paramsRaw = RequestParams.toJsonWithCommonParams("getGrammarExamTopics", params);
        RequestBody paramsBody = RequestBody.create(MediaType.parse("application/json"), paramsRaw);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().getGrammarExamTopics(ApiConfig.getToken(), paramsBody), new GenericResponseCallback<List<GetGrammarExamTopicsBean>>() {

            @Override
            public void onSuccess(ResponseBean<List<GetGrammarExamTopicsBean>> result) {
                // Each callback returns early when isUnavailable() is true, before it touches the
                // binding or the adapter.
                if (isUnavailable()) { return; }
                if (result != null && result.data != null && !result.data.isEmpty()) {
                    if (getBinding() != null) {
                        getBinding().progressBar.setVisibility(View.GONE);
                    }
                    topics.clear();
                    topics.addAll(result.data);
                    adapter.setNewInstance(topics);
                    adapter.notifyDataSetChanged();
                    getBinding().refreshLayout.finishRefresh(true);
                } else {
                    // An empty or missing list keeps the current topics; for example, five topics
                    // already shown stay visible after a refresh that returns none.
                    endLoadingUnchanged();
                }
            }

            @Override
            public void onFailure(String message) {
                if (isUnavailable()) { return; }
                endLoadingUnchanged();
            }

            @Override
            public void onDefeat(String message, String status) {
                if (isUnavailable()) { return; }
                endLoadingUnchanged();
            }
        });
    }

    /**
     * Shared by the empty, failure and defeat paths: it hides the progress bar and ends any
     * pull-refresh with success false, leaving the list untouched.
     */
    private void endLoadingUnchanged() {
        if (getBinding() != null) {
            getBinding().progressBar.setVisibility(View.GONE);
            getBinding().refreshLayout.finishRefresh(false);
        }
    }

    private void showLoading() {
        if (getBinding() != null) {
            getBinding().progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initContent() {
        setupRecycler();
        initRefresh();
    }

    private void setupRecycler() {
        adapter = new GrammarExamTopicsAdapter();
        adapter.setNewInstance(topics);
        adapter.setOnItemClickListener(this::onItemClick);
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        getBinding().recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        getBinding().refreshLayout.setOnRefreshListener(this::onPullRefresh);
        getBinding().refreshLayout.setEnableLoadMore(false);
    }

    private void onPullRefresh(RefreshLayout refreshLayout) {
        fetchTopics();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A true result from isFastDoubleClick(800) drops the tap, so no activity is launched for
        // it.
        if (Utils.isFastDoubleClick(800)) {
            return;
        }
        GetGrammarExamTopicsBean bean = topics.get(position);
        Intent intent = new Intent(getActivity(), GrammarTestSpecialActivity.class);
        // The whole topic bean goes to the activity under the extra "key", which needs the bean
        // type to be Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("key", bean);
        startActivity(intent);
    }

    /**
     * Receives RxBus events tagged "refresh" on the main thread; any other name under the same tag
     * is ignored, and the fetch runs without showing the progress bar.
     */
    @Subscribe(tags = {
            @Tag(value = "refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(CouponState sign) {
        if ("refresh_grammar".equals(sign.name)) {
            fetchTopics();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
