/*
 * Shows the user agreement page: it sets the layout, colors the status bar with the title-bar
 * color, and finishes when the back view is tapped.
 */
package com.taldelix.yangrenmatou.activity.user.login;

import android.os.Bundle;
import android.view.View;

import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.utils.DecorViewUtil;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {

    @FindViewById(id = R.id.user_agreement_backview)
    private View backView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        DecorViewUtil.setWindowStatusBarColor(this, R.color.title_bar,false);

        initView();
    }

    private void initView() {
        // The activity has no other interaction, so finishing here returns to the screen that
        // opened it.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
