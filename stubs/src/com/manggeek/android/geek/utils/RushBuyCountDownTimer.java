/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/** Shows the time left as hh:mm:ss in the TextView. */
public class RushBuyCountDownTimer extends CountDownTimer {

    public interface OnFinishListener {
        void finish();
    }

    private final TextView textView;
    private OnFinishListener finishListener;

    public RushBuyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = (millisUntilFinished + 999) / 1000;
        textView.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        textView.setText("00:00:00");
        if (finishListener != null) finishListener.finish();
    }
}
