package com.sollevo.inshow.model;

/**
 * 客服联系方式
 */
public class AppContactBean {

    /**
     * Customer-service QR image URL.
     */
    private String image;

    public String getImage() {
        return image;
    }
}
