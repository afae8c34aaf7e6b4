/* Stand-in for com.umeng.socialize.media.UMWeb (Umeng share SDK), not served by the registry: a web page to share. */
package com.umeng.socialize.media;

public class UMWeb {

    /**
     * Stores nothing here, unlike the SDK.
     */
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
