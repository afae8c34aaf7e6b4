/*
 * Shows payment agreements in a dialog. With no agreements yet, it only shows a loading toast.
 * Otherwise it lists each agreement's name followed by its content, then an OK button that closes
 * the dialog.
 */
package com.zenbevio.secure.util;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.zenbevio.secure.model.AgreementInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.ui.UiResources;
import com.zenbevio.secure.widget.dialog.BaseDialog;

import java.util.List;

/** 显示支付协议 */
public class AgreementHelper {

	public static void show(Activity activity, PayInfo payInfo, List<AgreementInfo> agreements) {
		if (agreements == null || agreements.isEmpty()) {
			StringUtils.showToast(activity, UiResources.UiStrings.loading, Toast.LENGTH_SHORT);
			return;
		}
		// The title depends on whether the pay request is of the auth pay type.
		final BaseDialog dialog = new BaseDialog(activity, payInfo.getPayRequest()
				.isAuthPayType() ? UiResources.UiStrings.payServiceAgreement : UiResources.UiStrings.serviceAgreement);
		for (AgreementInfo agreement : agreements) {
			dialog.addText(agreement.name);
			dialog.addText(agreement.content);
		}
		dialog.addButton(UiResources.UiStrings.ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
