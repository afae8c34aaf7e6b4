/*
 * Shows the current user's evaluations as a paged list fetched by MeBo.comment with the cached
 * access token. onCreate wires the views and the refresh listener, then loads page 0. A
 * pull-to-refresh reloads page 0 and builds a new adapter, while a load-more gesture fetches the
 * next page and appends it to the same mList the adapter wraps. pageNum is shared state: initData
 * resets it to 0, and loadMore advances it before each request. After a first-page response
 * exactly one of three views is visible: the list, the network-failure panel or the no-data panel.
 */
package com.taldelix.yangrenmatou.activity.user.evaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.manggeek.android.geek.view.listener.LoadMoreListener;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.adapter.EvaluateAdapter;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.EvaluateBean;
import com.taldelix.yangrenmatou.utils.ProgressHud;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    /**
     * Set from the first page's response; later pages are appended into this same list object, so
     * notifyDataSetChanged on the adapter built over it shows the new rows.
     */
    private List<EvaluateBean> mList;
    private EvaluateAdapter adapter;
    private ImageButton back;
    /**
     * Zero-based, so the first request asks for page 0; after two successful load-mores it holds
     * 2.
     */
    private int pageNum = 0;//评论列表的页数

    @FindViewById(id = R.id.all_comment_refresh)
    private SmartRefreshLayout srl_refresh;

    @FindViewById(id = R.id.all_comment_netfail_ll)
    private LinearLayout ll_netfail;//网络错误，请检查网络

    @FindViewById(id = R.id.all_comment_container_nodata)
    private LinearLayout ll_nodata;//暂无数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initview, because findViewById returns views only from the
        // inflated layout.
        setContentView(R.layout.activity_evaluate);
        initview();
        setListener();
        // Passes null because no refresh gesture started this load, and the callback only finishes
        // the refresh indicator when one was given.
        initData(null);
    }

    private void setListener() {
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

    private void initview() {
        listView = (ListView) findViewById(R.id.lv_evaluate);
        back = (ImageButton) findViewById(R.id.back_evaluate);
        back.setOnClickListener(this);
    }

    /**
     * Resets paging and replaces the list and adapter, so any pages loaded earlier are dropped
     * rather than merged.
     */
    private void initData(final RefreshLayout refreshLayout) {
        ProgressHud.showLoading(mActivity);
        pageNum = 0;
        MeBo.comment(UserCache.getUser().getAccessToken(), pageNum, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int resultCode, Result result) {
                // Re-enables load-more, which loadMore turns off after an empty page, so a fresh
                // first page can be paged again.
                srl_refresh.setLoadmoreFinished(false);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                if (result.isSuccess()) {
                    mList = result.getListObj(EvaluateBean.class);
                    if (mList != null && mList.size() > 0) {
                        srl_refresh.setVisibility(View.VISIBLE);
                        ll_netfail.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.GONE);

                        // A new adapter is built on each reload because mList now refers to a
                        // different list object than the old adapter held.
                        adapter = new EvaluateAdapter(EvaluateActivity.this, mList);
                        listView.setAdapter(adapter);
                    } else {
                        srl_refresh.setVisibility(View.GONE);
                        ll_netfail.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    result.printErrorMsg();
                    srl_refresh.setVisibility(View.GONE);
                    ll_netfail.setVisibility(View.VISIBLE);
                    ll_nodata.setVisibility(View.GONE);
                }
                // Reached on every branch of the callback, so the loading indicator closes whether
                // the response succeeded, was empty or failed.
                ProgressHud.dismissLoading();
            }
        });
    }

    /**
     * 上拉加载
     */
    private LoadMoreListener.LoadMoreCallBack loadMoreCallBack = new LoadMoreListener.LoadMoreCallBack() {
        @Override
        public void onScroll(int firstVisibleItem) {

        }

        // Fetches the next page and appends it only when mList already has items; on success it
        // also hides the passed view and shows a no-more-data toast whenever that view is
        // non-null.
        @Override
        public void loadMore(final View v) {
            MeBo.comment(UserCache.getUser().getAccessToken(), ++pageNum, new NewResultCallBack() {
                @Override
                public void onResultSuccess(int resultCode, Result result) {
                    if (result.isSuccess()) {

                        List<EvaluateBean> pageObj = result.getListObj(EvaluateBean.class);
                        if (mList != null && mList.size() > 0) {
                            mList.addAll(pageObj);
                            adapter.notifyDataSetChanged();
                        }
                        if (v != null) {
                            v.setVisibility(View.GONE);
                            Toast.makeText(mActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        result.printErrorMsg();
                    }
                }
            });

        }
    };


    /**
     * Pre-increments pageNum, so from page 0 this requests page 1.
     */
    private void loadMore(final RefreshLayout refreshLayout) {
        MeBo.comment(UserCache.getUser().getAccessToken(), ++pageNum, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int resultCode, Result result) {
                if (refreshLayout != null) {
                    // Stops the footer spinner before the result is checked, so it ends on
                    // success, empty page and failure alike.
                    refreshLayout.finishLoadmore();
                }
                if (result.isSuccess()) {
                    List<EvaluateBean> pageObj = result.getListObj(EvaluateBean.class);
                    if (pageObj != null && pageObj.size() > 0) {
                        // mList and adapter come from a non-empty first page; when the first page
                        // is empty or fails, srl_refresh is hidden.
                        mList.addAll(pageObj);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page turns load-more off until the next initData turns it back
                        // on.
                        srl_refresh.setLoadmoreFinished(true);
                        PrintUtil.toastMakeText("没有更多数据了");
                    }
                } else {
                    // Rolls the page back, so after a failed request for page 1 the next load-more
                    // asks for page 1 again.
                    pageNum--;
                    result.printErrorMsg();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view fall through with no effect.
        switch (v.getId()) {
            case R.id.back_evaluate://返回按钮
                finish();
                break;
        }
    }

}
