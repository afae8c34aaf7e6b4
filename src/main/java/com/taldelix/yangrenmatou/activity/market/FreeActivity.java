/*
 * Lets the user pick a free-order plan for a chosen product, then either add it to the cart or buy
 * at once. The product id, SKU id, quantity, "type" flag and rush-buy flag arrive as extras. The
 * plans are fetched once and shown in a grid. The selected index drives both the price label and
 * the plan id sent on confirm. Type "0" adds to the cart and closes; any other value calls buy-now
 * and forwards the server data to the order confirmation screen.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.adapter.FreeDateAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.FreeGoodsBean;
import com.taldelix.yangrenmatou.utils.ProgressHud;

import java.util.ArrayList;
import java.util.List;

/**
 * 免单方案：选择免单天数后加入购物车或立即购买
 */
public class FreeActivity extends BaseActivity implements View.OnClickListener {
    @FindViewById(id = R.id.tv_free_name)
    private TextView tv_name;
    @FindViewById(id = R.id.tv_free_num)
    private TextView tv_num;
    @FindViewById(id = R.id.gv_free)
    private GridView gv_free;
    @FindViewById(id = R.id.tv_free_price)
    private TextView tv_price;
    private FreeDateAdapter mAdapter;
    private List<FreeGoodsBean.FreeMultipleListBean> mList = new ArrayList<>();
    /**
     * Index into mList of the chosen plan; it starts at 0, so the first plan is used until the
     * user taps another.
     */
    private int select;
    private String type, isRushBuy;
    private int num, goodsSkuId, goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free);
        Intent intent = getIntent();
        // Quantity defaults to 1 and both ids to -1 when the extras are missing.
        num = intent.getIntExtra("num", 1);
        goodsSkuId = intent.getIntExtra("goodsSkuId", -1);
        goodsId = intent.getIntExtra("goodsId", -1);
        type = intent.getStringExtra("type");
        isRushBuy = intent.getStringExtra("isRushBuy");
        tv_name.setText(intent.getStringExtra("goodName"));
        tv_num.setText("x " + num);
        findViewById(R.id.ib_back_free).setOnClickListener(this);
        findViewById(R.id.tv_free_sure).setOnClickListener(this);
        mAdapter = new FreeDateAdapter(this, mList);
        gv_free.setAdapter(mAdapter);
        gv_free.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select = position;
                mAdapter.setSelect(position);
                showPrice();
            }
        });
        MarketBo.freeProject(UserCache.getUser().getAccessToken(), goodsSkuId, goodsId, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int statusCode, Result result) {
                // The object is read before success is checked. The list is filled only when the
                // request succeeded and the plan list is present; otherwise the error is reported
                // and the grid stays empty.
                FreeGoodsBean bean = result.getObj(FreeGoodsBean.class);
                if (result.isSuccess() && bean != null && bean.freeMultipleList != null) {
                    mList.addAll(bean.freeMultipleList);
                    mAdapter.notifyDataSetChanged();
                    // Called once the list is filled, so the price for plan 0 appears without a
                    // tap.
                    showPrice();
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    private void showPrice() {
        // Skipped while no plans have loaded, since select would then index an empty list. The
        // label shows payPrice times the quantity: a plan priced 20 with num 3 shows 60.
        if (!mList.isEmpty()) {
            tv_price.setText("￥" + mList.get(select).payPrice * num);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_free:
                finish();
                break;
            case R.id.tv_free_sure:
                // Confirm does nothing until plans exist, for the same reason.
                if (mList.isEmpty()) {
                    return;
                }
                int freeDaysId = mList.get(select).id;
                String token = UserCache.getUser().getAccessToken();
                ProgressHud.showLoading(mActivity);
                // TextUtils.equals tolerates a null type, which then falls into the buy-now
                // branch.
                if (TextUtils.equals("0", type)) {
                    MarketBo.addShopCart(token, goodsId, goodsSkuId, num, freeDaysId, new NewResultCallBack() {
                        @Override
                        public void onResultSuccess(int statusCode, Result result) {
                            // Dismissed before the result check, so the indicator also closes on
                            // failure.
                            ProgressHud.dismissLoading();
                            if (result.isSuccess()) {
                                PrintUtil.toastMakeText("已添加到购物车");
                                finish();
                            } else {
                                result.printErrorMsg();
                            }
                        }
                    });
                } else {
                    MarketBo.buyNow(token, goodsId, goodsSkuId, num, freeDaysId, isRushBuy, new NewResultCallBack() {
                        @Override
                        public void onResultSuccess(int statusCode, Result result) {
                            ProgressHud.dismissLoading();
                            if (result.isSuccess()) {
                                Intent intent = new Intent(mActivity, MakeSureOrderActivity.class);
                                // The product id travels under "goodsIds" and the rush-buy flag
                                // under "isRushBuyOrder"; this screen closes once the next one is
                                // started.
                                intent.putExtra("data", result.getData());
                                intent.putExtra("goodsSkuId", goodsSkuId);
                                intent.putExtra("goodsIds", goodsId);
                                intent.putExtra("type", type);
                                intent.putExtra("isRushBuyOrder", isRushBuy);
                                startActivity(intent);
                                finish();
                            } else {
                                result.printErrorMsg();
                            }
                        }
                    });
                }
                break;
        }
    }
}
