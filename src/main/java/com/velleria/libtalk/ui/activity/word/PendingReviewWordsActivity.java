/*
 * Lists the word books that are due for review, fetched from the server, and shows an empty view
 * when there are none. Tapping an item starts StudyWordActivity in pending-review mode through
 * resultLauncher. When the child returns RESULT_OK with data, the list reloads and resultOk is
 * set, and onBackPressed then passes RESULT_OK on to this screen's caller. The list also reloads
 * on pull-to-refresh and on a "refresh" bus event named refresh_study_plan. planItems is the list
 * shared by the adapter and the click listener.
 */
package com.velleria.libtalk.ui.activity.word;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.ActivityPendingReviewWordsBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.GetStudyPlanBean.StudyingPlanItem;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.ReviewWordBooksAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.util.ApiConfig;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/** 待复习词书 */
public class PendingReviewWordsActivity extends BaseVBActivity<ActivityPendingReviewWordsBinding> {

    private ReviewWordBooksAdapter adapter;
    /**
     * This same list is given to the adapter, so a clicked position indexes straight into it.
     */
    private List<StudyingPlanItem> planItems = new ArrayList<>();
    /**
     * Once set by any successful child study it stays true for the life of this screen.
     */
    private boolean resultOk = false;
    /**
     * Assigned in onCreate, which the Activity Result API needs before the activity is started;
     * the item click listener uses it to launch studies.
     */
    private ActivityResultLauncher<Intent> resultLauncher;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        applyImmersionBar(getViewBinding().titleBar.titleLayout, true, true);

        updateTitle("待复习词");
        setupViews4();
        bindListeners();
    }

    private void bindListeners() {
        // The title bar's back button goes through onBackPressed so the resultOk flag reaches the
        // caller.
        getViewBinding().titleBar.backButton.setOnClickListener(v -> onBackClicked2(v));
    }

    private void onBackClicked2(View v) {
        onBackPressed();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void bindBackButton() {
        // 覆盖为空实现
    }

    private void setupViews4() {
        // The adapter is created first because the load callbacks write into it.
        setupRecycler();
        loadReviewWords();
        setupRefresh();
    }

    private void setupRefresh() {
        // Pull-to-refresh reloads the whole list; load-more is turned off because the request
        // sends no page parameter.
        getViewBinding().refreshLayout.setOnRefreshListener(refreshLayout -> onLoadMore(refreshLayout));
        getViewBinding().refreshLayout.setEnableLoadMore(false);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadReviewWords();
    }

    private void setupRecycler() {
        adapter = new ReviewWordBooksAdapter(this);
        adapter.setOnItemClickListener(itemClickListener);
        getViewBinding().recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        getViewBinding().recyclerView.setAdapter(adapter);
    }

    OnItemClickListener itemClickListener =
            new OnItemClickListener() {
                @Override
                public void onItemClick(
                        @NonNull BaseQuickAdapter<?, ?> adapter,
                        @NonNull View view,
                        int position) {
                    // The tapped item is kept in selectedItem and passed to the study screen as a
                    // serializable extra.
                    selectedItem = planItems.get(position);

                    Intent intent = new Intent();
                    intent.setClass(PendingReviewWordsActivity.this, StudyWordActivity.class);
                    intent.putExtra("key", selectedItem);
                    intent.putExtra("key2", StudyWordActivity.PENDING_REVIEW_KEY);
                    resultLauncher.launch(intent);
                }
            };

    private StudyingPlanItem selectedItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        new ActivityResultCallback<ActivityResult>() {
                            @Override
                            public void onActivityResult(ActivityResult result) {
                                // Both RESULT_OK and a non-null Intent are required; a child that
                                // finishes with RESULT_OK but no data does not trigger a reload.
                                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                                    resultOk = true;
                                    loadReviewWords();
                                }
                            }
                        });
    }

    private void updateEmptyView() {
        // Reads the adapter's data, so it must run after the adapter has been updated.
        boolean isEmpty = adapter.getData().isEmpty();
        getViewBinding().emptyWork.emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    private void loadReviewWords() {
        // Sends an empty map, so the body holds only the common request parameters.
        String params = RequestParams.toJsonWithCommonParams("getReviewWordBooks", new HashMap<>());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        HttpRequestUtil.requestResponse(
                SpeakHttpManager.getService().getReviewWordBooks(ApiConfig.getRequestHeader(), body),
                new GenericResponseCallback<List<StudyingPlanItem>>() {
                    @Override
                    public void onFailure(String errorMessage) {
                        if (isFinishing() || isDestroyed()) return;
                        showInfoMessage(errorMessage);
                        updateEmptyView();
                        // The refresh indicator is stopped on failure too, and the previous list
                        // stays on screen.
                        getViewBinding().refreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onDefeat(String code, String message) {
                        if (isFinishing() || isDestroyed()) return;
                        showInfoMessage(message);
                        updateEmptyView();
                        getViewBinding().refreshLayout.finishRefresh(true);
                    }

                    @Override
                    @SuppressLint("NotifyDataSetChanged")
                    public void onSuccess(ResponseBean<List<StudyingPlanItem>> bean) {
                        if (isFinishing() || isDestroyed()) return;
                        // The list is replaced, not appended; null or empty data leaves it empty
                        // and shows the empty view.
                        planItems.clear();
                        if (bean.data != null && !bean.data.isEmpty()) planItems.addAll(bean.data);
                        adapter.setNewInstance(planItems);
                        adapter.notifyDataSetChanged();
                        updateEmptyView();
                        getViewBinding().refreshLayout.finishRefresh(true);
                    }
                });
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(CouponState couponState) {
        // Only the event named refresh_study_plan triggers a reload; other "refresh" events are
        // ignored.
        if ("refresh_study_plan".equals(couponState.name)) {
            loadReviewWords();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Without a successful study, setResult is not called and the caller gets the default
        // RESULT_CANCELED.
        if (resultOk) {
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }
}
