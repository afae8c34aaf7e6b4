/* Stand-in for com.yanzhenjie.nohttp (NoHttp): not served by the registry. */
package com.yanzhenjie.nohttp.rest;

public class Response<T> {

    private final T result;
    private final int responseCode;

    public Response(T result, int responseCode) {
        this.result = result;
        this.responseCode = responseCode;
    }

    public T get() {
        return result;
    }

    /** The HTTP status; 0 when there was no answer. */
    public int responseCode() {
        return responseCode;
    }
}
