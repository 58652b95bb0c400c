/*
 * WebView that keeps clicked links inside itself and has DOM storage turned on.
 */
package com.velleria.libtalk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 应用内网页：点击的链接在本视图内打开。webViewClient 公开，调用方可再次设置。
 */
public class X5WebView extends WebView {

    /**
     * Only the client installed by the constructor is active; assigning a new value to this field
     * changes nothing until it is passed to setWebViewClient.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the url here keeps the page in this view.
            view.loadUrl(url);
            return true;
        }
    };

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(webViewClient);
        getSettings().setDomStorageEnabled(true);
    }
}
