/* Stand-in for net.simonvt.numberpicker.NumberPicker (the app's modified copy with setValue(int, unit)), not served by the registry:
   shows the previous, current (with its unit) and next value; tapping the previous or next one selects it. */
package net.simonvt.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberPicker extends LinearLayout {

    private final TextView[] rows = new TextView[3];
    private int minValue, maxValue, value;
    private String unit = "";
    private Formatter formatter;
    private OnValueChangeListener onValueChangeListener;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < rows.length; i++) {
            final int step = i - 1;
            rows[i] = new TextView(context);
            rows[i].setGravity(Gravity.CENTER);
            rows[i].setPadding(0, 12, 0, 12);
            rows[i].setAlpha(step == 0 ? 1f : 0.4f);
            if (step != 0) {
                rows[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        step(step);
                    }
                });
            }
            addView(rows[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        show();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        maxValue = Math.max(maxValue, minValue);
        value = clamp(value);
        show();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        minValue = Math.min(minValue, maxValue);
        value = clamp(value);
        show();
    }

    public void setValue(int value, String unit) {
        this.unit = unit == null ? "" : unit;
        this.value = clamp(value);
        show();
    }

    public int getValue() {
        return value;
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        show();
    }

    private int clamp(int v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    /**
     * Stops at minValue and maxValue. This is unlike the NumberPicker it imitates, which wraps
     * from the last value to the first once the range is wider than its shown rows.
     */
    private void step(int step) {
        int old = value;
        value = (int) Math.max(minValue, Math.min(maxValue, (long) old + step));
        show();
        if (value != old && onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, old, value);
        }
    }

    private void show() {
        rows[0].setText(value > minValue ? text(value - 1) : "");
        rows[1].setText(text(value) + unit);
        rows[2].setText(value < maxValue ? text(value + 1) : "");
    }

    private String text(int v) {
        return formatter == null ? String.valueOf(v) : formatter.format(v);
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public interface Formatter {
        String format(int value);
    }
}
