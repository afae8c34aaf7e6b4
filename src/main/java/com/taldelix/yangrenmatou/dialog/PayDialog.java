/*
 * Shows a centered, full-width payment password prompt with a title, a message, a password field
 * and cancel and confirm buttons. The caller sets the texts, attaches a confirm listener and reads
 * the typed password with getPass when confirm is tapped. Cancel dismisses the dialog unless the
 * caller replaces its listener.
 */
package com.taldelix.yangrenmatou.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.GeekDialog;
import com.manggeek.android.geek.utils.Window;
import com.taldelix.yangrenmatou.R;

/**
 * 输入支付密码的对话框
 */
public class PayDialog extends GeekDialog {
    private final TextView mContent;
    private final TextView mTitle;

    /**
     * Reads the field's text at the moment of the call, so it returns an empty string if nothing
     * was typed.
     */
    public String getPass() {
        return et_pass.getText().toString();
    }

    private final TextView mCancel;
    private final TextView mSure;
    private final EditText et_pass;

    public PayDialog(GeekActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_pay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        // Touches outside the dialog do not close it, so only the buttons can dismiss it.
        setCanceledOnTouchOutside(false);
        // 50 is converted by Window.toPx and used as left and right padding, keeping the
        // full-width layout inset from the screen edges.
        getWindow().getDecorView().setPadding(Window.toPx(50), 0, Window.toPx(50), 0);
        mCancel = (TextView) findViewById(R.id.dialog_all_cancel);
        mSure = (TextView) findViewById(R.id.dialog_all_sure);
        et_pass = (EditText) findViewById(R.id.dialog_pay_et);
        mContent = (TextView) findViewById(R.id.dialog_all_content);
        mTitle = (TextView) findViewById(R.id.dialog_all_title);
        // Default cancel behaviour; setOnCancelClickListener replaces this listener, so a
        // replacement must call dismiss itself if the dialog should close.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        mCancel.setOnClickListener(listener);
    }
    /**
     * Confirm has no default listener, so until one is set, tapping it does nothing and the dialog
     * stays open.
     */
    public void setOnSureClickListener(View.OnClickListener listener) {
        mSure.setOnClickListener(listener);
    }
    public void setContent(String content){
        mContent.setText(content);
    }
    public void setTitle(String content){
        mTitle.setText(content);
    }
}
