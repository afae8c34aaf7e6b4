/*
 * Shows one loading dialog at a time, held in a static field: showLoading first dismisses any
 * dialog still shown, then builds a fresh one holding a bare spinner; dismissLoading closes it and
 * forgets it.
 */
package com.taldelix.yangrenmatou.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/** One loading spinner for the whole app. */
public class ProgressHud {

    private static Dialog sDialog;

    public static void showLoading(Context context) {
        dismissLoading();
        sDialog = new Dialog(context);
        sDialog.setContentView(new ProgressBar(context));
        sDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    public static void dismissLoading() {
        if (sDialog != null && sDialog.isShowing()) {
            try {
                sDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window has already gone with its activity
            }
        }
        // Cleared even when the dialog was not showing or dismiss failed, so the next showLoading
        // starts from nothing.
        sDialog = null;
    }
}
