/*
 * Each post() call starts its own thread named device-http, so several calls run at once and
 * finish in no fixed order. A request gets 15-second connect and read timeouts, and its connection
 * is disconnected on every path. Results reach the callback through a main-looper Handler, so the
 * callback may touch the UI. With a null callback the request still runs, but nothing is
 * delivered.
 */
package com.soltalio.devicehttp.config;

import android.os.Handler;
import android.os.Looper;

import com.soltalio.devicehttp.impl.SelrozoClientCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 三个接口客户端共用的 POST：JSON 正文，服务名与方法名放在请求头 X-Service-Id / X-Service-Method，
 * 令牌放在 X-Access-Token。在后台线程上发送，结果回到主线程：HTTP 200 → onSuccess(应答文本)，
 * 其他状态 → onFailure(状态说明)，网络异常 → onError。
 */
class JsonRequestClient {

    private static final int TIMEOUT = 15000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SelrozoClientCallback callback;

    JsonRequestClient(SelrozoClientCallback callback) {
        this.callback = callback;
    }

    void post(final String url, final String serviceId, final String method, final String data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    // A null service id or method leaves that header out; the login client passes
                    // both as null.
                    if (serviceId != null) {
                        conn.setRequestProperty("X-Service-Id", serviceId);
                    }
                    if (method != null) {
                        conn.setRequestProperty("X-Service-Method", method);
                    }
                    // The token is read at send time, so a token set after login applies to later
                    // requests without rebuilding any client.
                    if (UserBean.token != null && UserBean.token.length() > 0) {
                        conn.setRequestProperty("X-Access-Token", UserBean.token);
                    }
                    // A null payload is sent as an empty body instead of throwing.
                    byte[] body = (data == null ? "" : data).getBytes(StandardCharsets.UTF_8);
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                    // Blocks until the status line arrives, or until the read timeout raises an
                    // IOException handled below.
                    final int status = conn.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK) {
                        final String text = read(conn.getInputStream());
                        deliver(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(text);
                            }
                        });
                    } else {
                        // For example, a 404 with message "Not Found" becomes "404 Not Found"; the
                        // error body is never read.
                        final String reason = status + " " + conn.getResponseMessage();
                        deliver(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(reason);
                            }
                        });
                    }
                } catch (final IOException e) {
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }, "device-http").start();
    }

    /**
     * Skips posting when callback is null, so the queued runnables never call a method on a null
     * callback.
     */
    private void deliver(Runnable r) {
        if (callback != null) {
            mainHandler.post(r);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Stops when read returns -1 at end of stream. The bytes are collected first and decoded
        // once, so a UTF-8 character split across two reads stays intact.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
