/*
 * Holds the author shown with a comment: username, nickname, avatar path and a verification flag.
 * Username and avatar have setters, so client code can replace them, while nickname and
 * verification are read-only.
 */
package com.sollevo.inshow.model;

/**
 * 评论者信息
 */
public class CommentUserModel {

    private String username;
    private String nickname;
    private String avatar_s3;
    private boolean verification;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_s3() {
        return avatar_s3;
    }

    public void setAvatar_s3(String avatar_s3) {
        this.avatar_s3 = avatar_s3;
    }

    public boolean getVerification() {
        return verification;
    }
}
