/*
 * Shows the user's point history as a paged list with pull-down refresh and pull-up load-more.
 * onCreate builds the views, then calls initData(null) to load page 0 behind a wait dialog. A
 * refresh gesture reruns initData, passing the layout so its animation can be finished. A
 * load-more gesture advances pageNum and appends the next page to mList. Each result switches
 * between three panels: the list, a no-data panel and a network-failure panel.
 */
package com.taldelix.yangrenmatou.activity.user.point;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.adapter.IntegralDetailAdapter;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.IntegralBean;
import com.taldelix.yangrenmatou.utils.DecorViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细交互页
 */

public class IntegralDetailActivity extends BaseActivity implements View.OnClickListener {


    @FindViewById(id = R.id.integral_back)
    private ImageView iv_back;

    @FindViewById(id = R.id.integral_detail_lv)
    private ListView lv_integral;

    @FindViewById(id = R.id.integral_detail_refresh)
    private SmartRefreshLayout srl_refresh;

    @FindViewById(id = R.id.integral_detail_netfail_ll)
    private LinearLayout ll_netfail;

    @FindViewById(id = R.id.integral_detail_nodata)
    private LinearLayout ll_nodata;

    private IntegralDetailAdapter mAdapter;
    private List<IntegralBean> mList;
    private WaitDialog mWaitDialog;
    /**
     * A zero-based page index. initData resets it to 0 and loadMore increments it, so the first
     * load-more after a refresh requests page 1.
     */
    private int pageNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        DecorViewUtil.setStatusBarLightMode(this);
        initView();
        // null is passed because the first load has no refresh animation to finish.
        initData(null);
    }

    private void initView() {
        // The adapter starts on an empty list, so the ListView can be attached before any request
        // returns.
        mList = new ArrayList<>();
        mWaitDialog = new WaitDialog(mActivity);
        mAdapter = new IntegralDetailAdapter(mActivity, mList);
        lv_integral.setAdapter(mAdapter);
        iv_back.setOnClickListener(this);
        // Pull-down is routed to initData and pull-up to loadMore. Each gets the layout so its
        // callback can end the matching animation.
        srl_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMore(refreshlayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData(refreshlayout);
            }
        });
    }

    private void initData(final RefreshLayout refreshLayout) {
        pageNum = 0;
        mWaitDialog.show();

        MeBo.pointDeteil(UserCache.getUser().getAccessToken(), pageNum, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int id, Result result) {
                // Re-enables load-more, which loadMore turns off after an empty page, so a refresh
                // allows paging again.
                srl_refresh.setLoadmoreFinished(false);
                if (refreshLayout != null){
                    refreshLayout.finishRefresh();
                }
                if (mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }

                if (result.isSuccess()) {
                    // mList is reassigned to the returned list. Later loadMore calls append to
                    // this list and hand it to the adapter again through setData.
                    mList = result.getListObj(IntegralBean.class);
                    if (mList != null && mList.size() > 0) {
                        ll_netfail.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.GONE);
                        lv_integral.setVisibility(View.VISIBLE);
                        mAdapter.setData(mList);
                    } else {
                        // A successful but empty or null result shows the no-data panel instead of
                        // the list.
                        ll_netfail.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                        lv_integral.setVisibility(View.GONE);
                    }
                } else {
                    // A failed request shows the network-failure panel and hides the list.
                    ll_netfail.setVisibility(View.VISIBLE);
                    ll_nodata.setVisibility(View.GONE);
                    lv_integral.setVisibility(View.GONE);
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * 上拉加载刷新
     */
    private void loadMore(final RefreshLayout refreshLayout) {
        // The page is advanced before the request, and neither an empty nor a failed reply
        // decrements it.
        pageNum++;


        MeBo.pointDeteil(UserCache.getUser().getAccessToken(), pageNum, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int id, Result result) {


                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                }
                // loadMore never shows the dialog itself, so it is dismissed only if a pending
                // initData left it showing.
                if (mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
                if (result.isSuccess()) {
                    List<IntegralBean> listObj = result.getListObj(IntegralBean.class);
                    if (listObj != null && listObj.size() > 0) {
                        mList.addAll(listObj);
                        ll_netfail.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.GONE);
                        lv_integral.setVisibility(View.VISIBLE);
                        mAdapter.setData(mList);
                    }else if(listObj == null || listObj.size()==0) {
                        // Marking load-more finished stops further pull-up loads until initData
                        // clears the flag on the next refresh.
                        srl_refresh.setLoadmoreFinished(true);
                        PrintUtil.toastMakeText("无更多数据");
                    }
                } else {
                    // A failure here only prints the error; the panels are left as they were, so
                    // rows already loaded stay visible.
                    result.printErrorMsg();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled, and it closes the activity.
        switch (v.getId()) {
            case R.id.integral_back:
                finish();
                break;
        }
    }
}
