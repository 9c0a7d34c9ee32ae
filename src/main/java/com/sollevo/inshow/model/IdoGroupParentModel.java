/*
 * A parent category with an int id, a name and its child groups; IdolGroupModel.line holds this
 * same id on the client.
 */
package com.sollevo.inshow.model;

import java.util.List;

/**
 * 分组的上级分类
 */
public class IdoGroupParentModel {

    private int id;
    private String name;
    private List<IdolGroupModel> groups;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<IdolGroupModel> getGroups() {
        return groups;
    }
}
