/*
 * Shows a page in an in-app WebView, with the title and address taken from the title and url
 * intent extras, and a back button that finishes the screen.
 */
package com.leon.core.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.leon.core.base.BaseActivity;
import com.calmenex.hfjrzfyj.R;

/**
 * 网页：标题与地址来自 intent 的 title、url
 */
public class WebActivity extends BaseActivity {

    @Override
    protected int getViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView web_view = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }
}
