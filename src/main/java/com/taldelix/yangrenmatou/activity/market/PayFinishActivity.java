/*
 * Shows a payment-success screen whose back button finishes it. A PayFinishDialog with the success
 * text opens right after the layout is set, so it appears on top as soon as the screen opens.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.os.Bundle;
import android.view.View;

import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.dialog.PayFinishDialog;

/**
 * 支付成功：提醒框，3秒后自动进入我的订单
 */
public class PayFinishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_finish);
        findViewById(R.id.ib_back_payfinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new PayFinishDialog(mActivity, "支付成功").show();
    }
}
