package com.sollevo.inshow.model;

/**
 * 某种登录方式的绑定信息（字段未使用）
 */
public class UserIdentifierModel {
}
