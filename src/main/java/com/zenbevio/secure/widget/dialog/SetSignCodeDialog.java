/*
 * Shows a notice dialog that asks the user to set a pattern first. Its set button dismisses the
 * dialog, starts BaseActivity with extras selecting the PaySignCode proxy in SET mode, and
 * finishes the host activity. Cancelling the dialog finishes the host as well.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.ui.UiResources;

/**
 * 提示先设置手势密码，"设置"进入设置手势密码页
 */
public class SetSignCodeDialog extends BaseDialog {

	public SetSignCodeDialog(final BaseActivity activity, PayInfo payInfo) {
		super(activity, UiResources.UiStrings.notice);
		addText(UiResources.UiStrings.setPatternPrompt);
		addButton(UiResources.UiStrings.set, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				activity.startFlow(new Intent(activity, BaseActivity.class)
						.putExtra("activity_proxy", "PaySignCode")
						.putExtra("SIGNCODE_EXTRA_ACTION", "SET"), -1);
				activity.finish();
			}
		});
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				activity.finish();
			}
		});
	}
}
