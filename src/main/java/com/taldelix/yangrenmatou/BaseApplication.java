package com.taldelix.yangrenmatou;

import com.manggeek.android.geek.GeekApplication;
import com.umeng.socialize.UMShareAPI;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class BaseApplication extends GeekApplication {

    public static UMShareAPI mUmShareAPI;

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenAdapterTools.init(this);
        mUmShareAPI = UMShareAPI.get(this);
    }
}
