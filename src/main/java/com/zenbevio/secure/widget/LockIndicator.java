/*
 * Small 3×3 preview of a pattern. setPattern copies the cells into its own list, and every change
 * invalidates so onDraw repaints. Selected cells are drawn filled and unselected ones as outlines;
 * selected cells turn blue only in Animate mode and otherwise use the normal button colour.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.zenbevio.secure.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置手势密码时，在上方用小图显示第一次绘制的图案
 */
public class LockIndicator extends View {

	private final List<Cell> pattern = new ArrayList<Cell>();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private LockPatternView.DisplayMode displayMode = LockPatternView.DisplayMode.Correct;

	public LockIndicator(Context context) {
		super(context);
	}

	public void setPattern(List<Cell> pattern) {
		this.pattern.clear();
		this.pattern.addAll(pattern);
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		// Clearing also resets the display mode to Correct.
		displayMode = LockPatternView.DisplayMode.Correct;
		invalidate();
	}

	public void setDisplayMode(LockPatternView.DisplayMode displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only the width is used, so the view needs a square area such as PatternLockTitle's 40dp
		// box. A width of 120 gives a step of 40, centres at 20, 60 and 100, and a radius of 10.
		float step = getWidth() / 3f;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				boolean selected = pattern.contains(Cell.of(row, column));
				paint.setColor(StringUtils.getColor(getContext(), selected
						&& displayMode == LockPatternView.DisplayMode.Animate ? "ll_stand_blue_color"
						: "ll_button_normal"));
				paint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
				canvas.drawCircle(step * (column + 0.5f), step * (row + 0.5f), step / 4, paint);
			}
		}
	}
}
