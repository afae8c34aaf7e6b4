/*
 * Shows one wallet transaction's details, with every value taken as a string from the launching
 * intent. The screen has no network or storage access. Its only action is a back button that
 * closes it.
 */
package com.taldelix.yangrenmatou.activity.user.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;

public class BudgetDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each view field is tied by annotation to its layout id and must be bound before initView
     * runs, since initView writes to them directly.
     */
    @FindViewById(id = R.id.budget_detail_back)
    private ImageView iv_back;
    @FindViewById(id = R.id.budget_detail_orderno)
    private TextView tv_orderNo;
    @FindViewById(id = R.id.budget_detail_orderno_two)
    private TextView tv_orderNo_two;
    @FindViewById(id = R.id.budget_detail_balance)
    private TextView tv_balance;
    @FindViewById(id = R.id.budget_detail_balance_two)
    private TextView tv_balance_two;
    @FindViewById(id = R.id.budget_detail_detail)
    private TextView tv_detail;
    @FindViewById(id = R.id.budget_detail_oldbalance)
    private TextView tv_oldBalance;
    @FindViewById(id = R.id.budget_detail_time)
    private TextView tv_time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budget_detail);
        initView();
        setListener();
    }

    /**
     * The header shows type and balanceType, and the list section repeats orderNo and balance with
     * the detail, old balance and time. A missing extra comes back as null, which a TextView shows
     * as empty text.
     */
    private void initView() {
        //获取数据
        Intent intent = this.getIntent();
        String type = intent.getStringExtra("type");
        String orderNo = intent.getStringExtra("orderNo");
        String balance = intent.getStringExtra("balance");
        String balanceType = intent.getStringExtra("balanceType");
        String detail = intent.getStringExtra("detail");
        String oldBalance = intent.getStringExtra("oldBalance");
        String time = intent.getStringExtra("time");
        //头部
        tv_orderNo.setText(type);
        tv_balance.setText(balanceType);
        //清单部分
        tv_orderNo_two.setText(orderNo);
        tv_detail.setText(detail);
        tv_time.setText(time);
        tv_balance_two.setText(balance);
        tv_oldBalance.setText(oldBalance);
    }

    /**
     * Only the back image gets a click listener, and onClick handles just its id.
     */
    private void setListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.budget_detail_back:
                finish();
                break;
        }
    }
}
