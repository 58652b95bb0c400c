/*
 * Shows the signed-in user's current study plans as a list in which each plan can be opened, made
 * the current dictionary or deleted. Plans are fetched from the server into studyingPlans, which
 * feeds both the adapter and the empty view. After each load or successful delete, currentDictId
 * is checked again against that list and handed to the adapter with a fresh copy of it, and the
 * plan count is saved under "studyingDictCount". Switching dictionaries is not done here: after
 * confirmation the chosen dictId goes to the host's OnDictSelectListener, and the host can reload
 * through refreshStudyPlan.
 */
package com.velleria.libtalk.ui.fragment.word;

import logging.core.util.Logger;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.FragmentStudyingWordDictBinding;
import com.velleria.libtalk.dialog.DialogUtils;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.GetStudyPlanBean;
import com.velleria.libtalk.ui.activity.word.StudyWordActivity;
import com.velleria.libtalk.ui.adapter.word.MyWordDictAdapter;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StudyingWordDictFragment extends BaseLazyFragment<FragmentStudyingWordDictBinding> {

    /**
     * Tells the host which dictionary the user confirmed switching to; the argument is the item's
     * dictId, not its plan id.
     */
    public interface OnDictSelectListener {
        void onDictSelected(int dictId);
    }

    /**
     * May stay null, in which case a confirmed switch has no effect.
     */
    private OnDictSelectListener dictListener;
    /**
     * Cleared and refilled on each load and shrunk on delete; the adapter is only ever given a new
     * ArrayList copy of it.
     */
    private final List<GetStudyPlanBean.StudyingPlanItem> studyingPlans = new ArrayList<>();
    private MyWordDictAdapter adapter;
    /**
     * dictId of the dictionary treated as current; -1 means none, both when no id is passed and
     * when the list is empty.
     */
    private int currentDictId;
    /**
     * Supplied by the host through setRetryAction and run when the add-dictionary view is tapped.
     */
    private Runnable retryAction;


    // 实例化 Fragment
    public static StudyingWordDictFragment newInstance(int currentDictId) {
        // The id is set on the field directly, not stored in the argument Bundle.
        StudyingWordDictFragment fragment = new StudyingWordDictFragment();
        fragment.currentDictId = currentDictId;
        return fragment;
    }

    public static StudyingWordDictFragment newInstance() {
        // With -1 the first loaded plan becomes current in updateCurrentDictId, unless some plan
        // has dictId -1 or the list is empty.
        return newInstance(-1);
    }

    // 加载懒数据
    @Override
    protected void loadLazyData() {
        loadStudyPlan();
    }

    /**
     * 设置词书切换监听
     */
    public void setDictListener(OnDictSelectListener listener) {
        this.dictListener = listener;
    }

    /**
     * 从外部触发刷新列表
     */
    public void refreshStudyPlan() {
        if (!isAdded()) return;
        // Returns first when detached, because the result callbacks need the activity.
        loadStudyPlan();
    }



    @Override
    protected void initContent() {
        Logger.logMessage("MyWordDictAdapter  currentDictId==" + currentDictId);
        // The adapter gets the id known at creation; every later load or delete sets it again.
        adapter = new MyWordDictAdapter();
        adapter.setCurrentDictId(currentDictId);
        adapter.setOnItemClickListener((adapter1, view, position) -> {onItemClick(adapter1, view, position);});
        adapter.setOnDeleteClickListener((itemId, item) -> {onItemDeleteRequest(itemId, item);});
        getBinding().wordBookList.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().wordBookList.setAdapter(adapter);
        // The add-dictionary view only runs the host's retryAction; with none set, the tap is only
        // tracked.
        getBinding().addWordBookView.setOnClickListener(v -> {onRetryClick(v);});
        // 更新空视图状态
        updateEmptyView();

    }

    private void openStudyActivity(GetStudyPlanBean.StudyingPlanItem plan) {
        // Nothing opens for a null plan or a signed-out user. The plan goes under "key" and its
        // state from StudyPlanUtils.getItemState under "key2".
        if (plan == null || !UserInfoStore.getInstance().isLoggedIn()) return;
        Intent intent = new Intent(requireContext(), StudyWordActivity.class);
        intent.putExtra("key", plan);
        intent.putExtra("key2", StudyPlanUtils.getItemState(plan));
        startActivity(intent);
    }

    /**
     * Every delete tap goes through the confirmation dialog before any request is sent.
     */
    private void onItemDeleteRequest(int itemId, GetStudyPlanBean.StudyingPlanItem item) {
        confirmDeleteDict(item);
    }
    /**
     * The item is read from the adapter, so the position matches what the list currently shows.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter1, View view, int position) {
        // 获取适配器中当前位置的学习计划项
        GetStudyPlanBean.StudyingPlanItem selectedItem = adapter.getItem(position);

        // 弹窗是否需要切换学习词书
        confirmSwitchDict(selectedItem);
    }



    private void confirmDeleteDict(GetStudyPlanBean.StudyingPlanItem item) {
        if (item == null) return;
        // The two messages differ only by whether isAllComplete() is true; both warn that study
        // records are cleared.
        String message = item.isAllComplete()
                ? "当前词书已全部学习完成，删除后相关学习记录将被清空，确认删除吗?"
                : "当前词书未全部学习完成，删除后相关学习记录将被清空，确认删除吗?";

        DialogUtils.showDelWordDialog(requireActivity(), message, "取消", "确认", new OnItemClickListener() {
            @Override
            public void onItemsClick(int index) {
                // Only index 1 starts the delete; any other index ends without a request.
                if (index != 1) return;
                deleteStudyPlan(item.getId());
            }
        });
    }

    private void deleteStudyPlan(int itemId) {
        // The JSON body is the common parameters for "deleteStudyPlan" plus the plan "id".
        Map<String, Object> params = new HashMap<>();
        params.put("id", itemId);
        String jsonBody = RequestParams.toJsonWithCommonParams("deleteStudyPlan", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody);
        HttpRequestUtil.requestResponse(
                SpeakHttpManager.getService().deleteStudyPlan(ApiConfig.getRequestHeader(), body),
                new GenericResponseCallback<String>() {
                    @Override
                    public void onSuccess(ResponseBean<String> response) {
                        // isAdded is checked before requireActivity, which throws once the
                        // fragment is detached; the work then moves to the UI thread because it
                        // changes the adapter and views.
                        if (!isAdded()) return;
                        requireActivity().runOnUiThread(() -> {onDeleted(itemId);});
                    }

                    @Override
                    public void onDefeat(String msg, String error) {
                        if (!isAdded()) return;
                        requireActivity().runOnUiThread(() -> {showDefeat(error);});

                    }

                    @Override
                    public void onFailure(String error) {
                        if (!isAdded()) return;
                        requireActivity().runOnUiThread(() -> {showFailure(error);});
                    }

                    private void onDeleted(int itemId) {
                        // Checked again on the UI thread, since the fragment can detach or lose
                        // its view between posting and running.
                        if (!isAdded() || getBinding() == null) return;
                        // The list is rebuilt only when removeItemById reports a removal. Example:
                        // plans with dictIds [5, 8] and current 5; deleting the first leaves [8],
                        // so currentDictId becomes 8 and the stored count becomes 1.
                        if (StudyPlanUtils.removeItemById(studyingPlans, itemId)) {
                            SPUtils.put("studyingDictCount", studyingPlans.size());
                            updateCurrentDictId();
                            adapter.setCurrentDictId(currentDictId);
                            adapter.setNewInstance(new ArrayList<>(studyingPlans));
                            updateEmptyView();
                        }
                    }

                    // A server rejection and a transport failure both show their error text as a
                    // toast and leave the list unchanged.
                    private void showDefeat(String error) {
                        showToast(error);
                    }

                    private void showFailure(String error) {
                        showToast(error);
                    }
                }
        );
    }


    private void confirmSwitchDict(GetStudyPlanBean.StudyingPlanItem item) {
        if (item == null) return;

        // Tapping the current dictionary opens the study screen directly, without a dialog.
        if (StudyPlanUtils.matchesDictId(item, currentDictId)) {
            openStudyActivity(item);
            return;
        }

        DialogUtils.showTipDialog(requireActivity(), "提示", "是否切换到该词书作为当前词书？", "取消", "确认", new OnItemClickListener() {
            @Override
            public void onItemsClick(int index) {
                // Only index 1 confirms. currentDictId is not changed here; the list keeps its
                // marking until it is reloaded.
                if (index != 1 ) return;

               if (dictListener != null) {
                   dictListener.onDictSelected(item.getDictId());
               }

            }
        });
    }

    private void onRetryClick(View v) {
        // A null retryAction leaves the tap with tracking only.
        if (retryAction != null) {
            retryAction.run();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadStudyPlan() {
        // Signed out: no request is made and the list is emptied, so updateEmptyView hides the
        // list and shows the empty text while the adapter keeps its old items.
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            studyingPlans.clear();
            updateEmptyView();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // Body is the common parameters for "getStudyPlanV2" plus a fixed dataVersion value.
        params.put("dataVersion", "2");
        String jsonBody = RequestParams.toJsonWithCommonParams("getStudyPlanV2", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody);
        HttpRequestUtil.requestResponse(
                SpeakHttpManager.getService().getStudyPlanV2(ApiConfig.getRequestHeader(), body),
                new GenericResponseCallback<GetStudyPlanBean>() {
                    @Override
                    public void onSuccess(ResponseBean<GetStudyPlanBean> response) {
                        // A null response is dropped with no toast.
                        if (!isAdded() || response == null) return;
                        requireActivity().runOnUiThread(() -> {onStudyPlanLoaded(response);});

                    }

                    @Override
                    public void onDefeat(String msg, String error) {
                        if (!isAdded()) return;
                        requireActivity().runOnUiThread(() -> {showDefeat(error);});
                    }

                    @Override
                    public void onFailure(String error) {
                        if (!isAdded()) return;
                        requireActivity().runOnUiThread(() -> {showFailure(error);});
                    }

                    private void onStudyPlanLoaded(ResponseBean<GetStudyPlanBean> response) {
                        if (!isAdded() || getBinding() == null) return;

                        // Replaces rather than merges; a null data field leaves an empty list and
                        // a stored count of 0.
                        studyingPlans.clear();
                        if (response.data != null) {
                            studyingPlans.addAll(StudyPlanUtils.getStudyingItems(response.data));
                        }
                        // WordDictChildrenFragment reads this same key when a dictionary is added.
                        SPUtils.put("studyingDictCount", studyingPlans.size());

                        // The id is settled against the new list before the adapter gets it, so
                        // the adapter receives an id found in the list or -1.
                        updateCurrentDictId();
                        adapter.setCurrentDictId(currentDictId);
                        adapter.setNewInstance(new ArrayList<>(studyingPlans));
                        updateEmptyView();
                    }

                    private void showDefeat(String error) {
                        showToast(error);
                    }

                    private void showFailure(String error) {
                        showToast(error);
                    }
                }
        );
    }

    /**
     * Keeps currentDictId if any plan still has it, else takes the first plan's dictId, or -1 for
     * no plans. Example: dictIds [5, 8] with current 8 keep 8; with current 3 it becomes 5.
     */
    private void updateCurrentDictId() {
        if (studyingPlans.isEmpty()) {
            currentDictId = -1;
            return;
        }

        for (GetStudyPlanBean.StudyingPlanItem item : studyingPlans) {
            if (item != null && item.getDictId() == currentDictId) {
                return;
            }
        }
        currentDictId = studyingPlans.get(0).getDictId();
    }


    /**
     * 更新空视图状态
     */
    private void updateEmptyView() {
        // Returns when no view binding exists; otherwise exactly one of the list and the empty
        // text is visible.
        if (getBinding() == null) return;
        boolean isEmpty = StudyPlanUtils.isListEmpty(studyingPlans);
        getBinding().wordBookList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        getBinding().emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces any earlier action; null is accepted and leaves the add-dictionary tap with
     * tracking only.
     */
    public void setRetryAction(Runnable retryAction) {
        this.retryAction = retryAction;
    }

}
