/*
 * Payment method dialog. The card list sits above the "other card" button, and onResume refills it
 * with bound cards that need no date check and are not suspended. Picking a card and the other
 * card button both go through startFlow, which closes the dialog, starts the next page and
 * finishes this activity. Cancelling the dialog also finishes the activity, and subclasses change
 * select and add views below.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.ui.UiResources;
import com.zenbevio.secure.util.BankSupportCache;

/**
 * 选择付款方式：列出可用的已绑定卡，选卡后验证手势密码并支付；也可换一张新卡
 */
public class PaySelectDialog extends BaseDialog {

	protected final BaseActivity activity;

	protected final PayInfo payInfo;

	/**
	 * Empty until onResume fills it.
	 */
	private final LinearLayout cards;

	public PaySelectDialog(BaseActivity activity, PayInfo payInfo) {
		this(activity, payInfo, UiResources.UiStrings.selectPayMethod);
	}

	protected PaySelectDialog(final BaseActivity activity, PayInfo payInfo, String title) {
		super(activity, title);
		this.activity = activity;
		this.payInfo = payInfo;
		cards = new LinearLayout(activity);
		cards.setOrientation(LinearLayout.VERTICAL);
		content.addView(cards);
		// Opens the PayMain page to pay with a card not in the list.
		addButton(UiResources.UiStrings.otherCard, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startFlow(new Intent(activity, BaseActivity.class).putExtra("activity_proxy", "PayMain"));
			}
		});
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				activity.finish();
			}
		});
	}

	protected static String lastFour(String number) {
		// "6222020200001234" gives "1234", and numbers of four characters or fewer come back
		// whole.
		return number.length() > 4 ? number.substring(number.length() - 4) : number;
	}

	/** 下一页接替付款方式页 */
	protected void startFlow(Intent intent) {
		dismiss();
		activity.startFlow(intent, -1);
		activity.finish();
	}

	protected void select(BankCard card) {
		// Opens the PaySignCode page in VERIFY mode, carrying the chosen card.
		startFlow(new Intent(activity, BaseActivity.class)
				.putExtra("activity_proxy", "PaySignCode")
				.putExtra("SIGNCODE_EXTRA_ACTION", "VERIFY")
				.putExtra("SIGNCODE_SELECT_CARD", card));
	}

	/** 刷新可用的卡 */
	public void onResume() {
		// Clearing first keeps repeated calls from stacking duplicate buttons.
		cards.removeAllViews();
		BasicInfo basicInfo = payInfo.getBasicInfo();
		for (final BankCard card : basicInfo.bindcards) {
			if (BankSupportCache.needsDateVerify(card)
					|| BankSupportCache.isSuspended(basicInfo, card)) {
				continue;
			}
			Button button = new Button(getContext());
			// Each label joins the bank name, card type and last four digits.
			button.setText(String.format(UiResources.UiStrings.cardItemFormat, card.bankname
					+ card.getCardTypeString(), lastFour(card.cardno)));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(card);
				}
			});
			cards.addView(button);
		}
	}
}
