/*
 * Builds the card-signing screen from top to bottom. It has read-only rows for trader, name, ID,
 * card number and card type, then input rows for phone, expiry, CVV2 and SMS code. A hidden help
 * text, an agreement link and the pay button follow. Every view a page needs later gets a ViewIds
 * id, which the page looks up through findView. The send-code and pay buttons start disabled.
 */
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
		super(context, UiStrings.bankCardPay);
		// The trader, expiry and CVV2 rows get their own ids, unlike the rows passed 0.
		addRow(UiStrings.traderLabel, ViewIds.traderRow, text(ViewIds.traderText));
		addRow(UiStrings.name, 0, text(ViewIds.nameText));
		addRow(UiStrings.idNo, 0, text(ViewIds.idNoText));
		addRow(UiStrings.cardNo, 0, text(ViewIds.bankNoText));
		addRow(UiStrings.cardInfo, 0, text(ViewIds.cardTypeText));
		PhoneNumberEdit phone = new PhoneNumberEdit(context);
		phone.setId(ViewIds.phoneInput);
		phone.setHint(UiStrings.phoneHint);
		PhoneStateImageView state = new PhoneStateImageView(context);
		state.setId(ViewIds.phoneStateIcon);
		addRow(UiStrings.phone, 0, phone, state);
		ValidTimeTextView validTime = new ValidTimeTextView(context);
		validTime.setId(ViewIds.validTimeInput);
		addRow(UiStrings.validTime, ViewIds.validTimeRow, validTime);
		CVVEdit cvv = new CVVEdit(context);
		cvv.setId(ViewIds.cvvInput);
		cvv.setHint(UiStrings.cvvHint);
		addRow(UiStrings.cvv2, ViewIds.cvvRow, cvv);
		CAPTCHAEdit captcha = new CAPTCHAEdit(context);
		captcha.setId(ViewIds.captchaInput);
		captcha.setHint(UiStrings.smsCodeHint);
		Button send = new Button(context);
		send.setId(ViewIds.sendSmsButton);
		send.setText(UiStrings.getSmsCode);
		// Starts disabled until the page enables it; FlowPage.postMessage(1) is the hook named for
		// refreshing it.
		send.setEnabled(false);
		addRow(UiStrings.smsCode, 0, captcha, send);
		HelpTextView help = add(new HelpTextView(context), ViewIds.helpText);
		// Hidden at first; the page shows it when needed.
		help.setVisibility(View.GONE);
		// Starts with empty text; the page sets it later through its id.
		addText("", ViewIds.agreementLink);
		addButton(UiStrings.confirmPay, ViewIds.payButton).setEnabled(false);
	}

	/**
	 * A plain label tagged with an id so the page can fill it through findView.
	 */
	private TextView text(int id) {
		TextView view = new TextView(getContext());
		view.setId(id);
		return view;
	}
}
