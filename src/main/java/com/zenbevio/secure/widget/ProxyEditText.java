/*
 * Base for fields that report edits to a FlowPage. The constructor sets up a single-line numeric
 * field with a maximum length, and a watcher forwards each change to the subclass's onChanged.
 * Nothing is forwarded until setProxy has supplied a page.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.zenbevio.secure.flow.FlowPage;
import com.zenbevio.secure.util.SimpleTextWatcher;

/** 输入变化时回调页面（setProxy）的输入框 */
abstract class ProxyEditText extends EditText {

	protected FlowPage proxy;

	ProxyEditText(Context context, int maxLength) {
		super(context);
		setSingleLine();
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (proxy != null) {
					onChanged(s);
				}
			}
		});
	}

	public void setProxy(FlowPage proxy) {
		this.proxy = proxy;
	}

	public String toStringWithoutBlank() {
		// Drops the spaces added for display, so "138 1234 5678" gives "13812345678".
		return getText().toString().replace(" ", "");
	}

	abstract void onChanged(Editable s);
}
