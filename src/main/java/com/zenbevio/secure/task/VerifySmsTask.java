/*
 * Posts the phone number, card last four and the encrypted code to "smsverify"; args are read by
 * position.
 */
package com.zenbevio.secure.task;

import android.app.Activity;

import com.zenbevio.secure.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** 校验短信验证码。参数：手机号、卡号后四位、验证码，[协议号：带上时网关用该卡支付] */
public class VerifySmsTask extends BaseTask {

	public VerifySmsTask(Activity activity, PayInfo payInfo, String loading) {
		super(activity, payInfo, "smsverify", loading);
	}

	@Override
	protected void fill(JSONObject params, String... args) throws JSONException {
		params.put("bind_mob", args[0]);
		params.put("card_last4", args[1]);
		secret(params, "verify_code", args[2]);
		// A fourth argument adds the agreement number; with only three args, no agreement number
		// is sent.
		if (args.length > 3) {
			params.put("no_agree", args[3]);
		}
	}
}
