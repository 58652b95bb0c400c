/*
 * Shows the web page whose address arrives in the "url" intent extra, in a WebView with
 * JavaScript, DOM storage and database storage turned on and a fixed mobile user agent. The
 * WebViewClient keeps http and https navigation inside the view and sends other schemes to an
 * ACTION_VIEW intent. The WebChromeClient shows or hides a loading layout from page progress.
 */
package com.velleria.libtalk.ui.activity.word;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velleria.libtalk.binding.StudyResourcesWebBinding;
import com.velleria.libtalk.ui.activity.BaseVBActivity;
import com.velleria.libtalk.utils.Utils;

public class StudyResourcesWebActivity extends BaseVBActivity<StudyResourcesWebBinding> {
    /**
     * Set from the intent in setupWebView and reused by the fallback when a navigation cannot be
     * handled.
     */
    private String pageUrl;

    @Override
    protected void initData() {
        applyImmersionBarForView(getViewBinding().title.titleBar);
        updateTitle("学习资源");
        setupWebView();
    }

    // http(s)链接在本页加载，其他scheme交给外部app处理
    public WebViewClient webViewClient = new WebViewClient() {

        // Every path returns true, so the WebView never performs the navigation itself; http and
        // https links are reloaded through view.loadUrl instead.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // startActivity throws ActivityNotFoundException when no app handles the scheme, and
            // the catch then passes pageUrl to another app.
            try {
                if (url.startsWith("http:") || url.startsWith("https:") )  {
                    view.loadUrl(url);
                } else {
                    // otherwise allow the OS to handle it
                    //启动另一个app
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse (url));
                    startActivity(intent);
                }
                return true;
            } catch (Exception e) {
                //打开失败时，改为用外部app打开当前页面
                Uri uri = Uri.parse(pageUrl);
                //启动另一个app
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                return true;
            }
        }

    };

    public WebChromeClient webChromeClient = new WebChromeClient() {

        @SuppressLint("WrongConstant")
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Skips view updates once the activity is finishing. The loading layout shows for any
            // progress below 100 and hides at 100.
            if (!isFinishing()) {
                if (100 == newProgress) {
                    getViewBinding().loadingLl.setVisibility(View.GONE);
                } else {
                    getViewBinding().loadingLl.setVisibility( View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

    };


    protected void setupWebView() {

        // The address is read first because the fallback in webViewClient uses it.
        pageUrl=getIntent().getStringExtra("url");
                getViewBinding().progress.setBarWidth(Utils.dip2px(this,1.5f));
        // The clients are installed before loadUrl, so the first load already updates the loading
        // layout.
        getViewBinding().webview.setWebViewClient(webViewClient);
        getViewBinding().webview.setWebChromeClient(webChromeClient);
        getViewBinding().webview.getSettings().setJavaScriptEnabled(true);
        getViewBinding().webview.getSettings().setDomStorageEnabled(true);
        getViewBinding().webview.getSettings().setDatabaseEnabled(true);
        getViewBinding().webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 10; SM-G973F) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.6099.230 Mobile Safari/537.36");
        getViewBinding().webview.loadUrl(pageUrl);
    }

}
