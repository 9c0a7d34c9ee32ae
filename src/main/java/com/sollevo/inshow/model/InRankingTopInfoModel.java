/*
 * Holds the avatar and name of the entry ranked first in a list.
 */
package com.sollevo.inshow.model;

/**
 * 榜单第一名
 */
public class InRankingTopInfoModel {

    private String avatar;
    private String name;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }
}
