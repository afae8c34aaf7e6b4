/*
 * Six-character numeric field that posts message 2 to its page on every change once a proxy is
 * set.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;

/** 短信验证码输入框 */
public class CAPTCHAEdit extends ProxyEditText {

	public CAPTCHAEdit(Context context) {
		super(context, 6);
	}

	@Override
	void onChanged(Editable s) {
		proxy.postMessage(2);
	}
}
