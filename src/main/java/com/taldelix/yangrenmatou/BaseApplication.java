/*
 * On application start, after the parent's setup, gets the share API instance for this application
 * and keeps it in a static field for app-wide use.
 */
package com.taldelix.yangrenmatou;

import com.manggeek.android.geek.GeekApplication;
import com.umeng.socialize.UMShareAPI;

public class BaseApplication extends GeekApplication {

    public static UMShareAPI mUmShareAPI;

    @Override
    public void onCreate() {
        super.onCreate();
        mUmShareAPI = UMShareAPI.get(this);
    }
}
