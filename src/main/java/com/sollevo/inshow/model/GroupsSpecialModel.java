/*
 * Holds one group record: numeric id, name, a special flag, a parent id and the IdolDetailModel
 * pages in the group. The accessors do no checks. Unset ints read as 0 and is_special reads as
 * false, so a missing parent cannot be told apart from parent 0.
 */
package com.sollevo.inshow.model;

import java.util.List;

public class GroupsSpecialModel {

    private int id;
    private String name;
    private boolean is_special;
    private int parent;
    private List<IdolDetailModel> pages;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIs_special(boolean is_special) {
        this.is_special = is_special;
    }

    public boolean getIs_special() {
        return is_special;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public int getParent() {
        return parent;
    }

    public void setPages(List<IdolDetailModel> pages) {
        this.pages = pages;
    }

    public List<IdolDetailModel> getPages() {
        return pages;
    }

}
