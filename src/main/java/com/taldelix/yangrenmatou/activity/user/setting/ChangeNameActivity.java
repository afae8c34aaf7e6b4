/*
 * Lets the user set a new nickname. The confirm area trims the input, rejects an empty result with
 * a toast, and otherwise sends it through MeBo.updateInfo with the cached access token, closing
 * the screen once the server reports success.
 */
package com.taldelix.yangrenmatou.activity.user.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.manggeek.android.geek.http.Result;
import com.manggeek.android.geek.utils.PrintUtil;
import com.taldelix.yangrenmatou.R;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.cache.UserCache;

public class ChangeNameActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageButton back;
    private RelativeLayout suerRl;
    private EditText nameEt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_name);
        initview();
    }

    private void initview() {
        back = (ImageButton) findViewById(R.id.ib_changename);
        suerRl = (RelativeLayout) findViewById(R.id.rl_changname_suer);
        nameEt = (EditText) findViewById(R.id.et_changename);
        suerRl.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_changename:
                finish();
                break;
            case R.id.rl_changname_suer:
                // Trimming first means input made only of spaces counts as empty and is rejected.
                String nickname = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    PrintUtil.toastMakeText("请输入昵称");
                    return;
                }
                // The nickname is the second argument, and the other four positions are passed as
                // empty strings. On failure the server message is printed and the screen stays
                // open, so the user can edit and retry.
                MeBo.updateInfo(UserCache.getUser().getAccessToken(), "", nickname, "", "", "", new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(int businessId, Result result) {
                        if (result.isSuccess()){
                            PrintUtil.toastMakeText("修改昵称成功");
                            finish();
                        }else {
                            result.printErrorMsg();
                        }
                    }
                });
                break;
        }
    }
}
