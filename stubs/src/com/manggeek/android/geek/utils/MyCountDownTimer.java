/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Verification-code countdown: shows the seconds left in the (disabled) TextView, then finishText. */
public class MyCountDownTimer extends CountDownTimer {

    public interface OnFinishListener {
        void finish();
    }

    private final TextView textView;
    private final String finishText;
    private OnFinishListener finishListener;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView, String finishText) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.finishText = finishText;
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText((millisUntilFinished + 999) / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        textView.setText(finishText);
        textView.setEnabled(true);
        if (finishListener != null) finishListener.finish();
    }
}
