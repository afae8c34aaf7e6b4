/* Stand-in for com.yanzhenjie.nohttp (NoHttp): not served by the registry. */
package com.yanzhenjie.nohttp.rest;

/** Hears the answer of a request, on the main thread. */
public interface OnResponseListener<T> {

    /** The server answered with a 2xx status. */
    void onSucceed(int what, Response<T> response);

    /** No answer (responseCode 0) or an HTTP error status. */
    void onFailed(int what, Response<T> response);
}
