/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek.http;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Turns a GeekHttp answer into a Result, on the main thread; failures arrive through onSuccess too
 * ("E0" no answer, "E&lt;status&gt;" HTTP error). No other members: the app's anonymous subclasses must not see any.
 */
public abstract class ResultCallBack implements OnResponseListener<String> {

    @Override
    public void onSucceed(int what, Response<String> response) {
        onSuccess(what, Result.parse(response.get()));
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        onSuccess(what, new Result("E" + response.responseCode(), "网络异常", null));
    }

    public abstract void onSuccess(int what, Result result);
}
