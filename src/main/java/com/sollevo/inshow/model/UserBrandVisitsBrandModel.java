/*
 * Title and logo of a brand that appears in the user's browsing footprint.
 */
package com.sollevo.inshow.model;

/**
 * 浏览足迹中的品牌
 */
public class UserBrandVisitsBrandModel {

    private String title;
    private String logo;

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }
}
