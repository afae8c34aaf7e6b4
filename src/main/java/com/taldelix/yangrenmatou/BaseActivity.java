/*
 * Shared base for the app's screens: exposes the activity itself as a Context, offers empty InitUI
 * and InitData hooks for subclasses to override, and has a helper that starts another activity
 * with no extras.
 */
package com.taldelix.yangrenmatou;

import android.content.Context;
import android.content.Intent;

import com.manggeek.android.geek.GeekActivity;

public abstract class BaseActivity extends GeekActivity {

    protected Context mContext = this;

    protected void InitUI() {
    }

    protected void InitData() {
    }

    protected void gotoAct(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
