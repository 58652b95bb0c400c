/*
 * Displays a web page in a WebView, with the title and address taken from Intent extras set by
 * startWithTitle or startWithUrl. loadWebPage reads the extras, sets the title, attaches the
 * view's client and the chrome client, enables JavaScript and loads the URL. The chrome client's
 * progress callback toggles a loading overlay. The title-bar back button and the system back key
 * both step back through the WebView's history before closing the screen, and pause and resume are
 * forwarded to the WebView.
 */
package com.velleria.libtalk.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velleria.libtalk.binding.ActivityHelpBinding;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.utils.Utils;
import com.mingyang.common.util.StringUtils;

public class HelpActivity extends BaseVBActivity<ActivityHelpBinding> {

    private static final String KEY_URL = "key_url";

    private static final String KEY_TITLE = "title";
    private String pageUrl;
    private String pageTitle;

    @SuppressLint("WrongConstant")
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (!HelpActivity.this.isFinishing()) {
                if (100 == newProgress) {
                    getViewBinding().loadingLayout.setVisibility(View.GONE);
                } else {
                    getViewBinding().loadingLayout.setVisibility(View.VISIBLE);
                }
            }

            super.onProgressChanged(view, newProgress);
        }
    };

    /**
     * Any exception thrown while building or starting the Intent is printed and swallowed, so the
     * caller gets no signal that the screen did not open. startWithUrl behaves the same way but
     * leaves the title extra unset.
     */
    public static void startWithTitle(Activity activity, String title,String url) {
        try {
            Intent intent = new Intent(activity, HelpActivity.class);

            intent.putExtra(KEY_TITLE, title);
            intent.putExtra(KEY_URL, url);

            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startWithUrl(Activity activity, String url) {
        try {
            Intent intent = new Intent(activity, HelpActivity.class);
            intent.putExtra(KEY_URL, url);
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same history-first logic as onBackPressed, so the title-bar button and the system
     * back key navigate identically.
     */
    private void onBackClick(View v) {
        if (getViewBinding().webView.canGoBack()) {
            getViewBinding().webView.goBack();
        } else {
            finish();
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @SuppressLint("JavascriptInterface")
    private void loadWebPage() {
        if (getIntent() != null) {
            // The URL was stored with putExtra(String, String), and a String is Serializable, so
            // this cast succeeds. If the extra is absent, pageUrl is null.
            pageUrl = (String) getIntent().getSerializableExtra(KEY_URL);
            pageTitle = getIntent().getStringExtra(KEY_TITLE);

        }
        // A missing or empty title, as when the screen is opened through startWithUrl, becomes an
        // empty title rather than null.
        if (StringUtils.isNotEmpty(pageTitle)) {

            updateTitle(pageTitle);
        } else {
            updateTitle("");
        }
        getViewBinding().progressWheel.setBarWidth(Utils.dip2px(this, 1.5f));
        getViewBinding().webView.setWebViewClient(getViewBinding().webView.webViewClient);

        getViewBinding().webView.setWebChromeClient(webChromeClient);
        //设置支持JS
        getViewBinding().webView.getSettings().setJavaScriptEnabled(true);
        //加载网页
        getViewBinding().webView.loadUrl(pageUrl);

    }

    @Override
    public void onBackPressed() {
        if (getViewBinding().webView.canGoBack()) {
            getViewBinding().webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the WebView suspend and restart its page processing
        // along with the activity.
        getViewBinding().webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewBinding().webView.onResume();
    }


    private void setClickListeners() {

        getViewBinding().includeTitle.backButton.setOnClickListener(v-> onBackClick(v));
    }

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().includeTitle.titleLayout);
        loadWebPage();

        setClickListeners();
    }



}
