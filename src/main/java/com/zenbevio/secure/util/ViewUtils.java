/*
 * Makes a view focusable, also in touch mode, before asking for focus, so even plain views can
 * take it.
 */
package com.zenbevio.secure.util;

import android.view.View;

public class ViewUtils {

	public static void requestFocus(View view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}
}
