/*
 * Holds the two payment signature strings for one top-up, one per payment channel, as a
 * Serializable bean with plain accessors.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 服务器为一笔孕币充值生成的支付签名。alipaySignture 是支付宝的订单签名串；
 * wxPaySignture 是一个 JSON 对象串，里面是微信支付请求的各个字段。（字段名的拼写以服务器为准。）
 */
@SuppressWarnings("serial")
public class Recharge implements Serializable {
    private String alipaySignture;    //支付宝签名
    /**
     * The JSON is kept as an unparsed String; whoever builds the payment request must parse it
     * first.
     */
    private String wxPaySignture;    //微信支付参数（JSON）

    public String getAlipaySignture() {
        return alipaySignture;
    }

    public void setAlipaySignture(String alipaySignture) {
        this.alipaySignture = alipaySignture;
    }

    public String getWxPaySignture() {
        return wxPaySignture;
    }

    public void setWxPaySignture(String wxPaySignture) {
        this.wxPaySignture = wxPaySignture;
    }

}
