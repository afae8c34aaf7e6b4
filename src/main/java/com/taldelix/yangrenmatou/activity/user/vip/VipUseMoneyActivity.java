/*
 * Shows the available VIP amount from the "money" extra. The amount the user types is sent to the
 * transfer-to-balance request, and the screen closes after a successful transfer.
 */
package com.taldelix.yangrenmatou.activity.user.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;

/**
 * VIP可用金额，可转入余额
 */
public class VipUseMoneyActivity extends BaseActivity implements View.OnClickListener {

    @FindViewById(id = R.id.ib_back)
    private ImageButton ib_back;
    @FindViewById(id = R.id.tv_money)
    private TextView tv_money;
    @FindViewById(id = R.id.et_money)
    private EditText et_money;
    @FindViewById(id = R.id.tv_commit)
    private TextView tv_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_use_money);
        // Displays "￥0.0" when the extra is absent.
        tv_money.setText("￥" + getIntent().getDoubleExtra("money", 0));
        ib_back.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_commit:
                String money = et_money.getText().toString().trim();
                // The only local check is that the trimmed text is not empty. The amount is sent
                // as that trimmed string, not parsed to a number.
                if (money.isEmpty()) {
                    PrintUtil.toastMakeText("请输入转入金额");
                    // Returns from onClick, so no request is sent.
                    return;
                }
                MarketBo.transfertobalance(UserCache.getUser().getAccessToken(), money, new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int code, Result result) {
                        if (result.isSuccess()) {
                            PrintUtil.toastMakeText("转入成功");
                            // The screen closes only on success; after an error the typed amount
                            // stays in place so it can be corrected.
                            finish();
                        } else {
                            result.printErrorMsg();
                        }
                    }
                });
                break;
        }
    }
}
