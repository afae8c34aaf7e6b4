/*
 * Second bank screen, opened by BankInfoActivity's next button. The back button closes it, and the
 * confirm area opens a dialog built from the suer_dial layout.
 */
package com.taldelix.yangrenmatou.activity.user.setting;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;

public class BankCodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton back;
    private LinearLayout suerLl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_code);
        initview();
    }

    private void initview() {
        suerLl = (LinearLayout) findViewById(R.id.ll_bank_suer);
        back = (ImageButton) findViewById(R.id.ib_back_bankcode);
        back.setOnClickListener(this);
        suerLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back_bankcode:
                finish();
                break;
            case R.id.ll_bank_suer:
                suerdialog();
                break;

        }
    }

    /**
     * No buttons are wired on this dialog here; because it is cancelable, the back key closes it.
     * A new dialog is built on each tap of the confirm area.
     */
    private void suerdialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.suer_dial, null);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
