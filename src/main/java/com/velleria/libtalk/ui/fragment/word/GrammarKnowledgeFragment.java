/*
 * Shows a one-column list of grammar entries fetched through WordDataManager, with pull-to-refresh
 * and no load-more. initContent builds the adapter and the refresh listener, then loadLazyData
 * shows the progress bar and makes the first request; a pull-down makes the same request without
 * the progress bar. Every response ends the refresh indicator: a non-empty list replaces
 * grammarList, while an empty list or a failure keeps the entries already shown.
 */
package com.velleria.libtalk.ui.fragment.word;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velleria.libtalk.binding.GrammarKnowledgeBinding;
import com.velleria.libtalk.manager.word.WordDataManager;
import com.velleria.libtalk.network.bean.word.GetGrammarListBean;
import com.velleria.libtalk.ui.adapter.word.GrammarAdapter;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GrammarKnowledgeFragment extends BaseLazyFragment<GrammarKnowledgeBinding> {

    @Override
    protected void loadLazyData() {
        loadFirstPage();
    }

    private GrammarAdapter adapter;
    /**
     * One list instance is shared with the adapter for the fragment's life, and fetchGrammarList
     * clears and refills it in place rather than replacing it.
     */
    private List<GetGrammarListBean> grammarList = new ArrayList<>();

    @Override
    protected void initContent() {
        // 初始化适配器
        initAdapter();
        // 初始化下拉刷新
        initRefresh();
    }

    private void initAdapter() {
        adapter = new GrammarAdapter();
        adapter.setNewInstance(grammarList);
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        getBinding().recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        getBinding().smartRefreshLayout.setOnRefreshListener(this::onRefresh);
        getBinding().smartRefreshLayout.setEnableLoadMore(false);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        fetchGrammarList();
    }

    private void loadFirstPage() {
        showLoading();
        fetchGrammarList();
    }

    private void fetchGrammarList() {
        HashMap<String, Object> parmas = new HashMap<>();
        WordDataManager.getInstance().getGrammarList(parmas, new WordDataManager.GrammarListCallback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(List<GetGrammarListBean> list) {
                // Skips the update when the fragment is detached or its view is gone, so the
                // binding and adapter are not touched then.
                if (!isAdded() || getView() == null) {
                    return;
                }
                if (!list.isEmpty()) {
                    if (getBinding() != null) {
                        getBinding().progressBar.setVisibility(View.GONE);
                    }
                    grammarList.clear();
                    grammarList.addAll(list);
                    adapter.setNewInstance(grammarList);
                    adapter.notifyDataSetChanged();
                    // finishRefresh(true) marks the pull as successful, while finishLoading passes
                    // false for the empty and failure paths.
                    getBinding().smartRefreshLayout.finishRefresh(true);
                } else {
                    finishLoading();
                }
            }

            @Override
            public void onFailure() {
                finishLoading();
            }
        });
    }

    /**
     * Reached only for an empty list or a failure; it hides the progress bar so the first load
     * does not keep spinning when no data arrives.
     */
    private void finishLoading() {
        if (getBinding() != null) {
            getBinding().progressBar.setVisibility(View.GONE);
            getBinding().smartRefreshLayout.finishRefresh(false);
        }
    }

    private void showLoading() {
        if (getBinding() != null) {
            getBinding().progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
