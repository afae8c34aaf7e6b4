/* Stand-in for com.yanzhenjie.nohttp (NoHttp): not served by the registry. */
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    /**
     * Only GET here; NoHttp also has POST and other methods.
     */
    GET
}
