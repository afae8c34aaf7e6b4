/*
 * Wait dialog using the dialog_wait layout. It can be shown directly, or shown and then dismissed
 * after a delay, and it consumes key presses while visible.
 */
package com.taldelix.yangrenmatou.dialog;

import android.os.Handler;
import android.view.KeyEvent;

import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.GeekDialog;
import com.taldelix.yangrenmatou.R;

public class WaitDialogTwo extends GeekDialog {

    public WaitDialogTwo(GeekActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_wait);
    }

    public static WaitDialogTwo show(GeekActivity activity)
    {
        WaitDialogTwo dialog = new WaitDialogTwo(activity);
        dialog.show();
        return dialog;
    }
    public void show(long delayMillis) {
        // new Handler() uses the calling thread's looper, so show(long) needs a looper thread.
        // dismiss runs after delayMillis even if the dialog was closed earlier.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delayMillis);
        show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true while showing swallows every key, back included.
        if (isShowing())
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
