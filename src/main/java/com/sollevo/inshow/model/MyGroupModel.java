/*
 * Wraps one group of the user; it is Serializable like the IdolGroupModel it holds.
 */
package com.sollevo.inshow.model;

import java.io.Serializable;

/**
 * 用户的分组
 */
public class MyGroupModel implements Serializable {

    private IdolGroupModel group;

    public IdolGroupModel getGroup() {
        return group;
    }
}
