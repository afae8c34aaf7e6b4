/*
 * Touch-driven 3×3 pattern entry. A down event clears and starts a pattern, moves add each hit
 * cell not yet in it, and an up event hands a copy of the cells to the listener. The view measures
 * itself square, and every position derives from its width. Listeners always get copies, so they
 * can keep the lists after the view clears its own.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.zenbevio.secure.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 3×3手势图案：手指经过的格依次连起，抬起时把图案交给监听
 */
public class LockPatternView extends View {

	public enum DisplayMode {
		Correct, Animate
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private final List<Cell> pattern = new ArrayList<Cell>();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private OnPatternListener listener;

	private boolean drawing;

	private float touchX, touchY;

	public LockPatternView(Context context) {
		super(context);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void clearPattern() {
		pattern.clear();
		drawing = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The side is the width, or the smaller of width and height when the height is bounded.
		int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width
				: Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
		setMeasuredDimension(size, size);
	}

	private float center(int index) {
		// Centres sit at 1/6, 3/6 and 5/6 of the width, so a width of 900 gives 150, 450 and 750.
		return getWidth() * (2 * index + 1) / 6f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// clearPattern resets drawing to false, so drawing must be set after it.
			clearPattern();
			drawing = true;
			if (listener != null) {
				listener.onPatternStart();
			}
			addCellAtTouch();
			break;
		case MotionEvent.ACTION_MOVE:
			if (drawing) {
				addCellAtTouch();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (drawing) {
				drawing = false;
				// A gesture that hit no cell ends without any callback.
				if (!pattern.isEmpty() && listener != null) {
					listener.onPatternDetected(new ArrayList<Cell>(pattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			if (listener != null) {
				listener.onPatternCleared();
			}
			break;
		}
		invalidate();
		// Returning true for every event keeps the rest of the gesture coming to this view.
		return true;
	}

	private void addCellAtTouch() {
		float cellSize = getWidth() / 3f;
		int row = (int) (touchY / cellSize);
		int column = (int) (touchX / cellSize);
		// Touches dragged past the grid's edges add nothing.
		if (row < 0 || row > 2 || column < 0 || column > 2) {
			return;
		}
		float dx = touchX - center(column), dy = touchY - center(row);
		Cell cell = Cell.of(row, column);
		// A cell counts only when the touch is within a third of a cell of its centre, which is
		// 100px at a width of 900. A cell already in the pattern is never added twice.
		if (dx * dx + dy * dy > cellSize * cellSize / 9 || pattern.contains(cell)) {
			return;
		}
		pattern.add(cell);
		if (listener != null) {
			listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int blue = StringUtils.getColor(getContext(), "ll_stand_blue_color");
		int gray = StringUtils.getColor(getContext(), "ll_button_normal");
		// Unselected cells are outlines of radius width/12, and selected ones are filled at half
		// that radius.
		float radius = getWidth() / 12f;
		paint.setColor(blue);
		for (int i = 1; i < pattern.size(); i++) {
			Cell from = pattern.get(i - 1), to = pattern.get(i);
			canvas.drawLine(center(from.column), center(from.row), center(to.column), center(to.row), paint);
		}
		// While the finger is down, one more line follows it from the last added cell.
		if (drawing && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(center(last.column), center(last.row), touchX, touchY, paint);
		}
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				boolean selected = pattern.contains(Cell.of(row, column));
				paint.setColor(selected ? blue : gray);
				paint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
				canvas.drawCircle(center(column), center(row), selected ? radius / 2 : radius, paint);
			}
		}
		paint.setStyle(Paint.Style.STROKE);
	}
}
