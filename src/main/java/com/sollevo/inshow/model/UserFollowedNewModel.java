/*
 * Describes one followed page with its is_special and followed flags, update_at, remark and an
 * itemType int. Because the class is Serializable, Java serialization succeeds only when page is
 * null or IdolDetailModel is itself Serializable.
 */
package com.sollevo.inshow.model;

import java.io.Serializable;

public class UserFollowedNewModel implements Serializable {

    private boolean is_special;

    private int itemType;

    private IdolDetailModel page;

    private String update_at;

    private String remark;

    /**
     * Primitive flags default to false, so an unset followed value reads as not followed.
     */
    private boolean followed;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isIs_special() {
        return is_special;
    }

    public void setIs_special(boolean is_special) {
        this.is_special = is_special;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public IdolDetailModel getPage() {
        return page;
    }

    public void setPage(IdolDetailModel page) {
        this.page = page;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
