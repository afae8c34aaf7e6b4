/*
 * Changes the user's payment password. The sure button checks the three fields locally, and only
 * then sends the old password, the new one and its repeat with the cached access token.
 */
package com.taldelix.yangrenmatou.activity.user.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;

/**
 * 修改支付密码
 */
public class ChangePayPasswordActivity extends BaseActivity implements View.OnClickListener {
    @FindViewById(id = R.id.et_changepay_old)
    private EditText et_old;
    @FindViewById(id = R.id.et_changepay_new)
    private EditText et_new;
    @FindViewById(id = R.id.et_changepay_again)
    private EditText et_again;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_password);
        // Only these two views get this listener, so onClick treats any id other than back as the
        // sure button.
        findViewById(R.id.ib_back_changepay).setOnClickListener(this);
        findViewById(R.id.tv_changepay_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back_changepay) {
            finish();
            return;
        }
        // All three inputs are trimmed, so leading or trailing spaces never count toward a
        // password.
        String oldPass = et_old.getText().toString().trim();
        String newPass = et_new.getText().toString().trim();
        String again = et_again.getText().toString().trim();
        // Checks run in order and stop at the first failure with one toast: the old password must
        // be non-empty, the new one must be exactly six digits, and the repeat must match. For
        // example, "12345a" or "1234567" fails the second check.
        if (TextUtils.isEmpty(oldPass)) {
            PrintUtil.toastMakeText("请输入原支付密码");
        } else if (!newPass.matches("\\d{6}")) {
            PrintUtil.toastMakeText("请输入6位数字新支付密码");
        } else if (!TextUtils.equals(newPass, again)) {
            PrintUtil.toastMakeText("密码不一致，请重新输入");
        } else {
            MeBo.changePayPass(UserCache.getUser().getAccessToken(), oldPass, newPass, again, new NewResultCallBack() {
                @Override
                public void onResultSuccess(int statusCode, Result result) {
                    if (result.isSuccess()) {
                        PrintUtil.toastMakeText("修改成功");
                        // The screen closes only on a successful result; otherwise the server
                        // message is printed and the fields stay filled.
                        finish();
                    } else {
                        result.printErrorMsg();
                    }
                }
            });
        }
    }
}
