/*
 * A reusable centered confirm dialog with a title, a message, and cancel and confirm buttons.
 * Callers set the texts and the confirm action, and touching outside the dialog does not close it.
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

public class AllDialog extends GeekDialog {

    private final TextView mCancel;
    private final TextView mSure;
    private final TextView mContent;
    private final TextView mTitle;

    public AllDialog(GeekActivity context) {
        super(context);
        setContentView(R.layout.dialog_all, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        getWindow().getDecorView().setPadding(Window.toPx(50), 0, Window.toPx(50), 0);
        mCancel = (TextView) findViewById(R.id.dialog_all_cancel);
        mSure = (TextView) findViewById(R.id.dialog_all_sure);
        mContent = (TextView) findViewById(R.id.dialog_all_content);
        mTitle = (TextView) findViewById(R.id.dialog_all_title);

        // This is the default cancel action; setOnCancelClickListener replaces it, so a custom
        // listener must call dismiss itself if cancel should still close the dialog.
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
     * There is no default confirm listener, so confirm does nothing until one is supplied, and
     * that listener decides whether to dismiss.
     */
    public void setOnSureClickListener(View.OnClickListener listener) {
        mSure.setOnClickListener(listener);
    }

    public void setContent(String str) {
        mContent.setText(str);
    }
    public void setTitle(String str) {
        mTitle.setText(str);
    }
}
