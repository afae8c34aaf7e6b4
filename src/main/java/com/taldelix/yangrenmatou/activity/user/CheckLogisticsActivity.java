/*
 * Shows shipment tracking for one order. The header comes straight from Intent extras: the goods
 * image URL, the carrier name, the tracking number and an optional amount. The tracking rows are
 * then fetched with ORDER_ID and the cached access token and bound to a LogisticAdapter. A loading
 * indicator covers the request and is dismissed first in the callback.
 */
package com.taldelix.yangrenmatou.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.manggeek.android.geek.bitmap.GeekBitmap;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.adapter.LogisticAdapter;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.LogisticsBean;
import com.taldelix.yangrenmatou.utils.ProgressHud;

/**
 * 查看物流：ORDER_ID 的物流跟踪，附快递公司、运单号、商品图和订单金额
 */
public class CheckLogisticsActivity extends BaseActivity {
    @FindViewById(id = R.id.back_logistics)
    private ImageButton back;
    @FindViewById(id = R.id.iv_logistics_goods)
    private ImageView goodsIv;
    @FindViewById(id = R.id.tv_logistics_name)
    private TextView nameTv;
    @FindViewById(id = R.id.tv_logistics_no)
    private TextView noTv;
    @FindViewById(id = R.id.tv_logistics_amount)
    private TextView amountTv;
    @FindViewById(id = R.id.lv_logistics)
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_logistics);
        Intent intent = getIntent();
        GeekBitmap.display(mActivity, goodsIv, intent.getStringExtra("goodsLogo"));
        nameTv.setText("快递公司：" + intent.getStringExtra("logisticsName"));
        noTv.setText("运单编号：" + intent.getStringExtra("logisticsNo"));
        // hasExtra tells a missing amount apart from a real 0, because getDoubleExtra falls back
        // to 0. When the extra is absent the row is hidden.
        if (intent.hasExtra("orderAmount")) {
            // The double is joined as Java prints it, so 12.5 shows "￥12.5" and 12 shows "￥12.0".
            amountTv.setText("订单金额：￥" + intent.getDoubleExtra("orderAmount", 0));
        } else {
            amountTv.setVisibility(View.GONE);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ProgressHud.showLoading(mActivity);
        // ORDER_ID falls back to 0 when the extra is missing.
        MeBo.Logistics(UserCache.getUser().getAccessToken(), intent.getIntExtra("ORDER_ID", 0), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                // Dismissed before the success check, so the indicator closes on both outcomes.
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    // The list is filled only on success, with a new adapter built from the parsed
                    // DataEntity list.
                    listView.setAdapter(new LogisticAdapter(mContext, result.getListObj(LogisticsBean.DataEntity.class)));
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }
}
