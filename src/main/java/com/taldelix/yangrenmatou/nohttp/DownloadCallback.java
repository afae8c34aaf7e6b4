/*
 * Turns NoHttp download errors into user-readable string resources, logs the exception, and hands
 * the text to the subclass through onException. It implements only onDownloadError; the other
 * DownloadListener callbacks stay abstract for subclasses.
 */
package com.taldelix.yangrenmatou.nohttp;

import android.content.Context;

import com.taldelix.yangrenmatou.R;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

public abstract class DownloadCallback implements DownloadListener {

    private Context mContext;

    /**
     * The Context is needed later so getString can resolve the error messages.
     */
    public DownloadCallback(Context context) { //在定义这个类的对象时，要传入一个Context对象。
        mContext = context;
    }

    @Override
    public void onDownloadError(int what, Exception exception) {
        String message = "";
        // The instanceof checks run in order and the first match wins. Any exception type not
        // listed here falls through to the unknown-error string.
        if (exception instanceof NetworkError) {
            message = mContext.getString(R.string.http_exception_network);
        } else if (exception instanceof URLError) {
            message = mContext.getString(R.string.http_exception_url);
        } else if (exception instanceof UnKnownHostError) {
            message = mContext.getString(R.string.http_exception_host);
        } else if (exception instanceof TimeoutError) {
            message = mContext.getString(R.string.http_exception_connect_timeout);
        } else {
            message = mContext.getString(R.string.http_exception_unknow_error);
        }
        Logger.e(exception);
        onException(message);
    }


    public abstract void onException(String message);

}
