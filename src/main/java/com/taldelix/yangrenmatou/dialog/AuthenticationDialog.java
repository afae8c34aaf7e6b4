/*
 * A centered two-button prompt whose text comes from its layout. Cancel dismisses by default,
 * while confirm does nothing until setOnSureClickListener supplies an action, and touching outside
 * does not close it.
 */
package com.taldelix.yangrenmatou.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.GeekDialog;
import com.manggeek.android.geek.utils.Window;
import com.taldelix.yangrenmatou.R;

public class AuthenticationDialog extends GeekDialog {

    private final TextView mCancel;
    private final TextView mSure;

    public AuthenticationDialog(GeekActivity context) {
        super(context);
        setContentView(R.layout.dialog_authentication, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        getWindow().getDecorView().setPadding(Window.toPx(50), 0, Window.toPx(50), 0);
        mCancel = (TextView) findViewById(R.id.dialog_delete_cancel);
        mSure = (TextView) findViewById(R.id.dialog_delete_sure);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * This overwrites the default dismiss listener, so the supplied listener becomes responsible
     * for closing the dialog.
     */
    public void setOnCancelClickListener(View.OnClickListener listener) {
        mCancel.setOnClickListener(listener);
    }

    /**
     * The confirm listener alone decides what happens and whether the dialog closes.
     */
    public void setOnSureClickListener(View.OnClickListener listener) {
        mSure.setOnClickListener(listener);
    }
}
