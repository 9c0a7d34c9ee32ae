/*
 * Holds the payment status string of one order.
 */
package com.sollevo.inshow.model;

/**
 * 订单支付状态
 */
public class WxOrderStatus {

    private String status;

    public String getStatus() {
        return status;
    }
}
