/*
 * Shows a bottom-anchored dialog with year, month and day number pickers seeded from the current
 * date. Changing the year or month recomputes the day picker's upper bound through setDayMaxValue
 * and getDaysByYearMonth, so the day range follows the month length. Tapping confirm zero-pads
 * month and day with format, builds a year-month-day string, hands it with the padded parts to the
 * DateConfirmListener and dismisses. Call setDateConfirmListener before confirm can be tapped.
 */
package com.taldelix.yangrenmatou.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.GeekDialog;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.R;

import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

public class DateDialog extends GeekDialog {
    @FindViewById(id = R.id.np_year)
    private NumberPicker mYearPicker;
    @FindViewById(id = R.id.np_month)
    private NumberPicker mMonthPicker;
    @FindViewById(id = R.id.np_day)
    private NumberPicker mDayPicker;
    @FindViewById(id = R.id.confirm)
    private TextView confirmTv;
    private DateConfirmListener dateConfirmListener;
    /**
     * These seed the pickers in initView; there month holds Calendar's zero-based month.
     */
    private int year;
    private int month;
    private int day;

    public DateDialog(GeekActivity activity) {
        super(activity);
        // The layout is set before initView, which uses the picker and confirm views from it.
        setContentView(R.layout.dialog_date, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        // Blocks focus from reaching any child of each picker.
        mDayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMonthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mYearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        Calendar currentCalendar = Calendar.getInstance();
        year = currentCalendar.get(Calendar.YEAR);
        month = currentCalendar.get(Calendar.MONTH);
        day = currentCalendar.get(Calendar.DAY_OF_MONTH);
        mYearPicker.setMaxValue(Integer.MAX_VALUE);
        mYearPicker.setMinValue(0);
        mYearPicker.setValue(year ,"年");
        mYearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Year matters for February, so a year change also recomputes the day bound.
                setDayMaxValue();
            }
        });
        mYearPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                String tmpStr = String.valueOf(value);
                if (value < 10) {
                    tmpStr = "0" + tmpStr;
                }

                return tmpStr;
            }
        });
        mMonthPicker.setMaxValue(12);
        mMonthPicker.setMinValue(1);
        // Calendar.MONTH is zero-based: March comes back as 2 and is shown as 3.
        mMonthPicker.setValue(month+1 ,"月");
        mMonthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setDayMaxValue();
            }
        });
        mMonthPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                String tmpStr = String.valueOf(value);
                if (value < 10) {
                    tmpStr = "0" + tmpStr;
                }
                return tmpStr;
            }
        });
        mDayPicker.setMinValue(1);
        // The first day bound is the current month's length; later changes come from
        // setDayMaxValue.
        mDayPicker.setMaxValue(getCurrentMonthDay());
        mDayPicker.setValue(day ,"日");
        mDayPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                String tmpStr = String.valueOf(value);
                if (value < 10) {
                    tmpStr = "0" + tmpStr;
                }
                return tmpStr;
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month 3 and day 7 become "03" and "07", so the date string ends in -03-07.
                String month = format(mMonthPicker.getValue());
                String day = format(mDayPicker.getValue());
                String date = mYearPicker.getValue() + "-" + month + "-" + day;
                // The listener is called without a null check, so it must already be set.
                dateConfirmListener.confirm(date, month, day);
                dismiss();
            }
        });
    }

    /**
     * Left-pads single-digit values with one zero: 7 gives "07", while 12 stays "12".
     */
    public String format(int value) {
        String tmpStr = String.valueOf(value);
        if (value < 10) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }

    public void setDateConfirmListener(DateConfirmListener dateConfirmListener , int month , int day) {
        this.dateConfirmListener = dateConfirmListener;
        this.month = month;
        this.day = day;
    }

    public void setDateConfirmListener(DateConfirmListener dateConfirmListener) {
        this.dateConfirmListener = dateConfirmListener;
        // This overload also resets month and day to today, with month one-based.
        setDefaultDate();
    }

    public interface DateConfirmListener {
        public void confirm(String date , String month , String day);
    }

    private void setDefaultDate() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        this.month = month + 1;
        this.day = day;
    }

    private void setDayMaxValue() {
        int year = mYearPicker.getValue();
        int month = mMonthPicker.getValue();
        mDayPicker.setMaxValue(getDaysByYearMonth(year , month));
    }

    // 获取当月份的天数
    public static int getCurrentMonthDay() {
        Calendar calendar = Calendar.getInstance();
        // Starting at day 1 and rolling back one day wraps within the same month to its last day,
        // because roll does not carry into the previous month; in a 30-day month, 1 rolls to 30.
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    // 根据年 , 月 获取对应的天数
    public static int getDaysByYearMonth(int year, int month) {
        // Takes a one-based month and converts it to Calendar's zero-based form below.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // Day is pinned to 1 so today's day number cannot overflow a shorter target month; day 31
        // with month 2 would otherwise move into March. The roll then yields the last day, such as
        // 28 for February in a non-leap year.
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }
}
