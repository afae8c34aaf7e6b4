/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek.utils;

import android.widget.TextView;

import java.util.Locale;

/** Shows the time left as hh:mm:ss in the TextView. */
public class RushBuyCountDownTimer extends MyCountDownTimer {

    private final TextView textView;

    public RushBuyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval, textView, "00:00:00");
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = (millisUntilFinished + 999) / 1000;
        textView.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
