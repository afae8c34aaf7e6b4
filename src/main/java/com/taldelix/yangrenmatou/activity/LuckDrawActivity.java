/*
 * Lets the user claim experience money with one button and shows the claimed amount. The screen
 * opens without a login check. Instead, each tap of the draw button checks login and sends
 * logged-out users to the login screen. Otherwise the tap calls the claim request, writes the
 * returned amount into the result label and shows a toast on success.
 */
package com.taldelix.yangrenmatou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.UserexPerienceEntity;

/****************
 * 功能描述：抢体验金
 ****************/
public class LuckDrawActivity extends BaseActivity implements View.OnClickListener {
    @FindViewById(id = R.id.ib_back)
    private ImageButton ib_back;
    @FindViewById(id = R.id.tv_draw)
    private TextView tv_draw;
    @FindViewById(id = R.id.tv_result)
    private TextView tv_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_draw);
        ib_back.setOnClickListener(this);
        tv_draw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_draw:
                // This activity is not finished here, so after logging in the user can come back
                // and tap again.
                if (UserCache.isLoggedOut()) {
                    Intent intent = new Intent(mActivity, LoginTwoActivity.class);
                    intent.putExtra("LOGIN", "LOGIN");
                    startActivity(intent);
                    return;
                }
                // Each tap sends a new claim request; a failure only reports the server message
                // and leaves the result label unchanged.
                MarketBo.userexperience(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int code, Result result) {
                        if (result.isSuccess()) {
                            UserexPerienceEntity.DataBean bean = result.getObj(UserexPerienceEntity.DataBean.class);
                            tv_result.setText("恭喜抢到" + bean.getExperienceMoney() + "元体验金");
                            PrintUtil.toastMakeText("领取成功");
                        } else {
                            result.printErrorMsg();
                        }
                    }
                });
                break;
        }
    }
}
