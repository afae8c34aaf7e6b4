/*
 * Shows a single checkbox bound to a boolean cache entry under the key "fingerprint". The entry is
 * read when the screen opens and written on every toggle. A back button closes the screen.
 */
package com.taldelix.yangrenmatou.activity.user.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.manggeek.android.geek.cache.BooleanCache;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;

/**
 * 系统设置：指纹支付开关
 */
public class SettingsActivity extends BaseActivity {
    @FindViewById(id = R.id.cb_fingerprint)
    private CheckBox cb_fingerprint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.ib_back_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With nothing stored the box starts unchecked. The stored state is applied before the
        // listener is attached, so this initial setChecked does not write back to the cache.
        cb_fingerprint.setChecked(BooleanCache.get("fingerprint", false));
        cb_fingerprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BooleanCache.put("fingerprint", isChecked);
            }
        });
    }
}
