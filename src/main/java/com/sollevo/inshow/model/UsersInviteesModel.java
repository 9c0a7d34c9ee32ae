/*
 * Users the current user invited: a stored total and their profiles as UserModel entries.
 */
package com.sollevo.inshow.model;

import java.util.List;

/**
 * 邀请的用户
 */
public class UsersInviteesModel {

    private int total;
    private List<UserModel> data;

    public int getTotal() {
        return total;
    }

    public List<UserModel> getData() {
        return data;
    }
}
