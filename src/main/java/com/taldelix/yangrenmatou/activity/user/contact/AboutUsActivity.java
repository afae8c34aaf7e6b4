/*
 * Shows this app's label and version name, read from the package manager for the app's own
 * package. The back button finishes the screen.
 */
package com.taldelix.yangrenmatou.activity.user.contact;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.BaseActivity;
import com.taldelix.yangrenmatou.R;

/**
 * 联系我们
 */
public class AboutUsActivity extends BaseActivity {
    @FindViewById(id = R.id.tv_about_us_name)
    private TextView nameTv;
    @FindViewById(id = R.id.tv_about_us_version)
    private TextView versionTv;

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
        // Looks up the app's own package by its own name. If the exception is thrown anyway, both
        // text views keep their layout defaults.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            nameTv.setText(info.applicationInfo.loadLabel(getPackageManager()));
            // A versionName of "1.2.0" shows as "版本 1.2.0".
            versionTv.setText("版本 " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
