/*
 * Builds the SMS code page: an empty tip, one row with the label, the six-digit code field and a
 * resend button, then an OK button that starts disabled.
 */
package com.zenbevio.secure.ui;

import android.content.Context;
import android.widget.Button;

import com.zenbevio.secure.widget.InputSmsEditText;

/**
 * 短信验证页：提示、验证码与重新发送、确定
 */
public class SmsVerifyTitle extends TitleLayout {

	public SmsVerifyTitle(Context context) {
		super(context, UiResources.UiStrings.enterSmsCode);
		addText("", UiResources.Ids.smsTip);
		InputSmsEditText input = new InputSmsEditText(context);
		input.setId(UiResources.Ids.smsInput);
		input.setHint(UiResources.UiStrings.smsCodeHint);
		Button resend = new Button(context);
		resend.setId(UiResources.Ids.resendButton);
		resend.setText(UiResources.UiStrings.resend);
		// An id of 0 leaves the row without an id. In the row, the field stretches and the resend
		// button keeps its own width.
		addRow(UiResources.UiStrings.smsCode, 0, input, resend);
		addButton(UiResources.UiStrings.ok, UiResources.Ids.confirmButton).setEnabled(false);
	}
}
