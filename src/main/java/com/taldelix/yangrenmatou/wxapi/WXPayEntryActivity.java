/*
 * Receives the WeChat SDK's callback for a payment started elsewhere. The SDK reads the launching
 * intent, or the intent passed to onNewIntent when this activity is reused, and routes the reply
 * to onResp. A successful payment sets the "WECHAT_PAY" flag and broadcasts to the order screen. A
 * failed or cancelled payment shows a toast. Every reply ends with finish(), so this screen never
 * stays open.
 */
package com.taldelix.yangrenmatou.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.manggeek.android.geek.cache.BooleanCache;
import com.manggeek.android.geek.utils.PrintUtil;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.dialog.PayTypeDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：成功时记下WECHAT_PAY并通知订单列表刷新
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayTypeDialog.APP_ID);
        // handleIntent returns false when the intent carries no SDK payload, so the activity
        // closes instead of showing an empty screen.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the latest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies of any other type skip both branches and only finish.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                BooleanCache.put("WECHAT_PAY", true);
                sendBroadcast(new Intent("com.taldelix.yunzhe.Orderactivity"));
            } else {
                PrintUtil.toastMakeText(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付取消" : "支付失败");
            }
        }
        finish();
    }
}
