/*
 * Account-deletion screen that shows a web page and a confirm button which, after a confirmation
 * dialog, sends an unregister request. initData prepares the WebView and wires the back and
 * confirm buttons. The confirm button becomes unclickable while the dialog is open. It is
 * clickable again once a dialog choice is made or an auth error arrives. Request results reach the
 * UI through the handler: success shows a toast and runs logoutAndExit, while a rejected request
 * shows an error tip.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.R;
import com.velleria.libtalk.api.HttpRequestUtil;
import com.velleria.libtalk.api.RequestParams;
import com.velleria.libtalk.api2.ApiClient;
import com.velleria.libtalk.api2.ResponseCallback;
import com.velleria.libtalk.binding.UnregisterBinding;
import com.velleria.libtalk.common.CouponState;
import com.velleria.libtalk.manager.UserInfoStore;
import com.velleria.libtalk.manager.config.CommonConfig;
import com.velleria.libtalk.manager.config.UserPrefs;
import com.velleria.libtalk.network.bean.ResponseBean;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.utils.Utils;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.listener.OnItemClickListener;
import com.mingyang.common.util.ApiConfig;
import com.mingyang.common.util.DataCleaner;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class UnregisterActivity extends BaseVBActivity<UnregisterBinding> {

    /**
     * Message codes for the handler: MSG_UNREGISTER_SUCCESS follows a successful unregister call,
     * and MSG_AUTH_ERROR follows a call the server rejected.
     */
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_UNREGISTER_SUCCESS = 1;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UNREGISTER_SUCCESS:
                    Toast.makeText(UnregisterActivity.this, getString(R.string.注销成功), Toast.LENGTH_LONG).show();
                    logoutAndExit();
                    break;
                case MSG_AUTH_ERROR:
                    // Makes the confirm button clickable again. The tip shows fixed strings rather
                    // than msg.obj.
                    findViewById(R.id.confirm).setClickable(true);
                    Utils.showTip(UnregisterActivity.this, getString(R.string.认证出错), getString(R.string.取消), getString(R.string.知道了), null);
                    break;
            }
            return false;
        }
    });

    private void setupWebView() {
        // Cache, form data, history and all WebStorage data are wiped before the first load.
        // WebStorage is shared by the whole app, so deleteAllData clears storage for every
        // WebView, not just this one.
        getViewBinding().webView.clearCache(true);
        getViewBinding().webView.clearFormData();
        getViewBinding().webView.clearHistory();
        WebStorage.getInstance().deleteAllData();
        getViewBinding().webView.getSettings().setJavaScriptEnabled(true);
        //设置progressWheel控件的宽度
        getViewBinding().progressWheel.setBarWidth(Utils.dip2px(this, 1.5f));
        //允许使用插件
        getViewBinding().webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        getViewBinding().webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading overlay hides only at 100 and reappears at any lower value, so each
                // new navigation inside the page shows it again.
                if (100 == newProgress) {
                    getViewBinding().loadingLayout.setVisibility(View.GONE);
                } else {
                    if (getViewBinding().loadingLayout.getVisibility() != View.VISIBLE) {
                        getViewBinding().loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        getViewBinding().webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps every navigation inside this WebView. Only URLs beginning
                // with http, which includes https, are loaded; any other scheme is not followed.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        getViewBinding().webView.loadUrl("https://www.app.example/newapp/unregister.html");
    }

    private void requestUnregister() {
        UserInfoStore.getInstance().getUserInfo();
        // The request sends an empty parameter map under the UserUnregister name, so the body
        // holds only what toJsonWithVisitorParams adds.
        String jsonBody = RequestParams.toJsonWithVisitorParams("UserUnregister", new HashMap<String, Object>());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody);
        HttpRequestUtil.requestDataWithMsg(ApiClient.getService().unregisterUser(ApiConfig.getTimestamp(), body), new ResponseCallback() {
            @Override
            public void onSuccess(ResponseBean bean) {
                handler.sendEmptyMessage(MSG_UNREGISTER_SUCCESS);
            }

            @Override
            public void onDefeat(String code, String msg) {
                // obtainMessage ties the message to this handler, so sendToTarget delivers it to
                // the callback above.
                Message message = handler.obtainMessage(MSG_AUTH_ERROR);
                message.obj = msg;
                message.sendToTarget();
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    private void showUnregisterConfirm(View v) {
        // The button is disabled before the dialog opens so repeated taps cannot stack dialogs.
        // The dialog callback turns it back on for either choice.
        findViewById(R.id.confirm).setClickable(false);
        Utils.showTip(this, getString(R.string.注销账号) + "!", getString(R.string.取消), getString(R.string.注销), new OnItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Position 1 is the button labelled R.string.注销, the only choice that sends the
                // request.
                if (position == 1) {
                    requestUnregister();
                }
                findViewById(R.id.confirm).setClickable(true);
            }
        });
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindListeners() {
        getViewBinding().includeTitle.backButton.setOnClickListener(this::onBackClick);
        getViewBinding().confirm.setOnClickListener(this::showUnregisterConfirm);
    }

    /**
     * Any exception from building or starting the intent, such as an ActivityNotFoundException, is
     * printed and swallowed, so the caller carries on.
     */
    public static void start3(Activity context) {
        try {
            Intent intent;
            intent = new Intent(context, UnregisterActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClick(View v) {
        // Back steps through the WebView's own history first and closes the screen only when there
        // is nowhere left to go back.
        if (getViewBinding().webView.canGoBack())
            getViewBinding().webView.goBack();
        else
            finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    public void logoutAndExit() {
        // Runs these steps in order: drop the WEIXIN OAuth grant, delete the folder at
        // CommonConfig.getRootPath(), clear stored user info, and reset VIP end time to "" and
        // status to "-1". It then posts a userinfo refresh on RxBus before finishing, so listeners
        // update for a logged-out state.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
        DataCleaner.deleteFolder(CommonConfig.getRootPath());
        UserInfoStore.getInstance().clearUserInfo();
        UserPrefs.getInstance().setVipEndTime("");
        UserPrefs.getInstance().setVipStatus("-1");
        RxBus.get().post("refresh", new CouponState("userinfo"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the WebView pause and resume its page along with the
        // activity.
        getViewBinding().webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewBinding().webView.onResume();
    }

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleLayout);
        updateTitle("注销账号");
        setupWebView();
        bindListeners();
    }
}
