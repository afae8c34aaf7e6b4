/*
 * Clickable text that opens a help dialog, reused on later clicks. The dialog is built on the
 * first click unless one was supplied with setBaseDialog. Without setBasicInfo the service phone
 * in the text is empty, and without setProxy OK only closes the dialog.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.flow.FlowPage;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.ui.UiResources;
import com.zenbevio.secure.widget.dialog.BaseDialog;

/** "收不到验证码?"，点击显示帮助 */
public class HelpTextView extends TextView {

	private FlowPage proxy;

	private BasicInfo basicInfo;

	private BaseDialog dialog;

	public HelpTextView(Context context) {
		super(context);
		setText(UiResources.UiStrings.noSmsCode);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showHelp();
			}
		});
	}

	public void setProxy(FlowPage proxy) {
		this.proxy = proxy;
	}

	public void setBasicInfo(BasicInfo basicInfo) {
		this.basicInfo = basicInfo;
	}

	/** 显示帮助用的对话框，为null时自建 */
	public void setBaseDialog(BaseDialog dialog) {
		this.dialog = dialog;
	}

	private void showHelp() {
		// The service phone is read only when the dialog is built, so a later setBasicInfo call
		// does not change text already built.
		if (dialog == null) {
			dialog = new BaseDialog(getContext(), UiResources.UiStrings.notice);
			dialog.addText(String.format(UiResources.UiStrings.smsHelpFormat,
					basicInfo != null ? basicInfo.service_tel : ""));
			dialog.addButton(UiResources.UiStrings.ok, new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (proxy != null) {
						// After closing, focus moves to the page's phone field.
						proxy.focusPhone();
					}
				}
			});
		}
		dialog.show();
	}
}
