/*
 * Shows a bottom-anchored payment chooser for one or more orders or for a membership card, and
 * carries the chosen payment through to the end. The caller passes the user to setpersonal before
 * setpayinfo, because setpayinfo reads that user's balance. Balance payments need either a
 * fingerprint scan through FingerprintAuthHelper or a six-digit password checked by the server,
 * and both routes end in yuePay. Alipay and WeChat first call MarketBo.orderPay to get a payload,
 * then hand it to the matching SDK. When membercardId is set, the balance, Alipay and WeChat
 * routes all go to PayVip instead, and fields such as iscombinedpay and combinepayment carry
 * split-payment state from the button handler into the server calls.
 */
package com.taldelix.yangrenmatou.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.GeekDialog;
import com.manggeek.android.geek.cache.BooleanCache;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.JSONUtil;
import com.manggeek.android.geek.utils.PrintUtil;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.market.BankPayActivity;
import com.taldelix.yangrenmatou.activity.market.PayFinishActivity;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.activity.user.order.MyOrderActivity;
import com.taldelix.yangrenmatou.activity.user.setting.SetPayPasswordActivity;
import com.taldelix.yangrenmatou.activity.user.setting.SettingsActivity;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.PayResult;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.utils.CommonUtil;
import com.taldelix.yangrenmatou.utils.ProgressHud;
import com.taldelix.yangrenmatou.utils.StringUtil;
import com.taldelix.yangrenmatou.view.PasswordInput;
import com.pro100svitlo.fingerprintAuthHelper.FahListener;
import com.pro100svitlo.fingerprintAuthHelper.FingerprintAuthHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements FahListener so that the helper built in startFingerprintRecognition reports scan
 * results and retry timers back to this dialog.
 */
public class PayTypeDialog extends GeekDialog implements FahListener {

