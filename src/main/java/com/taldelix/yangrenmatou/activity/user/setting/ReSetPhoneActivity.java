/*
 * Changes the login phone number with an SMS code. Both the send-code and sure buttons first read
 * and validate the new number. Send-code requests a code of type "bingmobile" and starts the
 * countdown on success. Sure submits the number and code, then writes the new number into the
 * cached user.
 */
package com.taldelix.yangrenmatou.activity.user.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.CommonUtils;
import com.manggeek.android.geek.utils.MyCountDownTimer;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.bo.UserBo;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.User;

/**
 * 更换登录手机号（短信验证码）
 */
public class ReSetPhoneActivity extends BaseActivity implements View.OnClickListener {

    @FindViewById(id = R.id.tv_phone_old)
    private TextView tv_old;
    @FindViewById(id = R.id.et_phone_new)
    private EditText et_phone;
    @FindViewById(id = R.id.et_phone_code)
    private EditText et_code;
    @FindViewById(id = R.id.tv_phone_getcode)
    private TextView tv_getCode;
    /**
     * Built with a 60-second span, a 1-second step, the send-code label and its resting text;
     * started only after a code request succeeds.
     */
    private MyCountDownTimer timer;
    /**
     * Holds the number read at the latest click; the update callback reads it to store the new
     * mobile.
     */
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_set_phone);
        tv_old.setText(UserCache.getUser().getMobile());
        timer = new MyCountDownTimer(60 * 1000, 1000, tv_getCode, "发送验证码");
        findViewById(R.id.ib_back_phone).setOnClickListener(this);
        findViewById(R.id.tv_phone_sure).setOnClickListener(this);
        tv_getCode.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so the countdown stops ticking once the screen is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back_phone) {
            finish();
            return;
        }
        // Validation comes before the id check, so both send-code and sure require a non-empty
        // number that isMobiNumber accepts.
        mPhone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone) || !CommonUtils.isMobiNumber(mPhone)) {
            PrintUtil.toastMakeText("请输入有效手机号");
            return;
        }
        if (v.getId() == R.id.tv_phone_getcode) {
            UserBo.gainCode(mPhone, "bingmobile", new NewResultCallBack() {
                @Override
                public void onResultSuccess(int resultCode, Result result) {
                    if (result.isSuccess()) {
                        PrintUtil.toastMakeText("验证码已发送");
                        timer.start();
                    } else {
                        result.printErrorMsg();
                    }
                }
            });
        } else if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            // Reached only from the sure button; an empty trimmed code stops here without a
            // request.
            PrintUtil.toastMakeText("请输入验证码");
        } else {
            UserBo.updateMobile(UserCache.getUser().getAccessToken(), mPhone, et_code.getText().toString().trim(), new NewResultCallBack() {
                @Override
                public void onResultSuccess(int resultCode, Result result) {
                    if (result.isSuccess()) {
                        // On success the cached user is read, its mobile is set and it is written
                        // back with putUser, so later reads of the cache see the new number.
                        User user = UserCache.getUser();
                        user.setMobile(mPhone);
                        UserCache.putUser(user);
                        PrintUtil.toastMakeText("修改手机号成功");
                        finish();
                    } else {
                        result.printErrorMsg();
                    }
                }
            });
        }
    }
}
