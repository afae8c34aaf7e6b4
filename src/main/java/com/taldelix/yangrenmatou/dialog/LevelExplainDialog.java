/*
 * Shows a centered explanation dialog whose title and body text the caller sets after
 * construction; it closes via its close text or a touch outside.
 */
package com.taldelix.yangrenmatou.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.GeekDialog;
import com.manggeek.android.geek.utils.Window;
import com.taldelix.yangrenmatou.R;

/**
 * 等级说明
 */
public class LevelExplainDialog extends GeekDialog {
	
	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_close;

	public LevelExplainDialog(GeekActivity activity) {
		super(activity);
		setContentView(R.layout.dialog_level_explain, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setGravity(Gravity.CENTER);
		setCanceledOnTouchOutside(true);
		// Insets the window's content horizontally by Window.toPx(50) on each side, so the
		// full-width layout appears narrower than the screen.
		getWindow().getDecorView().setPadding(Window.toPx(50), 0, Window.toPx(50), 0);
		
		tv_title = (TextView) findViewById(R.id.level_title);
		tv_content = (TextView) findViewById(R.id.level_content);
		tv_close = (TextView) findViewById(R.id.level_close);
		
		tv_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * The views are looked up in the constructor, so setTitle and setContent work whether called
	 * before or after the dialog is shown.
	 */
	public void setTitle(String title){
		tv_title.setText(title);
	}
	
	public void setContent(String content){
		tv_content.setText(content);
	}
}
