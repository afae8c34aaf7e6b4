/*
 * First step of a password reset: the user enters a phone number, requests an SMS code, and
 * submits both to UserBo.checkCode. When the check succeeds, ResetPassActivity opens with the code
 * and number as "checkCode" and "mobile" extras, and this screen closes. A 60-second countdown
 * starts once a code is sent. A clear icon and its label show only while the phone field has text,
 * and tapping the icon empties the field.
 */
package com.taldelix.yangrenmatou.activity.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.manager.ActivityManager;
import com.manggeek.android.geek.utils.CommonUtils;
import com.manggeek.android.geek.utils.MyCountDownTimer;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.user.setting.ResetPassActivity;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.bo.UserBo;
import com.taldelix.yangrenmatou.utils.ProgressHud;

/**
 * 忘记密码
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener {

    @FindViewById(id = R.id.forget_password_mobile)
    private EditText et_phone;//手机号
    @FindViewById(id = R.id.forget_password_code1)
    private EditText et_code;//验证码

    private String mPhone;
    private String mCode;

    private MyCountDownTimer myCountDownTimer;//验证码倒计时
    @FindViewById(id = R.id.forget_password_send_code)
    private TextView tv_sendCode;//发送验证码

    @FindViewById(id = R.id.forget_password_find_pass)
    private TextView tv_next;//下一步

    @FindViewById(id = R.id.back_login)
    private ImageButton ib_pre;
    /**
     * Injected by ButterKnife.bind, not by FindViewById like the other fields.
     */
    @BindView(R.id.iv_deletephone)
    ImageView mIvDeletephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        // Must come before initView, which sets a click listener on mIvDeletephone and so needs
        // the field already bound.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // 60 ticks of 1000 ms each on tv_sendCode.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000, tv_sendCode, "发送验证码");
        tv_sendCode.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        ib_pre.setOnClickListener(this);
        mIvDeletephone.setOnClickListener(this);
        addEditTextLinstener();
    }

    private void addEditTextLinstener() {
        et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text makes the clear icon and its label visible; an empty field hides both.
                if (editable.length() > 0) {
                    mIvDeletephone.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_deletephone).setVisibility(View.VISIBLE);
                } else {
                    mIvDeletephone.setVisibility(View.GONE);
                    findViewById(R.id.tv_deletephone).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_login://返回登录页面
                finish();
                break;
            case R.id.forget_password_send_code://发送验证码
                mPhone = et_phone.getText().toString();
                // Rejects both an empty field and a number that fails CommonUtils.isMobiNumber.
                if (TextUtils.isEmpty(mPhone) || !CommonUtils.isMobiNumber(mPhone)) {
                    PrintUtil.toastMakeText("请输入有效手机号");
                    return;
                }
                sendCode();
                break;

            case R.id.forget_password_find_pass://下一步
                mPhone = et_phone.getText().toString();
                mCode = et_code.getText().toString();
                if (TextUtils.isEmpty(mPhone) || !CommonUtils.isMobiNumber(mPhone)) {
                    PrintUtil.toastMakeText("请输入有效手机号");
                    return;
                }
                if (TextUtils.isEmpty(mCode)) {
                    PrintUtil.toastMakeText("请输入验证码");
                    return;
                }
                next();
                break;
            case R.id.iv_deletephone:
                // Clearing the text also fires afterTextChanged with length 0, which hides the
                // same two views set hidden below.
                et_phone.setText("");
                mIvDeletephone.setVisibility(View.GONE);
                findViewById(R.id.tv_deletephone).setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 下一步
     */

    private void next() {

        final WaitDialog waitDialog = new WaitDialog(mActivity);
        waitDialog.show();
        // The code is checked on the server before the reset page opens.
        UserBo.checkCode(mPhone, mCode, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int resultCode, Result result) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                if (result.isSuccess()) {
                   //转到重置密码的页面
                    Intent intent = new Intent(ForgetActivity.this, ResetPassActivity.class);
                    // ResetPassActivity receives the checked code and number under these two keys.
                    intent.putExtra("checkCode", mCode);
                    intent.putExtra("mobile", mPhone);
                    startActivity(intent);
                    ActivityManager.getActivity().finish();
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // This screen uses ProgressHud for the send request and a WaitDialog for the check
        // request.
        ProgressHud.showLoading(mActivity);
        // Passes "userupdatepassword" where the bind-phone screen passes "bingmobile".
        UserBo.gainCode(mPhone, "userupdatepassword", new NewResultCallBack() {
            @Override
            public void onResultSuccess(int resultCode, Result result) {
                // Dismissed before the result is checked, so the indicator closes on success and
                // on failure.
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    PrintUtil.toastMakeText("验证码已发送");
                    //开始倒计时
                    myCountDownTimer.start();
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }
}
