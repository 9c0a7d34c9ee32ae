/*
 * Groups four UserIdentifierModel entries, phone, weixin, weibo and qq, matching the keys in the
 * comment inside the class. Any entry that was never set stays null, so each getter can return
 * null.
 */
package com.sollevo.inshow.model;

public class UserIdentifierResult {
    /**
     * phone : {...}
     * weixin : {...}
     * weibo : {...}
     * qq : {...}
     */

    private UserIdentifierModel phone;
    private UserIdentifierModel weixin;
    private UserIdentifierModel weibo;
    private UserIdentifierModel qq;

    public UserIdentifierModel getPhone() {
        return phone;
    }

    public void setPhone(UserIdentifierModel phone) {
        this.phone = phone;
    }

    public UserIdentifierModel getWeixin() {
        return weixin;
    }

    public void setWeixin(UserIdentifierModel weixin) {
        this.weixin = weixin;
    }

    public UserIdentifierModel getWeibo() {
        return weibo;
    }

    public void setWeibo(UserIdentifierModel weibo) {
        this.weibo = weibo;
    }

    public UserIdentifierModel getQq() {
        return qq;
    }

    public void setQq(UserIdentifierModel qq) {
        this.qq = qq;
    }
}
