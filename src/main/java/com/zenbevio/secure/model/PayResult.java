/*
 * Wraps the result JSON as an immutable string. toString returns it unchanged, and that string is
 * what goes into the "pay_result" extra.
 */
package com.zenbevio.secure.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果，以JSON交回调用方（Intent extra "pay_result"）。ret_code "0000"：已支付，"2008"：交易处理中（未支付）
 */
public class PayResult {

	private final String json;

	public PayResult(String json) {
		this.json = json;
	}

	/** 由网关应答生成结果，字段与签约支付页交回的相同 */
	public static PayResult of(JSONObject http) {
		// All seven keys are always written, using an empty string for any field the gateway left
		// out. partner_sign_type and partner_sign are renamed to sign_type and sign.
		JSONObject result = new JSONObject();
		try {
			result.put("ret_code", http.optString("ret_code", ""));
			result.put("ret_msg", http.optString("ret_msg", ""));
			result.put("sign_type", http.optString("partner_sign_type", ""));
			result.put("sign", http.optString("partner_sign", ""));
			result.put("oid_partner", http.optString("oid_partner", ""));
			result.put("user_id", http.optString("user_id", ""));
			result.put("no_agree", http.optString("no_agree", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new PayResult(result.toString());
	}

	@Override
	public String toString() {
		return json;
	}
}
