/* Stand-in for com.manggeek.android.geek (the in-house Geek framework): not served by any registry. */
package com.manggeek.android.geek.http;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends form requests over HttpURLConnection on a background thread; the listener hears on the main thread. */
public class GeekHttp {

    private static GeekHttp sHttp;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();   // answers come in the order asked
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized GeekHttp getHttp() {
        if (sHttp == null) sHttp = new GeekHttp();
        return sHttp;
    }

    public void post(int what, String url, HttpParams params, OnResponseListener listener) {
        request(what, "POST", url, params, listener);
    }

    public void post(int what, String url, OnResponseListener listener) {
        request(what, "POST", url, new HttpParams(), listener);
    }

    public void get(int what, String url, HttpParams params, OnResponseListener listener) {
        request(what, "GET", url, params, listener);
    }

    @SuppressWarnings("unchecked")
    private void request(final int what, final String method, final String url, HttpParams params,
                         final OnResponseListener listener) {
        final String form = params.encode();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String body = null;
                try {
                    boolean get = "GET".equals(method);
                    String target = get && !form.isEmpty() ? url + (url.contains("?") ? "&" : "?") + form : url;
                    HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestMethod(method);
                    if (!get) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(form.getBytes("UTF-8"));
                        }
                    }
                    code = connection.getResponseCode();
                    if (code / 100 == 2) body = read(connection.getInputStream());
                    connection.disconnect();
                } catch (Exception e) {
                    code = 0;
                }
                final Response<String> response = new Response<>(body, code);
                final boolean ok = code / 100 == 2;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) listener.onSucceed(what, response);
                        else listener.onFailed(what, response);
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
