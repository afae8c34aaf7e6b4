/*
 * Posts a pattern to "patternset". args[0] and args[1] are each encrypted, and left out when
 * empty, so a first-time set can pass an empty second argument.
 */
package com.zenbevio.secure.task;

import android.app.Activity;

import com.zenbevio.secure.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** 设置（或找回后重设）手势密码。参数：手势密码、身份证后四位（重设时网关要求） */
public class SetPatternTask extends BaseTask {

	public SetPatternTask(Activity activity, PayInfo payInfo, String loading) {
		super(activity, payInfo, "patternset", loading);
	}

	@Override
	protected void fill(JSONObject params, String... args) throws JSONException {
		secret(params, "sign_code", args[0]);
		secret(params, "id_no", args[1]);
	}
}
