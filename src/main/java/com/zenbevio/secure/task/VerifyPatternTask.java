/*
 * Posts the encrypted pattern to "patternverify". When the host activity's intent carries a
 * selected card, the gateway also pays with it, and the result is stored before onSuccess runs.
 */
package com.zenbevio.secure.task;

import android.app.Activity;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证手势密码。页面带有所选的卡（"SIGNCODE_SELECT_CARD"）时网关随即用该卡支付，结果存入PayInfo，结束流程时交回调用方。
 * 参数：手势密码
 */
public class VerifyPatternTask extends BaseTask {

	public VerifyPatternTask(Activity activity, PayInfo payInfo, String loading) {
		super(activity, payInfo, "patternverify", loading);
	}

	@Override
	protected void fill(JSONObject params, String... args) throws JSONException {
		secret(params, "sign_code", args[0]);
		BankCard card = context.getIntent().getParcelableExtra("SIGNCODE_SELECT_CARD");
		if (card != null) {
			// The agreement number tells the gateway which bound card to pay with.
			params.put("no_agree", card.agreementno);
		}
	}

	@Override
	protected void onResult(JSONObject json) {
		// Only a response containing "no_agree" is stored as a payment. Because onResult runs
		// before onSuccess, the result is already in PayInfo when onSuccess runs.
		if (json.has("no_agree")) {
			info.setPayResult(PayResult.of(json));
		}
	}
}
