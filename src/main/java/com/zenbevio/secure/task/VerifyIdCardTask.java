/*
 * Sends args[0] encrypted as id_no to "idverify"; an empty value leaves id_no out of the request
 * entirely.
 */
package com.zenbevio.secure.task;

import android.app.Activity;

import com.zenbevio.secure.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** 校验身份证后四位。参数：身份证后四位 */
public class VerifyIdCardTask extends BaseTask {

	public VerifyIdCardTask(Activity activity, PayInfo payInfo, String loading) {
		super(activity, payInfo, "idverify", loading);
	}

	@Override
	protected void fill(JSONObject params, String... args) throws JSONException {
		secret(params, "id_no", args[0]);
	}
}
