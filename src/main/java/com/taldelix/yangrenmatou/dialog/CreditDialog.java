/*
 * A centered dialog, closable by touching outside, that shows two texts set separately through
 * setContent and setContentZero. onCreate stretches the window to the display width, and the side
 * padding of Window.toPx(50) keeps the content away from the edges.
 */
package com.taldelix.yangrenmatou.dialog;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.GeekDialog;
import com.manggeek.android.geek.utils.Window;
import com.taldelix.yangrenmatou.R;

public class CreditDialog extends GeekDialog {

    private final TextView tv_credit;
    private final TextView tv_credit_zero;

    public CreditDialog(GeekActivity context) {
        super(context);
        setContentView(R.layout.dialog_credit, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        getWindow().getDecorView().setPadding(Window.toPx(50), 0, Window.toPx(50), 0);
        tv_credit = findViewById(R.id.dialog_credit_text);
        tv_credit_zero = findViewById(R.id.dialog_credit_text_zero);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Display.getWidth gives the full screen width in pixels, so writing it into the
        // attributes makes the window fill the screen horizontally.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = d.getWidth();
        getWindow().setAttributes(lp);
    }

    public void setContent(String str) {
        tv_credit.setText(str);
    }

    /**
     * Sets only the second text view, independently of the text set by setContent.
     */
    public void setContentZero(String str) {
        tv_credit_zero.setText(str);
    }
}
