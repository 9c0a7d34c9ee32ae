package com.sollevo.inshow.model;

/**
 * VIP 套餐
 */
public class VipCenterModel {

    private String id;
    /**
     * Months.
     */
    private int duration;
    /**
     * Price in cents.
     */
    private int price;
    /**
     * Original price in cents.
     */
    private int list_price;

    public String getId() {
        return id;
    }

    public int getDuration() {
        return duration;
    }

    public int getPrice() {
        return price;
    }

    public int getList_price() {
        return list_price;
    }
}
