/*
 * Changes the account password. nextData checks that the old, new and repeated passwords are
 * present and that the last two match, then calls MeBo.changePass with the cached access token. On
 * success the data returned by the server replaces the cached access token, so later requests that
 * read the token from UserCache use the new value, and the screen closes. A separate link opens
 * ForgotPasswordActivity.
 */
package com.taldelix.yangrenmatou.activity.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.User;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton back;
    private RelativeLayout next;
    private EditText newpwEt;
    private EditText oldpwdEt;
    private TextView forgotPasswordTv;
    private String mPhone;
    private WaitDialog mWaitDialog;

    /**
     * Unlike the other views, this one is not looked up in intiview; its layout id is given
     * through the FindViewById annotation instead.
     */
    @FindViewById(id = R.id.et_again_pass)
    private EditText et_againPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        intiview();
    }

    private void intiview() {
        mWaitDialog = new WaitDialog(mActivity);
        newpwEt = (EditText) findViewById(R.id.et_newpassword);
        oldpwdEt = (EditText) findViewById(R.id.et_oldpassword);
        next = (RelativeLayout) findViewById(R.id.rl_changepwd_next);
        back = (ImageButton) findViewById(R.id.tv_back_changepwd);
        forgotPasswordTv = (TextView) findViewById(R.id.forgot_password);
        back.setOnClickListener(this);
        next.setOnClickListener(this);
        forgotPasswordTv.setOnClickListener(this);
        mPhone = UserCache.getUser().getMobile();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_changepwd:
                finish();
                break;
            case R.id.rl_changepwd_next:
                nextData();
                break;
            case R.id.forgot_password:
                startActivity(new Intent(mActivity, ForgotPasswordActivity.class));
                break;
        }
    }

    private void nextData() {
        // The old password is taken as typed, while the new and repeated ones are trimmed. So
        // leading or trailing spaces in the new password are dropped before comparison and
        // sending.
        String oldPass = oldpwdEt.getText().toString();
        String newPass = newpwEt.getText().toString().trim();
        String confirmPass = et_againPass.getText().toString().trim();
        if (TextUtils.isEmpty(oldPass)) {
            PrintUtil.toastMakeText("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPass)) {
            PrintUtil.toastMakeText("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(confirmPass)) {
            PrintUtil.toastMakeText("请再次输入新密码");
            return;
        }
        // Checks run in order and stop at the first failure, so only one toast appears. For
        // example, an empty old password is reported even when the two new entries also differ.
        if (!TextUtils.equals(newPass, confirmPass)) {
            PrintUtil.toastMakeText("密码不一致，请重新输入");
            return;
        }

        MeBo.changePass(UserCache.getUser().getAccessToken(), oldPass, newPass, confirmPass, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int businessId, Result result) {
                if (result.isSuccess()) {
                    nextdialog();
                    PrintUtil.toastMakeText("修改成功");
                    // Stores result.getData() as the access token and writes it back with putUser;
                    // without this, the cached token would still be the one sent with this
                    // request.
                    User user = UserCache.getUser();
                    user.setAccessToken(result.getData());
                    UserCache.putUser(user);
                    finish();
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Builds a cancelable dialog from the next_dial layout, whose tv_suer view dismisses it and
     * closes the activity.
     */
    private void nextdialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.next_dial, null);
        builder.setView(view);
        TextView sureTv = (TextView) view.findViewById(R.id.tv_suer);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }
}
