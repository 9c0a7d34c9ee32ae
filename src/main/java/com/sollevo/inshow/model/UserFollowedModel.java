/*
 * Describes one followed entry: user_id and ig_id strings, the page_info object, an is_special
 * flag and an itemType int, all behind plain accessors.
 */
package com.sollevo.inshow.model;

public class UserFollowedModel {

    private String user_id;

    private String ig_id;

    private IdolDetailModel page_info;
    //true 特别关注 false 普通关注
    private boolean is_special;

    /**
     * Plain int with no range checked; it reads 0 until setItemType is called.
     */
    private int itemType;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIg_id() {
        return this.ig_id;
    }

    public void setIg_id(String ig_id) {
        this.ig_id = ig_id;
    }

    public IdolDetailModel getPage_info() {
        return this.page_info;
    }

    public void setPage_info(IdolDetailModel page_info) {
        this.page_info = page_info;
    }

    public boolean isIs_special() {
        return is_special;
    }

    public void setIs_special(boolean is_special) {
        this.is_special = is_special;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
