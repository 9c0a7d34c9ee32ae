package com.sollevo.inshow.model;

/**
 * 第三方账号绑定信息（字段未使用）
 */
public class BindThirdModel {
}
