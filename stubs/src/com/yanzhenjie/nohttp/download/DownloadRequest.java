/* Stand-in for com.yanzhenjie.nohttp (NoHttp): not served by the registry. */
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.RequestMethod;

/** What to download and where to: folder/fileName; isRange resumes a broken download, isDeleteOld replaces a finished one. */
public class DownloadRequest {

    final String url;
    final RequestMethod method;
    final String folder;
    final String fileName;
    final boolean isRange;
    final boolean isDeleteOld;

    public DownloadRequest(String url, RequestMethod method, String folder, String fileName, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.method = method;
        this.folder = folder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }
}
