/*
 * Pairs a pbr_id string with a UserBrandVisitsBrandModel, the two keys listed in the comment
 * inside the class, behind plain getters and setters.
 */
package com.sollevo.inshow.model;

/**
 * 浏览足迹
 */
public class UserBrandVisits {
    /**
     * pbr_id : string
     * brand : {}
     */

    private String pbr_id;
    private UserBrandVisitsBrandModel brand;


    public String getPbr_id() {
        return pbr_id;
    }

    public void setPbr_id(String pbr_id) {
        this.pbr_id = pbr_id;
    }

    public UserBrandVisitsBrandModel getBrand() {
        return brand;
    }

    public void setBrand(UserBrandVisitsBrandModel brand) {
        this.brand = brand;
    }
}
