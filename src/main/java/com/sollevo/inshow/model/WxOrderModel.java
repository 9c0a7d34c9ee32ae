/*
 * A created WeChat Pay order: its order number and the parameters handed to the payment SDK.
 */
package com.sollevo.inshow.model;

/**
 * 微信支付订单
 */
public class WxOrderModel {

    private String order_no;
    private WxPayModel api_params;

    public String getOrder_no() {
        return order_no;
    }

    public WxPayModel getApi_params() {
        return api_params;
    }
}
