package com.galbeno.equation.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cg.baseproject.base.BaseActivity;
import com.galbeno.equation.R;

/**
 * Loads the page of the "url" extra (the launch cover's link).
 */
public class WebActivity extends BaseActivity {
    WebView wv;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void setScreenManager() {
    }

    @Override
    protected void initViews() {
        setTitle("详情");
        wv.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view rather than in a browser.
        wv.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        wv.loadUrl(getIntent().getStringExtra("url"));
    }
}
