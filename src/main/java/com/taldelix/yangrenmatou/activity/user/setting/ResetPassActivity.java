/*
 * Sets a new login password after an SMS check done earlier. The phone number and check code
 * arrive as intent extras and are sent along with the new password. The sure button validates the
 * two fields, then reset shows a wait dialog while the request runs.
 */
package com.taldelix.yangrenmatou.activity.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.bo.UserBo;
import com.taldelix.yangrenmatou.cache.UserCache;

/**
 * 重置密码（短信验证通过后）
 */
public class ResetPassActivity extends BaseActivity implements View.OnClickListener {

    @FindViewById(id = R.id.et_reset_pass)
    private EditText et_pass;
    @FindViewById(id = R.id.et_reset_again)
    private EditText et_again;
    @FindViewById(id = R.id.tv_reset_sure)
    private TextView tv_sure;
    private String mPhone;
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass);
        // Both extras are read once in onCreate; if either is absent, its field holds null.
        mPhone = getIntent().getStringExtra("mobile");
        mCode = getIntent().getStringExtra("checkCode");
        findViewById(R.id.ib_back_reset).setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_reset:
                finish();
                break;
            case R.id.tv_reset_sure:
                String pass = et_pass.getText().toString().trim();
                String again = et_again.getText().toString().trim();
                // Checks run in order: password non-empty, repeat non-empty, then both equal after
                // trimming. The first failure shows its toast and sends nothing.
                if (TextUtils.isEmpty(pass)) {
                    PrintUtil.toastMakeText("请输入新密码");
                } else if (TextUtils.isEmpty(again)) {
                    PrintUtil.toastMakeText("请再次输入新密码");
                } else if (!TextUtils.equals(pass, again)) {
                    PrintUtil.toastMakeText("密码不一致，请重新输入");
                } else {
                    reset(pass);
                }
                break;
        }
    }

    private void reset(String pass) {
        final WaitDialog waitDialog = new WaitDialog(mActivity);
        waitDialog.show();
        UserBo.forgetPassword(mPhone, mCode, pass, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int resultCode, Result result) {
                // Dismissed only if still showing, so a dialog already closed is not dismissed
                // again.
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                if (result.isSuccess()) {
                    PrintUtil.toastMakeText("密码重置成功，请重新登录");
                    //已登录（从修改密码进入）：旧的登录失效，重新登录
                    if (!UserCache.isLoggedOut()) {
                        // The cache is cleared before the login screen starts, so that screen
                        // opens with no cached user.
                        UserCache.clean();
                        startActivity(new Intent(mActivity, LoginTwoActivity.class));
                    }
                    // Runs on every success, so when no user was logged in the screen simply
                    // closes.
                    finish();
                } else {
                    // On failure the dialog is already gone and the screen stays open, so the user
                    // can retry.
                    result.printErrorMsg();
                }
            }
        });
    }
}
