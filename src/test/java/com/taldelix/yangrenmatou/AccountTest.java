/*
 * Drives the account screens under Robolectric through the shared Steps helpers. Each test builds
 * activities, types into fields and taps buttons. It then checks toasts, started intents, the
 * session cached in UserCache and the records the server holds. Screens are chained by building
 * the next activity from the exact intent the previous one started, so extras such as the mobile,
 * TYPE or unionAccount reach it as they would on a device. Every test starts from fresh() in
 * setUp.
 */
package com.taldelix.yangrenmatou;

import static com.taldelix.yangrenmatou.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.manggeek.android.geek.cache.StringCache;
import com.taldelix.yangrenmatou.activity.MainActivity;
import com.taldelix.yangrenmatou.activity.user.HelpWebViewActivity;
import com.taldelix.yangrenmatou.activity.user.PersonalAcitivty;
import com.taldelix.yangrenmatou.activity.user.login.BandPhoneActivity;
import com.taldelix.yangrenmatou.activity.user.login.ForgetActivity;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.activity.user.login.RegisterAcitivty;
import com.taldelix.yangrenmatou.activity.user.setting.ChangeNameActivity;
import com.taldelix.yangrenmatou.activity.user.setting.ChangePasswordActivity;
import com.taldelix.yangrenmatou.activity.user.setting.ChangePayPasswordActivity;
import com.taldelix.yangrenmatou.activity.user.setting.ForgotPasswordActivity;
import com.taldelix.yangrenmatou.activity.user.setting.ReSetPhoneActivity;
import com.taldelix.yangrenmatou.activity.user.setting.ResetPassActivity;
import com.taldelix.yangrenmatou.activity.user.setting.SetPayPasswordActivity;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.UserBo;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.dialog.AddressDialog;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.entity.User;
import com.taldelix.yangrenmatou.fragment.MineFragment;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Issue 11: log in, third-party log in, register, forgotten password, profile; through the app's screens. (The avatar
 * upload is UploadTest's.) */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before every test so each one starts from whatever state fresh() resets, not from the
     * previous test's session or records.
     */
    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void logInRefusesEmptyFieldsWrongPhoneAndPasswordThenKeepsTheSession() {
        LoginTwoActivity a = Robolectric.setupActivity(LoginTwoActivity.class);
        // Granted before any tap here, unlike the register test, which grants only after the first
        // tap.
        grant(a, Manifest.permission.READ_PHONE_STATE);
        // The checks come in order. Both fields empty fail first. Then a ten-digit phone with a
        // valid password fails the format check before any password is compared.
        click(a, R.id.tv_login, "用户名或者密码不能为空");
        type(a, R.id.login_et_username, "1380013800");
        type(a, R.id.login_et_password, "abc123");
        click(a, R.id.tv_login, "手机号码格式错误");
        // An eleven-digit number with a five-character password reaches the server and is refused
        // as a wrong password, and no session is cached by the refusal.
        type(a, R.id.login_et_username, "13800138000");
        type(a, R.id.login_et_password, "abc12");
        click(a, R.id.tv_login, "密码错误");
        assertTrue(UserCache.isLoggedOut());
        type(a, R.id.login_et_password, "abc123");
        // A plain performClick, because success shows as MainActivity starting and the login
        // screen finishing, not as a toast.
        a.findViewById(R.id.tv_login).performClick();
        started(a, MainActivity.class);
        assertTrue(a.isFinishing());
        // Id "1" ties this number to the first account. A CLIENTID must exist once a login has
        // succeeded.
        assertEquals("1", UserCache.getUser().getId());
        assertNotNull(StringCache.get("CLIENTID"));
    }

    @Test
    public void theClearCrossEmptiesThePhoneAndHidesWithItsWord() {
        LoginTwoActivity a = Robolectric.setupActivity(LoginTwoActivity.class);
        ((EditText) a.findViewById(R.id.login_et_username)).getText().append("13800138000");   // typed, not set
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_deletephone).getVisibility());
        // Tapping the cross must empty the phone field and hide both the cross icon and its word,
        // not only the icon.
        a.findViewById(R.id.iv_deletephone).performClick();
        assertEquals("", text(a, R.id.login_et_username));
        assertEquals(View.GONE, a.findViewById(R.id.iv_deletephone).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_deletephone).getVisibility());
    }

    @Test
    public void anExpiredSessionShowsTheLoggedOutMineAndItsLoginGoesBackToMain() {
        // A real login followed by an overwritten token leaves a cached session that the server no
        // longer accepts.
        User stale = login();
        stale.setAccessToken("stale");
        UserCache.putUser(stale);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Opening tab 4 is what uncovers the stale token. The app must start the login screen
        // marked EXPIRED and clear the cached user.
        main.select(4);
        Intent login = started(main, LoginTwoActivity.class);
        assertEquals("EXPIRED", login.getStringExtra("TYPE"));
        assertTrue(UserCache.isLoggedOut());
        // The mine page redraws in its logged-out form asynchronously, hence the wait. The level
        // row stays hidden in that form.
        waitFor(() -> main.findViewById(R.id.tv_nologinname).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.lin_level).getVisibility());
        // The login screen is built from the very intent MainActivity sent, so its EXPIRED extra
        // decides that back leads to MainActivity.
        LoginTwoActivity a = Robolectric.buildActivity(LoginTwoActivity.class, login).setup().get();
        a.findViewById(R.id.back_login).performClick();
        started(a, MainActivity.class);
    }

    @Test
    public void thirdPartyLogInWithoutClientFailsAndAnUnboundAccountBindsAPhoneFirst() {
        // A client id is put in place before the screen opens, so the third-party path finds one
        // already cached.
        StringCache.put("CLIENTID", "test-client");
        LoginTwoActivity a = Robolectric.setupActivity(LoginTwoActivity.class);
        // The auth listener is read from the activity's mUmLister field and called directly, so no
        // real client app is needed on the test device.
        UMAuthListener sdk = field(a, "mUmLister");
        sdk.onError(SHARE_MEDIA.QQ, 0, new IllegalStateException("no QQ client"));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // A nanoTime-based id gives an account never seen before. The app must send such an
        // account to phone binding rather than log it in.
        String openId = "qq-" + System.nanoTime();
        sdk.onComplete(SHARE_MEDIA.QQ, 0, Map.of("uid", openId, "name", "QQ用户", "iconurl", "http://static.example/q.png"));
        Intent bind = started(a, BandPhoneActivity.class);
        assertEquals(openId, bind.getStringExtra("unionAccount"));

        BandPhoneActivity b = Robolectric.buildActivity(BandPhoneActivity.class, bind).setup().get();
        String mobile = newMobile();
        type(b, R.id.band_phone_mobile, mobile);
        // Binding needs an SMS code for a fresh number, and sms(mobile) supplies the one issued
        // for it.
        click(b, R.id.band_phone_send_code, "验证码已发送");
        type(b, R.id.band_phone_code1, sms(mobile));
        click(b, R.id.band_phone_commit, "绑定成功");
        // The bind screen must end with result code 200 and a result intent. Both are handed back
        // to the login screen unchanged.
        assertEquals(200, shadowOf(b).getResultCode());
        Intent result = shadowOf(b).getResultIntent();

        // Replaying the result with the same request intent finishes the third-party login.
        // MainActivity starts and the cached user now carries the bound mobile.
        shadowOf(a).receiveResult(bind, 200, result);
        started(a, MainActivity.class);
        assertEquals(mobile, UserCache.getUser().getMobile());
    }

    @Test
    public void registerWithAnSmsCodeThenMainWithMoney() {
        RegisterAcitivty a = Robolectric.setupActivity(RegisterAcitivty.class);
        // Seven digits fail the local check. User 1's number is refused as already registered.
        // Only a new number gets a code.
        type(a, R.id.register_mobile, "1380013");
        click(a, R.id.register_send_code, "请输入有效手机号");
        type(a, R.id.register_mobile, "13800138000");
        click(a, R.id.register_send_code, "该手机号已注册");
        String mobile = newMobile();
        type(a, R.id.register_mobile, mobile);
        click(a, R.id.register_send_code, "验证码已发送");
        TextView send = a.findViewById(R.id.register_send_code);
        // One second into the countdown the send button is disabled and its text ends in 秒.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("秒"));

        a.findViewById(R.id.register_agreement).performClick();
        // The agreement link opens the help web view titled 用户协议.
        assertEquals("用户协议", started(a, HelpWebViewActivity.class).getStringExtra("titleName"));

        type(a, R.id.register_pass, "pass01");
        type(a, R.id.register_code1, sms(mobile));
        type(a, R.id.register_vercode, "YR10001");                 // user 1's invite code
        a.findViewById(R.id.register_register).performClick();     // the first tap, on a device with no CLIENTID yet
        // The grant comes only after the tap, yet MainActivity with money=true is still expected.
        // So registration must carry on once the permission arrives.
        grant(a, Manifest.permission.READ_PHONE_STATE);
        assertTrue(started(a, MainActivity.class).getBooleanExtra("money", false));
        assertEquals(mobile, UserCache.getUser().getMobile());
        assertNotNull(StringCache.get("CLIENTID"));   // made on the way, as no login attempt came first
        assertEquals(1, last("users").get("parentId"));          // the invite kept

        // Sixty more seconds runs the countdown out. The button is enabled again with its original
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals("发送验证码", send.getText().toString());

        RegisterAcitivty b = Robolectric.setupActivity(RegisterAcitivty.class);   // another account: a wrong code
        String other = newMobile();
        type(b, R.id.register_mobile, other);
        click(b, R.id.register_send_code, "验证码已发送");
        type(b, R.id.register_pass, "pass01");
        // wrong() yields a code that differs from the real one. The server's 验证码错误 toast arrives
        // asynchronously, so it is awaited.
        type(b, R.id.register_code1, wrong(sms(other)));
        b.findViewById(R.id.register_register).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forgottenPasswordChecksTheSmsCodeThenTheNewPasswordLogsIn() {
        // register() leaves a logged-in account with password old001. The cache is then cleaned so
        // the login screen opens signed out.
        User u = register("old001", "");
        UserCache.clean();
        LoginTwoActivity login = Robolectric.setupActivity(LoginTwoActivity.class);
        login.findViewById(R.id.tv_forgetpd).performClick();
        ForgetActivity f = Robolectric.buildActivity(ForgetActivity.class, started(login, ForgetActivity.class)).setup().get();
        // An unknown number is refused before any code is sent.
        type(f, R.id.forget_password_mobile, "13900000000");
        click(f, R.id.forget_password_send_code, "账号不存在");
        type(f, R.id.forget_password_mobile, u.getMobile());
        click(f, R.id.forget_password_send_code, "验证码已发送");
        // A wrong code is rejected on the find step. Only the right one moves on to
        // ResetPassActivity, with the mobile in its extras.
        type(f, R.id.forget_password_code1, wrong(sms(u.getMobile())));
        click(f, R.id.forget_password_find_pass, "验证码错误");
        type(f, R.id.forget_password_code1, sms(u.getMobile()));
        f.findViewById(R.id.forget_password_find_pass).performClick();
        Intent next = started(f, ResetPassActivity.class);
        assertEquals(u.getMobile(), next.getStringExtra("mobile"));

        ResetPassActivity r = Robolectric.buildActivity(ResetPassActivity.class, next).setup().get();
        // Mismatched entries are caught on the screen. Matching ones reset the password and finish
        // the screen.
        type(r, R.id.et_reset_pass, "new001");
        type(r, R.id.et_reset_again, "new002");
        click(r, R.id.tv_reset_sure, "密码不一致，请重新输入");
        type(r, R.id.et_reset_again, "new001");
        click(r, R.id.tv_reset_sure, "密码重置成功，请重新登录");
        assertTrue(r.isFinishing());
        // Afterwards the old password gets retCode 30003 from the login call, while the new one
        // logs into the same account id.
        assertEquals("30003", call(cb -> UserBo.login(u.getMobile(), "old001", "c", cb)).getRetCode());
        assertEquals(u.getId(), login(u.getMobile(), "new001").getId());
    }

    @Test
    public void changePasswordReplacesTheTokenAndForgotPasswordFromThereLogsOut() {
        User u = register("old001", "");
        ChangePasswordActivity c = Robolectric.setupActivity(ChangePasswordActivity.class);
        // Each tap exposes the next check in turn: missing old password, missing repeat, mismatch,
        // the server's wrong-old-password answer, and finally success.
        click(c, R.id.rl_changepwd_next, "请输入原密码");
        type(c, R.id.et_oldpassword, "old001");
        type(c, R.id.et_newpassword, "new001");
        click(c, R.id.rl_changepwd_next, "请再次输入新密码");
        type(c, R.id.et_again_pass, "new002");
        click(c, R.id.rl_changepwd_next, "密码不一致，请重新输入");
        type(c, R.id.et_oldpassword, "bad001");
        type(c, R.id.et_again_pass, "new001");
        click(c, R.id.rl_changepwd_next, "原密码错误");
        type(c, R.id.et_oldpassword, "old001");
        click(c, R.id.rl_changepwd_next, "修改成功");
        // A successful change issues a new access token. It differs from the registration token
        // and the user-info query accepts it.
        String token = token();
        assertNotEquals(u.getAccessToken(), token);
        assertTrue(call(cb -> MeBo.queryUserInfo(token, cb)).isSuccess());

        // The forgot-password link on this screen runs the same SMS reset. Here it ends on the
        // login screen with the session cleared.
        c.findViewById(R.id.forgot_password).performClick();
        ForgotPasswordActivity f = Robolectric.buildActivity(ForgotPasswordActivity.class,
                started(c, ForgotPasswordActivity.class)).setup().get();
        type(f, R.id.forget_password_mobile, u.getMobile());
        click(f, R.id.forget_password_send_code, "验证码已发送");
        type(f, R.id.forget_password_code1, sms(u.getMobile()));
        f.findViewById(R.id.forget_password_find_pass).performClick();
        ResetPassActivity r = Robolectric.buildActivity(ResetPassActivity.class, started(f, ResetPassActivity.class)).setup().get();
        type(r, R.id.et_reset_pass, "new003");
        type(r, R.id.et_reset_again, "new003");
        r.findViewById(R.id.tv_reset_sure).performClick();
        started(r, LoginTwoActivity.class);
        assertTrue(UserCache.isLoggedOut());
        // After the reset, both the registration token and the token from the change are rejected
        // with 10002.
        for (String old : new String[]{u.getAccessToken(), token}) {
            assertEquals("10002", call(cb -> MeBo.queryUserInfo(old, cb)).getRetCode());
        }
    }

    @Test
    public void profileNameSexBirthdayRegionThenLogOut() {
        User u = register("pass01", "");
        PersonalAcitivty p = Robolectric.setupActivity(PersonalAcitivty.class);
        // The personal screen fills asynchronously. The phone text showing the registered mobile
        // marks it as loaded.
        waitFor(() -> u.getMobile().equals(text(p, R.id.tv_personal_phone)));

        ChangeNameActivity n = Robolectric.setupActivity(ChangeNameActivity.class);
        // An empty nickname is refused before the real one is saved.
        click(n, R.id.rl_changname_suer, "请输入昵称");
        type(n, R.id.et_changename, "新昵称");
        click(n, R.id.rl_changname_suer, "修改昵称成功");

        p.findViewById(R.id.rl_palsex).performClick();
        // Sex and birthday are each picked in a dialog. The latest shown dialog is the one
        // confirmed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ban_takeing_layout), "修改性别成功");
        p.findViewById(R.id.rl_palbri).performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm), "修改生日成功");
        AddressDialog area = field(p, "addressDialog");
        // The region dialog loads its city map asynchronously, so the test waits for entries
        // before opening it.
        waitFor(() -> area.mCitisDatasMap.size() > 0);
        p.findViewById(R.id.rl_palarea).performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm), "修改区域成功");

        // The server record must hold every change. Sex is male, birthday equals the displayed
        // text, and the address has three ';'-separated parts.
        Personal me = personal();
        assertEquals("新昵称", me.getNickName());
        assertEquals("male", me.getSex());
        assertEquals(text(p, R.id.tv_brithday), me.getBirthday());
        assertEquals(3, me.getAddress().split(";").length);

        // Logging out goes through a confirm dialog. Confirming clears the session and finishes
        // the screen.
        p.findViewById(R.id.tv_btreg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_suer).performClick();
        assertTrue(UserCache.isLoggedOut());
        assertTrue(p.isFinishing());
    }

    @Test
    public void payPasswordRowChangesThePasswordSetSinceTheScreenOpened() {
        login();
        // Removing payPassword from the stored user makes the row offer to set one, so the tap
        // opens SetPayPasswordActivity.
        user().remove("payPassword");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.select(4);
        // The mine fragment's mPersonal being set means its data arrived before the photo tap
        // opens the personal screen.
        waitFor(() -> field(fragment(main, MineFragment.class), "mPersonal") != null);
        main.findViewById(R.id.iv_mephoto).performClick();
        ActivityController<PersonalAcitivty> c = Robolectric.buildActivity(PersonalAcitivty.class, started(main, PersonalAcitivty.class)).setup();
        PersonalAcitivty p = c.get();
        p.findViewById(R.id.pay_pass_rl).performClick();
        next(p, SetPayPasswordActivity.class);
        user().put("payPassword", "654321");                         // set there (CheckoutTest's path), then back
        // Pausing and resuming makes the screen read the user again. The row label then switches
        // and the tap opens ChangePayPasswordActivity.
        c.pause().resume();
        waitFor(() -> "修改支付密码".equals(text(p, R.id.pay_pass_tv)));
        p.findViewById(R.id.pay_pass_rl).performClick();
        next(p, ChangePayPasswordActivity.class);
    }

    @Test
    public void birthdayIsLockedOnceAuthenticated() {
        login();   // a real-name ID is on file
        PersonalAcitivty p = Robolectric.setupActivity(PersonalAcitivty.class);
        waitFor(() -> field(p, "mPersonal") != null);
        // The count of shown dialogs must be the same after the tap: with authentication on file,
        // no birthday picker opens.
        int dialogs = ShadowDialog.getShownDialogs().size();
        p.findViewById(R.id.rl_palbri).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void changeTheLoginPhoneWithAnSmsCode() {
        register("pass01", "");
        ReSetPhoneActivity a = Robolectric.setupActivity(ReSetPhoneActivity.class);
        // A number already registered is refused at submit, even with a made-up code.
        type(a, R.id.et_phone_new, "13800138000");
        type(a, R.id.et_phone_code, "123456");
        click(a, R.id.tv_phone_sure, "该手机号已注册");
        String mobile = newMobile();
        type(a, R.id.et_phone_new, mobile);
        click(a, R.id.tv_phone_getcode, "验证码已发送");
        type(a, R.id.et_phone_code, sms(mobile));
        click(a, R.id.tv_phone_sure, "修改手机号成功");
        assertEquals(mobile, UserCache.getUser().getMobile());
        assertEquals(mobile, personal().getMobile());
        assertNull(sms(mobile));   // the code is used up
    }

    /**
     * Returns a code that always differs from the one given. Any other code, for example 482913,
     * gives 000000, and 000000 gives 000001.
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "000001" : "000000";
    }
}
