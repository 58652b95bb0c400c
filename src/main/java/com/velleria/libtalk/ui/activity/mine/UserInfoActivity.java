/*
 * Lets the logged-in user edit name, phone and weixin text, save them, or log out. initData fills
 * the fields from UserInfoStore, turns the title bar's label1 into a logout button and wires the
 * save button. Saving checks phone and name, writes the edits into the stored UserInfo, then sends
 * the whole profile and closes the screen when the server accepts it. The static logout can be
 * called by other screens in this package. It clears login state, resets VIP preferences and posts
 * two refresh events on RxBus.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.app.Activity;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.binding.UserInfoBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.config.UserPrefs;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.UserInfo;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.StringUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class UserInfoActivity extends BaseVBActivity<UserInfoBinding> {

    /**
     * Filled by showUserInfo. submitUserInfo fetches its own object from the store instead of
     * reading this field.
     */
    private UserInfo userInfo;
    /**
     * phone and userName are set by onSaveClick just before it calls submitUserInfo, which reads
     * them. submitUserInfo therefore relies on that call order.
     */
    private String phone;
    private String userName;

    private void submitUserInfo() {
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
        // The edits are saved to the local store before the request is sent, so the local profile
        // holds them whatever the server answers.
        userInfo.name = userName;
        userInfo.telephone = phone;
        userInfo.weixin = getViewBinding().wxText.getText().toString();
        UserInfoStore.getInstance().saveUserInfo(userInfo);
        final HashMap<String, Object> params = new HashMap();
        params.put("name", userInfo.name);
        // sex is sent in its string form. Fields this screen does not edit (qq, email, photo) are
        // copied from the stored profile, so each update carries the whole profile.
        params.put("sex", "" + userInfo.sex);
        params.put("qq", userInfo.qq);
        params.put("telephone", userInfo.telephone);
        params.put("weixin", userInfo.weixin);
        params.put("email", userInfo.email);
        params.put("photo", userInfo.photo);
        String jsonBody = RequestParams.toJsonWithVisitorParams("UserUpdate", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody);
        HttpRequestUtil.requestDataWithMsg(PowerApiClient.getService().updateUserInfo(ApiConfig.getTimestamp(), body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean bean) {
                // The screen closes only on success; the other outcomes leave it open with the
                // edits still in place.
                finish();
            }

            @Override
            public void onDefeat(String code, String msg) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    private void onLogoutClick(View v) {
        logout();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void logout() {
        logout(this);
    }

    /**
     * Does the same cleanup as UnregisterActivity.logoutAndExit, except that no local folder is
     * deleted. It also posts a second refresh event, refresh_study_plan.
     */
    static void logout(Activity activity) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
        UserInfoStore.getInstance().clearUserInfo();
        UserPrefs.getInstance().setVipEndTime("");
        UserPrefs.getInstance().setVipStatus("-1");
        RxBus.get().post("refresh", new CouponState("userinfo"));
        RxBus.get().post("refresh", new CouponState("refresh_study_plan"));
        activity.finish();
    }

    private void bindListeners() {
        getViewBinding().titleBar.label1.setOnClickListener(this::onLogoutClick);
        getViewBinding().saveButton.setOnClickListener(this::onSaveClick);
    }

    private void onSaveClick(View v) {
        phone = getViewBinding().phoneEdit.getText().toString().trim();
        userName = getViewBinding().usernameEdit.getText().toString().trim();
        // The placeholder text that showUserInfo puts in an empty phone field counts as no phone.
        // A user who never typed a number therefore gets the phone prompt instead of saving the
        // placeholder.
        if (phone.equals(getString(R.string.绑定手机号)))
            phone = "";
        // Phone is checked before name, so at most one prompt shows per tap.
        if (StringUtils.isEmpty(phone)) {
            showInfoMessage(getString(R.string.请输入手机号码));
        } else if (StringUtils.isEmpty(userName)) {
            showInfoMessage(getString(R.string.请输入用户名));
        } else {
            submitUserInfo();
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void showUserInfo() {
        userInfo = UserInfoStore.getInstance().getUserInfo();
        // A null name or weixin becomes empty text. An empty phone gets the R.string.绑定手机号
        // placeholder, which onSaveClick later treats as empty.
        getViewBinding().usernameEdit.setText(userInfo.name == null ? "" : userInfo.name);
        if (StringUtils.isEmpty(userInfo.telephone)) {
            getViewBinding().phoneEdit.setText(getString(R.string.绑定手机号));
        } else {
            getViewBinding().phoneEdit.setText(userInfo.telephone);
        }
        getViewBinding().wxText.setText(userInfo.weixin != null ? userInfo.weixin : "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().titleBar.titleLayout);
        updateTitle("用户资料");
        getViewBinding().titleBar.label1.setText("退出");
        showUserInfo();
        bindListeners();
    }
}
