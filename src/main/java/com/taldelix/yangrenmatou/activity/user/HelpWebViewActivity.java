/*
 * Shows a web page under a title. The titleName and linkUrl extras set the header text and the
 * URL, with JavaScript enabled for the page.
 */
package com.taldelix.yangrenmatou.activity.user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;

/**
 * 带标题的网页：帮助、用户协议、支付协议
 */
public class HelpWebViewActivity extends BaseActivity {

    @FindViewById(id = R.id.tv_web_title)
    private TextView tv_title;
    @FindViewById(id = R.id.web_help)
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_web_view);
        tv_title.setText(getIntent().getStringExtra("titleName"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing URLs to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("linkUrl"));
        findViewById(R.id.ib_back_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
