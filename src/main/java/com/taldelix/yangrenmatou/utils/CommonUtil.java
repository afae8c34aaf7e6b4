/*
 * Holds one static helper that asks the input method service to hide the keyboard tied to a given
 * field's window.
 */
package com.taldelix.yangrenmatou.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CommonUtil {

    /** Hides the soft keyboard shown for editText. */
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
