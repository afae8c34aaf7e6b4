/*
 * Runs the phone-number registration screen: the user requests an SMS code, fills in the code and
 * a password, and submits. onClick validates the input and then calls either sendCode, which
 * starts the resend countdown on success, or processRegist, which posts the form to UserBo. The
 * form carries a per-device CLIENTID kept in StringCache. When no CLIENTID is cached, submission
 * detours through a READ_PHONE_STATE request whose success handler derives and stores the ID and
 * then resumes processRegist. A successful registration caches the returned User, registers a chat
 * account for the same phone number, opens MainActivity and closes the login screens.
 */
package com.taldelix.yangrenmatou.activity.user.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.ChatClient;
import com.manggeek.android.geek.cache.StringCache;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.manager.ActivityManager;
import com.manggeek.android.geek.utils.CommonUtils;
import com.manggeek.android.geek.utils.MyCountDownTimer;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.MainActivity;
import com.taldelix.yangrenmatou.activity.user.HelpWebViewActivity;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.bo.UserBo;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.dialog.CreditDialog;
import com.taldelix.yangrenmatou.entity.User;
import com.taldelix.yangrenmatou.utils.ProgressHud;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;
import java.util.UUID;

public class RegisterAcitivty extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to AndPermission for READ_PHONE_STATE; permissionListener receives it
     * back but does not branch on it.
     */
    private static final int REQUEST_CODE_PHONE = 500;
    /**
     * Request code for the settings dialog shown when the phone permission has been permanently
     * denied.
     */
    private static final int REQUEST_CODE_SETTING = 300;
    private View view;
    /**
     * Drives the send-code label; it is created in initview and started only after the server
     * confirms that a code was sent.
     */
    private MyCountDownTimer myCountDownTimer;
    private Intent mIntent;

    @FindViewById(id = R.id.register_send_code)
    private TextView tv_sendCode;

    @FindViewById(id = R.id.tv_goto_login)
    private TextView gotoTv;

    @FindViewById(id = R.id.register_agreement)
    private TextView tv_agreement;

    @FindViewById(id = R.id.back_regsiter)
    private ImageButton backIb;

    @FindViewById(id = R.id.register_register)
    private TextView tv_register;

    @FindViewById(id = R.id.register_mobile)
    private EditText et_phone;

    @FindViewById(id = R.id.register_code1)
    private EditText et_code;

    @FindViewById(id = R.id.register_pass)
    private EditText et_passWord;

    /**
     * Copied from the inputs on each click. sendCode and processRegist read these fields rather
     * than the views, so the fields must be set before either runs, including when processRegist
     * is resumed from the permission callback.
     */
    private String mPhone;
    private String mCode;
    private String mPassWord;

    /**
     * Optional field that is never validated: it is read trimmed on submit and passed to register
     * as is, possibly empty.
     */
    @FindViewById(id = R.id.register_vercode)
    EditText register_vercode;
    String mregister_vercode = "";

    private CreditDialog mCreditDialog;
    /**
     * Taken from the launching intent's money extra, and false when that extra is absent.
     */
    boolean money;
    /**
     * Bound by ButterKnife through RegisterAcitivty_ViewBinding, unlike the FindViewById fields
     * above.
     */
    @BindView(R.id.iv_deletephone)
    ImageView mIvDeletephone;
    @BindView(R.id.iv_deletepwd)
    ImageView mIvDeletepwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_acitivty);
        // Binding must come before initview, which attaches click listeners to the
        // ButterKnife-bound delete icons and would otherwise hit null fields.
        ButterKnife.bind(this);
        initview();
    }


    private void initview() {

        tv_sendCode.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        backIb.setOnClickListener(this);
        gotoTv.setOnClickListener(this);
        mIvDeletephone.setOnClickListener(this);
        mIvDeletepwd.setOnClickListener(this);

        myCountDownTimer = new MyCountDownTimer(60000, 1000, tv_sendCode, "发送验证码");
        addEditTextLinstener();
        money = getIntent().getBooleanExtra("money", false);
    }

    /**
     * Shows each clear icon and its companion label only while the matching field holds text, so
     * both hide again once the field is emptied.
     */
    private void addEditTextLinstener() {
        et_phone.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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


        et_passWord.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

    @Override
    public void onClick(View v) {
        // The send-code and register branches both validate the phone. Register also requires a
        // non-empty code and then a non-empty password, in that order, so only the first missing
        // item is toasted.
        switch (v.getId()) {
            case R.id.register_send_code://验证码
                mPhone = et_phone.getText().toString();
                if (TextUtils.isEmpty(mPhone) || !CommonUtils.isMobiNumber(mPhone)) {
                    PrintUtil.toastMakeText("请输入有效手机号");
                    return;
                }
                sendCode();
                break;
            case R.id.back_regsiter:
                finish();
                break;
            case R.id.register_register:
                mPhone = et_phone.getText().toString();
                mCode = et_code.getText().toString();
                mPassWord = et_passWord.getText().toString();
                if (TextUtils.isEmpty(mPhone) || !CommonUtils.isMobiNumber(mPhone)) {
                    PrintUtil.toastMakeText("请输入有效手机号");
                    return;
                }
                if (TextUtils.isEmpty(mCode)) {
                    PrintUtil.toastMakeText("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(mPassWord)) {
                    PrintUtil.toastMakeText("请输入密码");
                    return;
                }
                mregister_vercode = register_vercode.getText().toString().trim();
                // No device ID yet: the permission callback creates one and calls processRegist
                // itself, so the user need not tap again. A denial leaves the form unsubmitted.
                if (TextUtils.isEmpty(StringCache.get("CLIENTID"))) {
                    this.requestPermission();
                    return;
                }
                processRegist();
                break;
            case R.id.register_agreement:
                mIntent = new Intent(RegisterAcitivty.this, HelpWebViewActivity.class);
                mIntent.putExtra("titleName", "用户协议");
                mIntent.putExtra("linkUrl", "http://h5.appsite.example/category/Userpdown/index.html");
                startActivity(mIntent);
                break;
            case R.id.tv_goto_login:
                finish();
                break;
            case R.id.iv_deletephone:
                // Clears the field, then hides the icon and its label at once.
                et_phone.setText("");
                mIvDeletephone.setVisibility(View.GONE);
                findViewById(R.id.tv_deletephone).setVisibility(View.GONE);
                break;
            case R.id.iv_deletepwd:
                et_passWord.setText("");
                mIvDeletepwd.setVisibility(View.GONE);
                findViewById(R.id.tv_deletepwd).setVisibility(View.GONE);
                break;
            default:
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

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Prefixing with an empty string turns a null result into the text "null", so hashCode
            // below cannot throw.
            String androidId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // Builds the UUID with the ANDROID_ID hash as its high 64 bits. The low 64 bits
            // combine the device-ID hash, shifted into the upper 32 bits, with the SIM serial
            // hash; for example, hashes 1 and 2 give low bits 0x0000000100000002. The same inputs
            // always give the same ID.
            StringCache.put("CLIENTID", new UUID(androidId.hashCode(), ((long) ("" + tm.getDeviceId()).hashCode() << 32) | ("" + tm.getSimSerialNumber()).hashCode()).toString());
            // Resumes the submission that requestPermission interrupted, using the form values
            // stored at that click.
            processRegist();
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Only a permanent denial shows the settings prompt. After a plain denial nothing
            // happens, and tapping register asks for the permission again.
            if (AndPermission.hasAlwaysDeniedPermission(mActivity, deniedPermissions)) {
                AndPermission.defaultSettingDialog(mActivity, REQUEST_CODE_SETTING)
                        .setTitle("读取设备信息失败")
                        .setMessage("您拒绝了获取设备信息权限，请在设置中授权！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Loading is dismissed in onResultSuccess for both outcomes of isSuccess. The countdown
        // starts only on success, so a failed send leaves the button usable.
        ProgressHud.showLoading(mActivity);
        UserBo.gainCode(mPhone, "userregister", new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    PrintUtil.toastMakeText("验证码已发送");
                    myCountDownTimer.start();
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * 注册
     */
    private void processRegist() {
        // Returns silently, before any loading indicator is shown, when no device ID is cached.
        if (TextUtils.isEmpty(StringCache.get("CLIENTID"))) {
            return;
        }

        ProgressHud.showLoading(mActivity);
        UserBo.register(mPassWord, mPhone, mCode, StringCache.get("CLIENTID"), mregister_vercode, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    // Chat account registration runs asynchronously; its outcome is only logged
                    // and does not hold up entering the app.
                    RegistenKeFU();
                    UserCache.putUser(result.getObj(
                            User.class));

                    Intent intent = new Intent(mActivity, MainActivity.class);

                    // Always true here, whatever money extra this screen received.
                    intent.putExtra("money", true);

                    startActivity(intent);


                    // Closes the LoginTwoActivity screen, then calls the manager's no-argument
                    // finish.
                    ActivityManager activityManager = ActivityManager.getActivity();
                    activityManager.finish(LoginTwoActivity.class);
                    activityManager.finish();
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Signs in with the stored phone and password. On success MainActivity is opened only when the
     * launching intent has no LOGIN extra, and this screen finishes either way.
     */
    private void processLogin(String code, String code1) {
        if (TextUtils.isEmpty(StringCache.get("CLIENTID"))) {
            return;
        }

        UserBo.login(mPhone, mPassWord, StringCache.get("CLIENTID"), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                if (result.isSuccess()) {
                    UserCache.putUser(result.getObj(
                            User.class));
                    if (TextUtils.isEmpty(getIntent().getStringExtra("LOGIN"))) {
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * 注册客服
     */
    public void RegistenKeFU() {
        // The chat username is the phone from the last validated submission, paired with a fixed
        // password rather than the one the user typed.
        String username = mPhone;
        final String psw = "123456";
        ChatClient.getInstance().register(username, psw, new com.hyphenate.helpdesk.callback.Callback() {


            @Override
            public void onSuccess() {

                // Both outcomes are only logged; the user is never shown a failure.
                Log.e("FUsuccess", "success");


            }

            @Override
            public void onError(int code, String error) {
                Log.e("FUfail", "fail");

            }

            @Override
            public void onProgress(int progress, String status) {


            }
        });

    }

}
