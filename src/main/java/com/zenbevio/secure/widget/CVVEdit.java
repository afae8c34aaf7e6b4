/*
 * Three-digit masked numeric field. Each change first passes the text to onCvvChanged, then posts
 * messages 1 and 2.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;

/** 信用卡背面CVV2输入框 */
public class CVVEdit extends ProxyEditText {

	public CVVEdit(Context context) {
		super(context, 3);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
	}

	@Override
	void onChanged(Editable s) {
		proxy.onCvvChanged(s);
		proxy.postMessage(1);
		proxy.postMessage(2);
	}
}
