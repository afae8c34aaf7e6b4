/* Stand-in for com.umeng.socialize.UMShareConfig (Umeng share SDK), not served by the registry. */
package com.umeng.socialize;

public class UMShareConfig {

    /**
     * The flag is dropped here, unlike the SDK.
     */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
