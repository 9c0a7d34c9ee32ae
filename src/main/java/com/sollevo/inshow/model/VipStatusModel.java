package com.sollevo.inshow.model;

/**
 * 查询是否是VIP会员
 */
public class VipStatusModel {

    /**
     * vip_had : true
     */

    public boolean vip_had;
}
