package com.sollevo.inshow.model;

/**
 * BannerResultModel 中的一项（字段未使用）
 */
public class BannerModel {
}
