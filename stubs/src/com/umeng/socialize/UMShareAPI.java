/* Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK), not served by the registry: no WeChat, QQ or Weibo client is
   installed here, so isInstall answers false. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * The config is ignored here; the SDK applies it.
     */
    public void setShareConfig(UMShareConfig config) {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** Results of a client app's sign-in or share screen; none is ever started here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
