/*
 * Shows a web page whose address comes from the "link_url" extra in a WebView with JavaScript on,
 * where a Chrome client drives the progress bar and the back icon closes the screen.
 */
package com.taldelix.yangrenmatou.activity.user.point;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;

public class PointsDetailActivity extends BaseActivity {
    @BindView(R.id.activity_back_iv)
    ImageView mIvBack;
    @BindView(R.id.wev_view)
    WebView mWevView;
    @BindView(R.id.home_vp_progressBar1)
    ProgressBar mHomeVpProgressBar1;
    private WebSettings mSettings;
    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_detail);
        // Binding must follow setContentView so the annotated views exist before initView uses
        // them.
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("link_url");
        initView();
    }

    private void initView() {
        mSettings = mWevView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mWevView.loadUrl(url);
        // From API 21 on, insecure content is never loaded inside a secure page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWevView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWevView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; the bar hides at 100 and otherwise shows the
                // current value.
                if (newProgress == 100) {
                    mHomeVpProgressBar1.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    mHomeVpProgressBar1.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    mHomeVpProgressBar1.setProgress(newProgress);//设置进度值
                }
            }
        });
    }


    @OnClick(R.id.activity_back_iv)
    public void onViewClicked() {
        finish();
    }
}
