/*
 * Shows a two-column grid of prompt entries for one tab, chosen by the "type" argument, and lets
 * the user open an entry or toggle its collected state. newInstance stores the type, loadLazyData
 * builds the list and adapter through setData, and the click handlers route to other activities or
 * send collect and cancel requests. A successful request updates SortManager and posts a "refresh"
 * event, which onRefresh handles by reloading the collect tab's entries and redrawing the adapter.
 * The sortInfos list is shared with the adapter and refilled in place.
 */
package com.velleria.libtalk.ui.fragment.write;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.callback.ProgressListener;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.CreateFragmentBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.SortManager;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.SortInfo;
import com.velleria.libtalk.ui.activity.word.AssemblySentenceActivity;
import com.velleria.libtalk.ui.activity.word.PhotoTranslationActivity;
import com.velleria.libtalk.ui.activity.write.CreateActivity;
import com.velleria.libtalk.ui.activity.write.TranslateActivity;
import com.velleria.libtalk.ui.adapter.write.EqualHeightGridLayoutManager;
import com.velleria.libtalk.ui.adapter.write.CreateAdapter;
import com.velleria.libtalk.ui.fragment.BaseLazyFragment;
import com.velleria.libtalk.utils.Utils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.ApiConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class CreateFragment
        extends BaseLazyFragment<CreateFragmentBinding>
        implements AdapterExtras {

    /**
     * The same list instance is handed to the adapter in setData and later refilled with clear and
     * addAll, so the adapter sees new entries after notifyDataSetChanged without another
     * setSortInfos call.
     */
    private List<SortInfo> sortInfos = new ArrayList<>();
    /**
     * Read from the "type" argument in setData; it is used as a category filter and to select the
     * collect list for "收藏".
     */
    private String type;
    private CreateAdapter sortAdapter;
    /**
     * Set when the "推荐" tab loads its data or when loadRecommendOnce runs, so later
     * loadRecommendOnce calls return early.
     */
    private boolean recommendLoaded = false;

    /**
     * Stores the type in the arguments bundle under "type", where setData reads it back when the
     * lazy load runs.
     */
    public static CreateFragment newInstance(String type) {
        CreateFragment fragment = new CreateFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void initContent() {
    }

    @Override
    protected void loadLazyData() {
        setData();
    }

    /** Runs initContent once, unless already marked as loaded. */
    public void loadRecommendOnce() {
        // isAdded() is false while the fragment is not attached to an activity, so the call is
        // skipped then.
        if (!isAdded() || recommendLoaded) {
            return;
        }
        recommendLoaded = true;
        initContent();
    }

    private void setData() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        if (type.equals("推荐")) {
            recommendLoaded = true;
        }

        sortAdapter = new CreateAdapter(getActivity());
        sortAdapter.setMode(2);
        List<SortInfo> sortInfoList = SortManager.getInstance().getSortList();

        sortInfos.clear();
        // For "收藏" the entries come from SortManager's collect list. Any other tab keeps each
        // entry whose category string contains type as a substring; for example, type "A" keeps an
        // entry with category "A,B".
        if (type.equals("收藏")) {

            List<SortInfo> collectList = SortManager.getInstance().getCollectList();
            sortInfos.addAll(collectList);
        } else {
            for (SortInfo sortInfo : sortInfoList) {
                if (sortInfo.category.contains(type)) {
                    sortInfos.add(sortInfo);
                }
            }
        }
        // The empty-state view is shown when no entry matched and hidden otherwise.
        if (sortInfos == null || sortInfos.isEmpty()) {
            getBinding().emptyWork.createList.setVisibility(View.VISIBLE);
        } else {
            getBinding().emptyWork.createList.setVisibility(View.GONE);

        }
        sortAdapter.setSortInfos(sortInfos);

        sortAdapter.setCollectClickListener(new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Checks run in this order: a guest login attempt that returns true ends the
                // click, a logged-out user is sent to login, the index is bounds-checked, then
                // clicks within 800 ms are dropped.
                if (UserLoginManager.getInstance().tryGuestLogin(getActivity())) {
                    return;
                }
                if (!UserInfoStore.getInstance().isLoggedIn()) {
                    Utils.goLogin(getActivity());
                    return;
                }
                if (sortInfos == null || sortInfos.isEmpty() || progress < 0 || progress >= sortInfos.size()) {
                    return;
                }
                if (Utils.isFastDoubleClick(800)) {
                    return;
                }
                // The collected flag is changed in the list before the request is sent: "0"
                // becomes "1" and starts collect, and any other value becomes "0" and starts
                // cancel.
                if (sortInfos.get(progress).collected.equals("0")) {
                    sortInfos.get(progress).collected = "1";
                    collect(progress,sortInfos.get(progress).id);
                } else {
                    sortInfos.get(progress).collected = "0";
                    cancelCollect(progress,sortInfos.get(progress).id);
                }
            }
        });
        sortAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemsClick(int position) {

                Intent intent = new Intent();
                // The bounds check runs before any entry is read; the Intent built above is only
                // used by the last two routes.
                if (sortInfos == null || sortInfos.isEmpty() || position < 0 || position >= sortInfos.size()) {
                    return;
                }
                // Routes are tried in order: id "111" or that description opens photo translation,
                // id "113" opens sentence assembly, promptNo "1002" opens translate with no
                // extras, and every other entry opens CreateActivity with its promptNo,
                // description and promptArray.
                if ( sortInfos.get(position).id.equals("111")
                        || sortInfos.get(position).description.equals("拍照翻译")) {
                    startActivity(new Intent(getActivity(), PhotoTranslationActivity.class));
                    return;
                }
                if (sortInfos.get(position).id.equals("113")) {
                    startActivity(new Intent(getActivity(), AssemblySentenceActivity.class));
                    return;
                }

                if ("1002".equals(sortInfos.get(position).promptNo)) {
                    intent.setClass(requireContext(), TranslateActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(requireContext(), CreateActivity.class);
                    intent.putExtra("promptId", sortInfos.get(position).promptNo);
                    intent.putExtra("title", sortInfos.get(position).description);
                    // putExtra needs a Serializable here, so promptArray's runtime type must
                    // implement it or the cast throws ClassCastException.
                    intent.putExtra("creaters", (Serializable) sortInfos.get(position).promptArray);
                    startActivity(intent);
                }
            }
        });

        getBinding().createList.setAdapter(sortAdapter);
        getBinding().createList.setLayoutManager(new EqualHeightGridLayoutManager(requireContext(), 2));
    }

    /**
     * Passes the {"id": id} map and the action name "collectPrompt" to
     * RequestParams.toJsonWithCommonParams and posts the returned string as an application/json
     * body to the base url.
     */
    private void collect(int position, String id) {
        HashMap<String, Object> params;
        params = new HashMap<>();
        params.put("id", id);
        // Captured before the asynchronous call, so the success callback keeps this object even if
        // a refresh clears and refills sortInfos in the meantime.
        final SortInfo collectInfo = sortInfos.get(position);

        String jsonData = RequestParams.toJsonWithCommonParams("collectPrompt", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonData);

        HttpRequestUtil.requestStringResult(SpeakHttpManager.getService().collectPrompt(
                ApiConfig.getBaseUrl(),
                body
        ), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                showInfoMessage("收藏成功!");
                // The entry is the one that was at position when the request was sent.
                SortManager.getInstance().addCollect(collectInfo);
                // Posts on the "refresh" tag with the name onRefresh checks, so subscribers reload
                // and redraw.
                RxBus.get().post("refresh", new CouponState("refresh_create_collect"));
            }

            @Override
            public void onDefeat(String s, String s1) {

            }

            @Override
            public void onFailure(String s) {

            }
        });

    }

    /**
     * Uses the same request shape as collect, with the action name "cancelCollect" and its own
     * endpoint; on success it removes the captured entry through SortManager and posts the same
     * refresh event.
     */
    private void cancelCollect(int position,String id) {



        HashMap<String, Object> params;
        params = new HashMap<>();
        params.put("id", id);
        final SortInfo cancelInfo = sortInfos.get(position);

        String jsonData = RequestParams.toJsonWithCommonParams("cancelCollect", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonData);

        HttpRequestUtil.requestStringResult(SpeakHttpManager.getService().cancelCollect(
                ApiConfig.getBaseUrl(),
                body
        ), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
               showInfoMessage("取消收藏!");
                // removeSort is called with the entry that was at position when the request was
                // sent.
                SortManager.getInstance().removeSort(cancelInfo);
                RxBus.get().post("refresh",new CouponState("refresh_create_collect"));
            }

            @Override
            public void onDefeat(String s, String s1) {

            }

            @Override
            public void onFailure(String s) {

            }
        });

    }

    /**
     * Runs on the main thread for events on the "refresh" tag; only the "refresh_create_collect"
     * name is acted on.
     */
    @Subscribe(tags = {
            @Tag("refresh")
    },thread = EventThread.MAIN_THREAD )
    public void onRefresh(CouponState state){
        if (state.name.equals("refresh_create_collect")){
            // Only the collect tab reloads its entries from SortManager; other tabs just redraw
            // their current entries.
            if ("收藏".equals(type)){
                sortInfos.clear();
                sortInfos.addAll(SortManager.getInstance().getCollectList());
                if (sortInfos == null || sortInfos.isEmpty()) {
                    getBinding().emptyWork.createList.setVisibility(View.VISIBLE);
                } else {
                    getBinding().emptyWork.createList.setVisibility(View.GONE);

                }
            }

            // sortAdapter stays null until setData runs, so an event that arrives before the lazy
            // load skips the redraw.
            if (sortAdapter!=null){
                sortAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
