/*
 * Lets a logged-in user move money from the VIP available amount into the account balance, and
 * lists past records. onCreate sends logged-out users to the login screen and stops. Otherwise
 * InitData fires two independent requests: one fills the available-amount label and the other
 * fills the record list. The commit button validates the typed amount and sends the transfer. On
 * success it clears the field and calls InitData again, so both the amount and the records show
 * the transfer.
 */
package com.taldelix.yangrenmatou;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.adapter.MoneyDetailAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.UserWalletEntity;
import com.taldelix.yangrenmatou.entity.WalletBean;


/****************
 * 功能描述：转入：VIP可用金额转入账户余额，及转入记录
 ****************/
public class ZhuangRuActivity extends BaseActivity implements View.OnClickListener {
    @FindViewById(id = R.id.ib_back)
    private ImageButton ib_back;
    @FindViewById(id = R.id.tv_money)
    private TextView tv_money;
    @FindViewById(id = R.id.et_money)
    private EditText et_money;
    @FindViewById(id = R.id.tv_commit)
    private TextView tv_commit;
    @FindViewById(id = R.id.lv_record)
    private ListView lv_record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check comes before setContentView, and the early return keeps listeners and requests
        // from running on a screen that is already finishing; the "LOGIN" extra is passed on to
        // the login screen.
        if (UserCache.isLoggedOut()) {
            Intent intent = new Intent(this, LoginTwoActivity.class);
            intent.putExtra("LOGIN", "LOGIN");
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_zhuang_ru);
        ib_back.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        InitData();
    }

    @Override
    protected void InitData() {
        // The two requests run independently, so either view may update first; a failure only
        // reports the error and leaves that view as it was.
        MarketBo.userwallet(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    tv_money.setText("VIP可用金额 " + result.getObj(UserWalletEntity.DataBean.class).getAvailableAmount() + "元");
                } else {
                    result.printErrorMsg();
                }
            }
        });
        // The record list gets a fresh adapter on each reply, so calling InitData again replaces
        // the shown records rather than appending to them.
        MeBo.RechargeRecord(UserCache.getUser().getAccessToken(), 0, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    lv_record.setAdapter(new MoneyDetailAdapter(mActivity, result.getListObj(WalletBean.class)));
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_commit:
                String money = et_money.getText().toString().trim();
                // Accepts digits with at most two decimals and a value above zero: "12.5" passes,
                // "12.345" fails the pattern, and "0" or "0.00" match it but are rejected by the
                // zero test. The pattern runs first, so parseDouble only ever sees numeric text.
                if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
                    PrintUtil.toastMakeText("请输入正确的转入金额");
                    return;
                }
                MarketBo.transfertobalance(UserCache.getUser().getAccessToken(), money, new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int code, Result result) {
                        if (result.isSuccess()) {
                            PrintUtil.toastMakeText("转入成功");
                            et_money.setText("");
                            InitData();
                        } else {
                            result.printErrorMsg();
                        }
                    }
                });
                break;
        }
    }
}
