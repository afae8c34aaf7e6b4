package com.zenbevio.secure.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevio.secure.ui.UiResources.UiStrings;
import com.zenbevio.secure.ui.UiResources.ViewIds;
import com.zenbevio.secure.widget.CAPTCHAEdit;
import com.zenbevio.secure.widget.CVVEdit;
import com.zenbevio.secure.widget.HelpTextView;
import com.zenbevio.secure.widget.PhoneNumberEdit;
import com.zenbevio.secure.widget.PhoneStateImageView;
import com.zenbevio.secure.widget.ValidTimeTextView;

/**
 * 签约支付页：商户、持卡人信息、手机号、有效期、CVV2、短信验证码、协议与确认
 */
public class CardSignLayout extends TitleLayout {

	public CardSignLayout(Context context) {
		super(context, UiStrings.text53);
		addRow(UiStrings.text99, ViewIds.viewId101609, text(ViewIds.viewId101600));
		addRow(UiStrings.text132, 0, text(ViewIds.viewId101601));
		addRow(UiStrings.text105, 0, text(ViewIds.viewId101603));
		addRow(UiStrings.text134, 0, text(ViewIds.viewId101604));
		addRow(UiStrings.text106, 0, text(ViewIds.viewId101605));
		PhoneNumberEdit phone = new PhoneNumberEdit(context);
		phone.setId(ViewIds.viewId100116);
		phone.setHint(UiStrings.text36);
		PhoneStateImageView state = new PhoneStateImageView(context);
		state.setId(ViewIds.viewId101606);
		addRow(UiStrings.text35, 0, phone, state);
		ValidTimeTextView validTime = new ValidTimeTextView(context);
		validTime.setId(ViewIds.viewId100118);
		addRow(UiStrings.text12, ViewIds.viewId100117, validTime);
		CVVEdit cvv = new CVVEdit(context);
		cvv.setId(ViewIds.viewId100120);
		cvv.setHint(UiStrings.text11);
		addRow(UiStrings.text10, ViewIds.viewId100119, cvv);
		CAPTCHAEdit captcha = new CAPTCHAEdit(context);
		captcha.setId(ViewIds.viewId100121);
		captcha.setHint(UiStrings.text118);
		Button send = new Button(context);
		send.setId(ViewIds.viewId100123);
		send.setText(UiStrings.text04);
		send.setEnabled(false);
		addRow(UiStrings.text117, 0, captcha, send);
		HelpTextView help = add(new HelpTextView(context), ViewIds.viewId101607);
		help.setVisibility(View.GONE);
		addText("", ViewIds.viewId100122);
		addButton(UiStrings.text56, ViewIds.viewId100124).setEnabled(false);
	}

	private TextView text(int id) {
		TextView view = new TextView(getContext());
		view.setId(id);
		return view;
	}
}
