/*
 * Extends the X5 WebView so that each constructor installs a WebViewClient that loads every
 * requested link in this same view.
 */
package com.ixravia.vbet.jbweb;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's web view: links open inside it rather than in a browser.
 */
public class JBWebView extends WebView {

    public JBWebView(Context context) {
        super(context);
        init();
    }

    public JBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps the navigation in this view instead of
            // passing it on. This overload receives only the URL, not the request headers or
            // method.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
