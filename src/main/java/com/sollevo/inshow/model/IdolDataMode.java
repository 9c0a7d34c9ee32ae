package com.sollevo.inshow.model;

/**
 * 爱豆数据（字段未使用）
 */
public class IdolDataMode {
}
