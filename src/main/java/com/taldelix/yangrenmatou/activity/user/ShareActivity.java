/*
 * Shows the user's invite code and invitation statistics, and opens share dialogs. All values come
 * from Intent extras: the code and two counts arrive as strings, and the two money values arrive
 * as doubles. The invite dialog also receives the cached user's id as an int. The back button
 * finishes the screen.
 */
package com.taldelix.yangrenmatou.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.dialog.GestShareDialog;
import com.taldelix.yangrenmatou.dialog.ShareDownDialog;

/**
 * 新人邀请：邀请码、邀请统计、分享
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    @FindViewById(id = R.id.tv_invite_code)
    private TextView tv_code;
    @FindViewById(id = R.id.tv_invite_register)
    private TextView tv_register;
    @FindViewById(id = R.id.tv_invite_money)
    private TextView tv_money;
    @FindViewById(id = R.id.tv_invite_order)
    private TextView tv_order;
    @FindViewById(id = R.id.tv_invite_monetary)
    private TextView tv_monetary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        Intent intent = getIntent();
        tv_code.setText(intent.getStringExtra("minvitecode"));
        tv_register.setText(intent.getStringExtra("mregisternum"));
        // The double defaults to 0 when missing and prints through String.valueOf, so 5 shows
        // "5.0" and a missing extra shows "0.0".
        tv_money.setText(String.valueOf(intent.getDoubleExtra("minvitemoney", 0)));
        tv_order.setText(intent.getStringExtra("mordernum"));
        tv_monetary.setText(String.valueOf(intent.getDoubleExtra("minvitemonetary", 0)));
        findViewById(R.id.ib_back_share).setOnClickListener(this);
        findViewById(R.id.tv_share_invite).setOnClickListener(this);
        findViewById(R.id.tv_share_download).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_share:
                finish();
                break;
            case R.id.tv_share_invite:
                // The cached id is a String, and parseInt needs it to be a decimal integer such as
                // "42".
                new GestShareDialog(mActivity, Integer.parseInt(UserCache.getUser().getId())).show();
                break;
            case R.id.tv_share_download:
                // The download-share dialog needs only the activity and no user data.
                new ShareDownDialog(mActivity).show();
                break;
        }
    }
}
