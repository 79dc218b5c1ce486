/*
 * Loads the address from getUrl into the WebView with JavaScript on, and retitles the screen from
 * each page that finishes loading.
 */
package com.quavavel.blueberry.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;

/**
 * Shows the page of the "url" extra under the title bar, titled with the page's own title.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        // The title stays blank until the first page finishes loading and supplies its own.
        setTitle("");
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps followed links inside this view, and onPageFinished
        // updates the title after each load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setTitle(view.getTitle());
            }
        });
        webView.loadUrl(getUrl());
    }

    /**
     * Called from onCreate, so an override must not depend on fields set after super.onCreate.
     * HelpActivity returns a fixed address this way.
     */
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
