/*
 * Drives the lock-pattern screen in a mode taken from the SIGNCODE_EXTRA_ACTION extra. In "VERIFY"
 * mode a drawn pattern goes to VerifyPatternTask. In "SET" or "FOUND" mode the user draws twice,
 * and a matching second drawing is saved with SetPatternTask together with a national ID. The
 * forgot link starts an ID card page with request 2; its success starts an SMS page with request
 * 3, and that success switches the screen to "FOUND". mode, patternStep and firstPattern carry the
 * two-step state between onPatternDetected calls, and onResume closes the flow when the selected
 * card is no longer bound.
 */
package com.zenbevio.secure.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.task.SetPatternTask;
import com.zenbevio.secure.task.VerifyPatternTask;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.ui.PatternLockTitle;
import com.zenbevio.secure.ui.UiResources;
import com.zenbevio.secure.util.PayInfoCache;
import com.zenbevio.secure.util.StringUtils;
import com.zenbevio.secure.widget.Cell;
import com.zenbevio.secure.widget.LockIndicator;
import com.zenbevio.secure.widget.LockPatternUtils;
import com.zenbevio.secure.widget.LockPatternView;

import java.util.List;

import org.json.JSONObject;

public class PatternLockActivity extends FlowPage implements
		View.OnClickListener, LockPatternView.OnPatternListener {
	private LockPatternView patternView;
	private LockIndicator indicator;
	private TextView tipView;
	private TextView forgotView;
	/**
	 * Filled only for products "1", "6" and "7", either from the intent at creation or from the ID
	 * page's result; confirmPattern sends it in place of firstcard_bind.idCard.
	 */
	private String idNo;
	private String action;
	private String firstPattern; // 第一次设置手势密码时，保存的手势密码

	private String mode;// 手势密码界面状态
	/**
	 * Holds 0 before the first drawing and 1 while waiting for the confirming drawing;
	 * confirmPattern sets it back to 0 on a mismatch.
	 */
	private int patternStep = 0;

	private PayInfo payInfo;
	private PayRequest payRequest;

	// 选择的银行卡信息（从选卡界面传过来的值）
	private BankCard selectedCard;

	private void initViews() {
		// 手势UI
		patternView = (LockPatternView) findView(UiResources.Ids.patternView);
		patternView.setOnPatternListener(this);
		indicator = (LockIndicator) findView(UiResources.Ids.patternIndicator);

		tipView = (TextView) findView(UiResources.Ids.patternTip);
		forgotView = (TextView) findView(UiResources.Ids.forgotPattern);

		applyMode(action);
		forgotView.setOnClickListener(this);
	}

	/**
	 * 根据action不同，进入不同的手势密码界面
	 * 
	 * @param action
	 */
	private void applyMode(String action) {
		indicator.clearPattern();
		patternView.clearPattern();

		// action must not be null. Any value other than "VERIFY" shows the drawing UI, but
		// onPatternDetected treats only "SET" and "FOUND" as two-step, so any other value is
		// submitted for verification.
		mode = action;
		if (mode.equals("VERIFY")) {
			// 验证手势密码
			indicator.setVisibility(View.GONE);
			tipView.setText(UiResources.Strings.patternVerifyTip);
			forgotView.setVisibility(View.VISIBLE);
			setTitle(StringUtils.getString(activity, "ll_title"));
			setTitleLogo(StringUtils.getDrawableId(activity, "ll_title_logo"));
		} else {
			// 设置或找回手势密码
			indicator.setVisibility(View.VISIBLE);
			tipView.setText(UiResources.Strings.patternDrawTip);
			forgotView.setVisibility(View.GONE);
			setTitle(UiResources.Strings.patternSetTitle);
			setStep(0);
		}
	}

	private void saveFirstPattern(List<Cell> pattern) {
		// The pattern is kept as a string and turned back into cells for the indicator, so the
		// indicator shows exactly what confirmPattern will compare against.
		firstPattern = LockPatternUtils.patternToString(pattern);
		tipView.setText(UiResources.Strings.patternRedrawTip);
		indicator.setPattern(LockPatternUtils.stringToPattern(firstPattern));
		indicator.setDisplayMode(LockPatternView.DisplayMode.Animate);
		patternView.clearPattern();
	}

	private void confirmPattern(List<Cell> pattern) {
		// Patterns are compared by their string form; a mismatch shows a toast and restarts from
		// the first drawing.
		if (!firstPattern.equals(LockPatternUtils.patternToString(pattern))) {
			StringUtils.showToast(activity, UiResources.Strings.patternMismatch, Toast.LENGTH_SHORT);
			patternStep = 0;
			indicator.clearPattern();
			patternView.clearPattern();
		} else {
			patternView.clearPattern();
			String nationalId = "";
			if (null != payInfo) {
				BasicInfo basicInfo = payInfo.getBasicInfo();
				if (null != basicInfo) {
					BankCard currentCard = basicInfo.firstcard_bind;
					if (null != currentCard) {
						nationalId = currentCard.idCard;
					}
				}
			}
			// For products "1", "6" and "7" the ID comes from the user's entry in idNo instead of
			// firstcard_bind; for other products it stays empty when no first card is bound.
			if (payRequest.pay_product.equals("1") || payRequest.pay_product.equals("6") || payRequest.pay_product.equals("7")) {
				/** 身份证号重新赋值为用户通过验证身份证号码界面输入的，而不是从first_card_bind中取的 */
				nationalId = idNo;
			}
			// Sends the first pattern and the chosen ID; on success the flow ends with RESULT_OK.
			new SetPatternTask(activity, payInfo, UiResources.Strings.patternSaving) {

				@Override
				public void onSuccess(JSONObject obj) {
					StringUtils.showToast(activity, UiResources.Strings.patternSaved, Toast.LENGTH_SHORT);
					activity.setResult(Activity.RESULT_OK);
					finishFlow();
				}
			}.execute(firstPattern, nationalId);
		}
	}

	private void submitPattern(final List<Cell> pattern) {
		// Held in a final local so the callback returns the exact string that was verified.
		final String newPattern = LockPatternUtils.patternToString(pattern);
		new VerifyPatternTask(activity, payInfo, UiResources.Strings.patternVerifying) {

			@Override
			public void onSuccess(JSONObject obj) {
				// Only a page launched for "VERIFY" returns the verified pattern string in the
				// result intent; otherwise the flow ends without setting a result here.
				if (action.equals("VERIFY")) {
					// 返回手势密码
					Intent data = new Intent();
					data.putExtra("", newPattern);
					activity.setResult(Activity.RESULT_OK, data);
				}
				finishFlow();
			}

			@Override
			public void onFailure(JSONObject obj, String status, String msg) {
				super.onFailure(obj, status, msg);
				// Clears the drawing after a failed check so the user can draw again.
				patternView.clearPattern();
			}

		}.execute(newPattern);

	}

	@Override
	public void onStart() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 2 is the ID card page started from the forgot link. For products "1", "6" and
		// "7", its result intent must carry "intent_id_no", which is read before the SMS page is
		// started as request 3.
		if (resultCode == Activity.RESULT_OK && requestCode == 2) {
			// 进入实名认证（身份证验证，取到身份证号进入短信验证码界面，验证完毕后手势密码设置成功，进入不成功该界面）
			Intent sms = new Intent(activity, BaseActivity.class);
			if (payRequest.pay_product.equals("1")
					|| payRequest.pay_product.equals("6")
					|| payRequest.pay_product.equals("7")) {
				/** 身份证号取用户通过验证身份证号码界面输入的，而不是从first_card_bind中取的 */
				idNo = data.getStringExtra("intent_id_no");
			}
			sms.putExtra("activity_proxy", "PayAuthSms");
			startFlowActivity(sms, 3);
		} else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
			// 重置状态
			applyMode("FOUND");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTitleBar(new PatternLockTitle(activity));
		payInfo = PayInfoCache.getPayInfo(activity.payId);
		payRequest = payInfo.getPayRequest();
		action = activity.getIntent().getStringExtra("SIGNCODE_EXTRA_ACTION");
		if (payRequest.pay_product.equals("1")
				|| payRequest.pay_product.equals("6")
				|| payRequest.pay_product.equals("7")) {
			/** 取用户输入的身份证号码，而不是从first_card_bind中取的 */
			idNo = activity.getIntent().getStringExtra("intent_id_no");
		}
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onResume() {
		// Re-read on every resume; a null extra skips the binding check below.
		selectedCard = activity.getIntent().getParcelableExtra(
				"SIGNCODE_SELECT_CARD");
		if (payInfo == null || payInfo.getBasicInfo() == null) {
			return;
		}

		// Bound cards are read again from PayInfoCache rather than from a list saved earlier. An
		// empty list ends the flow at once.
		List<BankCard> cards = PayInfoCache.getPayInfo(activity.payId)
				.getBasicInfo().bindcards;

		boolean stillBound = false;
		if (cards != null && cards.isEmpty()) {
			finishFlow();
			return;
		}

		if (selectedCard == null) {
			return;
		}

		// The selected card must still match a bound card by agreementno. For example, a selected
		// card with agreementno "A" and no bound card with "A" ends the flow.
		for (BankCard bankCard : cards) {
			if (selectedCard.agreementno.equals(bankCard.agreementno)) {
				stillBound = true;
				break;
			}
		}

		if (!stillBound) {
			finishFlow();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == UiResources.Ids.forgotPattern) {
			Intent idcard = new Intent(activity, BaseActivity.class);
			idcard.putExtra("activity_proxy", "PayAuthIdCard");
			// Request code 2 ties the result to the ID card branch of onActivityResult.
			startFlowActivity(idcard, 2);
		}
	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternCleared() {
	}

	@Override
	public void onPatternCellAdded(List<Cell> pattern) {
	}

	@Override
	public void onPatternDetected(List<Cell> pattern) {
		// Drawings of fewer than four cells are rejected without changing patternStep.
		if (pattern.size() < 4) {
			StringUtils.showToast(activity, UiResources.Strings.patternTooShort, Toast.LENGTH_SHORT);
			patternView.clearPattern();
			return;
		}
		if ("SET".equals(mode) || "FOUND".equals(mode)) {
			if (patternStep == 0) {
				saveFirstPattern(pattern);
				patternStep++;
			} else {
				confirmPattern(pattern);
			}
		} else {
			submitPattern(pattern);
		}
	}

}
