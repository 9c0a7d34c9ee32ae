package com.sollevo.inshow.model;

/**
 * 邀请码模型
 */
public class InvitationCodeModel {
    /**
     * 天数
     */
    public Integer days;
}
