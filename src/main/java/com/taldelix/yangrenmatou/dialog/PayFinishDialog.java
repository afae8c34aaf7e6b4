/*
 * Shows a notice after payment that sends the user to the order list, either on a tap or
 * automatically when a three-second countdown shown in tv_autoIntent ends. The constructor builds
 * the view, wires the two buttons, creates the timer with its finish callback, then posts the
 * timer start onto the view. Both routes to the order list dismiss the dialog, start
 * MyOrderActivity and finish the host activity. The other button only dismisses the dialog and
 * finishes the host.
 */
package com.taldelix.yangrenmatou.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.GeekDialog;
import com.manggeek.android.geek.utils.MyCountDownTimer;
import com.manggeek.android.geek.utils.Window;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.activity.user.order.MyOrderActivity;

/**
 * 提醒支付完成后使用的提醒界面
 */
public class PayFinishDialog extends GeekDialog {
    private TextView tv_lookOrder;
    private TextView tv_lookOther;
    private TextView tv_autoIntent;
    private MyCountDownTimer timer;


    /**
     * activity is final so the anonymous listeners below can use it.
     */
    public PayFinishDialog(final GeekActivity activity, String message) {
        super(activity);
        setContentView(R.layout.dialog_pay_finish, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        getWindow().getDecorView().setPadding(Window.toPx(50), 0, Window.toPx(50), 0);
        tv_lookOther = (TextView) findViewById(R.id.pay_finish_look_other);
        tv_lookOrder = (TextView) findViewById(R.id.pay_finish_look_order);
        tv_autoIntent=(TextView)findViewById(R.id.auto_intent);

        // Closes the dialog and the host activity without opening the order list; the countdown is
        // not cancelled here.
        tv_lookOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                activity.finish();
            }
        });

        tv_lookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查看订单
                dismiss();
                Intent intent = new Intent(mActivity, MyOrderActivity.class);
                activity.startActivity(intent);
                activity.finish();
                //取消计时器
                timer.cancel();
            }
        });
        //设置过3秒自动跳转到我的订单
        timer = new MyCountDownTimer(3000L,
                1000L, tv_autoIntent, "发送验证码");
        // 3000 ms counted in 1000 ms steps gives three ticks before this callback runs.
        timer.setFinishListener(new MyCountDownTimer.OnFinishListener() {
            @Override
            public void finish() {
                //倒计时结束
                dismiss();
               // Guard so the order list is not opened a second time once mActivity is already
               // finishing.
               if (!mActivity.isFinishing()) {
                   Intent     intent = new Intent(mActivity, MyOrderActivity.class);
                   activity.startActivity(intent);
                   activity.finish();
               }
            }
        });

        // Posted, so the start runs from the view's message queue after the constructor returns;
        // it sleeps 200 ms and then starts the countdown.
        tv_autoIntent.post(new Runnable() {
            @Override
            public void run() {
                //延迟200毫秒开始计时器
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                timer.start();
            }
        });
    }

}
