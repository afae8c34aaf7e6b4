/*
 * SMS-confirmed variant. Choosing a card sends a code to that card's bound mobile instead of
 * opening another page, and the pay button then verifies the typed code and pays with that card.
 * The tip, code field and pay button are added after the parent's views, so they appear below the
 * card list and the other card button.
 */
package com.zenbevio.secure.widget.dialog;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.task.SendSmsTask;
import com.zenbevio.secure.task.VerifySmsTask;
import com.zenbevio.secure.ui.UiResources;
import com.zenbevio.secure.util.StringUtils;

import org.json.JSONObject;

/**
 * 短信付款确认：选卡后向其预留手机发验证码，输入验证码后用该卡支付
 */
public class PaySelectSmsDialog extends PaySelectDialog {

	private final TextView tipView;

	private final EditText smsInput;

	private final Button payButton;

	private BankCard card;

	public PaySelectSmsDialog(BaseActivity activity, PayInfo payInfo) {
		super(activity, payInfo, UiResources.UiStrings.payConfirmTitle);
		tipView = addText("");
		smsInput = new EditText(activity);
		smsInput.setHint(UiResources.UiStrings.smsCodeHint);
		smsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		content.addView(smsInput);
		payButton = addButton(UiResources.UiStrings.confirmPay, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
		// The pay button stays disabled until select stores a card, so pay never runs without one.
		payButton.setEnabled(false);
	}

	@Override
	protected void select(BankCard card) {
		this.card = card;
		// Sends the code for the "pay" purpose, with key 0, the card's mobile and its last four
		// digits.
		new SendSmsTask(activity, payInfo, 0).execute(card.bind_mob, lastFour(card.cardno), "pay");
		// A mobile of 11 or more characters shows the first three and everything from the eighth
		// on, so "13812345678" becomes "138****5678".
		String mobile = card.bind_mob.length() >= 11 ? card.bind_mob.substring(0, 3) + "****"
				+ card.bind_mob.substring(7) : card.bind_mob;
		tipView.setText(String.format(UiResources.UiStrings.smsSentFormat, mobile));
		payButton.setEnabled(true);
	}

	private void pay() {
		String sms = smsInput.getText().toString().trim();
		// The trimmed code must have exactly six characters; otherwise only a toast is shown and
		// no request is made.
		if (sms.length() != 6) {
			StringUtils.showToast(activity, UiResources.UiStrings.invalidSmsCode, Toast.LENGTH_SHORT);
			return;
		}
		new VerifySmsTask(activity, payInfo, UiResources.UiStrings.paying) {
			@Override
			public void onSuccess(JSONObject json) {
				// On success the dialog closes and the activity receives the result built from the
				// response.
				dismiss();
				activity.setPayResult(PayResult.of(json));
			}
		}.execute(card.bind_mob, lastFour(card.cardno), sms, card.agreementno);
	}
}
