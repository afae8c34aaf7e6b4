/* Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK), not served by the registry: a billing service. There is no Alipay here,
   so an order stays unpaid (resultStatus 4000) unless a test's own call to setResultStatus says otherwise. A paid order is
   reported, as Alipay does, to the notify_url of the order string: its out_trade_no and total_amount. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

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
        // Unlike the Alipay SDK, which leaves notify_url to Alipay's servers, this stub posts the
        // paid notice from the app itself.
        if ("9000".equals(status)) notifyShop(orderInfo);
        return "resultStatus={" + status + "};memo={" + ("9000".equals(status) ? "" : "支付未完成") + "};result={}";
    }

    /** Tells the shop's server that the order was paid; a shop that can't be reached learns nothing. */
    private static void notifyShop(String orderInfo) {
        try {
            Map<String, String> order = new HashMap<>();
            for (String kv : orderInfo.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) order.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            if (order.get("notify_url") == null) return;
            HttpURLConnection c = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(("out_trade_no=" + URLEncoder.encode("" + order.get("out_trade_no"), "UTF-8")
                    + "&total_amount=" + URLEncoder.encode("" + order.get("total_amount"), "UTF-8")).getBytes("UTF-8"));
            c.getInputStream().close();
        } catch (IOException e) {
            // as a real notice that is lost: the order stays unpaid
        }
    }
}
