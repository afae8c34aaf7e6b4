/* Stand-in for com.yanzhenjie.nohttp (NoHttp): not served by the registry. */
package com.yanzhenjie.nohttp.error;

/** The connection failed or broke off. */
public class NetworkError extends Exception {

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
