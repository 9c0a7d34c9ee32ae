/*
 * A blogger application: the nickname applied with and its review status string.
 */
package com.sollevo.inshow.model;

/**
 * 博主申请
 */
public class UserApplyModel {

    private String nickname;
    private String review_status;

    public String getNickname() {
        return nickname;
    }

    public String getReview_status() {
        return review_status;
    }
}
