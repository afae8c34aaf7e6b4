/*
 * First of two bank screens. The back button closes it, and the next area opens BankCodeActivity
 * on top of it. This screen stays on the back stack, so leaving BankCodeActivity returns here.
 */
package com.taldelix.yangrenmatou.activity.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.taldelix.yangrenmatou.R;

/**
 * Extends AppCompatActivity directly rather than BaseActivity, so the Intent in onClick is built
 * with this class as its context.
 */
public class BankInfoActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageButton back;
    private LinearLayout nextLl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_info);
        initview();
    }

    private void initview() {
        nextLl = (LinearLayout) findViewById(R.id.ll_bank_next);
        back = (ImageButton) findViewById(R.id.ib_back_baninfo);
        back.setOnClickListener(this);
        nextLl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back_baninfo:
                finish();
                break;
            case R.id.ll_bank_next:
                startActivity(new Intent(BankInfoActivity.this,BankCodeActivity.class));
                break;

        }
    }
}
