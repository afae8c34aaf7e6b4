/*
 * A centered notice with a caller-set message and one confirm button. The button has no listener
 * of its own, so it does nothing and the dialog stays open until setOnSureClickListener supplies
 * an action. Touching outside does not dismiss it.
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

public class BindCardDialog extends GeekDialog {

    private final TextView mSure;
    private final TextView mContent;

    public BindCardDialog(GeekActivity context) {
        super(context);
        setContentView(R.layout.dialog_bindcard, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        getWindow().getDecorView().setPadding(Window.toPx(50), 0, Window.toPx(50), 0);
        mSure = (TextView) findViewById(R.id.dialog_delete_sure);
        mContent = (TextView) findViewById(R.id.dialog_delete_content);
    }

    /**
     * The supplied listener must call dismiss if tapping confirm should close the dialog.
     */
    public void setOnSureClickListener(View.OnClickListener listener) {
        mSure.setOnClickListener(listener);
    }

    public void setContent(String str) {
        mContent.setText(str);
    }
}
