package com.taldelix.yangrenmatou.activity.user.setting;

import com.taldelix.yangrenmatou.activity.user.login.ForgetActivity;

/**
 * 忘记密码（从修改密码进入）：与登录页的忘记密码同一流程
 */
public class ForgotPasswordActivity extends ForgetActivity {
}
