/*
 * Plain single-line field limited to six characters with a numeric keyboard. Unlike ProxyEditText
 * subclasses, it notifies no page on change.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/** 六位短信验证码输入框 */
public class InputSmsEditText extends EditText {

	public InputSmsEditText(Context context) {
		super(context);
		setSingleLine();
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
	}
}
