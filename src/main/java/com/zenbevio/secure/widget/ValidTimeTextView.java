/*
 * Expiry text that asks its page for a date picker on click and posts messages 1 and 2 whenever
 * its text changes. Without setProxy it does neither.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.flow.FlowPage;
import com.zenbevio.secure.util.SimpleTextWatcher;

/** 信用卡有效期（"MM月/YYYY年"），点击选择日期 */
public class ValidTimeTextView extends TextView {

	private FlowPage proxy;

	public ValidTimeTextView(Context context) {
		super(context);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (proxy != null) {
					proxy.showDatePicker();
				}
			}
		});
		addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (proxy != null) {
					proxy.postMessage(1);
					proxy.postMessage(2);
				}
			}
		});
	}

	public void setProxy(FlowPage proxy) {
		this.proxy = proxy;
	}

	/**
	 * Removes spaces from the shown text.
	 */
	public String toStringWithoutBlank() {
		return getText().toString().replace(" ", "");
	}
}
