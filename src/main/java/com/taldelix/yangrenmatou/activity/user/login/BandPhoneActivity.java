/*
 * Binds a phone number to the account named by the "unionAccount" Intent extra. Tapping send
 * checks the number and asks UserBo.gainCode for an SMS code, starting a 60-second countdown when
 * the server accepts. Tapping commit checks the number and code, requires a cached CLIENTID, then
 * calls UserBo.bindPhone; on success it returns result code 200 with a "success" extra and closes.
 * Views are wired in two ways: FindViewById fields and a ButterKnife binding for the back icon.
 */
package com.taldelix.yangrenmatou.activity.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.manggeek.android.geek.cache.StringCache;
import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.manager.ActivityManager;
import com.manggeek.android.geek.utils.CommonUtils;
import com.manggeek.android.geek.utils.MyCountDownTimer;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.bo.UserBo;
import com.taldelix.yangrenmatou.utils.DecorViewUtil;

/**
 * 绑定手机号
 */
public class BandPhoneActivity extends BaseActivity implements View.OnClickListener{
    @FindViewById(id = R.id.band_phone_mobile)
    private EditText et_phone;//手机号
    @FindViewById(id = R.id.band_phone_code1)
    private EditText et_code;//验证码

    /**
     * Re-read from the input fields on each tap, so the request always uses what was typed at that
     * moment.
     */
    private String mPhone;
    private String mCode;

    private MyCountDownTimer myCountDownTimer;//验证码倒计时
    /**
     * Used only for sending the code; next() creates its own dialog.
     */
    private WaitDialog mWaitDialog;
    private String unionAccount;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
    @FindViewById(id = R.id.band_phone_send_code)
    private TextView tv_sendCode;//发送验证码
    @FindViewById(id = R.id.band_phone_commit)
    private TextView tv_commit;//提交
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_phone);
        // Must follow setContentView so the binding finds iv_back in the inflated layout.
        ButterKnife.bind(this);
        DecorViewUtil.setWindowStatusBarColor(this, R.color.title_bar,false);
        initView();
    }

    private void initView() {
        unionAccount = getIntent().getStringExtra("unionAccount");
        mWaitDialog = new WaitDialog(mActivity);
        // 60 * 1000 ms in total with a 1000 ms tick gives 60 ticks, shown on tv_sendCode with the
        // given label text.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000, tv_sendCode, "发送验证码");
        tv_sendCode.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.band_phone_send_code://发送验证码
                mPhone = et_phone.getText().toString();
                // Rejects both an empty field and a number that fails CommonUtils.isMobiNumber.
                if (TextUtils.isEmpty(mPhone) || !CommonUtils.isMobiNumber(mPhone)) {
                    PrintUtil.toastMakeText("请输入有效手机号");
                    return;
                }
                sendCode();
                break;

            case R.id.band_phone_commit://提交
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
        }

    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        mWaitDialog.show();
        // The second argument differs by screen: here "bingmobile", while the forget-password
        // screen passes "userupdatepassword".
        UserBo.gainCode(mPhone, "bingmobile", new NewResultCallBack() {
            @Override
            public void onResultSuccess(int resultCode, Result result) {
                // Dismissed only if still showing, so a dialog the user already closed is left
                // alone.
                if (mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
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

    /**
     * 下一步
     */

    private void next() {

        final WaitDialog waitDialog = new WaitDialog(mActivity);
        waitDialog.show();
        // The bind request needs the cached CLIENTID; when it is empty the dialog is closed and no
        // request is sent.
        if (TextUtils.isEmpty(StringCache.get("CLIENTID"))) {
            waitDialog.dismiss();
            PrintUtil.toastMakeText("用户服务id获取失败，请检查网络状态");
            return;
        }
        UserBo.bindPhone(unionAccount,mPhone, mCode, StringCache.get("CLIENTID"), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int resultCode, Result result) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                if (result.isSuccess()) {
                    PrintUtil.toastMakeText("绑定成功");
                    Intent intent = new Intent();
                    intent.putExtra("success","success");
                    // The caller receives 200 and the "success" extra in its activity result.
                    setResult(200,intent);
                    ActivityManager.getActivity().finish();
                } else {
                    result.printErrorMsg();
                }
            }
        });

    }

}
