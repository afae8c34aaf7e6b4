/* Stand-in for com.yanzhenjie.nohttp (NoHttp): not served by the registry. */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;

public class NoHttp {

    /**
     * Not started here, unlike NoHttp's, so nothing downloads until start().
     */
    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue();
    }
}
