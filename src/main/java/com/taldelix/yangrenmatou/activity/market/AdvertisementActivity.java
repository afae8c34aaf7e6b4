/*
 * Opens a link inside the app in a WebView. The URL comes from the "linkType" extra, and the
 * header shows the "title" extra. When that extra is empty, the header takes the page's own title
 * once it loads. If "istongji" is true, one view statistic is sent as the page opens.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;

/**
 * 广告页: 在应用内打开 banner / 活动图的链接 (extra linkType = 网址, title 可选, istongji 记一次浏览)
 */
public class AdvertisementActivity extends BaseActivity {

    @FindViewById(id = R.id.ib_back)
    private ImageButton ib_back;
    @FindViewById(id = R.id.tv_title)
    private TextView tv_title;
    @FindViewById(id = R.id.advertisement_webview)
    private WebView mWebView;

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // Loading the URL in the same view and returning true keeps followed links inside this
            // screen instead of handing them to an external browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A title from the extra takes priority, so pages navigated to later never replace
                // it.
                if (TextUtils.isEmpty(title)) {
                    tv_title.setText(pageTitle);
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("linkType"));
        if (getIntent().getBooleanExtra("istongji", false)) {
            log_statistics();
        }
    }

    //统计
    private void log_statistics() {
        // Logged-out users are reported with empty id and name strings rather than the call being
        // skipped. The callback is empty, so the reply, success or failure, is ignored.
        String userId = "";
        String userName = "";
        if (UserCache.getUser() != null) {
            userId = UserCache.getUser().getId();
            userName = UserCache.getUser().getNickName();
        }
        MarketBo.log_statistics("1", title, userId, userName, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
            }
        });
    }
}
