/*
 * Asks the gateway "agreement" for one bank's agreements and passes the parsed list to
 * onAgreements, which callers override to use it.
 */
package com.zenbevio.secure.task;

import android.app.Activity;

import com.zenbevio.secure.model.AgreementInfo;
import com.zenbevio.secure.model.PayInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 按银行编码查询支付协议 */
public class AgreementTask extends BaseTask {

	private final String bankCode;

	public AgreementTask(Activity activity, String loading, PayInfo payInfo, String bankCode, boolean quiet) {
		super(activity, payInfo, "agreement", loading);
		this.bankCode = bankCode;
	}

	@Override
	protected void fill(JSONObject params, String... args) throws JSONException {
		params.put("bankcode", bankCode);
	}

	@Override
	public void onSuccess(JSONObject json) {
		// A response without "agreements" gives an empty list, not null.
		List<AgreementInfo> agreements = new ArrayList<AgreementInfo>();
		JSONArray array = json.optJSONArray("agreements");
		for (int i = 0; array != null && i < array.length(); i++) {
			agreements.add(new AgreementInfo(array.optJSONObject(i)));
		}
		onAgreements(agreements);
	}

	@Override
	public void onFailure(JSONObject json, String retCode, String retMsg) {
		// 协议加载失败时不提示
	}

	public void onAgreements(List<AgreementInfo> agreements) {
	}
}
