/*
 * Shows one message. The id extra names the message and the state extra picks the endpoint: true,
 * the default, asks for a system message and false asks for a user message. Both endpoints share
 * one callback, which fills the title, the formatted creation time and the content.
 */
package com.taldelix.yangrenmatou.activity.user.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MessageBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.MarketMessage;
import com.taldelix.yangrenmatou.utils.DateFormatUtil;

/**
 * 消息详情（state：true 系统消息，false 我的消息）；打开即已读
 */
public class MessageDetailActivity extends BaseActivity {

    @FindViewById(id = R.id.tv_message_title)
    private TextView tv_title;
    @FindViewById(id = R.id.tv_message_time)
    private TextView tv_time;
    @FindViewById(id = R.id.tv_message_content)
    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        findViewById(R.id.ib_back_message_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Falls back to 0 when the id extra is missing.
        int id = getIntent().getIntExtra("id", 0);
        String token = UserCache.getUser().getAccessToken();
        // One callback serves both endpoints, because both responses are parsed as MarketMessage.
        NewResultCallBack callBack = new NewResultCallBack() {
            @Override
            public void onResultSuccess(int resultCode, Result result) {
                if (result.isSuccess()) {
                    MarketMessage message = result.getObj(MarketMessage.class);
                    tv_title.setText(message.getTitle());
                    tv_time.setText(DateFormatUtil.getFormatTwo(message.getCreateTime()));
                    tv_content.setText(message.getContent());
                } else {
                    result.printErrorMsg();
                }
            }
        };
        // The default of true means a missing state extra is treated as a system message.
        if (getIntent().getBooleanExtra("state", true)) {
            MessageBo.systemMessageDetail(token, id, callBack);
        } else {
            MessageBo.userMessageDetail(token, id, callBack);
        }
    }
}
