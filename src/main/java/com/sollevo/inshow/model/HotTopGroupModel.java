/*
 * One named, numbered group of the hot list, holding its bloggers as HotTopItemModel entries in
 * list order.
 */
package com.sollevo.inshow.model;

import java.util.List;

/**
 * 热门榜单分组
 */
public class HotTopGroupModel {

    private int id;
    private String name;
    private List<HotTopItemModel> pages;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<HotTopItemModel> getPages() {
        return pages;
    }
}
