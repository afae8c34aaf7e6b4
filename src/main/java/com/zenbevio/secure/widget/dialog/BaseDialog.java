/*
 * Dialog whose body is one vertical layout. The title is its first text, and addText and addButton
 * append below in call order. Subclasses add their own views to the protected content layout the
 * same way.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.StringUtils;

/**
 * 支付对话框：标题在上，内容与按钮依次往下加
 */
public class BaseDialog extends Dialog {

	protected final LinearLayout content;

	public BaseDialog(Context context, String title) {
		super(context);
		// Drops the system title bar. Android requires this call before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16dp of padding, converted with the screen density and truncated.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(padding, padding, padding, padding);
		content.setBackgroundColor(StringUtils.getColor(context, "ll_dialog_bg_color"));
		addText(title).setTextColor(StringUtils.getColor(context, "ll_dialog_title_text_color"));
		setContentView(content);
	}

	public TextView addText(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		content.addView(view);
		return view;
	}

	public Button addButton(String text, View.OnClickListener listener) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		content.addView(button);
		return button;
	}
}
