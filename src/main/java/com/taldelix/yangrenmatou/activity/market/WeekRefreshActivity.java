/*
 * Shows a grid of goods loaded from MarketBo.weekRefresh and opens a goods detail screen when an
 * item is tapped. onCreate builds an empty list and adapter, attaches the listeners and then makes
 * the first load with no refresh layout. A pull-to-refresh repeats the same load and passes its
 * layout, so the callback can end the refresh animation. A successful load swaps in the new list
 * and shows the grid. A failed load hides the grid and shows the network-failure layout.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.adapter.VipAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.entity.GoodsDetailBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 每周换新
 */
public class WeekRefreshActivity extends BaseActivity{

    @FindViewById(id = R.id.week_refresh_srf_refresh)
    private SmartRefreshLayout srf_refresh;
    @FindViewById(id = R.id.week_refresh_gridview)
    private GridView gv_goods;
    @FindViewById(id = R.id.week_refresh_netfail_ll)
    private LinearLayout ll_nonet;

    private WaitDialog mWaitDialog;
    private VipAdapter mAdapter;
    /**
     * The item click handler reads positions from this list, so it must be the same list last
     * passed to the adapter; each successful load replaces both together.
     */
    private List<GoodsDetailBean> mList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_refresh);
        initView();
        setListener();
        initData(null);
    }

    private void initView() {
        mList = new ArrayList<>();
        mWaitDialog = new WaitDialog(mActivity);
        mAdapter = new VipAdapter(WeekRefreshActivity.this, mList);
        gv_goods.setAdapter(mAdapter);
    }

    private void setListener() {
        gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the adapter, so it is valid only while mList and the
                // adapter data are the same list.
                GoodsDetailBean goodsDetailBean = mList.get(position);
                Intent intent = new Intent(WeekRefreshActivity.this, GoodDetailsActivity.class);
                intent.putExtra("GOODS_ID", goodsDetailBean.getId());
                intent.putExtra("GOODS_NAME", goodsDetailBean.getName());
                startActivity(intent);
            }
        });
        srf_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(refreshLayout);
            }
        });
    }

    private void initData(final RefreshLayout refreshLayout) {
        // The wait dialog is shown for pull-to-refresh as well, not only for the first load.
        mWaitDialog.show();
        MarketBo.weekRefresh(null, null, null, 0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                // Checks isShowing first, because the dialog may already be gone before the
                // response arrives.
                if (mWaitDialog.isShowing())
                    mWaitDialog.dismiss();
                // A null refreshLayout marks the first load from onCreate, which has no pull
                // animation to finish.
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
                if (result.isSuccess()) {
                    gv_goods.setVisibility(View.VISIBLE);
                    ll_nonet.setVisibility(View.GONE);
                    // Replaces the list reference rather than filling the old one, so the adapter
                    // must receive the new list through setData.
                    mList = result.getListObj(GoodsDetailBean.class);
                    mAdapter.setData(mList);
                } else {
                    result.printErrorMsg();
                    // On failure the adapter keeps its previous items; they are only hidden until
                    // a later load succeeds.
                    gv_goods.setVisibility(View.GONE);
                    ll_nonet.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
