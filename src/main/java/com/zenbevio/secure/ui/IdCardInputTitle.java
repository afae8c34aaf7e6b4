/*
 * Builds the ID card check page on the shared title layout. It holds an empty tip line, a
 * single-line field for the last four ID characters, and a next button that starts disabled.
 */
package com.zenbevio.secure.ui;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * 身份证验证页：提示、身份证后四位、下一步
 */
public class IdCardInputTitle extends TitleLayout {

	public IdCardInputTitle(Context context) {
		super(context, UiResources.UiStrings.idInfo);
		addText("", UiResources.Ids.idCardTip);
		EditText input = addEdit(new EditText(context), UiResources.UiStrings.idCardLastFourHint,
				UiResources.Ids.idCardInput);
		// The length filter stops input at four characters, whatever the keyboard sends.
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		addButton(UiResources.UiStrings.next, UiResources.Ids.confirmButton).setEnabled(false);
	}
}
