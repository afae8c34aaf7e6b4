/*
 * Shows the balance from the "money" extra, then sends two independent requests. One fills in the
 * current level and the upgrade prices; the other stores the user profile in mPersonal. The
 * privilege and rule labels open their screens with that profile, so they do nothing until the
 * profile response has arrived. The upgrade label returns to the main screen with the extra "car"
 * set to 3.
 */
package com.taldelix.yangrenmatou.activity.user.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.MainActivity;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.LevelBean;
import com.taldelix.yangrenmatou.entity.Personal;

/**
 * VIP升级：当前等级与升级所需金额；我的特权、会员规则；去会员页开通
 */
public class VipUpActivity extends BaseActivity implements View.OnClickListener {

    @FindViewById(id = R.id.ib_back)
    private ImageButton ib_back;
    @FindViewById(id = R.id.tv_level)
    private TextView tv_level;
    @FindViewById(id = R.id.tv_money)
    private TextView tv_money;
    @FindViewById(id = R.id.tv_need)
    private TextView tv_need;
    @FindViewById(id = R.id.tv_privilege)
    private TextView tv_privilege;
    @FindViewById(id = R.id.tv_rule)
    private TextView tv_rule;
    @FindViewById(id = R.id.tv_up)
    private TextView tv_up;
    /**
     * Null until queryUserInfo succeeds, and still null if it fails. While it is null, the
     * privilege and rule labels ignore clicks.
     */
    private Personal mPersonal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_up);
        // getDoubleExtra falls back to 0 when the extra is absent, which displays as "账户余额 ￥0.0".
        tv_money.setText("账户余额 ￥" + getIntent().getDoubleExtra("money", 0));
        ib_back.setOnClickListener(this);
        tv_privilege.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
        tv_up.setOnClickListener(this);
        String token = UserCache.getUser().getAccessToken();
        MarketBo.getLevel(token, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    LevelBean level = result.getObj(LevelBean.class);
                    tv_level.setText("当前等级 " + level.getUserLevel());
                    // Only an uppercase "Y" counts as upgradable. In that case both the next-level
                    // price and the top-level price are shown; any other value shows the top-level
                    // message.
                    tv_need.setText("Y".equals(level.getIsupgrade()) ? "升级到下一等级需支付 ￥" + level.getNeedMoney()
                            + "，升级到最高等级需支付 ￥" + level.getNeedMoneyTotal() : "您已经是最高等级");
                } else {
                    result.printErrorMsg();
                }
            }
        });
        MeBo.queryUserInfo(token, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    mPersonal = result.getObj(Personal.class);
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
            case R.id.tv_privilege:
            case R.id.tv_rule:
                if (mPersonal != null) {
                    // Both labels share one branch, and the clicked view's id decides which screen
                    // opens.
                    Intent intent = new Intent(this, v.getId() == R.id.tv_rule ? VipRuleActivity.class : MinePrivilegeActivity.class);
                    intent.putExtra("person_data", mPersonal);
                    startActivity(intent);
                }
                break;
            case R.id.tv_up:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("car", 3);
                // CLEAR_TOP together with SINGLE_TOP closes the screens above an existing
                // MainActivity and reuses that instance. The "car" extra then arrives through
                // onNewIntent rather than a fresh create.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }
    }
}
