/*
 * Holds one followed user: an id, username, nickname and avatar, plus five boolean flags. Each
 * value has a plain getter and setter with no validation. Strings are null and flags are false
 * until set, so code that reads a name must handle null.
 */
package com.sollevo.inshow.model;

public class IdolFollowModel {
    private String follow_user_id;
    private String username;
    private String nickname;
    private String avatar;
    private boolean is_verified;
    /**
     * follow_status and apply_status are independent flags, and nothing here stops both from being
     * true at once.
     */
    private boolean follow_status;
    private boolean apply_status;
    private boolean noTrack;
    private boolean isDivider;

    public String getFollow_user_id() {
        return follow_user_id;
    }

    public void setFollow_user_id(String follow_user_id) {
        this.follow_user_id = follow_user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isIs_verified() {
        return is_verified;
    }

    public void setIs_verified(boolean is_verified) {
        this.is_verified = is_verified;
    }

    public boolean isFollow_status() {
        return follow_status;
    }

    public void setFollow_status(boolean follow_status) {
        this.follow_status = follow_status;
    }

    public boolean isApply_status() {
        return apply_status;
    }

    public void setApply_status(boolean apply_status) {
        this.apply_status = apply_status;
    }

    public boolean isNoTrack() {
        return noTrack;
    }

    public void setNoTrack(boolean noTrack) {
        this.noTrack = noTrack;
    }

    public boolean isDivider() {
        return isDivider;
    }

    public void setDivider(boolean divider) {
        isDivider = divider;
    }
}
