/* Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share SDK), not served by the registry. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
