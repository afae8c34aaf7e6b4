/*
 * Requests an SMS code without a progress dialog, since the loading text is null. fill reads three
 * args by position, so execute needs all three; with fewer, the task ends as the "9999" failure.
 */
package com.zenbevio.secure.task;

import android.app.Activity;

import com.zenbevio.secure.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** 向已绑定卡的预留手机发送短信验证码。参数：手机号、卡号后四位、短信类型（"find_signs"、"pay"） */
public class SendSmsTask extends BaseTask {

	public SendSmsTask(Activity activity, PayInfo payInfo, int timerKey) {
		super(activity, payInfo, "sms", null);
	}

	@Override
	protected void fill(JSONObject params, String... args) throws JSONException {
		params.put("bind_mob", args[0]);
		params.put("card_last4", args[1]);
		params.put("sms_type", args[2]);
	}
}
