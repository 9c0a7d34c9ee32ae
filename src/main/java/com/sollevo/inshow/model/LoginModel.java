/*
 * Holds the refresh and access token strings and a new-user flag, each with a plain getter and
 * setter. The flag is false until set, and its getter is named is_new().
 */
package com.sollevo.inshow.model;

public class LoginModel {
    private String refresh_token;
    private String access_token;

    private boolean is_new; //是否是新注册用户

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public boolean is_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }
}
