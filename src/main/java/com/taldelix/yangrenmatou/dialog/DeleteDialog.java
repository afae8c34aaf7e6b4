/*
 * Shows a centered confirmation dialog with cancel and confirm buttons and a message, which
 * callers fill through setContent and the listener setters.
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

public class DeleteDialog extends GeekDialog {

    private final TextView mCancel;
    private final TextView mSure;
    private final TextView mContent;

    public DeleteDialog(GeekActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_delete, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        android.view.Window window = getWindow();
        View rootView = window.getDecorView();
        // Insets the decor view by Window.toPx(50) on the left and right, narrowing the dialog
        // from full width.
        rootView.setPadding(Window.toPx(50), 0, Window.toPx(50), 0);
        mCancel = (TextView) findViewById(R.id.dialog_delete_cancel);
        mSure = (TextView) findViewById(R.id.dialog_delete_sure);
        mContent = (TextView) findViewById(R.id.dialog_delete_content);
        // Cancel dismisses by default; setOnCancelClickListener replaces this handler, so a
        // replacement must call dismiss itself to close the dialog.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        mCancel.setOnClickListener(listener);
    }

    /**
     * Confirm has no default handler; the caller's listener decides whether to dismiss.
     */
    public void setOnSureClickListener(View.OnClickListener listener) {
        mSure.setOnClickListener(listener);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }
}
