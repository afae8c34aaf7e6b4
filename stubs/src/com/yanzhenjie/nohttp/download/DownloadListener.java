/* Stand-in for com.yanzhenjie.nohttp (NoHttp): not served by the registry. */
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;

/** Hears a download, on the main thread. */
public interface DownloadListener {

    void onDownloadError(int what, Exception exception);

    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    void onProgress(int what, int progress, long fileCount, long speed);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
