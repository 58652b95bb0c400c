/*
 * Shows the signed-in user's QR code image and lets the user share it to WeChat or save it to the
 * gallery. Setup loads the user, then either shows a cached QR code or requests a new one from the
 * server. The QR data and its expiry time are shared by the cache load, the network reply and the
 * share or save path. Share and save only capture the on-screen image while it is unexpired;
 * otherwise they fetch again. The capture runs on a worker pool, and the share UI is posted back
 * to the main thread.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.PowerApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.callback.MainThreadPoster;
import com.velleria.libtalk.binding.WechatServiceBinding;
import com.velleria.libtalk.manager.CpuThreadPool;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.network.bean.Data;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.network.bean.UserInfo;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.utils.PermissionUtils;
import com.velleria.libtalk.utils.SPUtils;
import com.velleria.libtalk.utils.Utils;
import com.velleria.libtalk.utils.glide.GlideLoader;
import com.google.gson.Gson;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.DataCleaner;
import com.mingyang.common.util.JsonUtils;
import com.mingyang.common.util.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import logging.core.util.Logger;
import okhttp3.RequestBody;
import okhttp3.MediaType;

public class WeChatServiceActivity extends BaseVBActivity<WechatServiceBinding> implements MainThreadPoster {
    /**
     * User whose id forms both the cache key and the request remark, so it must be set before any
     * QR load or request.
     */
    private UserInfo userInfo;
    /**
     * Current QR data from the cache or the server; once stored, its expire_in holds an absolute
     * millisecond timestamp.
     */
    private Data qrCodeData;
    /**
     * Absolute epoch milliseconds after which the QR code counts as expired; zero until data is
     * loaded, so share and save refetch instead.
     */
    private long expireTime;

    /**
     * The user is read first because the cache key built in loadCachedQrCode depends on userid.
     */
    private void loadUserInfo() {
        userInfo = UserInfoStore.getInstance().getUserInfo();
        loadCachedQrCode();
    }

    /**
     * Without the permission, this opens the permission screen and returns, so the user must tap
     * again afterwards.
     */
    private void shareOrSaveQrCode(View v, boolean share) {
        // 检查存储权限
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> title = new ArrayList<>();
            title.add("存储权限用于保存图片!");

            ArrayList<String> play = new ArrayList<>();
            play.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

            Utils.goPermission(this, title, play);
            return;
        }
        // An expired or missing code triggers a fresh request instead of capturing a stale image.
        if (qrCodeData != null && expireTime > System.currentTimeMillis()) { // 二维码当前未过期
            showMessageDialog("请稍后...");
            // The waiting dialog opened here is closed by the share callbacks or after the gallery
            // save.
            CpuThreadPool.getInstance().execute(() -> doShareOrSaveQrCode(v, share));
        } else {
            requestQrCode();
            showInfoMessage("二维码已失效");
        }
    }

    /**
     * Runs on the worker thread. Sharing posts the share action to the main thread and dismisses
     * the dialog on result, error or cancel; saving writes to the gallery from this thread, then
     * posts the dismiss.
     */
    private void doShareOrSaveQrCode(View v, boolean share) {
        try {
            Bitmap bitmap = captureView(v);
            if (bitmap != null) {
                if (share) {
                    // The share action builds UI, so it is posted to the main thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            UMImage image = new UMImage(WeChatServiceActivity.this, bitmap);
                            new ShareAction(WeChatServiceActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(image).setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            dismissMessageDialog();
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            dismissMessageDialog();
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            dismissMessageDialog();
                                        }
                                    }).share();
                        }
                    });
                } else {
                    DataCleaner.saveImageToGallery(WeChatServiceActivity.this, bitmap);
                    showInfoMessage("成功保存到相册");
                    post(WeChatServiceActivity.this::dismissMessageDialog);
                }
            }
        } catch (Exception e) {
            showInfoMessage("保存失败");
        }
    }

    /**
     * Uses the same key that requestQrCode writes. The cached expire_in was already turned into
     * absolute milliseconds there, so it is parsed directly rather than added to the current time.
     */
    private void loadCachedQrCode() {
        String key = "CreateQyQrCode" + userInfo.userid;
        String infoStr = (String) SPUtils.get(key, "");
        if (StringUtils.isEmpty(infoStr)) {
            requestQrCode(); // 请求二维码图片
        } else { // 显示本地图片
            Gson gson = new Gson();
            qrCodeData = gson.fromJson(infoStr, Data.class);
            expireTime = Long.parseLong(qrCodeData.expire_in);
            // A stale cached entry leads to a new request, which overwrites the cache on success.
            if (qrCodeData != null && expireTime > System.currentTimeMillis()) { // 二维码当前未过期
                showQrCode(qrCodeData);
            } else {
                requestQrCode();
            }
        }
    }

    /**
     * Draws the view, including the image Glide loaded into it, onto an ARGB_8888 bitmap sized by
     * its measured width and height, at 4 bytes per pixel; for example, 600x600 takes 1,440,000
     * bytes.
     */
    @NonNull
    private Bitmap captureView(View v) {
        Logger.d("width2=" + v.getWidth() + ",height2=" + v.getHeight());
        int width = v.getMeasuredWidth();
        int height = v.getMeasuredHeight();
        Logger.d("width2=" + width + ",height2=" + height);
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // 将v绘制到画布上
        v.draw(c);
        return bitmap;
    }

    /**
     * Shares the QR image view, then reports the click to the tracking helper.
     */
    private void onShareClick(View view) {
        shareOrSaveQrCode(getViewBinding().qrImage, true);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void bindListeners() {
        getViewBinding().wxText.setOnClickListener(this::onShareClick);
        getViewBinding().saveText.setOnClickListener(this::onSaveClick);
    }

    /**
     * Posts a JSON request whose remark is the app name, "_安卓_" and the user id. On failure the
     * dialog closes and the previous qrCodeData and expireTime stay unchanged.
     */
    private void requestQrCode() {
        showMessageDialog("请稍后...");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("remark", getString(R.string.app_name) + "_安卓_" + userInfo.userid);
        String jsonStr = RequestParams.toJsonWithVisitorParams("CreateQyQrCode", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        HttpRequestUtil.requestDataWithMsg(PowerApiClient.getService().postJson(ApiConfig.getUrl(), body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean baseBean) {
                dismissMessageDialog();
                qrCodeData = (Data) baseBean.data;
                long expireInSec = Long.parseLong(qrCodeData.expirein);
                // The server gives a relative lifetime in seconds; for example, 3600 fetched at
                // time T gives T + 3,600,000 ms.
                expireTime = System.currentTimeMillis() + expireInSec * 1000; // seconds
                // The absolute time is written back so the cached JSON can be compared with the
                // clock directly on the next load.
                qrCodeData.expire_in = "" + expireTime;
                // 缓存二维码信息
                String key = "CreateQyQrCode" + userInfo.userid;
                SPUtils.put(key, JsonUtils.toJson(qrCodeData));
                showQrCode(qrCodeData);
            }

            @Override
            public void onFailure(String message) {
                dismissMessageDialog();
                showInfoMessage(message);
            }

            @Override
            public void onDefeat(String errCode, String message) {
                dismissMessageDialog();
                showInfoMessage(message);
            }

        });
    }

    /**
     * Saves the QR image view to the gallery, then reports the click.
     */
    private void onSaveClick(View view) {
        shareOrSaveQrCode(getViewBinding().qrImage, false);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * qrImage is also the view that captureView renders, so sharing captures whatever was loaded
     * here.
     */
    private void showQrCode(Data data) {
        GlideLoader.init(this).applyDefault().load(data.qrcode).into(getViewBinding().qrImage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any waiting dialog still showing when the screen comes back to the foreground.
        dismissMessageDialog();
    }

    /**
     * Sets up the status bar and title, then loads user and QR data before wiring the share and
     * save clicks.
     */
    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.statusBarView);
        updateTitle("联系我们");
        loadUserInfo();
        bindListeners();
    }
}
