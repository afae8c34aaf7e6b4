/*
 * Posts the signing request to "sign". It combines the typed fields in args with the card number,
 * ID and name from PayRequest and the bank and card type from SignCardMode.
 */
package com.zenbevio.secure.task;

import android.app.Activity;

import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.SignCardMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签约支付：短信验证码为空时请网关向手机发送验证码，否则签约该卡并支付。
 * 参数：短信验证码、手机号、有效期（YYMM）、CVV2、用户编号
 */
public class SignCardTask extends BaseTask {

	public SignCardTask(Activity activity, PayInfo payInfo, String loading) {
		super(activity, payInfo, "sign", loading);
	}

	@Override
	protected void fill(JSONObject params, String... args) throws JSONException {
		PayRequest request = info.getPayRequest();
		SignCardMode mode = info.getSignCardMode();
		// An empty code is left out, and that missing key is what marks a send-code request rather
		// than a pay request.
		secret(params, "verify_code", args[0]);
		params.put("bind_mob", args[1]);
		secret(params, "vali_date", args[2]);
		secret(params, "cvv2", args[3]);
		// Replaces the oid_userno that BaseTask already put from the order.
		params.put("oid_userno", args[4]);
		// bank_no and mode are set by PayMainActivity.signCard, so this task needs a SignCardMode
		// stored in PayInfo.
		secret(params, "card_no", request.bank_no);
		secret(params, "id_no", request.id_no);
		params.put("acct_name", request.acct_name);
		params.put("bankcode", mode.bankcode);
		params.put("cardtype", mode.cardtype);
	}
}
