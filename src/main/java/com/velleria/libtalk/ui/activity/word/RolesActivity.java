/*
 * Shows the AI tutor roles in a one-column grid, loaded from WordDataManager when the screen opens
 * and again on pull-to-refresh, with load-more turned off. A tapped role first passes a one-second
 * debounce, then the guest-login check, then the login check. The role then opens in ChatActivity
 * and is saved as the current anchor in preferences, and a "refresh" event is posted on RxBus. The
 * adapter shows the roles list itself, so loads change that list in place and then notify the
 * adapter.
 */
package com.velleria.libtalk.ui.activity.word;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velleria.libtalk.binding.RolesBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.word.WordDataManager;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.RoleDetailAdapter;
import com.velleria.libtalk.utils.GsonUtils;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RolesActivity extends BaseVBActivity<RolesBinding> {

    /**
     * Minimum gap between accepted taps, in milliseconds.
     */
    private static final int CLICK_INTERVAL = 1000;
    /**
     * It starts at zero, so the first tap always passes the debounce.
     */
    private long lastClickTime = 0;
    private RoleDetailAdapter adapter;
    private List<GetRoleListBean> roles = new ArrayList<>();


    private void initAdapter() {
        adapter = new RoleDetailAdapter();
        // The adapter is given the roles list itself, which is why loadRoles clears and refills it
        // rather than replacing it.
        adapter.setNewInstance(roles);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        getViewBinding().recyclerView.setAdapter(adapter);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetRoleListBean info = this.adapter.getItem(position);
        if (isFastClick()) {
            return;
        }
        // When tryGuestLogin returns true, the tap is dropped.
        if(UserLoginManager.getInstance().tryGuestLogin(this)){
            return;
        }
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
        } else {

            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("key", info);
            startActivity(intent);
            // The role is stored only after ChatActivity has been started, and only for a
            // logged-in user.
            saveAnchor(info);
        }
    }

    /**
     * Only accepted taps move lastClickTime. With taps at 5000, 5600 and 6100 ms, the second is
     * dropped (gap 600) and the third passes (gap 1100 from 5000).
     */
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        if (timeInterval < CLICK_INTERVAL) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }



    private void loadRoles() {
        // 创建请求参数
        HashMap<String, Object> params = new HashMap<>();
        // The role list is requested with no parameters.
        WordDataManager.getInstance().getRoleList(params,new WordDataManager.RoleListCallback() {
            @Override
            public void onSuccess(List<GetRoleListBean> roleList) {

                // 检查Activity状态，避免在Activity销毁后访问UI组件
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // The contents are replaced on every success, and finishRefresh(true) ends the
                // pull indicator. It is also called on the first load.
                roles.clear();
                roles.addAll(roleList);
                adapter.notifyDataSetChanged();
                getViewBinding().smartRefreshLayout.finishRefresh(true);


            }

            @Override
            public void onFailure() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // On failure the list keeps its old contents and only the refresh indicator is
                // closed.
                getViewBinding().smartRefreshLayout.finishRefresh(false);
            }

        });
    }


    private void onRefresh(RefreshLayout refreshLayout) {
        loadRoles();
    }

    private void saveAnchor(GetRoleListBean anchor) {
        SPUtils.put("anchorInfo", GsonUtils.beanToJson(anchor));
        // The anchor is stored as JSON under "anchorInfo" before the event is posted, so listeners
        // can read it from preferences.
        RxBus.get().post("refresh", new CouponState("refresh_anchor"));
    }

    private void initRefresh() {
        getViewBinding().smartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        getViewBinding().smartRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().titleBar.titleLayout);
        updateTitle("选择AI外教");
        initData6();
    }



    private void initRecyclerView() {
        getViewBinding().recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    }
    /**
     * The order matters: the layout manager and adapter come before the refresh listener and the
     * first load, so the callbacks always find an adapter to notify.
     */
    protected void initData6() {
        initRecyclerView();
        initAdapter();
        initRefresh();
        loadRoles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
