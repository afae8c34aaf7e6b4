/*
 * Shows a membership page in a WebView whose query string carries the user's avatar, Base64
 * nickname, membership level, wallet amounts and expiry date, and turns taps on that page into
 * order or login screens. When logged out, the query is built from fixed values and loaded at
 * once. When logged in, a profile request and a wallet request run side by side. Each stores its
 * result in a shared field, and once both fields hold data, either answer rebuilds the query and
 * reloads the page. The same branch runs on activity creation, on resume, when the fragment is
 * shown again and on pull-to-refresh.
 */
package com.taldelix.yangrenmatou.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.manggeek.android.geek.GeekFragment;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.market.VipConfirmOrderActivity;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.entity.UserWalletEntity;
import com.taldelix.yangrenmatou.utils.DateUtil;
import com.taldelix.yangrenmatou.utils.ProgressHud;
import com.taldelix.yangrenmatou.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class VipFragment extends GeekFragment implements View.OnClickListener {
    /**
     * Holds the bindings made in onCreateView; released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.home_vp_progressBar1)
    ProgressBar mProgressBar;
    @BindView(R.id.home_vp_wv_adv)
    WebView mWvAdv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Query string that InitData loads, so every caller rebuilds it before calling InitData.
     */
    String url = "";
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = setContentView(inflater, R.layout.fragment_vip, container, false);
        // Binding must come before initView, which uses the bound refresh layout, WebView and
        // progress bar.
        unbinder = ButterKnife.bind(this, view);
        ScreenAdapterTools.getInstance().loadView(view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading indicator is dismissed right away on the logged-out path, or by the progress
        // callback at 100 once the page finishes loading.
        ProgressHud.showLoading(mActivity);
        if (UserCache.isLoggedOut()) {
            url = "";
            // Same parameter names as the logged-in query, filled with a fixed avatar, zero
            // amounts and an empty expiry.
            String s = "?avatarUrl=" + "http://static.example//media/avatar/2018/11/16/1542298836971174.png" + "&nickName=" + new String(Base64.encode("".getBytes(), Base64.DEFAULT)) + "&membershipLevel=" + "null" +
                    "&availableAmount=" + 0.0 + "&guaranteeAmount=" + 0.0 +
                    "&expreTime=";
            url = url + s;
            InitData();
            ProgressHud.dismissLoading();
        } else {
            // Both requests start together and neither waits for the other; their callbacks share
            // personal and dataBean.
            InitUserInfo();
            VipInfo();
        }
    }

    /**
     * Loads the current query, then installs the link handler and web settings; every load path in
     * this class ends here.
     */
    public void InitData() {
        mWvAdv.loadUrl(url);
        mWvAdv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {


                    view.loadUrl(url);
                    return false;
                }
                return true;
            }
        });
        WebSettings webSettings = mWvAdv.getSettings();

        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21){
            // From API 21 on, lets an HTTPS page load HTTP resources such as the avatar image.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        }
        webSettings.setJavaScriptEnabled(true);//支持与JS交互
        // Handles every link the page opens; it always returns true, so the WebView never
        // navigates on its own and the URL is only parsed.
        mWvAdv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A logged-out tap only opens the login screen, with the extra "LOGIN", and the
                // link is dropped.
                if (UserCache.isLoggedOut()) {
                    Intent intent = new Intent(mActivity, LoginTwoActivity.class);
                    intent.putExtra("LOGIN", "LOGIN");
                    startActivity(intent);
                    return true;
                }
                String GOOS_ID = url.substring(url.indexOf(GOODS_DETAIL) + GOODS_DETAIL.length(), url.length());
                // Without a membership level, any of the seven listed ids opens the confirm-order
                // screen with that id and an icon index from 0 to 6 in id order; an unlisted id
                // does nothing.
                if (StringUtil.isEmpty(personal.getMembershipLevel())) {
                    switch (GOOS_ID) {
                        case "820111":
                            Intent BzIntent = new Intent(mActivity, VipConfirmOrderActivity.class);
                            BzIntent.putExtra("vipid", GOOS_ID);
                            BzIntent.putExtra("icon", 0);
                            startActivity(BzIntent);
                            break;
                        case "820112":
                            Intent SilvIntent = new Intent(mActivity, VipConfirmOrderActivity.class);
                            SilvIntent.putExtra("vipid", GOOS_ID);
                            SilvIntent.putExtra("icon", 1);
                            startActivity(SilvIntent);
                            break;
                        case "820113":
                            Intent YinIntent = new Intent(mActivity, VipConfirmOrderActivity.class);
                            YinIntent.putExtra("vipid", GOOS_ID);
                            YinIntent.putExtra("icon", 2);
                            startActivity(YinIntent);
                            break;
                        case "820114":
                            Intent LvIntent = new Intent(mActivity, VipConfirmOrderActivity.class);
                            LvIntent.putExtra("vipid", GOOS_ID);
                            LvIntent.putExtra("icon", 3);
                            startActivity(LvIntent);
                            break;
                        case "820115":
                            Intent ZuanIntent = new Intent(mActivity, VipConfirmOrderActivity.class);
                            ZuanIntent.putExtra("vipid", GOOS_ID);
                            ZuanIntent.putExtra("icon", 4);
                            startActivity(ZuanIntent);
                            break;
                        case "820116":
                            Intent biaozIntent = new Intent(mActivity, VipConfirmOrderActivity.class);
                            biaozIntent.putExtra("vipid", GOOS_ID);
                            biaozIntent.putExtra("icon", 5);
                            startActivity(biaozIntent);
                            break;
                        case "820117":
                            Intent baiIntent = new Intent(mActivity, VipConfirmOrderActivity.class);
                            baiIntent.putExtra("vipid", GOOS_ID);
                            baiIntent.putExtra("icon", 6);
                            startActivity(baiIntent);
                            break;
                    }
                } else {
                    // With a level, the order screen opens only when the tapped id equals level;
                    // otherwise a toast is shown instead.
                    if (level.equals(GOOS_ID)) {
                        switch (GOOS_ID) {
                            case "820111":
                                Intent BzIntent = new Intent(mActivity, VipConfirmOrderActivity.class);
                                BzIntent.putExtra("vipid", GOOS_ID);
                                BzIntent.putExtra("icon", 0);
                                startActivity(BzIntent);
                                break;
                            case "820112":
                                Intent SilvIntent = new Intent(mActivity, VipConfirmOrderActivity.class);
                                SilvIntent.putExtra("vipid", GOOS_ID);
                                SilvIntent.putExtra("icon", 1);
                                startActivity(SilvIntent);
                                break;
                            case "820113":
                                Intent YinIntent = new Intent(mActivity, VipConfirmOrderActivity.class);
                                YinIntent.putExtra("vipid", GOOS_ID);
                                YinIntent.putExtra("icon", 2);
                                startActivity(YinIntent);
                                break;
                            case "820114":
                                Intent LvIntent = new Intent(mActivity, VipConfirmOrderActivity.class);
                                LvIntent.putExtra("vipid", GOOS_ID);
                                LvIntent.putExtra("icon", 3);
                                startActivity(LvIntent);
                                break;
                            case "820115":
                                Intent ZuanIntent = new Intent(mActivity, VipConfirmOrderActivity.class);
                                ZuanIntent.putExtra("vipid", GOOS_ID);
                                ZuanIntent.putExtra("icon", 4);
                                startActivity(ZuanIntent);
                                break;
                            case "820116":
                                Intent biaozIntent = new Intent(mActivity, VipConfirmOrderActivity.class);
                                biaozIntent.putExtra("vipid", GOOS_ID);
                                biaozIntent.putExtra("icon", 5);
                                startActivity(biaozIntent);
                                break;
                            case "820117":
                                Intent baiIntent = new Intent(mActivity, VipConfirmOrderActivity.class);
                                baiIntent.putExtra("vipid", GOOS_ID);
                                baiIntent.putExtra("icon", 6);
                                startActivity(baiIntent);
                                break;
                        }
                    } else {
                        PrintUtil.toastMakeText("不能开通此服务哦");
                    }
                }

                // Returned for every handled or ignored link, so the tapped URL itself is never
                // loaded.
                return true;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs the same load branch each time the fragment becomes visible again; unlike
        // onActivityCreated it shows no loading indicator.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (UserCache.isLoggedOut()){
                url="";
                String s="?avatarUrl="+ "http://static.example//media/avatar/2018/11/16/1542298836971174.png"+"&nickName="+new String(Base64.encode("".getBytes(),Base64.DEFAULT))+"&membershipLevel="+""+
                        "&availableAmount="+0.0+"&guaranteeAmount="+0.0+
                        "&expreTime=";
                url=url+s;
                InitData();
            }else {
                InitUserInfo();
                VipInfo();
            }

        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the return from the login or order screens started by
        // link taps, so a login made there is picked up here.
        super.onResume();
        if (UserCache.isLoggedOut()) {
            url = "";
            String s = "?avatarUrl=" + "http://static.example//media/avatar/2018/11/16/1542298836971174.png" + "&nickName=" + new String(Base64.encode("".getBytes(), Base64.DEFAULT)) + "&membershipLevel=" + "" +
                    "&availableAmount=" + 0.0 + "&guaranteeAmount=" + 0.0 +
                    "&expreTime=";
            url = url + s;
            InitData();
        } else {
            InitUserInfo();
            VipInfo();
        }
    }

    /**
     * Compared with the id of a tapped link by the link handler; set by the profile callback.
     */
    String level;
    /**
     * Wallet data from VipInfo; the profile callback also reads it to build the query.
     */
    UserWalletEntity.DataBean dataBean;

    private void VipInfo() {
        // Only called on the logged-in branch, since it needs the cached user's access token.
        MarketBo.userwallet(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int taskId, Result result) {
                // The reply can arrive after the view is destroyed and its fields are cleared, so
                // nothing is touched then.
                if (getView() == null) return;
                if (result.isSuccess()) {
                    url = "";
                    dataBean = result.getObj(UserWalletEntity.DataBean.class);
                    // personal is still null if the profile reply has not come yet; the page is
                    // then loaded by that callback instead.
                    if (dataBean != null && personal != null) {
                        String date = "";
                        String s = "";
                        // The expiry comes from the last detail entry: its expreTime is taken as
                        // milliseconds, divided by 1000 and formatted as yyyy-MM-dd; e.g.
                        // 1700000000000 becomes "1700000000" before formatting. An empty list
                        // leaves the expiry blank.
                        if (StringUtil.isListNotEmpty(dataBean.getDetailList())) {
                            date =
                                    DateUtil.timeStamp2Date(Long.parseLong(dataBean.getDetailList().get(dataBean.getDetailList().size() - 1).getExpreTime() + "") / 1000 + "", "yyyy-MM-dd");
                        }
                        // The nickname goes into the URL Base64-encoded, e.g. "ab" becomes "YWI="
                        // followed by the line break that the DEFAULT flag adds.
                        String name = new String(Base64.encode(personal.getNickName().getBytes(), Base64.DEFAULT));
                        s =  "?avatarUrl=" + personal.getAvatarUrl() + "&nickName=" + name + "&membershipLevel=" + personal.getMembershipLevel() +
                                "&availableAmount=" + dataBean.getAvailableAmount() + "&guaranteeAmount=" + dataBean.getGuaranteeAmount() +
                                "&expreTime=" + date;
                        url = url + s;
                        InitData();
                    }
                } else {
                    result.printErrorMsg();
                }
                // Both callbacks end the refresh, whether or not the request succeeded, so a
                // pull-to-refresh stops when the first of them answers.
                if (null != mSmartRefreshLayout) {
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    Personal personal;

    private void InitUserInfo() {
        MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int taskId, Result result) {
                if (getView() == null) return;
                if (result.isSuccess()) {
                    url = "";
                    // Kept for the link handler and for VipInfo, which only builds the page once
                    // this is set.
                    personal = result.getObj(Personal.class);
                    if (StringUtil.isNotEmpty(personal.getMembershipLevel())) {
                        switch (personal.getMembershipLevel()) {
                            case "V1":
                                level = "";
                                break;
                            case "V2":
                                level = "";
                                break;
                            case "V3":
                                level = "";
                                break;
                            case "V4":
                                level = "";
                                break;
                            case "V5":
                                level = "";
                                break;
                            case "V6":
                                level = "";
                                break;
                            case "V7":
                                level = "";
                                break;
                        }
                    }
                    // dataBean is null until the wallet reply arrives; VipInfo then builds and
                    // loads the page itself.
                    if (dataBean != null && personal != null) {
                        String date = "";
                        String s = "";
                        if (StringUtil.isListNotEmpty(dataBean.getDetailList())) {
                            date =
                                    DateUtil.timeStamp2Date(Long.parseLong(dataBean.getDetailList().get(dataBean.getDetailList().size() - 1).getExpreTime() + "") / 1000 + "", "yyyy-MM-dd");
                        }
                        String name = new String(Base64.encode(personal.getNickName().getBytes(), Base64.DEFAULT));
                        s =  "?avatarUrl=" + personal.getAvatarUrl() + "&nickName=" + name + "&membershipLevel=" + personal.getMembershipLevel() +
                                "&availableAmount=" + dataBean.getAvailableAmount() + "&guaranteeAmount=" + dataBean.getGuaranteeAmount() +
                                "&expreTime=" + date;
                        url = url + s;
                        InitData();
                    }
                } else {
                    result.printErrorMsg();
                }
                if (null != mSmartRefreshLayout) {
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    private boolean userMessage = false;
    private boolean systemMessage = false;
    private int totalNum = 0;
    private boolean userMsgState = false;
    private boolean sysMsgState = false;
    String data = "";
    /**
     * Prefix marking the item id in links the page opens; everything after it is taken as the id.
     */
    private static final String GOODS_DETAIL = "zoom://share?name=";
    String[] vipid = {"", "", "", "", "", "", ""};
    int[] icon = {R.mipmap.img_vpvip1, R.mipmap.img_vpvip2, R.mipmap.img_vpvip3, R.mipmap.img_vpvip4
            , R.mipmap.img_vpvip5, R.mipmap.img_vpvip6};

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is why the request callbacks check the view
        // and the refresh layout.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        // Only pull-down refresh is used; each refresh reruns the same logged-out or logged-in
        // branch as the lifecycle methods.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (UserCache.isLoggedOut()) {
                    url = "";
                    String s = "?avatarUrl="+ "https://static.example/media/avatar/2018/11/16/avatar.jpg"+"&nickName=" + new String(Base64.encode("".getBytes(), Base64.DEFAULT)) + "&membershipLevel=" + "" +
                            "&availableAmount=" + 0.0 + "&guaranteeAmount=" + 0.0 +
                            "&expreTime=";
                    url = url + s;
                    InitData();
                    // No request is made on this path, so the refresh is ended here; on the
                    // logged-in path the request callbacks end it.
                    if (null != mSmartRefreshLayout) {
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadmore();
                    }
                } else {
                    InitUserInfo();
                    VipInfo();
                }
            }
        });

        //复写WebChromeClient类
        mWvAdv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                //如果progress是100时，就把进度条隐藏
                if (progress == 100) {
                    ProgressHud.dismissLoading();
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(progress);
                }
            }
        });
    }
}
