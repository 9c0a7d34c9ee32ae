/*
 * Holds three package-private strings, a group id, group name and id, with no accessors.
 */
package com.sollevo.inshow.model;

/**
 * 兴趣数据
 */
public class InterestModel {

    String group_id;
    String group_name;
    String id;
}
