/*
 * Hosts the sign-in calendar and the sign-in ranking as two fragments and shows the user's points
 * above them. initData fetches the user's info with the cached access token and writes its point
 * value into tv_point. Tapping that text opens IntegralActivity2, and the back button closes the
 * screen.
 */
package com.taldelix.yangrenmatou.activity.user.point;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.fragment.user.SignFragment;
import com.taldelix.yangrenmatou.fragment.user.SignListFrament;

/**
 * 签到：签到日历和签到排行，签到或补签后刷新积分
 */
public class SignActivity extends BaseActivity implements SignFragment.OnSignedListener, View.OnClickListener {

    @FindViewById(id = R.id.ib_back)
    private ImageButton ib_back;
    @FindViewById(id = R.id.tv_point)
    private TextView tv_point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ib_back.setOnClickListener(this);
        tv_point.setOnClickListener(this);
        // Fragments are added only on first creation. After recreation the fragment manager
        // restores them, and adding them again would stack duplicates in each container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_sign, new SignFragment())
                    .add(R.id.fl_signlist, new SignListFrament())
                    .commit();
        }
        // Runs on every creation, including recreation, so the point count is refreshed even when
        // the fragments are restored.
        initData();
    }

    @Override
    public void initData() {
        MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    // Shown as "我的积分 " followed by the number, e.g. "我的积分 120"; a failed result
                    // leaves the old text and prints the server message.
                    tv_point.setText("我的积分 " + result.getObj(Personal.class).getPoint());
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
            case R.id.tv_point:
                gotoAct(IntegralActivity2.class);
                break;
        }
    }
}
