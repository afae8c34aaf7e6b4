/*
 * Runs the card-signing payment screen: onCreate loads the cached PayInfo for activity.payId,
 * builds the layout, requests the bank's agreements in the background, and fills the masked card
 * holder details. The widgets are given this page as proxy and report edits back through
 * postMessage, which routes to the handler so that refreshSendButton and refreshConfirmButton
 * re-evaluate phone, CVV and validity input. The send and confirm buttons both go through
 * requestSms, which starts the shared countdown and runs SignCardTask. Only a confirm with a
 * non-empty captcha turns the server reply into a PayResult for resultCallback.
 */
package com.zenbevio.secure.flow;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.task.AgreementTask;
import com.zenbevio.secure.task.SignCardTask;
import com.zenbevio.secure.model.AgreementInfo;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.SignCardMode;
import com.zenbevio.secure.ui.CardSignLayout;
import com.zenbevio.secure.ui.UiResources;
import com.zenbevio.secure.util.AgreementHelper;
import com.zenbevio.secure.util.PayInfoCache;
import com.zenbevio.secure.util.StringUtils;
import com.zenbevio.secure.util.Validator;
import com.zenbevio.secure.util.ViewUtils;
import com.zenbevio.secure.widget.CAPTCHAEdit;
import com.zenbevio.secure.widget.CVVEdit;
import com.zenbevio.secure.widget.HelpTextView;
import com.zenbevio.secure.widget.PhoneNumberEdit;
import com.zenbevio.secure.widget.PhoneStateImageView;
import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.ValidTimeTextView;
import com.zenbevio.secure.widget.dialog.BaseDialog;
import com.zenbevio.secure.widget.dialog.DateSelectDialog;
import com.zenbevio.secure.widget.dialog.RepaymentDetailDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡签约支付页面
 */
public class CardSignPage extends FlowPage implements View.OnClickListener {

	private SignCardMode signCardMode;
	private LinearLayout traderRow;
	private BaseDialog baseDialog;
	private PayInfo payInfo;
	private PayRequest payRequest;
	/**
	 * Captured once when the page object is built, so "current month" in initViews and in the date
	 * picker is the month at creation, not at the moment of selection.
	 */
	private final Calendar calendar = Calendar.getInstance();

	private TextView traderView; // 商户
	private TextView nameView; // 姓名
	private TextView idNoView; // 证件号码
	private TextView bankNoView; // 卡尾号
	private TextView cardTypeView; // 银行卡类型

	private ValidTimeTextView validTimeView; // 有效期
	private CVVEdit cvvEdit; // CVV
	private PhoneNumberEdit phoneEdit; // 手机
	private CAPTCHAEdit captchaEdit; // 短信验证码

	private LinearLayout validTimeRow; // 有效时间
	private LinearLayout cvvRow; // CVV

	private Button sendSmsButton; // 发送验证码
	private Button confirmButton; // 确定

	private TextView agreementLink; // 查看协议
	private HelpTextView helpView; // 帮助信息

	private PhoneStateImageView stateIcon;
	private Dialog dateDialog; // 日历对话框

	private SendSmsTimeCount smsTimer = null;

	/**
	 * Built in onCreate from signCardMode's bank code and card type, and handed out by getBankItem
	 * as the same instance each time.
	 */
	private BankItem bankItem = new BankItem();

	/**
	 * Stays null until the AgreementTask callback fires, so the agreement link can pass null to
	 * AgreementHelper if tapped earlier.
	 */
	private List<AgreementInfo> agreements = null;

