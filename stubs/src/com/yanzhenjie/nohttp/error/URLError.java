/* Stand-in for com.yanzhenjie.nohttp (NoHttp): not served by the registry. */
package com.yanzhenjie.nohttp.error;

/** The URL is malformed. */
public class URLError extends Exception {

    public URLError(Throwable cause) {
        super(cause);
    }
}
