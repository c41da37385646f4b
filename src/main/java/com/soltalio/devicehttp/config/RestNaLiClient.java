package com.soltalio.devicehttp.config;

import android.content.Context;

import com.soltalio.devicehttp.impl.SelrozoClientCallback;

/**
 * 健康设备服务(hs.*)的客户端：向 CommonValue.BASE_NALI_URL 发送一个服务方法的调用
 */
public class RestNaLiClient {

    private final Context context;
    private final JsonRequestClient client;

    public RestNaLiClient(Context context, SelrozoClientCallback callback) {
        this.context = context;
        this.client = new JsonRequestClient(callback);
    }

    /**
     * @param method    方法名，如 findAllMachineTypes
     * @param serviceId 服务名，如 hs.deviceService
     * @param data      参数数组的 JSON 文本
     */
    public void execute(String method, String serviceId, String data) {
        client.post(CommonValue.BASE_NALI_URL, serviceId, method, data);
    }
}
