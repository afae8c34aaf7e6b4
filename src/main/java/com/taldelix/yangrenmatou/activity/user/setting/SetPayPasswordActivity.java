/*
 * Sets the payment password after an SMS check sent to the cached user's own number, which is
 * shown in a TextView. Send-code asks for a code of type "paypassword" and starts the countdown
 * only on success. Sure validates the code and password locally, then submits the code, password,
 * repeat and phone with the access token. A successful submit sets the static issetped flag to 1
 * before closing.
 */
package com.taldelix.yangrenmatou.activity.user.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.MyCountDownTimer;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.bo.UserBo;
import com.taldelix.yangrenmatou.cache.UserCache;

/**
 * 设置支付密码（短信验证码）
 */
public class SetPayPasswordActivity extends BaseActivity implements View.OnClickListener {
    /** 1：支付密码已设置（或进入确认订单），确认订单页回来时转到我的订单；0：支付宝支付中 */
    public static int issetped;

    @FindViewById(id = R.id.tv_setpay_phone)
    private TextView tv_phone;
    @FindViewById(id = R.id.et_setpay_code)
    private EditText et_code;
    @FindViewById(id = R.id.tv_setpay_getcode)
    private TextView tv_getCode;
    @FindViewById(id = R.id.et_setpay_pass)
    private EditText et_pass;
    @FindViewById(id = R.id.et_setpay_again)
    private EditText et_again;
    private String mPhone;
    private MyCountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_password);
        // The number comes from the cache, not from input, so codes always go to the account's
        // stored mobile.
        mPhone = UserCache.getUser().getMobile();
        tv_phone.setText(mPhone);
        // The same 60-second span with 1-second steps as the phone change screen, with "获取验证码" as
        // the label text.
        timer = new MyCountDownTimer(60000L, 1000L, tv_getCode, "获取验证码");
        findViewById(R.id.ib_back_setpay).setOnClickListener(this);
        findViewById(R.id.tv_setpay_sure).setOnClickListener(this);
        tv_getCode.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown when the screen is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_setpay:
                finish();
                break;
            case R.id.tv_setpay_getcode:
                // The timer starts only when the server reports success; a failure prints the
                // server's message instead.
                UserBo.gainCode(mPhone, "paypassword", new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int statusCode, Result result) {
                        if (result.isSuccess()) {
                            PrintUtil.toastMakeText("验证码已发送");
                            timer.start();
                        } else {
                            result.printErrorMsg();
                        }
                    }
                });
                break;
            case R.id.tv_setpay_sure:
                commit();
                break;
        }
    }

    private void commit() {
        String code = et_code.getText().toString().trim();
        String pass = et_pass.getText().toString().trim();
        String again = et_again.getText().toString().trim();
        // Checks stop at the first failure: the code must be non-empty, the password exactly six
        // digits, and the repeat equal. For example, "482913" passes, while "48 913" fails because
        // trim keeps inner spaces.
        if (TextUtils.isEmpty(code)) {
            PrintUtil.toastMakeText("请输入验证码");
        } else if (!pass.matches("\\d{6}")) {
            PrintUtil.toastMakeText("请输入6位数字支付密码");
        } else if (!TextUtils.equals(pass, again)) {
            PrintUtil.toastMakeText("密码不一致，请重新输入");
        } else {
            MeBo.setPayPass(UserCache.getUser().getAccessToken(), code, pass, again, mPhone, new NewResultCallBack() {
                @Override
                public void onResultSuccess(int statusCode, Result result) {
                    if (result.isSuccess()) {
                        // Set before finish, so code reading issetped afterwards sees 1; a failed
                        // submit leaves it unchanged.
                        issetped = 1;
                        PrintUtil.toastMakeText("设置成功");
                        finish();
                    } else {
                        result.printErrorMsg();
                    }
                }
            });
        }
    }
}
