/*
 * Sends a URL-encoded form as a blocking POST through HttpURLConnection and parses a 2xx reply
 * with fastjson. post() builds the body, opens the connection with fixed timeouts, writes the
 * body, checks the status and passes the response stream to read(). Every failure path returns
 * null instead of throwing.
 */
package com.tortalix.pregnancyandroid.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 同步的表单 POST 工具：把参数按 UTF-8 表单编码发送到 url，把回复解析成 fastjson 的 JSONObject。
 * 调用方自己负责放到后台线程（BaseAsyncTask、ThreadPoolUtils）。
 * TLS 使用系统默认的信任库和主机名校验，不跳过任何证书检查。
 */
public class HTTPGetTool {

    private static final String TAG = "HTTPGetTool";
    private static final String CHARSET = "UTF-8";
    /** 连接超时（毫秒） */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    /** 读取超时（毫秒） */
    private static final int SOCKET_TIMEOUT = 30 * 1000;

    /**
     * A lazily created shared instance. It keeps no per-request fields.
     */
    private static HTTPGetTool tool;

    private HTTPGetTool() {
    }

    public static synchronized HTTPGetTool getTool() {
        if (tool == null) {
            tool = new HTTPGetTool();
        }
        return tool;
    }

    /**
     * 以表单方式 POST 参数并返回回复的 JSON 对象。
     *
     * @param url    完整地址
     * @param params 表单参数，可以为 null（不带任何字段），值也可以为 null
     * @return 回复的 JSONObject；网络错误、非 2xx 状态、回复为空或不是 JSON 对象时返回 null
     */
    public JSONObject post(String url, List<NameValuePair> params) {
        if (url == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            if (params != null) {
                for (NameValuePair pair : params) {
                    // For example, [(a,1), (b,null)] gives "a=1&b=". URLEncoder turns spaces into
                    // '+'.
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(pair.getName(), CHARSET)).append('=');
                    if (pair.getValue() != null) {
                        form.append(URLEncoder.encode(pair.getValue(), CHARSET));
                    }
                }
            }
            // The body is encoded before the connection opens, so an encoding failure sends
            // nothing.
            byte[] body = form.toString().getBytes(CHARSET);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(SOCKET_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // This sends the request and reads the status line, blocking up to the connect and
            // read timeouts.
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                Log.e(TAG, "POST " + url + " -> HTTP " + status);
                return null;
            }
            String reply = read(conn.getInputStream());
            if (reply.trim().length() == 0) {
                return null;
            }
            // JSON.parse can return arrays or plain values. Only a JSONObject is returned to
            // callers.
            Object parsed = JSON.parse(reply);
            if (parsed instanceof JSONObject) {
                return (JSONObject) parsed;
            }
            Log.e(TAG, "POST " + url + " -> reply is not a JSON object");
            return null;
        } catch (Exception e) {
            Log.e(TAG, "POST " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read() returns -1 and decodes the bytes as UTF-8, whatever charset the
        // response declares.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString(CHARSET);
    }
}
