/*
 * Shows a centered dialog with a confirm button, a message and a hint line. setHint updates the
 * hint with a shake animation, and setTime updates it without one.
 */
package com.taldelix.yangrenmatou.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.GeekDialog;
import com.manggeek.android.geek.utils.Window;
import com.taldelix.yangrenmatou.R;

public class FingerPrintPayDialog extends GeekDialog {

    private TextView mSure;
    private TextView mContent;
    private TextView mHint;

    public FingerPrintPayDialog(GeekActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_fingerprintpay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        android.view.Window window = getWindow();
        View rootView = window.getDecorView();
        rootView.setPadding(Window.toPx(50), 0, Window.toPx(50), 0);
        // Reuses the confirm and message ids of the delete dialog, looked up in this dialog's own
        // layout.
        mSure = (TextView) findViewById(R.id.dialog_delete_sure);
        mHint = (TextView) findViewById(R.id.tv_hint);
        mContent = (TextView) findViewById(R.id.dialog_delete_content);
    }


    /**
     * Only the caller's listener handles confirm; nothing here dismisses the dialog, and outside
     * touches do not close it.
     */
    public void setOnSureClickListener(View.OnClickListener listener) {
        mSure.setOnClickListener(listener);
    }

    public void setContent(String content) {
        // The null check makes the call a no-op if the layout lacks the view.
        if (mContent != null){
            mContent.setText(content);
        }
    }

    public void setHint(String hint) {
        if (mHint != null) {
            mHint.setText(hint);
            // Each call reloads the shake animation and restarts it on the hint.
            Animation shake = AnimationUtils.loadAnimation(mActivity, R.anim.text_shake);
            mHint.startAnimation(shake);
        }
    }

    public void setTime(String hint) {
        if (mHint != null) {
            mHint.setText(hint);
        }
    }
}
