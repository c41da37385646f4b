/*
 * Login client: each execute() posts the JSON through a fresh thread to CommonValue.LoginBase
 * joined with the stored path. No service id or method headers are sent, only the token header if
 * a token is already set.
 */
package com.soltalio.devicehttp.config;

import android.content.Context;

import com.soltalio.devicehttp.impl.SelrozoClientCallback;

/**
 * 登录客户端：向 CommonValue.LoginBase + url 发送登录请求的 JSON
 */
public class NaLiLoginClient {

    private final Context context;
    private final String url;
    private final JsonRequestClient client;

    public NaLiLoginClient(Context context, String url, SelrozoClientCallback callback) {
        this.context = context;
        this.url = url;
        this.client = new JsonRequestClient(callback);
    }

    public void execute(String data) {
        client.post(CommonValue.LoginBase + url, null, null, data);
    }
}
