/*
 * Lets the user create, edit or delete a custom conversation scene. initData reads the intent (a
 * serializable scene record under "key" and a mode string under "key2") to set the texts and
 * prefill the fields, then wires the save and delete buttons. Save runs trySave, which checks
 * click rate, login, charge status and required fields before sending either the create or the
 * edit request; delete asks for confirmation first. Each request is a JSON body built with common
 * parameters and sent with the stored token. On success it shows a message, posts a "refresh"
 * event and closes the screen.
 */
package com.velleria.libtalk.ui.activity.word;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.GenericResponseCallback;
import com.velleria.libtalk.api2.SpeakHttpManager;
import com.velleria.libtalk.binding.ActivityAddCustomSceneBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.dialog.DialogUtils;
import com.velleria.libtalk.manager.ChargeManager;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.UserLoginManager;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.word.GetSceneListBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.utils.Utils;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.adapter.AdapterExtras;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.PhoneUtils;
import com.mingyang.common.util.StringUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddCustomSceneActivity extends BaseVBActivity<ActivityAddCustomSceneBinding> implements
        AdapterExtras {

    /**
     * Mode values compared against the "key2" intent extra; any other value leaves the screen with
     * no save action.
     */
    public static String EDIT_SCENE_TAG = "EDIT_SCENE";
    public static String CREATE_SCENE_TAG = "CREATE_SCENE";
    private String mode;

    /**
     * Scene being edited or deleted, set only from the intent; submitEdit and submitDelete read
     * its id.
     */
    private GetSceneListBean.Record sceneRecord;

    private void showDeleteDialog() {
        DialogUtils.showTipDialog(AddCustomSceneActivity.this, "提示",
                "删除自定义场景后将无法恢复你是否确定删除？", "取消", "确定", new OnItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        // The callback index follows the button order, so 1 is the second button
                        // ("确定", confirm) and 0 (cancel) does nothing.
                        if (position == 1) {
                            submitDelete();
                        }
                    }
                });
    }

    private void onSaveClick(View v) {
        trySave();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onDeleteClick(View v) {
        showDeleteDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void submitCreate() {
        // The four trimmed field values are sent under the server's keys; the content field goes
        // out as "content" although fillFields fills it from the record's scene name.
        HashMap<String, Object> params = new HashMap<>();
        params.put("aiRole", getViewBinding().aiRoleEdit.getText().toString().trim());
        params.put("content", getViewBinding().contentEdit.getText().toString().trim());
        params.put("sceneDescription", getViewBinding().descriptionEdit.getText().toString().trim());
        params.put("target", getViewBinding().targetEdit.getText().toString().trim());

        // The "addScenePersonal" name and the params map are combined with the common request
        // parameters into one JSON string.
        String jsonString = RequestParams.toJsonWithCommonParams("addScenePersonal", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().addScene(ApiConfig.getToken(), requestBody), new GenericResponseCallback<String>() {
            @Override
            public void onDefeat(String responseCode, String errorMessage) {
                // A business failure shows the server's own message, unlike edit and delete, which
                // show fixed texts.
                showInfoMessage(errorMessage);
            }

            @Override
            public void onSuccess(ResponseBean<String> responseBean) {
                showInfoMessage("创建场景成功!");
                // Posts on the "refresh" tag so subscribers to that tag learn that the user's
                // scenes changed, then closes the screen.
                RxBus.get().post("refresh", new CouponState("refresh_my_scene"));
                finish();

            }

            @Override
            public void onFailure(String errorMessage) {
                showInfoMessage("创建场景异常!");
            }

        });
    }

    private void readIntent() {
        if (getIntent() != null) {
            sceneRecord = (GetSceneListBean.Record) getIntent().getSerializableExtra("key");
            mode = getIntent().getStringExtra("key2");
            // Null checks come first so a missing "key2" extra falls through both branches and
            // keeps the layout's texts.
            if (mode != null && mode.equals(CREATE_SCENE_TAG)) {
                getViewBinding().titleBar.titleText.setText("自定义场景");
                getViewBinding().saveButton.setText("创建场景");

            } else if (mode != null && mode.equals(EDIT_SCENE_TAG)) {
                getViewBinding().titleBar.titleText.setText("修改场景");
                getViewBinding().saveButton.setText("修改场景");
                getViewBinding().titleBar.rightButton.setText("删除场景");
            }

            // The record is applied in either mode, so a create screen started with a record also
            // opens prefilled.
            if (sceneRecord != null) {
                fillFields();
            }



        }
    }

    private void submitEdit() {
        HashMap<String, Object> params = new HashMap<>();
        // Edit sends the same four fields as create plus the record id, so sceneRecord must be set
        // from the intent before this runs.
        params.put("id", sceneRecord.getId());
        params.put("aiRole", getViewBinding().aiRoleEdit.getText().toString().trim());
        params.put("content", getViewBinding().contentEdit.getText().toString().trim());
        params.put("sceneDescription", getViewBinding().descriptionEdit.getText().toString().trim());
        params.put("target", getViewBinding().targetEdit.getText().toString().trim());

        String jsonString = RequestParams.toJsonWithCommonParams("editScenePersonal", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().editScene(ApiConfig.getToken(), requestBody), new GenericResponseCallback<String>() {
            @Override
            public void onDefeat(String responseCode, String errorMessage) {
                showInfoMessage(("修改场景失败!"));
            }

            @Override
            public void onSuccess(ResponseBean<String> responseBean) {
                showInfoMessage("修改场景成功!");
                RxBus.get().post("refresh", new CouponState("refresh_my_scene"));
                finish();

            }

            @Override
            public void onFailure(String errorMessage) {
                showInfoMessage("修改场景异常!");
            }

        });

    }

    private void trySave() {
        // Ignores a second tap within 2000 ms so one press cannot send two requests.
        if (Utils.isFastDoubleClick(2000)) {
            return;
        }
        // A true result means the guest-login path has taken over, so saving stops here.
        if (UserLoginManager.getInstance().tryGuestLogin(AddCustomSceneActivity.this)) {
            return;
        }
        // Login is checked before charge status, so a logged-out user is sent to login rather than
        // to the charge screen.
        if (!UserInfoStore.getInstance().isLoggedIn()) {
            Utils.goLogin(AddCustomSceneActivity.this);
            return;
        }
        if (!ChargeManager.getInstance().isChargeEnabled()) {
            Utils.goChargeNoVip(AddCustomSceneActivity.this);
            return;

        }
        // Content and AI role are required and must pass PhoneUtils.isLengthValid after trimming;
        // description and target are sent even when empty.
        if (StringUtils.isEmpty(getViewBinding().contentEdit.getText().toString().trim())
                || !PhoneUtils.isLengthValid(getViewBinding().contentEdit.getText().toString().trim())) {
            showInfoMessage(("请输入场景内容!"));
            return;
        }
        if (StringUtils.isEmpty(getViewBinding().aiRoleEdit.getText().toString().trim())
                || !PhoneUtils.isLengthValid(getViewBinding().aiRoleEdit.getText().toString().trim())) {
            showInfoMessage(("请输入AI扮演角色!"));
            return;
        }

        // With a mode that matches neither tag, all checks pass but no request is sent.
        if (mode != null && mode.equals(CREATE_SCENE_TAG)) {
            submitCreate();
        } else if (mode != null && mode.equals(EDIT_SCENE_TAG)) {
            submitEdit();
        }

    }

    private void submitDelete() {
        HashMap<String, Object> params = new HashMap<>();
        // Deletion sends only the record id, with the same token and common parameters as the
        // other requests.
        params.put("id", sceneRecord.getId());

        String jsonString = RequestParams.toJsonWithCommonParams("removeScenePersonal", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
        HttpRequestUtil.requestResponse(SpeakHttpManager.getService().removeScene(ApiConfig.getToken(), requestBody), new GenericResponseCallback<String>() {
            @Override
            public void onDefeat(String responseCode, String errorMessage) {
                showInfoMessage(("删除场景失败!"));
            }

            @Override
            public void onSuccess(ResponseBean<String> responseBean) {
                showInfoMessage("删除场景成功!");
                RxBus.get().post("refresh", new CouponState("refresh_my_scene"));
                finish();

            }

            @Override
            public void onFailure(String errorMessage) {
                showInfoMessage("删除场景异常!");
            }

        });
    }

    private void fillFields() {
        // The content field shows the record's scene name, which is later sent back as "content".
        getViewBinding().contentEdit.setText(sceneRecord.getSceneName());
        getViewBinding().aiRoleEdit.setText(sceneRecord.getAiRole());
        getViewBinding().descriptionEdit.setText(sceneRecord.getSceneDescription());
        getViewBinding().targetEdit.setText(sceneRecord.getTarget());
    }

    private void bindClicks() {
        // The delete handler is attached in every mode; it only shows the confirmation dialog, and
        // submitDelete runs after confirm.
        getViewBinding().titleBar.rightButton.setOnClickListener(view -> onDeleteClick(view));
        getViewBinding().saveButton.setOnClickListener(view -> onSaveClick(view));
    }

    @Override
    protected void initData() {
        applyImmersionBar(getViewBinding().titleBar.titleView,true,true);

        // readIntent runs before bindClicks, so mode and record are set before any button can act.
        readIntent();
        bindClicks();
    }
}
