/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek.dialog;

import android.widget.ProgressBar;

import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.GeekDialog;

/** Loading dialog: a spinning ProgressBar. */
public class WaitDialog extends GeekDialog {

    public WaitDialog(GeekActivity activity) {
        super(activity);
        setContentView(new ProgressBar(activity));
        setCanceledOnTouchOutside(false);
    }
}
