/*
 * First page of a payment. While PayInfo has no BasicInfo yet, it calls the gateway "init" with
 * the account name and the encrypted ID number, then stores the returned BasicInfo. If a bound
 * card is usable, it hands over to the "PayMethod" page. Otherwise the user types a card number,
 * and "cardbin" looks up its bank and type. A SignCardMode built from that lookup is stored in
 * PayInfo and the "PayCard" page takes over. Each handover forwards the result and finishes this
 * page, and a failed init ends the flow.
 */
package com.zenbevio.secure.flow;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.SignCardMode;
import com.zenbevio.secure.task.BaseTask;
import com.zenbevio.secure.ui.TitleLayout;
import com.zenbevio.secure.ui.UiResources;
import com.zenbevio.secure.util.BankSupportCache;
import com.zenbevio.secure.util.PayInfoCache;
import com.zenbevio.secure.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付首页（"PayMain"）：初始化支付（取用户已绑定的卡与支付方式），有可用的卡时转到选择付款方式，
 * 否则输入银行卡号，查出银行后进入签约支付
 */
public class PayMainActivity extends FlowPage implements View.OnClickListener {

	private PayInfo payInfo;

	private PayRequest payRequest;

	private EditText cardNoInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Expects the caller to have stored a PayInfo under this payId; without one this line
		// fails.
		payInfo = PayInfoCache.getPayInfo(activity.payId);
		payRequest = payInfo.getPayRequest();
		TitleLayout layout = new TitleLayout(activity, UiResources.UiStrings.bankCardPay);
		cardNoInput = layout.addEdit(new EditText(activity), UiResources.UiStrings.cardNoHint, 0);
		cardNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Prefills the number from the order; signCard later writes the checked number back there.
		cardNoInput.setText(payRequest.bank_no);
		layout.addButton(UiResources.UiStrings.next, 0).setOnClickListener(this);
		setTitleBar(layout);
		// Only the first visit for a payment asks the gateway, because BasicInfo stays in the
		// shared PayInfo afterwards.
		if (payInfo.getBasicInfo() == null) {
			initPay();
		}
	}

	private void initPay() {
		new BaseTask(activity, payInfo, "init", UiResources.UiStrings.payInitializing) {
			@Override
			protected void fill(JSONObject params, String... args) throws JSONException {
				params.put("acct_name", payRequest.acct_name);
				secret(params, "id_no", payRequest.id_no);
			}

			@Override
			public void onSuccess(JSONObject json) {
				BasicInfo basicInfo = new BasicInfo(json);
				// The support lists must be loaded into basicInfo before hasUsableCard and
				// signCard read them.
				BankSupportCache.loadSupportBanks(activity, basicInfo, json);
				payInfo.setBasicInfo(basicInfo);
				if (BankSupportCache.hasUsableCard(basicInfo, basicInfo.bindcards)) {
					startFlowActivity(new Intent(activity, BaseActivity.class).putExtra(
							"activity_proxy", "PayMethod"));
					// The next page was started with its result forwarded, so this page closes and
					// leaves it in its place.
					finishFlow();
				}
			}

			@Override
			public void onFailure(JSONObject json, String retCode, String retMsg) {
				super.onFailure(json, retCode, retMsg);
				// super shows the gateway message as a toast; the flow then ends with no result.
				finishFlow();
			}
		}.execute();
	}

	/** 下一步：按卡号查出银行与卡类型 */
	@Override
	public void onClick(View v) {
		// Spaces are stripped first, so a number typed in groups such as "6222 0000 0000 0000" is
		// checked as 16 digits.
		final String cardNo = cardNoInput.getText().toString().replace(" ", "");
		// Only 16 to 19 digits pass. An input such as "12345" gets a toast and sends no request.
		if (!cardNo.matches("\\d{16,19}")) {
			StringUtils.showToast(activity, UiResources.UiStrings.invalidCardNo, Toast.LENGTH_SHORT);
			return;
		}
		new BaseTask(activity, payInfo, "cardbin", UiResources.UiStrings.loading) {
			@Override
			protected void fill(JSONObject params, String... args) throws JSONException {
				secret(params, "card_no", cardNo);
			}

			@Override
			public void onSuccess(JSONObject json) {
				signCard(cardNo, json);
			}
		}.execute();
	}

	private void signCard(String cardNo, JSONObject bank) {
		BasicInfo basicInfo = payInfo.getBasicInfo();
		BankItem item = new BankItem();
		item.bankcode = bank.optString("bankcode");
		item.cardtype = bank.optString("cardtype");
		// Card type "1" (credit) is checked against credits_suspend and any other type against
		// debits_suspend; a bank listed there is refused.
		if (("1".equals(item.cardtype) ? basicInfo.credits_suspend : basicInfo.debits_suspend)
				.contains(item.bankcode)) {
			StringUtils.showToast(activity, UiResources.UiStrings.cardNotSupported, Toast.LENGTH_SHORT);
			return;
		}
		SignCardMode mode = new SignCardMode();
		mode.bankcode = item.bankcode;
		mode.cardtype = item.cardtype;
		mode.bankname = bank.optString("bankname");
		// bank_para is read from the support lists for this bank and card type.
		mode.bank_para = BankSupportCache.getBankPara(basicInfo, item);
		mode.name_trader = basicInfo.name_trader;
		payInfo.setSignCardMode(mode);
		// The checked number is kept in the order, so SignCardTask sends it as card_no.
		payRequest.bank_no = cardNo;
		startFlowActivity(new Intent(activity, BaseActivity.class).putExtra("activity_proxy", "PayCard"));
		finishFlow();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// false lets the host's default key handling run.
		return false;
	}
}
