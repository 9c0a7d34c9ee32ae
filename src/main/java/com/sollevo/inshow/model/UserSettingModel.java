/*
 * Carries two boolean settings, special_notify and remark_display, both false until set, and is
 * Serializable so it can go through Java serialization.
 */
package com.sollevo.inshow.model;

import java.io.Serializable;

public class UserSettingModel implements Serializable {
    private boolean special_notify;
    private boolean remark_display;

    public boolean isSpecial_notify() {
        return special_notify;
    }

    public void setSpecial_notify(boolean special_notify) {
        this.special_notify = special_notify;
    }

    public boolean isRemark_display() {
        return remark_display;
    }

    public void setRemark_display(boolean remark_display) {
        this.remark_display = remark_display;
    }
}
