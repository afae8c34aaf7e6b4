/*
 * Login screen that signs a user in with a username and password or through a social platform,
 * then caches the returned User and either opens MainActivity or just closes. Password login first
 * makes sure a client id exists in StringCache, deriving one from device identifiers on the first
 * attempt, and passes it to UserBo.login. Social login reads the platform's uid, name and icon and
 * calls UserBo.otherLogin with the same cached id. When the server says a phone must be bound,
 * BandPhoneActivity is opened for result and, on success, the social login is retried with the
 * platform and data saved by the auth listener. A phone-state permission is requested on creation,
 * and the Activity closes if it is denied.
 */
package com.taldelix.yangrenmatou.activity.user.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.manggeek.android.geek.cache.StringCache;
import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.manager.ActivityManager;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.BaseApplication;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.MainActivity;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.bo.UserBo;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.User;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LoginTwoActivity extends BaseActivity implements View.OnClickListener {

    @FindViewById(id = R.id.tv_gotoregister)
    private TextView gotoTv;
    @FindViewById(id = R.id.login_et_username)
    private EditText et_username;
    @FindViewById(id = R.id.login_et_password)
    private EditText et_password;
    @FindViewById(id = R.id.tv_login)
    private TextView tv_login;
    @FindViewById(id = R.id.tv_forgetpd)
    private TextView forget;
    @FindViewById(id = R.id.back_login)
    private ImageButton backIb;
    /**
     * Package-private so LoginTwoActivity_ViewBinding can assign it directly; it stays null until
     * ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.iv_deletephone)
    ImageView mIvDeletephone;
    @BindView(R.id.iv_deletepwd)
    ImageView mIvDeletepwd;
    private String username = null;
    private String password = null;
    private WaitDialog waitDialog;
    /**
     * Set from the boolean extra "money", false when absent; when true, a successful password
     * login only closes this screen instead of also opening MainActivity.
     */
    boolean money;
    /**
     * onActivityResult dispatches on BAND_PHONE_CODE for the phone-binding screen and
     * REQUEST_CODE_SETTING for the return from the settings dialog; REQUEST_CODE_PHONE tags the
     * phone-state permission request.
     */
    private static final int BAND_PHONE_CODE = 100;
    private static final int REQUEST_CODE_PHONE = 500;
    private static final int REQUEST_CODE_SETTING = 300;
    private UMAuthListener mUmLister;
    /**
     * Platform and auth data from the last completed social authorization, kept so a successful
     * phone binding can rerun otherLogin with them; both stay null until
     * MyUmAutnListener.onComplete runs.
     */
    private Map<String, String> map_login;
    private SHARE_MEDIA share_media_login;

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Permanently denied permissions get a dialog leading to the settings screen, whose
            // return reaches onActivityResult with REQUEST_CODE_SETTING.
            if (AndPermission.hasAlwaysDeniedPermission(mActivity, deniedPermissions)) {
                AndPermission.defaultSettingDialog(mActivity, REQUEST_CODE_SETTING)
                        .setTitle("读取设备信息失败")
                        .setMessage("您拒绝了获取设备信息权限，请在设置中授权！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
            // Runs for every denial, permanent or not, so the screen closes without the
            // permission.
            LoginTwoActivity.this.finish();
        }
    };
    private Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_two);
        // Must follow setContentView and come before initview, which attaches listeners to the two
        // @BindView icons and would otherwise hit null fields.
        ButterKnife.bind(this);
        mUmLister = new MyUmAutnListener();
        UMShareConfig umShareConfig = new UMShareConfig();
        umShareConfig.isNeedAuthOnGetUserInfo(true);
        // Applied to the static UMShareAPI held by BaseApplication, so the setting is shared
        // rather than local to this screen.
        BaseApplication.mUmShareAPI.setShareConfig(umShareConfig);
        initview();
        // The permission result arrives later through permissionListener; a denial finishes the
        // Activity.
        requestPermission();
    }

    private void initview() {
        waitDialog = new WaitDialog(mActivity);
        forget.setOnClickListener(this);
        gotoTv.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        backIb.setOnClickListener(this);
        mIvDeletephone.setOnClickListener(this);
        mIvDeletepwd.setOnClickListener(this);
        money = getIntent().getBooleanExtra("money", false);
        addEditTextListener();
    }

    private void addEditTextListener() {
        et_username.addTextChangedListener(new TextWatcher() {

            // Holds the sequence given to beforeTextChanged; afterTextChanged shows the clear icon
            // and its label only while its length is above zero, so emptying the field hides both.
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (temp.length() > 0) {
                    mIvDeletephone.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_deletephone).setVisibility(View.VISIBLE);
                } else {
                    mIvDeletephone.setVisibility(View.GONE);
                    findViewById(R.id.tv_deletephone).setVisibility(View.GONE);
                }
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {

            // Same visibility rule, applied to the password field's clear icon and label.
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (temp.length() > 0) {
                    mIvDeletepwd.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_deletepwd).setVisibility(View.VISIBLE);
                } else {
                    mIvDeletepwd.setVisibility(View.GONE);
                    findViewById(R.id.tv_deletepwd).setVisibility(View.GONE);
                }
            }
        });
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_login:
                back();
                break;
            case R.id.iv_deletephone:
                // Clearing the text also reaches the watcher; the icon and label are hidden
                // directly here as well.
                et_username.setText("");
                mIvDeletephone.setVisibility(View.GONE);
                findViewById(R.id.tv_deletephone).setVisibility(View.GONE);
                break;
            case R.id.iv_deletepwd:
                et_password.setText("");
                mIvDeletepwd.setVisibility(View.GONE);
                findViewById(R.id.tv_deletepwd).setVisibility(View.GONE);
                break;
            case R.id.tv_forgetpd:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.tv_gotoregister:
                startActivity(new Intent(this, RegisterAcitivty.class));
                break;
            case R.id.tv_login:
                username = et_username.getText().toString().trim();
                password = et_password.getText().toString().trim();
                // Both inputs are trimmed first, so input of only spaces counts as empty and no
                // request is sent.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "用户名或者密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The client id is made once and cached, and later presses reuse it;
                    // otherLogin will not send its request while the id is empty, and only this
                    // path creates it in this class.
                    if (TextUtils.isEmpty(StringCache.get("CLIENTID"))) {
                        final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
                        final String tmDevice, androidId, tmSerial;
                        // Concatenating with "" turns a null return into the text "null", so
                        // hashCode below never receives null.
                        tmDevice = "" + tm.getDeviceId();
                        tmSerial = "" + tm.getSimSerialNumber();
                        androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                        // The UUID's high 64 bits are the android id hash, and the low bits join
                        // the device id hash shifted left 32 with the SIM serial hash; for
                        // example, hashes 5, 1 and 2 give high bits 5 and low bits (1 << 32) | 2 =
                        // 4294967298.
                        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
                        StringCache.put("CLIENTID", deviceUuid.toString());
                        processLogic(username, password);
                    } else {
                        processLogic(username, password);
                    }
                }
                break;
        }
    }


    private void requestPermission() {
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PHONE)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .callback(permissionListener)
                .start();
    }

    private void back() {
        // Only a "TYPE" extra equal to "EXPIRED" opens MainActivity before the ActivityManager
        // finish call; any other value, or no extra, skips it.
        String type = getIntent().getStringExtra("TYPE");
        ActivityManager activityManager = ActivityManager.getActivity();
        if (type != null && TextUtils.equals("EXPIRED", type)) {
            startActivity(new Intent(mActivity, MainActivity.class));
        }
        activityManager.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Same steps as back(), run once per press because repeated key events are skipped;
        // super.onKeyDown still receives every key afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            String type = getIntent().getStringExtra("TYPE");
            ActivityManager activityManager = ActivityManager.getActivity();
            if (type != null && TextUtils.equals("EXPIRED", type)) {
                startActivity(new Intent(mActivity, MainActivity.class));
            }
            activityManager.finish();

        }


        return super.onKeyDown(keyCode, event);

    }

    /**
     * 处理登录
     *
     * @param username
     * @param password
     */
    private void processLogic(String username, String password) {
        // The dialog stays up until the callback, which dismisses it before checking the result,
        // whether the login succeeded or not.
        waitDialog.show();
        UserBo.login(username, password, StringCache.get("CLIENTID"), new NewResultCallBack() {

            @Override
            public void onResultSuccess(int requestCode, Result result) {

                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                if (result.isSuccess()) {
                    //登录成功
                    User user = result.getObj(User.class);
                    UserCache.putUser(user);
                    // A non-empty "LOGIN" extra skips both branches, so the screen only closes.
                    if (TextUtils.isEmpty(getIntent().getStringExtra("LOGIN"))) {
                        if (money) {
                            finish();
                        } else {
                            Intent intent = new Intent(mActivity, MainActivity.class);
                            startActivity(intent);
                        }
                    }

                    finish();
                } else {
                    // On failure the screen stays open and the Result prints its own error
                    // message.
                    result.printErrorMsg();
                }
            }
        });

    }

    private void otherLogin(SHARE_MEDIA platform, Map<String, String> data) {

        // Keys uid, name and iconurl come from the auth data map; a missing key gives null.
        final String openId = data.get("uid");
        final String nickName = data.get("name");
        final String headUrl = data.get("iconurl");
        String platformId = "";
        // Platforms other than QQ, WEIXIN and SINA leave platformId as the empty string.
        switch (platform.toString()) {
            case "QQ":
                platformId = "qq";
                break;
            case "WEIXIN":
                platformId = "wechat";
                break;
            case "SINA":
                platformId = "weibo";
                break;
        }
        if (TextUtils.isEmpty(StringCache.get("CLIENTID"))) {
            PrintUtil.toastMakeText("用户服务id获取失败，请检查网络状态");
            return;
        }

        UserBo.otherLogin(openId, platformId, nickName, headUrl, StringCache.get("CLIENTID"), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int requestCode, Result result) {

                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                if (result.isSuccess()) {
                    //登录成功
                    User user = result.getObj(User.class);
                    UserCache.putUser(user);
                    if (TextUtils.isEmpty(getIntent().getStringExtra("LOGIN"))) {
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                    PrintUtil.toastMakeText("登录成功");
                } else if (TextUtils.equals("40009", result.getRetCode())) { //需先绑定手机号
                    PrintUtil.toastMakeText("请先绑定手机号");
                    Intent intent = new Intent(LoginTwoActivity.this, BandPhoneActivity.class);
                    intent.putExtra("unionAccount", openId);
                    startActivityForResult(intent, BAND_PHONE_CODE);

                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share SDK before the request codes are checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == BAND_PHONE_CODE) {
            // The retry needs a "success" extra equal to "success"; a return with null data does
            // nothing.
            if (data != null && TextUtils.equals("success", data.getStringExtra("success"))) {
                otherLogin(share_media_login, map_login);
            }

        } else if (requestCode == REQUEST_CODE_SETTING) {
            // After the settings screen, a storage permission request is started with empty
            // callbacks and no request code.
            AndPermission.with(mActivity)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {

                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                        }
                    })
                    .start();
        }
    }

    private class MyUmAutnListener implements UMAuthListener {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // The dialog shown here is dismissed by otherLogin's callback, onError or onCancel.
            waitDialog.show();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String name = data.get("name");
            String headUrl = data.get("iconurl");
            String sex = data.get("gender");
            // Saved before otherLogin so a later phone binding can retry with the same platform
            // and data.
            share_media_login = platform;
            map_login = data;
            otherLogin(platform, data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable err) {
            Toast.makeText(LoginTwoActivity.this, "登录失败", Toast.LENGTH_SHORT).show();

            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(LoginTwoActivity.this, "登录取消", Toast.LENGTH_SHORT).show();

            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    }
}
