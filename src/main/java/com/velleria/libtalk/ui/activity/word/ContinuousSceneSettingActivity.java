/*
 * Lets the user pick a conversation scene from a role list fetched from the server, and passes the
 * choice to the rest of the app. initData builds the adapter first and then requests roles. The
 * saved selection is restored only after the list arrives, so the adapter must already exist by
 * then. A user pick only updates fields and the adapter highlight. Saving to preferences and
 * posting the RxBus "refresh" event wait until a dialog is dismissed or the screen is destroyed.
 */
package com.velleria.libtalk.ui.activity.word;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.SceneSettingActivityBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.ui.adapter.word.RoleListAdapter;
import com.velleria.libtalk.utils.GsonUtils;
import com.velleria.libtalk.utils.SPUtils;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class ContinuousSceneSettingActivity extends BaseVBActivity<SceneSettingActivityBinding> {

    private final List<GetRoleListBean> roles = new ArrayList<>();

    private RoleListAdapter sceneAdapter;
    private GetRoleListBean selectedRole;
    private String selectedRoleId;
    private boolean sceneChanged;

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleBarLayout);
        updateTitle("场景设置");

        setupRecycler();
        fetchRoles();
    }

    // 恢复上次选中的场景
    private void restoreSelection() {
        // With no saved scene, the highlight falls back to the id "default_assistant" and
        // selectedRole stays null, so nothing is saved unless the user picks. A saved JSON that
        // parses to null leaves the previous id in place. Restoring never sets sceneChanged.
        String json = (String) SPUtils.get("continuousScene", "");
        if (StringUtils.isEmpty(json)) {
            selectedRoleId = "default_assistant";
        } else {
            GetRoleListBean role = GsonUtils.jsonToBean(json, GetRoleListBean.class);
            if (role != null) {
                selectedRole = role;
                selectedRoleId = role.getId();
            }
        }
        sceneAdapter.setSelectedId(selectedRoleId);
    }

    private void setupRecycler() {
        sceneAdapter = new RoleListAdapter(new RoleListAdapter.OnRoleSelectListener() {
            @Override
            public void onRoleSelected(GetRoleListBean role) {
                if (role == null) return;

                selectedRole = role;
                selectedRoleId = role.getId();
                // Marks the choice dirty so saveAndNotify will persist it. A null role is ignored
                // before this point.
                sceneChanged = true;

                sceneAdapter.setSelectedId(selectedRoleId);
            }
        });

        getViewBinding().sceneList.setLayoutManager(new LinearLayoutManager(this));
        getViewBinding().sceneList.setAdapter(sceneAdapter);
    }

    private void fetchRoles() {
        HashMap<String, Object> contentParams = new HashMap<>();
        String jsonParams = RequestParams.toJsonWithCommonParams("getRoleList", contentParams);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParams);

        HttpRequestUtil.getDataWithParse(SpeakHttpManager.getInstance().getConverRoleList(ApiConfig.getToken(), body),
                new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                // The list is cleared and refilled on each success, so a repeated response
                // replaces the rows rather than appending to them. A missing data or roles field
                // gives an empty list.
                roles.clear();

                Data data = response == null ? null : (Data) response.data;
                if (data != null && data.roles != null) {
                    for (GetRoleListBean role : data.roles) {
                        roles.add(role);
                    }
                }

                sceneAdapter.setRoles(roles);
                // Runs after setRoles so the restored id is applied to the freshly loaded rows.
                restoreSelection();
            }

            @Override
            public void onDefeat(String code, String message) { }
            @Override
            public void onFailure(String message) { }
        });
    }

    @Override
    public void onDialogDismiss() {
        saveAndNotify();
    }

    @Override
    protected void onDestroy() {
        saveAndNotify();
        super.onDestroy();
    }

    private void saveAndNotify() {
        // Both dialog dismissal and onDestroy call this. Resetting sceneChanged at the end turns
        // the second call into a no-op, so each change posts one event.
        if (!sceneChanged) return;
        if (selectedRole == null) return;

        SPUtils.put("continuousScene", GsonUtils.beanToJson(selectedRole));
        CouponState couponState = new CouponState("upadta_scene");
        couponState.roleList = selectedRole;
        RxBus.get().post("refresh", couponState);

        sceneChanged = false;
    }
}
