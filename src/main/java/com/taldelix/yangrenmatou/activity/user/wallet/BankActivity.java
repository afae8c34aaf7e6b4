/*
 * Shows the user's bank cards and, when opened with extras from a withdrawal screen, turns a card
 * tap into a withdrawal request for the amount passed in. The card list is fetched again in each
 * onResume. Tapping a card in withdraw mode stores that card's fields, then asks the server
 * whether a payment password exists. That check leads to fingerprint, manual password, or password
 * setup. A fingerprint success or an accepted password ends in withdraw, which on success closes
 * this screen and two others through their static references.
 */
package com.taldelix.yangrenmatou.activity.user.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.manggeek.android.geek.cache.BooleanCache;
import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.utils.Window;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.ZhuangChuActivity;
import com.taldelix.yangrenmatou.activity.user.login.LoginTwoActivity;
import com.taldelix.yangrenmatou.activity.user.setting.AddBankActivity;
import com.taldelix.yangrenmatou.activity.user.setting.SetPayPasswordActivity;
import com.taldelix.yangrenmatou.activity.user.setting.SettingsActivity;
import com.taldelix.yangrenmatou.adapter.BankAdapter;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.dialog.ChangeFingerPrintDialog;
import com.taldelix.yangrenmatou.dialog.FingerPrintPayDialog;
import com.taldelix.yangrenmatou.dialog.PayDialog;
import com.taldelix.yangrenmatou.entity.BankListEntity;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.view.swipmenu.SwipeMenu;
import com.taldelix.yangrenmatou.view.swipmenu.SwipeMenuCreator;
import com.taldelix.yangrenmatou.view.swipmenu.SwipeMenuItem;
import com.taldelix.yangrenmatou.view.swipmenu.SwipeMenuListView;
import com.pro100svitlo.fingerprintAuthHelper.FahListener;
import com.pro100svitlo.fingerprintAuthHelper.FingerprintAuthHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class BankActivity extends BaseActivity implements View.OnClickListener, FahListener {
    private ImageButton back;
    /**
     * Static handle to the live instance, assigned in initview so other screens can reach it.
     */
    public static BankActivity bankActivity;
    private LinearLayout addBankcardLayout;
    private SwipeMenuListView bankLv;
    private BankAdapter adapter;
    private ArrayList<BankListEntity> mData = new ArrayList<>();
    /**
     * Filled from the tapped card before hasPassword runs, and read later by withdraw from both
     * the password and fingerprint callbacks.
     */
    private String accountNo;
    private String accountName;
    private String bankName;
    private String phoneNum;
    private WaitDialog waitDialog;
    /**
     * Must be a decimal string, because withdraw passes it to new BigDecimal, which throws on null
     * or non-numeric text.
     */
    private String cashNum;//提现金额

    /**
     * True only when the intent carried extras; it switches taps from opening the card editor to
     * starting a withdrawal.
     */
    private boolean getCashState = false;
    /**
     * Becomes true after the first successful list load, so taps in withdraw mode do nothing until
     * cards from the server are present.
     */
    private boolean dataState = false;
    private String useFreeCard = "n";

    //指纹加密
    private FingerprintAuthHelper mFAH;
    private PayDialog mAllDialog;
    private ChangeFingerPrintDialog mChangeFingerPrintDialog;
    private FingerPrintPayDialog mFingerPrintPayDialog;
    private String mFingerprintRetryStr;
    private String mIsPayPassword;
    /**
     * Replaced in initview by the intent value, which defaults to 1, so the -1 here is never sent.
     */
    int withdrawType =-1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        // Any extras at all put the screen in withdraw mode; a missing useFreeCard key leaves
        // useFreeCard null rather than "n".
        if (getIntent().getExtras()!=null){
            getCashState = true;
            cashNum = getIntent().getExtras().getString("WITHDRAW_AMOUNT");
            useFreeCard = getIntent().getExtras().getString("useFreeCard");
        }
        initview();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the fetch here rather than in onCreate refreshes the list after returning from
        // AddBankActivity.
        initData();
    }

    private void initData() {
        //请求银行卡列表
        MeBo.getBankCardList(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int tag, Result result) {
                if (result.isSuccess()) {
                    // Old entries are cleared before adding, so repeated onResume calls do not
                    // duplicate cards; a failed request leaves the current list and dataState
                    // unchanged.
                    if (mData.size() > 0) {
                        mData.clear();
                    }
                    mData.addAll(result.getListObj(BankListEntity.class));
                    adapter.notifyDataSetChanged();
                    dataState = true;
                } else {
                    result.printErrorMsg();
                }
            }
        });

    }

    private void initview() {
        waitDialog = new WaitDialog(mActivity);
        back = (ImageButton) findViewById(R.id.ib_back_bank);
        // Read here rather than in onCreate, but before any tap can reach withdraw.
        withdrawType = getIntent().getIntExtra("withdrawType", 1);
        back.setOnClickListener(this);
        bankActivity = this;

        addBankcardLayout = (LinearLayout) findViewById(R.id.add_bankcard_layout);
        addBankcardLayout.setOnClickListener(this);

        bankLv = (SwipeMenuListView) findViewById(R.id.lv_bank);


        adapter = new BankAdapter(this, mData,getCashState);
        // The adapter's own button callback follows the same two branches as the row click below.
        adapter.setListener(new BankAdapter.getCashListenenr() {
            @Override
            public void getCash(int position) {
                if (dataState && getCashState){
                    // Spaces are stripped from the stored account number, so "6222 0000 1234" is
                    // sent as "622200001234".
                    accountNo = mData.get(position).getAccountNo().replaceAll(" ","");
                    accountName = mData.get(position).getName();
                    bankName = mData.get(position).getBankName();
                    phoneNum = mData.get(position).getBankPhone();
                    hasPassword();

                }else{
                    Intent mIntent = new Intent(mActivity, AddBankActivity.class);
                    mIntent.putExtra("id", mData.get(position).getId());
                    startActivity(mIntent);
                }
            }
        });
        // Builds two swipe actions; their order sets the indexes that mSwipeMenuListener switches
        // on, with 0 for edit and 1 for delete.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem modificationItem = new SwipeMenuItem(mActivity);
                modificationItem.setTitle("编辑");
                modificationItem.setWidth(Window.toPx(80));
                modificationItem.setBackground(R.color.bg_orange);
                modificationItem.setTitleColor(Color.parseColor("#ffffff"));
                modificationItem.setTitleSize(15);
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
                deleteItem.setTitle("删除");
                deleteItem.setWidth(Window.toPx(80));
                deleteItem.setBackground(R.color.bg_red);
                deleteItem.setTitleColor(Color.parseColor("#ffffff"));
                deleteItem.setTitleSize(15);
                menu.addMenuItem(modificationItem);
                menu.addMenuItem(deleteItem);
            }
        };
        bankLv.setAdapter(adapter);
        bankLv.setMenuCreator(swipeMenuCreator);

        bankLv.setOnMenuItemClickListener(mSwipeMenuListener);

        bankLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dataState && getCashState) {

                    accountNo = mData.get(position).getAccountNo().replaceAll(" ","");
                    accountName = mData.get(position).getName();
                    bankName = mData.get(position).getBankName();
                    phoneNum = mData.get(position).getBankPhone();
                    hasPassword();
                } else {
                    //跳转并展示数据
                    Intent mIntent = new Intent(mActivity, AddBankActivity.class);
                    mIntent.putExtra("id", mData.get(position).getId());
                    startActivity(mIntent);
                }
            }
        });

        bankLv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {


            }

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                return false;
            }

            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onMenuItem(int position, SwipeMenu menu) {

            }
        });

    }

    /**
     * The wait dialog is closed before branching, so each branch opens its own UI. A value other
     * than "y" or "n" takes neither branch, and the tap then does nothing.
     */
    private void hasPassword() {
        //1.请求网络获取是否有提现密码
        waitDialog.show();
        MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int tag, Result result) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                if (result.isSuccess()) {
                    Personal pers = result.getObj(Personal.class);
                    mIsPayPassword = pers.getIsPayPassword();
                    // With a password set, API 23 and up use fingerprint if the cached
                    // "fingerprint" flag is on, and otherwise offer to turn it on. Older devices
                    // go straight to the manual password dialog.
                    if (TextUtils.equals("y", mIsPayPassword)){
                        boolean fingerprint = BooleanCache.get("fingerprint",false);
                        if (Build.VERSION.SDK_INT>=23){
                            if (fingerprint){
                                startFingerprintRecognition();
                            }else{
                                showChangeFingerPrint();
                            }
                        }else{
                            inputDialog();
                        }

                    }else if(TextUtils.equals("n",mIsPayPassword)){
                        Intent intent = new Intent(mActivity,SetPayPasswordActivity.class);
                        intent.putExtra("mIsPayPassword", mIsPayPassword);
                        startActivity(intent);
                    }
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    /**
     * Builds a new helper on each call, with this activity as both context and listener. A device
     * without usable hardware, or one where the helper cannot listen, only gets a toast and never
     * reaches withdraw.
     */
    private void startFingerprintRecognition() {
        mFAH = new FingerprintAuthHelper.Builder(this, this).build();
        if (mFAH.isHardwareEnable() && mFAH.canListenByUser()) {
            // Loaded before listening starts, because onFingerprintListening formats it for the
            // countdown.
            mFingerprintRetryStr = getString(R.string.fingerprintTryIn);
            // The dialog is shown before startListening so that status callbacks find
            // mFingerPrintPayDialog non-null.
            showDialog();
            mFAH.startListening();
        } else {
            PrintUtil.toastMakeText("该设备不支持");
        }
    }

    private void showDialog() {
        mFingerPrintPayDialog = new FingerPrintPayDialog(mActivity);
        mFingerPrintPayDialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nulling the field makes later fingerprint callbacks skip their dialog updates,
                // and stopListening ends the scan, so no withdrawal follows.
                if (null != mFingerPrintPayDialog) {
                    mFingerPrintPayDialog.dismiss();
                    mFingerPrintPayDialog = null;
                }
                mFAH.stopListening();
            }
        });
        mFingerPrintPayDialog.show();

    }

    private void showChangeFingerPrint() {
        mChangeFingerPrintDialog = new ChangeFingerPrintDialog(mActivity);
        // Declining fingerprint falls back to the manual password dialog, while accepting only
        // opens settings and does not continue the withdrawal.
        mChangeFingerPrintDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputDialog();
                mChangeFingerPrintDialog.dismiss();
            }
        });

        mChangeFingerPrintDialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BankActivity.this,SettingsActivity.class);
                startActivity(intent);
                mChangeFingerPrintDialog.dismiss();

            }
        });
        mChangeFingerPrintDialog.show();

    }

    //手动密码输入框
    private void inputDialog() {
        mAllDialog = new PayDialog(mActivity);
        mAllDialog.show();
        mAllDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAllDialog.dismiss();
            }
        });
        mAllDialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkPass only starts an asynchronous request, so dismissing right after it does
                // not wait for the server's answer.
                checkPass(mAllDialog.getPass());
                mAllDialog.dismiss();
            }
        });
    }
    private void checkPass(String pass) {
        // A logged-out user is sent to login, and the typed password is dropped.
        if (UserCache.isLoggedOut()) {
            //请先登录
            Intent intent = new Intent(mActivity, LoginTwoActivity.class);
            intent.putExtra("LOGIN", "LOGIN");
            startActivity(intent);
        } else {
            // The wait dialog stays up through both the password check and the withdraw call. It
            // is closed only on a failed check or when withdraw answers.
            if (!waitDialog.isShowing()){
                waitDialog.show();
            }
            //判断支付密码
            MarketBo.checkPass(UserCache.getUser().getAccessToken(),pass,new NewResultCallBack() {
                @Override
                public void onResultSuccess(int tag, Result result) {
                    if (result.isSuccess()){
                        withdraw(accountName,accountNo,bankName,phoneNum);
                    }else{
                        result.printErrorMsg();
                        if (waitDialog.isShowing()){
                            waitDialog.dismiss();
                        }
                    }
                }
            });

        }
    }


    /**
     * Reached from the password check and from fingerprint success. In the fingerprint path no
     * wait dialog is shown, which is why each branch checks isShowing before dismissing.
     */
    private void withdraw(String accountName, String accountNo, String bankName, String bankPhone) {
        MeBo.Withdraw(UserCache.getUser().getAccessToken(), new BigDecimal(cashNum), accountName, accountNo,
                "bank", bankName, bankPhone,useFreeCard,withdrawType,new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int tag, Result result) {
                        if (result.isSuccess()) {
                            if (waitDialog.isShowing()){
                                waitDialog.dismiss();
                            }
                            Toast.makeText(mActivity,"提交成功",Toast.LENGTH_SHORT).show();
                            // On success the withdrawal screens below this one are finished
                            // through their static instances, returning the user past the whole
                            // withdrawal flow.
                            finish();
                            WithdrawActivty.withdrawActivty.finish();
                            ZhuangChuActivity.zhuangChuActivity.finish();
                        } else {
                            result.printErrorMsg();
                            if (waitDialog.isShowing()){
                                waitDialog.dismiss();
                            }
                        }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the dialog references and lets the helper release its fingerprint resources if
        // recognition was ever started.
        if (null != mAllDialog) {
            mAllDialog = null;
        }
        if (null != mChangeFingerPrintDialog) {
            mChangeFingerPrintDialog = null;
        }
        if (null != mFAH) {
            mFAH.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_bank:
                finish();
                break;
            case R.id.add_bankcard_layout:
                //跳转添加卡页面
                startActivity(new Intent(this, AddBankActivity.class));
                break;
        }
    }
    private SwipeMenuListView.OnMenuItemClickListener mSwipeMenuListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Neither swipe action changes a card; each only shows a toast asking the user to
            // contact support.
            switch (index) {
                case 0:
                    PrintUtil.toastMakeText("不支持修改功能，如需请联系客服！");
                    break;
                case 1:
                    PrintUtil.toastMakeText("不支持解绑功能，如需请联系客服！");
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onMenuItem(int position, SwipeMenu menu) {

        }
    };

    @Override
    public void onFingerprintStatus(boolean success, int errCode, CharSequence errMsg) {
        // Success closes the prompt and withdraws with the card fields stored at tap time, with no
        // password request.
        if (success){
            if (mFingerPrintPayDialog != null) {
                mFingerPrintPayDialog.dismiss();
                mFingerPrintPayDialog = null;
            }
            withdraw(accountName,accountNo,bankName,phoneNum);
        }else{
            if (mFAH != null) {
                // error codes reported by FingerprintAuthHelper
                switch (errCode) {
                    case -104:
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
                    default:
                        break;
                }
            }
        }

    }

    @Override
    public void onFingerprintListening(boolean listening, long timeForRetryIn) {
        // While listening, any old countdown text is cleared. A positive retry delay then
        // overwrites it with formatted minutes and seconds.
        if (listening) {
            if (mFingerPrintPayDialog != null) {
                mFingerPrintPayDialog.setTime("");
            }
        }
        if (timeForRetryIn > 0) {
            if (mFingerPrintPayDialog != null) {
                mFingerPrintPayDialog.setTime(getPrettyTime(mFingerprintRetryStr, timeForRetryIn));
            }
        }
    }
    /**
     * Passes whole minutes and leftover seconds to the format string. For 90500 ms, toMinutes
     * gives 1 and toSeconds gives 90, and 90 - 60 = 30, so the arguments are 1 and 30.
     */
    private String getPrettyTime(String format, long millis) {
        return String.format(format,
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds
                                (TimeUnit.MILLISECONDS.toMinutes(millis)));
    }
}
