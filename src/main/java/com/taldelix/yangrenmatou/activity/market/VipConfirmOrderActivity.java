/*
 * Shows the order confirmation screen for buying a VIP card and opens the payment dialog. InitUI
 * reads the card id and icon index from the launching intent, then InitData fetches the card
 * detail and fills the account, description and money labels. Each onResume reloads the user
 * profile into mPersonal and passes it to any open PayTypeDialog. The commit button only opens
 * that dialog once both dataBean and mPersonal have arrived. InitUI must run before InitData,
 * because the detail request uses vipid.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.manggeek.android.geek.cache.BooleanCache;
import com.manggeek.android.geek.http.Result;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.dialog.PayTypeDialog;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.entity.vipcarddetail;
import com.taldelix.yangrenmatou.utils.ProgressHud;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class VipConfirmOrderActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ib_back_collection)
    ImageButton ibBackCollection;
    @BindView(R.id.righttitle)
    TextView righttitle;
    @BindView(R.id.title_bar_style)
    RelativeLayout titleBarStyle;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.shop_cart_item_rnum)
    TextView shopCartItemRnum;
    @BindView(R.id.make_sure_order_total_price)
    TextView makeSureOrderTotalPrice;
    @BindView(R.id.ck_xieyi)
    CheckBox ckXieyi;
    @BindView(R.id.make_sure_order_commit)
    TextView makeSureOrderCommit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ig_icon)
    ImageView igIcon;
    @BindView(R.id.tv_usemoney)
    TextView tvUsemoney;
    @BindView(R.id.tv_baozhanmoney)
    TextView tvBaozhanmoney;
    /**
     * Card detail from the last successful card_detail response; it stays null until then, and the
     * commit handler checks for that.
     */
    vipcarddetail.DataBean dataBean;
    String vipid="";
    /**
     * Index into icons, read from the intent with a default of 0; it must be 0 to 6 or setting the
     * image throws.
     */
    int icon;
    Personal mPersonal;

    int[] icons = new int[]{R.mipmap.img_upvip1, R.mipmap.img_upvip2, R.mipmap.img_upvip3, R.mipmap.img_upvip4, R.mipmap.img_upvip5, R.mipmap.img_upvip6, R.mipmap.img_upvip7};
    String[] bzmoney = {""};
    String[] usemoney = {""};
    /**
     * Created on each commit click; onResume updates it with fresh profile data if it exists.
     */
    PayTypeDialog payTypeDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipconfirm_order);
        // Binding must come before InitUI: binding installs the commit click listener, which makes
        // the view clickable, and InitUI then turns that off.
        ButterKnife.bind(this);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        InitUI();
        InitData();

    }

    @Override
    protected void InitUI() {
        super.InitUI();
        title.setText("确认订单");
        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        vipid=getIntent().getStringExtra("vipid");
        icon=getIntent().getIntExtra("icon",0);
        // Stays disabled until either the profile or the card detail callback enables it; the null
        // check in onViewClicked covers the case where only one of them has arrived.
        makeSureOrderCommit.setClickable(false);
        igIcon.setImageResource(icons[icon]);
        // Resets the flag before the first onResume reads it, so a value left over from an earlier
        // visit does not close this screen as soon as it opens.
        BooleanCache.put("WECHAT_PAY",false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the flag has been set true while this screen was in the background, the screen
        // finishes; the profile query below still runs in that pass.
        if(BooleanCache.get("WECHAT_PAY",false)){
            finish();
        }
        // Runs on every resume, so returning from elsewhere reloads the user data and pushes it
        // into an open dialog.
        MeBo.queryUserInfo(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                if (result.isSuccess()) {
                    mPersonal = result.getObj(Personal.class);
                    if (payTypeDialog != null)
                        payTypeDialog.setpersonal(mPersonal);
                    makeSureOrderCommit.setClickable(true);
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    @Override
    protected void InitData() {
        super.InitData();
        ProgressHud.showLoading(mActivity);
        MarketBo.card_detail(UserCache.getUser().getAccessToken(), vipid, new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    // Every label below reads this object, so all of them show the same response.
                    dataBean = result.getObj(vipcarddetail.DataBean.class);

                    tvAccount.setText(dataBean.getNickname()+"");
                    tvName.setText(dataBean.getDescribe()+"");
                    makeSureOrderCommit.setClickable(true);
                    tvPrice.setText("￥"+dataBean.getPrice());
                    tvUsemoney.setText("￥"+dataBean.getAvailableAmount());
                    tvBaozhanmoney.setText("￥"+dataBean.getGuaranteeAmount());
                    makeSureOrderTotalPrice.setText("￥"+dataBean.getPrice());
                } else {
                    result.printErrorMsg();
                    // Without card detail there is nothing to confirm, so a failed request closes
                    // the screen.
                    finish();
                }
            }
        });
    }

    /**
     * R.id.title is wired here but has no case in the switch, so clicking the title does nothing.
     */
    @OnClick({R.id.ib_back_collection, R.id.title,R.id.make_sure_order_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back_collection:
                finish();
                break;
            case R.id.make_sure_order_commit:
                // Both profile and card detail are needed to build the dialog; a click before both
                // arrive is ignored.
                if (mPersonal == null || dataBean == null) return;
                payTypeDialog = new PayTypeDialog(mActivity);
                payTypeDialog.setpersonal(mPersonal);
                // Only the card price and vipid come from this screen; the other arguments are
                // fixed values.
                payTypeDialog.setpayinfo(0, dataBean.getPrice(), 0.00d, "", vipid, 1);
                payTypeDialog.show();
                // The result code is set as soon as the dialog opens, whether or not payment then
                // completes.
                setResult(1);
                break;
        }
    }
}
