/* Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK), not served by the registry: a billing service. There is no Alipay here,
   so an order stays unpaid (resultStatus 4000) unless a test's own call to setResultStatus says otherwise. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus every later payment answers, e.g. "9000" paid, "6001" cancelled. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /** Blocking; called off the main thread. */
    public String pay(String orderInfo, boolean showPayLoading) {
        String status = resultStatus;
        return "resultStatus={" + status + "};memo={" + ("9000".equals(status) ? "" : "支付未完成") + "};result={}";
    }
}
