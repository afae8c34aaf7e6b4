/*
 * Pays an order with a bank card. The user must tick the agreement checkbox, and then the confirm
 * button asks the server for bank payment data for the "orderIds" extra. The returned data becomes
 * a payment request cached under REQUEST_PAY, and the payment module's proxy activity is started.
 * onActivityResult clears that cache entry. When a result string comes back, it goes to the finish
 * screen on success or to the order list otherwise, then closes this screen.
 */
package com.taldelix.yangrenmatou.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.JSONUtil;
import com.manggeek.android.geek.utils.PrintUtil;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.user.order.MyOrderActivity;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.utils.ProgressHud;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.util.PayInfoCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡支付：同意协议后进入银行卡快捷支付流程
 */
public class BankPayActivity extends BaseActivity {
    /**
     * Used at once as the request code, as the PayInfoCache key and as the "pay_id" extra.
     */
    private static final int REQUEST_PAY = 400;

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.rl_bar)
    RelativeLayout mRlBar;
    @BindView(R.id.iv_xieyi)
    ImageView mIvXieyi;
    @BindView(R.id.tv_tongyi)
    TextView mTvTongyi;
    @BindView(R.id.tv_xieyi)
    TextView mTvXieyi;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    private String orderIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_pay);
        // Binding must follow setContentView, because the bound views are looked up in the content
        // just set.
        ButterKnife.bind(this);
        orderIds = getIntent().getStringExtra("orderIds");
        mTvTitle.setText("银行卡支付");
        mTvRule.setText("支付金额：￥" + getIntent().getDoubleExtra("money", 0));
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.iv_xieyi, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_xieyi:
                // The agreement state lives only in the view's selected flag, which the confirm
                // branch reads.
                mIvXieyi.setSelected(!mIvXieyi.isSelected());
                break;
            case R.id.tv_sure:
                if (!mIvXieyi.isSelected()) {
                    PrintUtil.toastMakeText("请先同意支付协议");
                    return;
                }
                ProgressHud.showLoading(mActivity);
                MeBo.OrderPay(UserCache.getUser().getAccessToken(), orderIds, "bankpay", new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int statusCode, Result result) {
                        // The loading indicator is dismissed before the outcome is checked, so it
                        // also closes on failure.
                        ProgressHud.dismissLoading();
                        if (result.isSuccess()) {
                            // The reply data is turned into a map string and parsed as JSON to
                            // build the payment request; the cache entry is stored before the
                            // proxy activity starts.
                            PayInfoCache.putPayInfo(REQUEST_PAY, new PayInfo(new PayRequest(new JSONObject(JSONUtil.getMapStr(result.getData())))));
                            startActivityForResult(new Intent(mActivity, com.zenbevio.secure.activity.BaseActivity.class)
                                    .putExtra("activity_proxy", "PayMain").putExtra("pay_id", REQUEST_PAY), REQUEST_PAY);
                        } else {
                            result.printErrorMsg();
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PAY) {
            return;
        }
        // Removed for every result code, including a cancel, so the cached request does not
        // outlive this attempt.
        PayInfoCache.removePayInfo(REQUEST_PAY);
        // A cancel or a missing result leaves the user on this screen to try again.
        if (resultCode != RESULT_OK || data == null || data.getStringExtra("pay_result") == null) {
            return;
        }
        JSONObject payResult;
        try {
            // Malformed JSON falls back to an empty object, whose ret_code reads as "" and is
            // therefore treated as an incomplete payment.
            payResult = new JSONObject(data.getStringExtra("pay_result"));
        } catch (JSONException e) {
            payResult = new JSONObject();
        }
        // Only a ret_code of "0000" counts as success; any other value sends the user to the order
        // list, and either way this screen closes.
        if ("0000".equals(payResult.optString("ret_code"))) {
            PrintUtil.toastMakeText("付款成功");
            startActivity(new Intent(mActivity, PayFinishActivity.class));
        } else {
            PrintUtil.toastMakeText("支付未完成");
            startActivity(new Intent(mActivity, MyOrderActivity.class));
        }
        finish();
    }
}
