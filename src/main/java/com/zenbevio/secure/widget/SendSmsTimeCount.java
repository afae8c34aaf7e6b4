/*
 * Keeps one countdown per key in a static map, so a rebuilt page with the same key finds the
 * running timer and only attaches a new listener. start replaces any running timer with a new
 * 60-second one that ticks every second. The end, natural or through finish, marks it finished and
 * tells the listener.
 */
package com.zenbevio.secure.widget;

import android.os.CountDownTimer;
import android.util.SparseArray;

/**
 * 重新发送短信验证码的60秒倒计时，按key共享（页面重建后倒计时继续）
 */
public class SendSmsTimeCount {

	public interface OnTimeTick {
		void onTick(long millisUntilFinished);

		void onFinish();
	}

	private static final SparseArray<SendSmsTimeCount> timeCounts = new SparseArray<SendSmsTimeCount>();

	private CountDownTimer timer;

	private OnTimeTick listener;

	/**
	 * True until start runs, so a new key reports no countdown in progress.
	 */
	private boolean finished = true;

	/**
	 * Synchronized so two callers with the same key get one shared instance.
	 */
	public static synchronized SendSmsTimeCount getTimeCount(int key) {
		SendSmsTimeCount timeCount = timeCounts.get(key);
		if (timeCount == null) {
			timeCount = new SendSmsTimeCount();
			timeCounts.put(key, timeCount);
		}
		return timeCount;
	}

	public void setTimeTickListener(OnTimeTick listener) {
		this.listener = listener;
	}

	public void start() {
		if (timer != null) {
			timer.cancel();
		}
		finished = false;
		timer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (listener != null) {
					listener.onTick(millisUntilFinished);
				}
			}

			@Override
			public void onFinish() {
				// The natural end goes through finish, so both ways of ending look the same to the
				// listener.
				finish();
			}
		}.start();
	}

	public void finish() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		finished = true;
		if (listener != null) {
			listener.onFinish();
		}
	}

	public boolean isFinish() {
		return finished;
	}
}
