package com.taldelix.yangrenmatou.activity.user.contact;

import android.os.Bundle;
import android.view.View;

import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;

/**
 * 联系我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.ib_back_about_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