	private RepaymentDetailDialog repaymentDialog = null;

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the page; what 1
	 * refreshes the SMS button, what 2 the confirm button, and any other value is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				refreshSendButton();
				break;
			case 2:
				refreshConfirmButton();
				break;
			}
		}

	};
	SendSmsTimeCount.OnTimeTick timeTickListener = new SendSmsTimeCount.OnTimeTick() {

		@Override
		public void onTick(long time) {
			// Each tick keeps the button disabled and shows whole seconds left; for example 59000
			// ms becomes 59 in secondsFormat.
			sendSmsButton.setEnabled(false);
			sendSmsButton.setText(String.format(Locale
					.getDefault(), UiResources.UiStrings.secondsFormat, time / 1000));
		}

		@Override
		public void onFinish() {
			// refreshSendButton runs first because smsTimer now reports finished, letting the
			// button re-enable if the inputs are valid before the label is reset.
			refreshSendButton();
			sendSmsButton.setText(UiResources.UiStrings.getSmsCode);
		}

	};

	@Override
	public void onStart() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The rest of onCreate depends on this cached entry and its SignCardMode and PayRequest
		// being present.
		payInfo = PayInfoCache.getPayInfo(activity.payId);
		signCardMode = payInfo.getSignCardMode();
		payRequest = payInfo.getPayRequest();
		// 构造BankItem对象
		bankItem.bankcode = signCardMode.bankcode;
		bankItem.cardtype = signCardMode.cardtype;
		// The layout must be set before initViews, since every findView lookup reads from it.
		activity.setContentView(new CardSignLayout(activity));
		// 根据银行的code查询接口，得到协议
		loadAgreements(bankItem.bankcode);
		initViews();
		checkPayProduct();
		// The countdown is fetched after initViews, so refreshSendButton only works once this line
		// has run.
		smsTimer = SendSmsTimeCount.getTimeCount(4);
		smsTimer.setTimeTickListener(timeTickListener);

	}

	private void initViews() {
		// 服务提供方，即商户名称
		traderRow = (LinearLayout) 
				findView(UiResources.ViewIds.traderRow);
		traderView = (TextView) findView(UiResources.ViewIds.traderText);
		// 姓名
		nameView = (TextView) findView(UiResources.ViewIds.nameText);
		nameView.setText(StringUtils.maskName(payRequest.acct_name));
		// 身份证号
		idNoView = (TextView) findView(UiResources.ViewIds.idNoText);
		idNoView.setText(StringUtils.maskIdNo(payRequest.id_no));
		// 卡的后四位
		bankNoView = (TextView) findView(UiResources.ViewIds.bankNoText);
		bankNoView.setText(StringUtils.maskBankNo(payRequest.bank_no));
		// 银行名字加借记卡或者信用卡
		cardTypeView = (TextView) findView(UiResources.ViewIds.cardTypeText);
		// cardtype "0" gets the 借记卡 label; any other value gets 信用卡.
		String cardType = signCardMode.cardtype.equals("0") ? "  借记卡" : "  信用卡";
		cardTypeView.setText(signCardMode.bankname + cardType);
		// 手机号
		phoneEdit = (PhoneNumberEdit) findView(UiResources.ViewIds.phoneInput);
		phoneEdit.setProxy(this);

		// 短信验证码
		captchaEdit = (CAPTCHAEdit) findView(UiResources.ViewIds.captchaInput);
		captchaEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		captchaEdit.setProxy(this);

		// 发送短信验证码
		sendSmsButton = (Button) findView(UiResources.ViewIds.sendSmsButton);
		confirmButton = (Button) findView(UiResources.ViewIds.payButton);
		sendSmsButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// 有效时间
		validTimeRow = (LinearLayout) findView(UiResources.ViewIds.validTimeRow);
		cvvRow = (LinearLayout) findView(UiResources.ViewIds.cvvRow);
		// Row visibility is fixed here, before any input arrives, and every later enable check
		// branches on it.
		applyFieldFlags(signCardMode.bank_para);
		cvvEdit = (CVVEdit) findView(UiResources.ViewIds.cvvInput);
		cvvEdit.setProxy(this);

		validTimeView = (ValidTimeTextView) findView(UiResources.ViewIds.validTimeInput);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		// Calendar.MONTH is zero-based, so one is added and single digits are padded; March gives
		// "03".
		String monthText = (month < 10 ? "0" : "") + month;
		String yearText = "" + year;
		validTimeView.setProxy(this);
		// 设置当前日期为显示有效期
		validTimeView.setText(String.format(Locale
				.getDefault(), UiResources.UiStrings.validTimeFormat, monthText, yearText));

		stateIcon = (PhoneStateImageView) findView(UiResources.ViewIds.phoneStateIcon);
		stateIcon.setProxy(this);
		agreementLink = (TextView) findView(UiResources.ViewIds.agreementLink);
		agreementLink.setOnClickListener(this);
		helpView = (HelpTextView) findView(UiResources.ViewIds.helpText);
		helpView.setProxy(this);
		helpView.setBasicInfo(payInfo.getBasicInfo());
		helpView.setBaseDialog(baseDialog);
		updateHintText();
		updateTraderName();
		
	}

	private void updateHintText() {

		// Product 7 hides the trader row outright; product 6 hides it only when a repayment plan
		// is present.
		if (payRequest.pay_product.equals("7")) {
			traderRow.setVisibility(View.GONE);
		} else if (payRequest.pay_product.equals("6")) {
			if (!TextUtils.isEmpty(payRequest.repayment_plan)) {
				traderRow.setVisibility(View.GONE);
				SpannableString ss;
				ss = new SpannableString(UiResources.UiStrings.details);
				ss.setSpan(new ForegroundColorSpan(StringUtils.getColor(
						activity, "ll_stand_blue_color")), 0, ss.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		String text;

		// Products 1, 6 and 7 get the agreePayService wording; every other product gets
		// agreeService.
		if (payInfo.getPayRequest().pay_product.equals("1")
				|| payInfo.getPayRequest().pay_product.equals("6")
				|| payInfo.getPayRequest().pay_product.equals("7")) {
			text = UiResources.UiStrings.agreePayService;
		} else {
			text = UiResources.UiStrings.agreeService;
		}
		SpannableString ss = new SpannableString(text);
		// The colour span starts at index 2, so the first two characters keep the default text
		// colour and the rest is drawn in the link blue.
		ss.setSpan(new ForegroundColorSpan(StringUtils.getColor(activity,
				"ll_stand_blue_color")), 2, ss.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementLink.setText(ss);
	}

	private void updateTraderName() {
		if (signCardMode != null && payRequest != null) {
			// Product 6 hides the trader row even without a repayment plan; any other product
			// shows the trader name from signCardMode.
			if ("6".equals(payRequest.pay_product)) {
				traderRow.setVisibility(View.GONE);
			} else {
				traderView.setText(signCardMode.name_trader);
			}
		}
	}

	private void checkPayProduct() {
		payInfo.getPayRequest().getPay_product().equals("6");
	}

	/**
	 * 根据银行参数控制有效期（第7位）和CVV（第6位）输入行的显示，返回有效期行是否显示
	 */
	private boolean applyFieldFlags(String field) {
		boolean showValidTime;
		// The character at index 6 controls the validity row and the one at index 5 controls the
		// CVV row. For example, "0000011" shows both rows, while "000001" shows only CVV because
		// it is too short for index 6. A null value hides both.
		if (field != null && field.length() >= 7 && field.charAt(6) == '1') {
			validTimeRow.setVisibility(View.VISIBLE);
			showValidTime = true;
		} else {
			validTimeRow.setVisibility(View.GONE);
			showValidTime = false;
		}
		if (field != null && field.length() >= 6 && field.charAt(5) == '1') {
			cvvRow.setVisibility(View.VISIBLE);
		} else {
			cvvRow.setVisibility(View.GONE);
		}
		return showValidTime;
	}

	private void refreshSendButton() {
		String phone = phoneEdit.toStringWithoutBlank();
		String cvv = cvvEdit.toStringWithoutBlank();
		String validTime = validTimeView.toStringWithoutBlank();
		// Nothing can enable the button while a countdown is running.
		if (smsTimer.isFinish()) {
			// With the phone field hidden there is nothing to validate, so sending is allowed at
			// once.
			if (View.GONE == phoneEdit.getVisibility()) {
				sendSmsButton.setEnabled(true);
				return;
			} else {
				if (cvvRow.getVisibility() == View.VISIBLE
						&& validTimeRow.getVisibility() == View.GONE) {
					// The CVV must be exactly three characters; the validity only needs to be
					// non-empty.
					if (Validator.isPhoneNumber(phone) && cvv.length() == 3) {
						sendSmsButton.setEnabled(true);
						return;
					}
				} else if (cvvRow.getVisibility() == View.VISIBLE
						&& validTimeRow.getVisibility() == View.VISIBLE) {
					if (Validator.isPhoneNumber(phone)
							&& cvv.length() == 3
							&& !StringUtils.isEmpty(validTime)) {
						sendSmsButton.setEnabled(true);
						return;
					}
				} else if (cvvRow.getVisibility() == View.GONE
						&& validTimeRow.getVisibility() == View.GONE) {
					if (Validator.isPhoneNumber(phone)) {
						sendSmsButton.setEnabled(true);
						return;
					}
				} else {
					if (Validator.isPhoneNumber(phone)
							&& !StringUtils.isEmpty(validTime)) {
						sendSmsButton.setEnabled(true);
						return;
					}
				}

			}
		}
		sendSmsButton.setEnabled(false);
	}

	private boolean canSubmit() {
		String phone = phoneEdit.toStringWithoutBlank();
		String cvv = cvvEdit.toStringWithoutBlank();
		String validTime = validTimeView.toStringWithoutBlank();
		// Mirrors refreshSendButton's input rules without the countdown check. Any visibility mix
		// not covered below, such as INVISIBLE, falls through to false.
		if ((View.GONE == phoneEdit.getVisibility())) {
			return true;
		} else {
			if (cvvRow.getVisibility() == View.VISIBLE
					&& validTimeRow.getVisibility() == View.GONE) {
				return (Validator.isPhoneNumber(phone) && cvv.length() == 3);
			} else if (cvvRow.getVisibility() == View.VISIBLE
					&& validTimeRow.getVisibility() == View.VISIBLE) {
				return (Validator.isPhoneNumber(phone) && cvv.length() == 3 && !StringUtils
						.isEmpty(validTime));
			} else if (cvvRow.getVisibility() == View.GONE
					&& validTimeRow.getVisibility() == View.GONE) {
				if (Validator.isPhoneNumber(phone)) {
					return true;
				} else {
					return false;
				}
			} else if (cvvRow.getVisibility() == View.GONE
					&& validTimeRow.getVisibility() == View.VISIBLE) {
				return (Validator.isPhoneNumber(phone) && !StringUtils
						.isEmpty(validTime));
			}

			return false;
		}

	}

	private void refreshConfirmButton() {
		String captcha = captchaEdit.toStringWithoutBlank();
		boolean enable = canSubmit();
		// Confirm needs both the canSubmit inputs and a non-empty SMS code.
		confirmButton
				.setEnabled(enable && !(StringUtils.isEmpty(captcha)) ? true : false);
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Hides the title bar whenever the activity saves state.
		findView(UiResources.ViewIds.titleBar).setVisibility(
				View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves every key event to the default handling.
		return false;
	}

	@Override
	public void onPhoneChanged(Editable s) {
		// Focus jumps to the captcha field once the phone text reaches exactly 13 characters.
		if (!(StringUtils.isEmpty(s.toString())) && s.length() == 13) {
			ViewUtils.requestFocus(captchaEdit);
		}

	}

	@Override
	public void onCvvChanged(Editable s) {
		String cvv = s.toString();
		if (!(StringUtils.isEmpty(cvv)) && cvv.length() == 3) {
			// A three-character CVV moves focus on to the validity field.
			ViewUtils.requestFocus(validTimeView);
		}
	}

	@Override
	public void onPause() {
		// Leaving the page stops a running countdown.
		if (!smsTimer.isFinish()) {
			smsTimer.finish();
		}
	}

	@Override
	public void postMessage(int what) {
		// 发送handler消息
		handler.obtainMessage(what).sendToTarget();
	}

	@Override
	public void focusPhone() {
		ViewUtils.requestFocus(phoneEdit);
	}

	@Override
	public void showDatePicker() {
		String validTime = validTimeView.getText().toString().trim();
		// The month is read from the first two characters and the year from the four characters
		// just before the last one, so the text must start with the month and end with a
		// four-digit year plus one trailing character.
		final int selectedYear = Integer.parseInt(validTime.substring(
				validTime.length() - 5, validTime.length() - 1));
		final int selectedMonth = Integer.parseInt(validTime.substring(0, 2));
		// A second tap while the picker is open does nothing.
		if (dateDialog != null && dateDialog.isShowing()) {
			return;
		}
		dateDialog = DateSelectDialog.show(activity, selectedYear,
				selectedMonth, new DateSelectDialog.SelectListener() {

					@Override
					public void onSelect(int year, int month) {
						String monthText = (month < 10 ? "0" : "") + month;
						String yearText = "" + year;
						String currentMonth = (calendar.get(Calendar.MONTH) + 1 < 10 ? "0"
								: "")
								+ (calendar.get(Calendar.MONTH) + 1);
						String currentTime = calendar.get(Calendar.YEAR)
								+ currentMonth;
						// Both dates become yyyymm integers. For example, picking April 2023 gives
						// 202304; against a current 202406 it is earlier, so the field is reset to
						// the current month and year.
						int compareTime = Integer
								.parseInt(yearText + monthText);
						if (compareTime < Integer.parseInt(currentTime)) {
							validTimeView.setText(String.format(Locale
									.getDefault(), UiResources.UiStrings.validTimeFormat,
									currentMonth, calendar.get(Calendar.YEAR)));
						} else {
							validTimeView.setText(String
									.format(Locale
											.getDefault(), UiResources.UiStrings.validTimeFormat, monthText,
											yearText));
						}

					}
				});

	}

	@Override
	public BankItem getBankItem() {
		return bankItem;
	}

	/**
	 * 提供获取短信的发送和确定
	 */
	@Override
	public void onClick(View v) {
		if (v == sendSmsButton) {
			if (canSubmit()) {
				// Empty SMS and loading strings mark this as a code request; onSuccess then skips
				// building a result.
				requestSms("", "");
			}
		} else if (v == confirmButton) {
			String sms = captchaEdit.toStringWithoutBlank();

			// An empty captcha leaves confirm with no effect.
			if (sms.length() <= 0) {
				return;
			}
			requestSms(sms, UiResources.UiStrings.loading);
		} else if (v == agreementLink) {
			AgreementHelper.show(activity, this.payInfo, agreements);
		}

	}

	private void requestSms(final String sms, String loading) {
		// 开启一个倒计时
		smsTimer.start();
		// 发短信
		String validTime = validTimeView.toStringWithoutBlank();
		// Takes the two characters before the last one, then the first two, giving yymm order. For
		// example, a text starting "05" and ending "27" plus one trailing character sends 2705.
		String sendValidTime = validTime.substring(validTime.length() - 3,
				validTime.length() - 1) + validTime.substring(0, 2);
		new SignCardTask(activity, payInfo, loading) {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(JSONObject httpJson) {

				// Only the confirm path, which has a non-empty code, produces a PayResult.
				if (sms.length() > 0) {
					JSONObject resultJson = new JSONObject();
					try {
						resultJson.put("ret_code",
								httpJson.optString("ret_code", ""));
						resultJson
								.put("ret_msg", httpJson.optString("ret_msg", ""));
						// The partner_sign_type and partner_sign reply fields are renamed to
						// sign_type and sign in the result.
						resultJson.put("sign_type",
								httpJson.optString("partner_sign_type", ""));
						resultJson.put("sign", httpJson.optString("partner_sign", ""));
						resultJson.put("oid_partner",
								httpJson.optString("oid_partner", ""));
						resultJson.put("user_id", httpJson.optString("user_id", ""));
						resultJson.put("result_sign",
								httpJson.optString("result_sign", ""));
						// repayment_no is copied only when the reply contains it; every other key
						// is always written, defaulting to an empty string.
						if (httpJson.has("repayment_no")) {
							resultJson.put("repayment_no",
									httpJson.optString("repayment_no", ""));
						}
						resultJson.put("no_agree",
								httpJson.optString("no_agree", ""));
					} catch (JSONException e) {
						// If a put fails, the result is still delivered with whatever keys were
						// written before the failure.
						e.printStackTrace();
					}
					resultCallback.setPayResult(new PayResult(resultJson
							.toString()));
				}
			}

			@Override
			public void onFailure(JSONObject object, String resultCode,
					String resultMsg) {
				// Delegates failure handling to SignCardTask unchanged.
				super.onFailure(object, resultCode, resultMsg);
			}

			@Override
			public void onHelpHint(JSONObject jsonObject) {
				String helpHint = jsonObject.optString("binary_help", "");
				showHelpHint(helpHint);
			}
		}.execute(new String[] {
				sms, // 短信验证码
				phoneEdit.toStringWithoutBlank(),
				sendValidTime, 	// 有效期
				cvvEdit.toStringWithoutBlank(), 
				payRequest.oid_userno
		});
	}

	/**
	 * 显示帮助信息
	 *
	 */
	private void showHelpHint(String helpHint) {
		// A null or empty hint leaves the help views as they are.
		if (StringUtils.isEmpty(helpHint)) {
			return;
		}
		Drawable helpHintIcon = StringUtils.getDrawable(activity, "ll_help_hint");

		// Only a '1' at index 4 (the fifth character) shows the help icon and the help text;
		// nothing is hidden otherwise.
		if (helpHint.charAt(4) == '1') {
			stateIcon.setVisibility(View.VISIBLE);
			stateIcon.setImageDrawable(helpHintIcon);
			helpView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据银行的code查询接口，得到协议
	 *
	 */
	private void loadAgreements(String bankCode) {
		// Runs asynchronously from onCreate; the callback stores the list that the agreement link
		// later passes to AgreementHelper.
		new AgreementTask(activity, null, payInfo, bankCode, true) {
			@Override
			public void onAgreements(List<AgreementInfo> agreements) {
				CardSignPage.this.agreements = agreements;
			}
		}.execute(new String[0]);
	}

}