    @BindView(R.id.lin_close)
    LinearLayout lin_close;
    @BindView(R.id.lin_inputpwd)
    LinearLayout linInputpwd;
    @BindView(R.id.lin_type)
    LinearLayout linType;
    @BindView(R.id.tv_choseblance)
    TextView tvChoseblance;
    @BindView(R.id.tv_chosezfb)
    TextView tvChosezfb;
    @BindView(R.id.tv_chosewx)
    TextView tvChosewx;
    @BindView(R.id.input_password)
    PasswordInput inputPassword;
    @BindView(R.id.make_sure_order_commit)
    TextView makeSureOrderCommit;
    @BindView(R.id.tv_needprice)
    TextView tvNeedprice;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_shopemoney)
    TextView tvShopemoney;


    /**
     * Created in the constructor with APP_ID; wechatCharge sends its PayReq through this handle.
     */
    private IWXAPI msgApi;
    Personal personal;
    /**
     * Copied from the user in setpersonal. "y" leads to fingerprint or password checks and "n"
     * opens SetPayPasswordActivity; any other value, null included, makes the confirm and balance
     * buttons do nothing.
     */
    private String mIsPayPassword;
    /**
     * The full amount due; vipmoney below is the member spending balance, and the two are compared
     * to pick the payment type.
     */
    double payoney;
    String orderIds = "";
    double vipmoney;
    /**
     * The method tapped last: "balance", "alipay" or "wechat". PayVip sends it to the server and
     * uses it to choose its follow-up step. It starts empty and is never null.
     */
    String vippaytye = "";
    /**
     * Set to "y" once the user accepts splitting the amount between the member balance and another
     * method, otherwise "n". It is sent to orderPay together with combinepayment.
     */
    String iscombinedpay = "";
    /**
     * Holds the uncovered remainder as a two-decimal string while a split payment is active; it
     * stays empty otherwise.
     */
    String combinepayment = "";
    /**
     * When 0, closing the dialog or finishing a payment replaces the current screen with
     * MyOrderActivity. Otherwise the activity is finished only for membership-card payments.
     */
    int istetal = 0;
    String membercardId;
    /**
     * A value of 1 turns on member-balance mode in setpayinfo and the payment-type choices.
     */
    int paytype;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private FingerprintAuthHelper mFAH;
    private FingerPrintPayDialog mFingerPrintPayDialog;
    private ChangeFingerPrintDialog mChangeFingerPrintDialog;
    /**
     * Format string that getPrettyTime fills with whole minutes and leftover seconds.
     */
    private String mFingerprintRetryStr;
    /**
     * Set to "member" or "onlinePay" by setpayinfo.
     */
    String chosepaytype = "";

    /**
     * Receives the raw Alipay result string posted from the worker thread in apipayCharge and
     * turns it into navigation. Success opens PayFinishActivity, and cancel or any unmatched
     * status opens MyOrderActivity. Each of those finishes the current activity.
     */
    private Handler alipayHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            PayResult payResult = new PayResult((String) msg.obj);
            PrintUtil.log("=========payResult:" + payResult);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            switch (resultStatus) {
                case "9000":
                    PrintUtil.toastMakeText("付款成功");
                    Intent intent = new Intent(mActivity, PayFinishActivity.class);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                    break;
                // Only shows a toast saying the result is being confirmed, and stays on the
                // current screen.
                case "8000":
                    PrintUtil.toastMakeText("支付结果确认中");
                    break;
                // A cancelled payment still leaves the screen, sending the user to the order list.
                case "6001":
                    PrintUtil.toastMakeText("支付取消");
                    Intent intent3 = new Intent(mActivity, MyOrderActivity.class);
                    mActivity.startActivity(intent3);
                    mActivity.finish();
                    break;
                default:
                    PrintUtil.toastMakeText("支付失败");
                    Intent intent2 = new Intent(mActivity, MyOrderActivity.class);
                    mActivity.startActivity(intent2);
                    mActivity.finish();
                    break;
            }
        }
    };


    /**
     * Inflates a full-width layout docked at the bottom. Outside taps do not dismiss it, so the
     * close row is the only way out. The WeChat option is shown only when the cached "canwechat"
     * flag is true, which defaults to false.
     */
    public PayTypeDialog(GeekActivity activity) {
        super(activity);
        setContentView(R.layout.paytypedialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(false);
        if (BooleanCache.get("canwechat",false)){
            tvChosewx.setVisibility(View.VISIBLE);

        }else{
            tvChosewx.setVisibility(View.GONE);
        }
        msgApi = WXAPIFactory.createWXAPI(mActivity, APP_ID);
        // The bank option is not in the @OnClick list, so it is wired here by hand to the same
        // dispatcher.
        findViewById(R.id.tv_chosebank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });

        // The password field submits itself: as soon as the text length reaches 6, the value goes
        // to checkPass without a button press. Deleting a digit and typing it again submits once
        // more.
        inputPassword.setTextLenChangeListener(new PasswordInput.TextLenChangeListener() {
            @Override
            public void onTextLenChange(CharSequence s, int len) {
                if (len == 6) {
                    String password = inputPassword.getText().toString();
                    checkPass(password);
                }
            }
        });
    }

    /**
     * Must run before setpayinfo, which reads this user's available balance.
     */
    public void setpersonal(Personal personal) {
        this.personal = personal;
        mIsPayPassword = personal.getIsPayPassword();
    }

    /**
     * Sets up the dialog for one payment. With paytype 1, payoney 120 and vipmoney 100, the button
     * reads as a combined payment; with payoney 80 it reads as a plain confirm. Any other paytype
     * skips the member balance and shows the method list at once.
     */
    public void setpayinfo(int paytype, double payoney, double vipmoney, String orderIds, String membercardId, int istetal) {
        this.paytype = paytype;
        this.payoney = payoney;
        this.vipmoney = vipmoney;
        this.orderIds = orderIds;
        this.istetal = istetal;
        this.membercardId = membercardId;
        // The bank option is offered only for order payments and is hidden while paying for a
        // membership card.
        findViewById(R.id.tv_chosebank).setVisibility(StringUtil.isEmpty(membercardId) ? View.VISIBLE : View.GONE);
        tvShopemoney.setText("" + payoney);
        tvChoseblance.setText("余额：(￥" + personal.getAvailableBalance() + ")");
        tvBalance.setText("" + vipmoney);
        if (paytype == 1) {
            chosepaytype = "member";
            tvBalance.setVisibility(View.VISIBLE);
            tvBalance.setText("会员使用金余额：￥" + vipmoney);
            makeSureOrderCommit.setVisibility(View.VISIBLE);
            if (payoney > vipmoney) {
                makeSureOrderCommit.setText("组合支付");
            } else {
                makeSureOrderCommit.setText("确认付款");
            }
        } else {
            chosepaytype = "onlinePay";
            tvBalance.setVisibility(View.GONE);
            iscombinedpay = "n";
            makeSureOrderCommit.setVisibility(View.GONE);
            tvNeedprice.setVisibility(View.GONE);
            linType.setVisibility(View.VISIBLE);
        }
        // The balance option is greyed out and made unclickable when the available balance cannot
        // cover the full amount. The else branch makes it clickable but does not restore its
        // colour.
        if (personal.getAvailableBalance() < payoney) {
            tvChoseblance.setTextColor(mActivity.getResources().getColor(R.color.darker_gray));
            tvChoseblance.setClickable(false);
        } else {
            tvChoseblance.setClickable(true);
        }
    }

    /**
     * Single dispatcher for every control; tv_chosebank reaches it through the listener set in the
     * constructor.
     */
    @OnClick({R.id.lin_close, R.id.tv_choseblance, R.id.tv_chosezfb, R.id.tv_chosewx, R.id.make_sure_order_commit, R.id.lin_inputpwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closing either leaves for the order list (istetal 0) or finishes the activity only
            // for card payments; in any other case the dialog stays open.
            case R.id.lin_close:
                if (istetal == 0) {
                    mActivity.finish();
                    Intent intent3 = new Intent(mActivity, MyOrderActivity.class);
                    mActivity.startActivity(intent3);
                } else {
                    if (StringUtil.isNotEmpty(membercardId)) {
                        mActivity.finish();
                    }
                }

                break;
            case R.id.make_sure_order_commit:
                String Ordername = makeSureOrderCommit.getText().toString().trim();
                // The part the member balance cannot cover, for example 120 - 100 = 20.
                double yuemoney = payoney - vipmoney;
                if (Ordername.equals("组合支付")) {
                    makeSureOrderCommit.setVisibility(View.GONE);
                    iscombinedpay = "y";
                    // Removes double noise: a remainder of 50.099999999999994 is rounded half-up
                    // to 50.1 and stored as "50.1".
                    combinepayment = "" + new BigDecimal(yuemoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    linType.setVisibility(View.VISIBLE);
                    tvNeedprice.setVisibility(View.VISIBLE);
                    tvChoseblance.setText("余额支付(￥" + personal.getAvailableBalance() + ")");
                    // The balance option is re-checked against the remainder rather than the full
                    // amount. When usable, it takes the Alipay option's text colours again.
                    if (personal.getAvailableBalance() < yuemoney) {
                        tvChoseblance.setTextColor(Color.parseColor("#aaaaaa"));
                        tvChoseblance.setClickable(false);
                    } else {
                        tvChoseblance.setTextColor(tvChosezfb.getTextColors());
                        tvChoseblance.setClickable(true);
                    }
                    tvNeedprice.setText("请选择下列支付方式补足贷款：￥" + combinepayment);
                } else {//确认支付
                    iscombinedpay = "n";
                    if (TextUtils.equals("y", mIsPayPassword)) {
                        // Fingerprint is tried only on API 23 and above. The cached "fingerprint"
                        // flag decides between scanning and offering to turn it on, and older
                        // devices go straight to the password field.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            if (BooleanCache.get("fingerprint", false)) {
                                startFingerprintRecognition();
                            } else {
                                showChangeFingerPrint();
                            }
                        } else {
                            inputPassword.setVisibility(View.VISIBLE);
                        }
                    } else if (TextUtils.equals("n", mIsPayPassword)) {
                        Intent intent = new Intent(mActivity, SetPayPasswordActivity.class);
                        intent.putExtra("mIsPayPassword", mIsPayPassword);
                        mActivity.startActivity(intent);
                    }
                }
                break;
            // Swaps the "enter password" row for the six-digit input itself.
            case R.id.lin_inputpwd:
                inputPassword.setVisibility(View.VISIBLE);
                linInputpwd.setVisibility(View.GONE);
                break;
            // Pays from the account balance; vippaytye is set first so that PayVip knows to finish
            // locally instead of calling an SDK.
            case R.id.tv_choseblance:
                vippaytye = "balance";
                if (TextUtils.equals("y", mIsPayPassword)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (BooleanCache.get("fingerprint", false)) {
                            startFingerprintRecognition();
                        } else {
                            showChangeFingerPrint();
                        }
                    } else {
                        inputPassword.setVisibility(View.VISIBLE);
                    }
                } else if (TextUtils.equals("n", mIsPayPassword)) {
                    Intent intent = new Intent(mActivity, SetPayPasswordActivity.class);
                    intent.putExtra("mIsPayPassword", mIsPayPassword);
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.tv_chosezfb:
                vippaytye = "alipay";
                SetPayPasswordActivity.issetped = 0;
                alipay();
                break;
            case R.id.tv_chosewx:
                vippaytye = "wechat";
                weixinPay();
                break;
            // Opens BankPayActivity with the order ids and the full amount, and leaves this dialog
            // open behind it.
            case R.id.tv_chosebank:
                mActivity.startActivity(new Intent(mActivity, BankPayActivity.class).putExtra("orderIds", orderIds).putExtra("money", payoney));
                break;
        }
    }

    /**
     * Shown when fingerprint pay is off. Cancel hides the method list and confirm button and
     * leaves only the password field. Confirm opens SettingsActivity and leaves this dialog
     * unchanged.
     */
    private void showChangeFingerPrint() {
        mChangeFingerPrintDialog = new ChangeFingerPrintDialog(mActivity);
        mChangeFingerPrintDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linInputpwd.setVisibility(View.GONE);
                inputPassword.setVisibility(View.VISIBLE);
                makeSureOrderCommit.setVisibility(View.GONE);
                linType.setVisibility(View.GONE);
                mChangeFingerPrintDialog.dismiss();
            }
        });
        mChangeFingerPrintDialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SettingsActivity.class);
                mActivity.startActivity(intent);
                mChangeFingerPrintDialog.dismiss();
            }
        });
        mChangeFingerPrintDialog.show();
    }

    /**
     * Builds a new helper on each attempt. It scans only when the hardware is enabled and
     * canListenByUser is true; otherwise it shows a toast and offers no password fallback.
     */
    private void startFingerprintRecognition() {
        mFAH = new FingerprintAuthHelper.Builder(mActivity, this).build();
        if (mFAH.isHardwareEnable() && mFAH.canListenByUser()) {
            mFingerprintRetryStr = mActivity.getString(R.string.fingerprintTryIn);
            showDialog();
            mFAH.startListening();
        } else {
            PrintUtil.toastMakeText("该设备不支持");
        }
    }

    /**
     * Scanning dialog; its confirm button closes it, clears the field and stops the helper from
     * listening.
     */
    private void showDialog() {
        mFingerPrintPayDialog = new FingerPrintPayDialog(mActivity);
        mFingerPrintPayDialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFingerPrintPayDialog != null) {
                    mFingerPrintPayDialog.dismiss();
                    mFingerPrintPayDialog = null;
                }
                mFAH.stopListening();
            }
        });
        mFingerPrintPayDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        mFingerPrintPayDialog.show();
    }

    /**
     * A successful scan closes the scanning dialog and calls yuePay directly, with no server
     * password check. Failures only change the scanning dialog's text for the two matched codes,
     * and every other code, -104 included, changes nothing.
     */
    @Override
    public void onFingerprintStatus(boolean succeeded, int moduleIndex, CharSequence errorMsg) {
        if (succeeded) {
            if (mFingerPrintPayDialog != null) {
                mFingerPrintPayDialog.dismiss();
                mFingerPrintPayDialog = null;
            }
            yuePay();
        } else {
            if (mFAH != null) {
                switch (moduleIndex) {
                    case -104:
                        break;
                    case -102:
                        if (mFingerPrintPayDialog != null) {
                            mFingerPrintPayDialog.setContent("该设备没有录入有效指纹！");
                        }
                        break;
                    case 208:
                        if (mFingerPrintPayDialog != null) {
                            mFingerPrintPayDialog.setHint("指纹验证失败，请重试！");
                        }
                        break;
                }
            }
        }
    }

    /**
     * Last step of a balance payment, reached from a fingerprint success or a server-checked
     * password. Example: paytype 1, payoney 80 and vipmoney 100 send "usemoney". In a split with
     * payoney 120, the payment type is "balance", with iscombinedpay "y" and combinepayment
     * "20.0".
     */
    private void yuePay() {
        String accessToken = UserCache.getUser().getAccessToken();
        if (!StringUtil.isEmpty(membercardId)) {
            PayVip();
        } else {
            String paytype = "balance";
            if (this.paytype == 1 && payoney <= vipmoney) {
                paytype = "usemoney";
            } else {
                paytype = "balance";
            }
            MarketBo.orderPay(accessToken, orderIds, paytype, iscombinedpay, combinepayment, new NewResultCallBack() {

                @Override
                public void onResultSuccess(int code, Result result) {
                    // Navigation by istetal runs before the result is checked, so it happens on
                    // both success and failure.
                    ProgressHud.showLoading(mActivity);
                    if (istetal == 0) {
                        mActivity.finish();
                        Intent intent = new Intent(mActivity, MyOrderActivity.class);
                        mActivity.startActivity(intent);
                    } else {
                        if (StringUtil.isNotEmpty(membercardId)) {
                            mActivity.finish();
                        }
                    }
                    // On success the keyboard closes and PayFinishActivity opens; on failure the
                    // spinner is dismissed and the server's error is printed.
                    if (result.isSuccess()) {
                        CommonUtil.closeKeybord(inputPassword, mActivity);
                        PrintUtil.toastMakeText("支付成功");
                        Intent intent = new Intent(mActivity, PayFinishActivity.class);
                        mActivity.startActivity(intent);
                    } else {
                        ProgressHud.dismissLoading();
                        result.printErrorMsg();
                    }
                }
            });
        }
    }

    /**
     * retryLeft is read as milliseconds. A positive value is shown as a countdown through
     * getPrettyTime, and a listening status clears the text first.
     */
    @Override
    public void onFingerprintListening(boolean status, long retryLeft) {
        if (status && mFingerPrintPayDialog != null) {
            mFingerPrintPayDialog.setTime("");
        }
        if (retryLeft > 0 && mFingerPrintPayDialog != null) {
            mFingerPrintPayDialog.setTime(getPrettyTime(mFingerprintRetryStr, retryLeft));
        }
    }

    /**
     * Splits milliseconds into whole minutes and leftover seconds: 95000 ms gives 1 and 35.
     */
    private String getPrettyTime(String text, long millis) {
        return String.format(text,
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }


    /**
     * A logged-out user is sent to login and nothing is checked. Otherwise the server verifies the
     * password; on success yuePay runs, and on failure the error is printed and the spinner
     * dismissed, with the field left as it is.
     */
    private void checkPass(String password) {
        if (UserCache.isLoggedOut()) {
            Intent intent = new Intent(mActivity, LoginTwoActivity.class);
            intent.putExtra("LOGIN", "LOGIN");
            mActivity.startActivity(intent);
        } else {
            ProgressHud.showLoading(mActivity);
            String token = UserCache.getUser().getAccessToken();
            MarketBo.checkPass(token, password, new NewResultCallBack() {
                @Override
                public void onResultSuccess(int code, Result result) {
                    if (result.isSuccess()) {
                        yuePay();
                    } else {
                        result.printErrorMsg();
                        ProgressHud.dismissLoading();
                    }

                }
            });
        }

    }

    //支付宝支付
    private void alipay() {
        if (UserCache.isLoggedOut()) {
            Intent intent = new Intent(mActivity, LoginTwoActivity.class);
            intent.putExtra("LOGIN", "LOGIN");
            mActivity.startActivity(intent);
        } else {
            // The spinner shown here is dismissed in the orderPay callback, or after the SDK call
            // when routed through PayVip.
            ProgressHud.showLoading(mActivity);
            String accessToken = UserCache.getUser().getAccessToken();
            if (!StringUtil.isEmpty(membercardId)) {
                PayVip();
            } else {
                // Uses the same rule as yuePay: "usemoney" only when member mode is on and the
                // member balance covers the whole amount.
                String paytype;
                if (this.paytype == 1 && payoney <= vipmoney) {
                    paytype = "usemoney";
                } else {
                    paytype = "alipay";
                }
                MarketBo.orderPay(accessToken, orderIds, paytype, iscombinedpay, combinepayment, new NewResultCallBack() {

                    @Override
                    public void onResultSuccess(int code, Result result) {
                        ProgressHud.dismissLoading();
                        if (result.isSuccess()) {
                            PrintUtil.log("后台通了");
                            // The response data is passed unchanged to the Alipay SDK as its order
                            // string.
                            String data = result.getData();
                            apipayCharge(data);
                        } else {
                            result.printErrorMsg();
                            ProgressHud.dismissLoading();
                        }
                    }
                });
            }
        }
    }

    /**
     * PayTask.pay blocks until the user finishes in Alipay, so it runs on a new thread. Its result
     * is posted to alipayHandler, which then drives the navigation.
     */
    private void apipayCharge(String ch) {
        final String data = ch;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mActivity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(data, true);
                Message msg = Message.obtain();
                msg.obj = result;
                alipayHandler.sendMessage(msg);
                ProgressHud.dismissLoading();
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    //微信支付
    private void weixinPay() {
        if (UserCache.isLoggedOut()) {
            Intent intent = new Intent(mActivity, LoginTwoActivity.class);
            intent.putExtra("LOGIN", "LOGIN");
            mActivity.startActivity(intent);
        } else {
            ProgressHud.showLoading(mActivity);
            String accessToken = UserCache.getUser().getAccessToken();
            if (!StringUtil.isEmpty(membercardId)) {
                PayVip();
            } else {
                String paytype;
                // Uses the same payment-type rule as the balance and Alipay paths, with "wechat"
                // as the default.
                if (this.paytype == 1 && payoney <= vipmoney) {
                    paytype = "usemoney";
                } else {
                    paytype = "wechat";
                }
                MarketBo.orderPay(accessToken, orderIds, paytype, iscombinedpay, combinepayment, new NewResultCallBack() {

                    @Override
                    public void onResultSuccess(int code, Result result) {
                        ProgressHud.dismissLoading();
                        if (result.isSuccess()) {
                            String resultStr = result.getData();
                            // The response data is JSON, flattened into a string map whose keys
                            // wechatCharge reads.
                            HashMap<String, String> map = JSONUtil.getMapStr(resultStr);
                            wechatCharge(map);
                        } else {
                            result.printErrorMsg();
                            ProgressHud.dismissLoading();
                        }
                    }
                });
            }
        }
    }

    //微信调起支付
    private void wechatCharge(Map<String, String> map) {
        // Copies the server's keys into a PayReq; the "packageStr" key fills packageValue, and any
        // missing key leaves its field null. sendReq only launches WeChat, and the result is not
        // reported back to this dialog.
        Map<String, String> map1 = map;
        PayReq request = new PayReq();
        request.appId = map1.get("appid");
        request.partnerId = map1.get("partnerid");
        request.prepayId = map1.get("prepayid");
        request.packageValue = map1.get("packageStr");
        request.nonceStr = map1.get("noncestr");
        request.timeStamp = map1.get("timestamp");
        request.sign = map1.get("sign");
        msgApi.sendReq(request);
        ProgressHud.dismissLoading();
    }

    /**
     * Charges the membership card through MarketBo.membershipcard, using the method in vippaytye.
     * On success it first navigates by istetal and then runs the follow-up for that method; any
     * other vippaytye value stops after navigation.
     */
    private void PayVip() {
        if (UserCache.isLoggedOut()) {
            Intent intent = new Intent(mActivity, LoginTwoActivity.class);
            intent.putExtra("LOGIN", "LOGIN");

            mActivity.startActivity(intent);
        } else {
            String accessToken = UserCache.getUser().getAccessToken();
            ProgressHud.showLoading(mActivity);
            MarketBo.membershipcard(accessToken, membercardId, vippaytye, new NewResultCallBack() {

                @Override
                public void onResultSuccess(int code, Result result) {
                    ProgressHud.dismissLoading();
                    if (result.isSuccess()) {
                        if (istetal == 0) {
                            mActivity.finish();
                            Intent intent = new Intent(mActivity, MyOrderActivity.class);
                            mActivity.startActivity(intent);
                        } else {
                            if (StringUtil.isNotEmpty(membercardId)) {
                                mActivity.finish();
                            }
                        }
                        CommonUtil.closeKeybord(inputPassword, mActivity);
                        switch (vippaytye) {
                            // The card payload goes to the Alipay SDK in the same way as an order
                            // payment.
                            case "alipay":
                                PrintUtil.log("后台通了");
                                String data = result.getData();
                                apipayCharge(data);
                                break;
                            case "wechat":
                                String resultStr = result.getData();
                                HashMap<String, String> map = JSONUtil.getMapStr(resultStr);
                                wechatCharge(map);
                                break;
                            // No SDK is needed for a balance payment; the activity is finished
                            // after the success toast.
                            case "balance":
                                if (istetal == 0) {
                                    mActivity.finish();
                                    Intent intent2 = new Intent(mActivity, MyOrderActivity.class);
                                    mActivity.startActivity(intent2);
                                } else {
                                    if (StringUtil.isNotEmpty(membercardId)) {
                                        mActivity.finish();
                                    }
                                }
                                PrintUtil.toastMakeText("付款成功");
                                mActivity.finish();
                                break;
                        }
                    } else {
                        ProgressHud.dismissLoading();
                        result.printErrorMsg();
                    }

                }
            });
        }
    }
}
