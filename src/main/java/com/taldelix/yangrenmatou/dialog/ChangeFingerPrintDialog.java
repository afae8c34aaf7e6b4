/*
 * A centered two-button prompt whose cancel and confirm buttons start with no listeners, so
 * neither one closes the dialog until callers attach actions through the two setters. Touching
 * outside does not close it either.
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

public class ChangeFingerPrintDialog extends GeekDialog {

    private final TextView mCancel;
    private final TextView mSure;

    public ChangeFingerPrintDialog(GeekActivity context) {
        super(context);
        setContentView(R.layout.dialog_changefingerprint, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        getWindow().getDecorView().setPadding(Window.toPx(50), 0, Window.toPx(50), 0);
        mCancel = (TextView) findViewById(R.id.dialog_delete_cancel);
        mSure = (TextView) findViewById(R.id.dialog_delete_sure);

    }

    /**
     * Unlike the similar dialogs, nothing dismisses on cancel by default, so this listener must
     * call dismiss if cancel should close the dialog.
     */
    public void setOnCancelClickListener(View.OnClickListener listener) {
        mCancel.setOnClickListener(listener);
    }

    public void setOnSureClickListener(View.OnClickListener listener) {
        mSure.setOnClickListener(listener);
    }
}
