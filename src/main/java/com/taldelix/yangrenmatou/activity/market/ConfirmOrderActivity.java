/*
 * Shows an order confirmation screen whose views ButterKnife binds to fields. On creation it sets
 * the title and requests the user's profile with the cached access token, storing the reply in
 * mPersonal. hasPsssWord does the same lookup, keeps the balance and the pay-password flag in
 * fields, and dismisses the wait dialog. The address and commit views share one click handler.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.manggeek.android.geek.dialog.WaitDialog;
import com.manggeek.android.geek.http.Result;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.Personal;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class ConfirmOrderActivity extends BaseActivity {

    @BindView(R.id.ib_back_collection)
    ImageButton ibBackCollection;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_bar_style)
    RelativeLayout titleBarStyle;
    @BindView(R.id.order_sure_head_person_name)
    TextView orderSureHeadPersonName;
    @BindView(R.id.order_sure_head_person_phone)
    TextView orderSureHeadPersonPhone;
    @BindView(R.id.order_sure_head_add)
    TextView orderSureHeadAdd;
    @BindView(R.id.order_sure_head_address)
    TextView orderSureHeadAddress;
    @BindView(R.id.shop_cart_item_price)
    TextView shopCartItemPrice;
    @BindView(R.id.shop_cart_item_rnum)
    TextView shopCartItemRnum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sku)
    TextView tvSku;
    @BindView(R.id.make_sure_order_total_price)
    TextView makeSureOrderTotalPrice;
    @BindView(R.id.make_sure_order_commit)
    TextView makeSureOrderCommit;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.ck_vip)
    CheckBox ckVip;
    @BindView(R.id.tv_shopmoney)
    TextView tvShopmoney;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_shopdiscountmoney)
    TextView tvShopdiscountmoney;
    @BindView(R.id.ck_online)
    CheckBox ckOnline;
    @BindView(R.id.ck_xieyi)
    CheckBox ckXieyi;
    private WaitDialog waitDialog;
    private Personal mPersonal;
    private String mIsPayPassword;
    /**
     * Holds the account balance read from the profile by hasPsssWord.
     */
    private double decimal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // Binding must come after setContentView, which creates the views, and before InitUI,
        // which writes to the bound title view.
        ButterKnife.bind(this);
        // Applies the screen-adaptation library's scaling to the whole view tree after it has been
        // inflated.
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        InitUI();
        InitData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reloads the profile and keeps the balance and the pay-password flag in fields, dismissing
     * waitDialog on both the success and error paths. waitDialog must be assigned before this
     * runs.
     */
    private void hasPsssWord() {
        MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                if (result.isSuccess()) {
                    mPersonal = result.getObj(Personal.class);
                    decimal = mPersonal.getBalance();
                    mIsPayPassword = mPersonal.getIsPayPassword();
                } else {
                    result.printErrorMsg();
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    protected void InitUI() {
        super.InitUI();
        title.setText("确认订单");
    }

    @Override
    protected void InitData() {
        super.InitData();
        // UserCache.getUser() must return a user here, since its access token is read at once.
        MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    mPersonal = result.getObj(Personal.class);
                    if (mPersonal.isFree.equals("y")) {

                    }

                }
            }
        });
    }

    /**
     * Both views route to this one method, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.order_sure_head_add, R.id.make_sure_order_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_sure_head_add:

                break;
            case R.id.make_sure_order_commit:

                break;
        }
    }


}
