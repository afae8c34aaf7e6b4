/*
 * Shows a connection screen for customer service. onCreate logs the helpdesk ChatClient in with
 * the cached user's mobile number and a fixed password. Each login callback reports its outcome in
 * the state text through show.
 */
package com.taldelix.yangrenmatou.activity.user.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.cache.UserCache;

/**
 * 联系客服：用注册时开通的客服账号（手机号，密码 123456）登录环信客服
 */
public class CallActivity extends BaseActivity {
    @FindViewById(id = R.id.back_call)
    private ImageButton back;
    @FindViewById(id = R.id.tv_call_state)
    private TextView stateTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Set before login starts, so the label reads as connecting until a callback replaces it.
        stateTv.setText("正在接入客服…");
        // Success and error both only change the label and the screen stays open either way;
        // progress updates are ignored.
        ChatClient.getInstance().login(UserCache.getUser().getMobile(), "123456", new Callback() {
            @Override
            public void onSuccess() {
                show("客服已接入");
            }

            @Override
            public void onError(int code, String error) {
                show("客服暂时无法接入：" + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Posts the text to the UI thread with runOnUiThread, so callbacks delivered on any thread can
     * update the TextView.
     */
    private void show(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stateTv.setText(text);
            }
        });
    }
}
