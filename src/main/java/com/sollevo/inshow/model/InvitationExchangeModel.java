/*
 * Holds whether a code exists, plus its expiry as plain text.
 */
package com.sollevo.inshow.model;

/**
 * 兑换码的模型
 */
public class InvitationExchangeModel {
    /**
     * 是否存在
     */
    public Boolean exists;
    public String expired_at;
}
