/*
 * Takes user feedback text and submits it. On commit the text is trimmed and an empty entry is
 * rejected with a toast. Otherwise the text is sent with the cached access token. The screen
 * closes on success and stays open with the server's error on failure.
 */
package com.taldelix.yangrenmatou.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;

/**
 * 意见反馈
 */
public class SuggestionsActivity extends BaseActivity implements View.OnClickListener {

    @FindViewById(id = R.id.et_suggest)
    private EditText et_suggest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestions);
        findViewById(R.id.ib_back_suggest).setOnClickListener(this);
        findViewById(R.id.tv_suggest_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_suggest:
                finish();
                break;
            case R.id.tv_suggest_commit:
                String content = et_suggest.getText().toString().trim();
                // trim runs first, so text made only of spaces counts as empty.
                if (TextUtils.isEmpty(content)) {
                    PrintUtil.toastMakeText("请输入您的意见");
                    // Returns before the request. The text stays in the field so the user can add
                    // to it.
                    return;
                }
                MeBo.sugegest(UserCache.getUser().getAccessToken(), content, new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int resultCode, Result result) {
                        // Failure leaves the screen open, so the same text can be sent again with
                        // another tap.
                        if (result.isSuccess()) {
                            PrintUtil.toastMakeText("提交成功，感谢您的反馈");
                            finish();
                        } else {
                            result.printErrorMsg();
                        }
                    }
                });
                break;
        }
    }
}
