/*
 * Icon that starts hidden and, when clicked, asks its page to focus the phone field. Clicks before
 * setProxy do nothing.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenbevio.secure.flow.FlowPage;

/** 手机号旁的提示图标，点击回到手机号输入 */
public class PhoneStateImageView extends ImageView {

	private FlowPage proxy;

	public PhoneStateImageView(Context context) {
		super(context);
		setVisibility(GONE);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (proxy != null) {
					proxy.focusPhone();
				}
			}
		});
	}

	public void setProxy(FlowPage proxy) {
		this.proxy = proxy;
	}
}
