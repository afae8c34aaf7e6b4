/*
 * Shows the wallet summary (total, balance, VIP available amount and guarantee amount) fetched
 * from the server each time the screen resumes, and opens related screens from it. InitData stores
 * the reply in dataBean, and the click handler reads that field to pass amounts on. Until a reply
 * has arrived, dataBean is null and those clicks do nothing. The right title text opens
 * MoneyDetailActivity.
 */
package com.taldelix.yangrenmatou.activity.user.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.manggeek.android.geek.http.Result;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.ZhuangChuActivity;
import com.taldelix.yangrenmatou.activity.user.vip.VipBaoZhanActivity;
import com.taldelix.yangrenmatou.activity.user.vip.VipUpActivity;
import com.taldelix.yangrenmatou.activity.user.vip.VipUseMoneyActivity;
import com.taldelix.yangrenmatou.bo.MarketBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.UserWalletEntity;
import com.taldelix.yangrenmatou.utils.ProgressHud;
import com.taldelix.yangrenmatou.utils.StringUtil;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.Serializable;

/****************
 * 功能描述：我的钱包
 ****************/
public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.ib_back_collection)
    ImageButton ibBackCollection;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.righttitle)
    TextView righttitle;
    @BindView(R.id.title_bar_style)
    RelativeLayout titleBarStyle;
    @BindView(R.id.tv_summoney)
    TextView tvSummoney;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.lin_balance)
    LinearLayout linBalance;
    @BindView(R.id.tv_vipmoney)
    TextView tvVipmoney;
    @BindView(R.id.lin_vipmoney)
    LinearLayout linVipmoney;
    @BindView(R.id.tv_vipbaozhang)
    TextView tvVipbaozhang;
    @BindView(R.id.lin_vipbaozhang)
    LinearLayout linVipbaozhang;
    @BindView(R.id.tv_vipup)
    TextView tvVipup;
    @BindView(R.id.tv_tixian)
    TextView tvTixian;
    /**
     * Last successful wallet reply. It is null until the first one arrives and is replaced on each
     * resume.
     */
    UserWalletEntity.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Binding has to happen before InitUI and before onResume calls InitData, since both use
        // the bound views.
        ButterKnife.bind(this);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        InitUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume updates the figures after returning from a screen opened
        // here.
        InitData();
    }

    @Override
    protected void InitData() {
        super.InitData();
        ProgressHud.showLoading(mActivity);
        MarketBo.userwallet(UserCache.getUser().getAccessToken(), new NewResultCallBack() {
            @Override
            public void onResultSuccess(int code, Result result) {
                ProgressHud.dismissLoading();
                if (result.isSuccess()) {
                    dataBean = result.getObj(UserWalletEntity.DataBean.class);
                    // Each amount is joined to an empty string so setText receives a String.
                    tvSummoney.setText(dataBean.getTotalAmount() + "");
                    tvBalance.setText(dataBean.getBalance() + "");
                    tvVipmoney.setText(dataBean.getAvailableAmount() + "");
                    tvVipbaozhang.setText(dataBean.getGuaranteeAmount() + "");
                } else {
                    result.printErrorMsg();
                }
            }
        });
    }

    @Override
    protected void InitUI() {
        super.InitUI();
        righttitle.setVisibility(View.VISIBLE);
        righttitle.setText("明细");
    }

    @OnClick({R.id.ib_back_collection, R.id.lin_balance, R.id.lin_vipmoney, R.id.lin_vipbaozhang, R.id.tv_tixian, R.id.tv_vipup, R.id.righttitle})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ib_back_collection:
                finish();
                break;
            case R.id.lin_balance:
                // Tapping the balance row has no action.
                break;
            case R.id.lin_vipmoney:  //VIP可用金额
                if (null != dataBean) {
                    intent = new Intent(mContext, VipUseMoneyActivity.class);
                    intent.putExtra("money", dataBean.getAvailableAmount());
                    startActivity(intent);
                }
                break;
            case R.id.lin_vipbaozhang://保障金额
                // The guarantee screen opens only when a reply exists and its detail list is not
                // empty.
                if (null != dataBean && StringUtil.isListNotEmpty(dataBean.getDetailList())) {
                    intent = new Intent(mContext, VipBaoZhanActivity.class);
                    // The list is cast to Serializable to pick the putExtra overload that stores
                    // it. The cast fails at run time if the list object does not implement
                    // Serializable.
                    intent.putExtra("data", (Serializable) dataBean.getDetailList());
                    startActivity(intent);
                }
                break;
            case R.id.tv_vipup:
                if (null != dataBean) {
                    intent = new Intent(mContext, VipUpActivity.class);
                    // Both the VIP upgrade screen and the withdrawal screen receive the plain
                    // balance, not the VIP available amount.
                    intent.putExtra("money", dataBean.getBalance());
                    startActivity(intent);
                }
                break;
            case R.id.tv_tixian:
                if (null != dataBean) {
                    intent = new Intent(mContext, ZhuangChuActivity.class);
                    intent.putExtra("money", dataBean.getBalance());
                    startActivity(intent);
                }
                break;
            case R.id.righttitle://明细
                gotoAct(MoneyDetailActivity.class);
        }
    }
}
