package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.ui.UiResources;

/** 分期详情 */
public class RepaymentDetailDialog extends BaseDialog {

	public RepaymentDetailDialog(Context context, String repaymentPlan) {
		super(context, UiResources.UiStrings.text70);
		addText(repaymentPlan);
	}
}
