/*
 * Vertical page container. The constructor puts a title bar at the top, and the add helpers then
 * append each view below the previous one with 16dp side margins and an 8dp top margin. Colours
 * come by name through StringUtils.getColor, while the bar height and title text size come from
 * UiResources.DimensionDefaults. Subclasses call the helpers in their constructors, so call order
 * is on-screen order.
 */
package com.zenbevio.secure.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.StringUtils;

/**
 * 支付页面的布局：标题栏（Logo、标题、步骤）在上，内容依次往下加
 */
public class TitleLayout extends LinearLayout {

	public TitleLayout(Context context, String title) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(StringUtils.getColor(context, "ll_bg_activity"));
		LinearLayout bar = new LinearLayout(context);
		bar.setId(UiResources.ViewIds.titleBar);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setPadding(dp(12), 0, dp(12), 0);
		bar.setBackgroundColor(StringUtils.getColor(context, "ll_title_bg"));
		ImageView logo = new ImageView(context);
		logo.setId(UiResources.Ids.titleLogo);
		// The logo and step views start GONE and are reached later by their ids.
		logo.setVisibility(GONE);
		bar.addView(logo, new LayoutParams(dp(24), dp(24)));
		TextView titleView = titleText(context, UiResources.Ids.title);
		titleView.setText(title);
		// Width 0 with weight 1 gives the title all the space left between the logo and the step.
		bar.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		TextView step = titleText(context, UiResources.Ids.titleStep);
		step.setVisibility(GONE);
		bar.addView(step);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(UiResources.DimensionDefaults
				.getInstance().values.get("ll_title_height"))));
	}

	private TextView titleText(Context context, int id) {
		TextView text = new TextView(context);
		text.setId(id);
		text.setTextColor(StringUtils.getColor(context, "ll_title_text_color"));
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				UiResources.DimensionDefaults.getInstance().values.get("ll_title_text_size"));
		return text;
	}

	/**
	 * Converts dp to pixels, rounding to nearest: with density 1.5, dp(15) is 22.5 + 0.5, which
	 * gives 23.
	 */
	public int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public <T extends View> T add(T view, int id) {
		// An id of 0 keeps the view's current id, so views that set their own id keep it.
		if (id != 0) {
			view.setId(id);
		}
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(dp(16), dp(8), dp(16), 0);
		addView(view, params);
		return view;
	}

	public TextView addText(String text, int id) {
		TextView view = new TextView(getContext());
		view.setText(text);
		return add(view, id);
	}

	public <T extends TextView> T addEdit(T edit, String hint, int id) {
		edit.setHint(hint);
		edit.setSingleLine();
		return add(edit, id);
	}

	public Button addButton(String text, int id) {
		Button button = new Button(getContext());
		button.setText(text);
		return add(button, id);
	}

	/** 一行：左边标签，右边输入或显示项 */
	public LinearLayout addRow(String label, int id, View... views) {
		LinearLayout row = new LinearLayout(getContext());
		row.setGravity(Gravity.CENTER_VERTICAL);
		TextView labelView = new TextView(getContext());
		labelView.setText(label);
		row.addView(labelView, new LayoutParams(dp(88), LayoutParams.WRAP_CONTENT));
		// The label is a fixed 88dp column. Each Button or ImageView keeps its natural width, and
		// every other view gets width 0 and weight 1, so those views share the rest of the row.
		for (View view : views) {
			row.addView(view, new LayoutParams(view instanceof Button
					|| view instanceof ImageView ? LayoutParams.WRAP_CONTENT : 0,
					LayoutParams.WRAP_CONTENT, view instanceof Button
							|| view instanceof ImageView ? 0 : 1));
		}
		return add(row, id);
	}
}
