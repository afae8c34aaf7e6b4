/*
 * Stacks the gesture password page under the title bar: a small pattern indicator, a centred tip,
 * the 3×3 drawing view and a forgot link. Each view gets a fixed id so page code can find it
 * later.
 */
package com.zenbevio.secure.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zenbevio.secure.widget.LockIndicator;
import com.zenbevio.secure.widget.LockPatternView;

/**
 * 手势密码页：图案指示、提示、3×3图案、忘记手势密码
 */
public class PatternLockTitle extends TitleLayout {

	public PatternLockTitle(Context context) {
		super(context, UiResources.Strings.patternSetTitle);
		LockIndicator indicator = new LockIndicator(context);
		indicator.setId(UiResources.Ids.patternIndicator);
		// The indicator is added directly as a 40dp square centred horizontally, because add would
		// stretch it to full width.
		LayoutParams params = new LayoutParams(dp(40), dp(40));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = dp(16);
		addView(indicator, params);
		addText("", UiResources.Ids.patternTip).setGravity(Gravity.CENTER);
		add(new LockPatternView(context), UiResources.Ids.patternView);
		View forgot = addText(UiResources.UiStrings.forgotPattern, UiResources.Ids.forgotPattern);
		// The forgot link starts GONE and takes no space until it is made visible.
		forgot.setVisibility(View.GONE);
	}
}
