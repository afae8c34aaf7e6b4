/*
 * Shows the user's wallet transaction records as a paged list with pull-to-refresh and load-more.
 * initData resets the page counter to 0 and replaces the list with the first page, while loadMore
 * advances the counter and appends the next page to the same list. Both feed the adapter through
 * setData and share the mList and pageNum fields. The last response decides whether the list, the
 * empty view or the failure view is visible. Tapping a row packs that record's fields into an
 * Intent for BudgetDetailActivity.
 */
package com.taldelix.yangrenmatou.activity.user.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.adapter.MoneyDetailAdapter;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.WalletBean;
import com.taldelix.yangrenmatou.utils.DateUtil;
import com.taldelix.yangrenmatou.utils.ProgressHud;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/****************
 * 功能描述：资金明细
 ****************/
public class MoneyDetailActivity extends BaseActivity implements View.OnClickListener {
    @FindViewById(id = R.id.money_detail_back)
    private ImageView iv_back;
    @FindViewById(id = R.id.money_detail_lv)
    private ListView lv_money;
    @FindViewById(id = R.id.money_detail_refresh)
    private SmartRefreshLayout srl_refresh;
    @FindViewById(id = R.id.money_detail_nodata)
    private LinearLayout ll_nodata;
    @FindViewById(id = R.id.money_detail_netfail_ll)
    private LinearLayout ll_netfail;
    private MoneyDetailAdapter mAdapter;
    /**
     * Records shown by the adapter and read by the row-click handler by position. The refresh
     * callback replaces this list and load more appends to it, so a refresh discards pages loaded
     * earlier.
     */
    private List<WalletBean> mList;
    /**
     * Zero-based page index sent to the server. A refresh asks for page 0, and each load more
     * raises it before asking, so two load mores after a refresh ask for pages 1 and 2.
     */
    private int pageNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detail);
        initView();
        setListener();
        // The first load passes no refresh layout, so only the loading dialog shows and there is
        // no refresh animation to stop.
        initData(null);
    }

    private void initView() {
        mList = new ArrayList<>();
        mAdapter = new MoneyDetailAdapter(mActivity, mList);
        lv_money.setAdapter(mAdapter);
    }

    private void setListener() {
        iv_back.setOnClickListener(this);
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

        lv_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is used straight as an index into mList, which is the list last
                // handed to the adapter.
                WalletBean bean = mList.get(position);
                String time = DateUtil.longToDate(bean.getCreateTime());
                Intent intent = new Intent(mActivity, BudgetDetailActivity.class);
                intent.putExtra("type", "流水号");
                toBudGet(bean, time, intent);

            }
        });
    }

    /**
     * Converts the record's balance type code to a display label and starts the detail screen with
     * the record's fields as String extras. A code outside the four cases leaves the label empty,
     * and amounts go through String.valueOf, so the detail screen reads every value as a String.
     */
    private void toBudGet(WalletBean bean, String time, Intent intent) {
        String type = "";
        switch (bean.getBalanceType()) {
            case "add":
                type = "收入";
                break;
            case "less":
                type = "支出";
                break;
            case "will":
                type = "预估收入";
                break;
            case "balanceincome":
                type = "余额收益";
                break;
        }
        intent.putExtra("orderNo", bean.getOrderNo());
        intent.putExtra("balance", String.valueOf(bean.getBalance()));
        intent.putExtra("balanceType", type);
        intent.putExtra("detail", bean.getDetail());
        intent.putExtra("oldBalance", String.valueOf(bean.getOldBalance()));
        intent.putExtra("time", time);
        startActivity(intent);
    }

    /**
     * Reloads page 0 and replaces the whole list. The refresh layout argument is null on first
     * open and the pull-to-refresh layout on a pull, and only in the second case is its refresh
     * animation stopped.
     */
    private void initData(final RefreshLayout refreshLayout) {
        pageNum = 0;
        ProgressHud.showLoading(mActivity);
        MeBo.BalanceTwo(UserCache.getUser().getAccessToken(), pageNum, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                // Re-enables load more, which an earlier empty page may have switched off.
                srl_refresh.setLoadmoreFinished(false);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    // Reassigns mList rather than filling the old list, so later appends and row
                    // clicks work on this page's list.
                    mList = result.getListObj(WalletBean.class);
                    if (mList != null && mList.size() > 0) {
                        ll_netfail.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.GONE);
                        lv_money.setVisibility(View.VISIBLE);
                        mAdapter.setData(mList);

                    } else {
                        ll_netfail.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                        lv_money.setVisibility(View.GONE);
                    }
                } else {
                    // A failed result hides the list and shows the failure view, even if older
                    // rows were showing.
                    ll_netfail.setVisibility(View.VISIBLE);
                    ll_nodata.setVisibility(View.GONE);
                    lv_money.setVisibility(View.GONE);
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Fetches the next page and appends it. pageNum is raised before the request, so the counter
     * already names the requested page when the reply arrives.
     */
    private void loadMore(final RefreshLayout refreshLayout) {
        pageNum++;
        MeBo.BalanceTwo(UserCache.getUser().getAccessToken(), pageNum, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                }
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    List<WalletBean> list = result.getListObj(WalletBean.class);
                    if (list != null && list.size() > 0) {
                        mList.addAll(list);
                        ll_netfail.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.GONE);
                        lv_money.setVisibility(View.VISIBLE);
                        mAdapter.setData(mList);
                    } else if (list == null || list.size() == 0) {
                        srl_refresh.setLoadmoreFinished(true);
                        PrintUtil.toastMakeText("无更多数据");
                    }
                } else {
                    // On a failed result the rows already shown stay visible and the empty and
                    // failure views are left unchanged.
                    result.printErrorMsg();
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.money_detail_back:
                finish();
                break;
        }
    }
}
