package com.sollevo.inshow.model;

/**
 * Public fields are set directly by Gson, and there are no accessors. Prices are doubles.
 */
public class VipPriceModel {
    // VIP类型名称 如：包月/包季/包年
    public String title;
    // 价格
    public double price;
    // 原价
    public double full_price;
    // 优惠等同于的抵消的价格
    public String slogan;
    // Vip方案的标识
    public String plan;
    // 角标当前选中时的文案
    public String badge;
}
