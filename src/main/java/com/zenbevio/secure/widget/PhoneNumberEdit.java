/*
 * Phone field that rewrites its own text into 3-4-4 groups, so "13812345678" becomes "138 1234
 * 5678". Non-digits are dropped and digits past the eleventh are ignored. The limit of 13 fits 11
 * digits plus two spaces.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;

/** 手机号输入框，按"3 4 4"分隔显示 */
public class PhoneNumberEdit extends ProxyEditText {

	public PhoneNumberEdit(Context context) {
		super(context, 13);
		setInputType(InputType.TYPE_CLASS_PHONE);
	}

	@Override
	void onChanged(Editable s) {
		String digits = s.toString().replaceAll("\\D", "");
		StringBuffer formatted = new StringBuffer();
		for (int i = 0; i < digits.length() && i < 11; i++) {
			if (i == 3 || i == 7) {
				formatted.append(' ');
			}
			formatted.append(digits.charAt(i));
		}
		// setText runs this watcher again. That second pass finds the text already formatted, so
		// the page is notified once.
		if (!formatted.toString().equals(s.toString())) {
			setText(formatted);
			setSelection(formatted.length());
			return;
		}
		proxy.onPhoneChanged(s);
		proxy.postMessage(1);
		proxy.postMessage(2);
	}
}
