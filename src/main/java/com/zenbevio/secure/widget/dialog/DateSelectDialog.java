/*
 * Year and month picker built only through show. It adds two number pickers below the title, then
 * a confirm button that closes the dialog and reports the chosen values.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.zenbevio.secure.ui.UiResources;

import java.util.Calendar;

/** 选择信用卡有效期（年、月） */
public class DateSelectDialog extends BaseDialog {

	public interface SelectListener {
		void onSelect(int year, int month);
	}

	private DateSelectDialog(Context context) {
		super(context, UiResources.UiStrings.selectDate);
	}

	private NumberPicker addPicker(int min, int max, int value) {
		NumberPicker picker = new NumberPicker(getContext());
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		content.addView(picker);
		return picker;
	}

	/**
	 * Returns the shown dialog so the caller can dismiss it later.
	 */
	public static Dialog show(Context context, int year, int month, final SelectListener listener) {
		final DateSelectDialog dialog = new DateSelectDialog(context);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		// Years run from the smaller of the given year and the current year up to 20 years ahead,
		// so a given year before the current one stays selectable.
		final NumberPicker years = dialog.addPicker(Math.min(year, thisYear), thisYear + 20, year);
		// NumberPicker clamps a month outside 1–12 to the nearest end.
		final NumberPicker months = dialog.addPicker(1, 12, month);
		dialog.addButton(UiResources.UiStrings.confirm, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the listener runs.
				dialog.dismiss();
				listener.onSelect(years.getValue(), months.getValue());
			}
		});
		dialog.show();
		return dialog;
	}
}
