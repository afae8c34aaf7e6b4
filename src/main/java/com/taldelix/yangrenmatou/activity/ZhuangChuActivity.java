/*
 * Collects an amount to move from the balance to a bank card and hands it to the withdrawal
 * screen. The available balance comes from the "money" extra, and an optional per-transfer cap
 * comes from "limitWithdrawal"; the cap label is hidden when no cap is passed. The next button
 * checks format, then balance, then cap. It starts the withdrawal screen only when all three pass,
 * passing the amount as the typed string.
 */
package com.taldelix.yangrenmatou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.user.wallet.WithdrawActivty;

/****************
 * 功能描述：转出（余额提现到银行卡）：金额不超过余额，从理财页来时不超过单笔限额
 ****************/
public class ZhuangChuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public static reference to the most recently created instance, assigned in onCreate.
     */
    public static ZhuangChuActivity zhuangChuActivity;
    @FindViewById(id = R.id.ib_back)
    private ImageButton ib_back;
    @FindViewById(id = R.id.tv_money)
    private TextView tv_money;
    @FindViewById(id = R.id.tv_limit)
    private TextView tv_limit;
    @FindViewById(id = R.id.et_money)
    private EditText et_money;
    @FindViewById(id = R.id.tv_next)
    private TextView tv_next;
    private double money;
    private String limitWithdrawal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuang_chu);
        zhuangChuActivity = this;
        // Defaults to 0 when the extra is missing, in which case every positive amount fails the
        // balance check.
        money = getIntent().getDoubleExtra("money", 0);
        limitWithdrawal = getIntent().getStringExtra("limitWithdrawal");
        tv_money.setText("可转出金额 " + money + "元");
        if (limitWithdrawal != null) {
            tv_limit.setText("单笔限额 " + limitWithdrawal + "元");
        } else {
            tv_limit.setVisibility(View.GONE);
        }
        ib_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_next:
                String amount = et_money.getText().toString().trim();
                // Checks run in order and only the first failing one shows a toast. With money 100
                // and limit "50", the input "60" passes the pattern and the balance check, then
                // fails the cap with a message naming 50; "150" stops at the balance check.
                if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) {
                    PrintUtil.toastMakeText("请输入正确的转出金额");
                } else if (Double.parseDouble(amount) > money) {
                    PrintUtil.toastMakeText("余额不足");
                } else if (limitWithdrawal != null && Double.parseDouble(amount) > Double.parseDouble(limitWithdrawal)) {
                    PrintUtil.toastMakeText("超出单笔限额" + limitWithdrawal + "元");
                } else {
                    Intent intent = new Intent(mActivity, WithdrawActivty.class);
                    intent.putExtra("money", amount);
                    startActivity(intent);
                }
                break;
        }
    }
}
