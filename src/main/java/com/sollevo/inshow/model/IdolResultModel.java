/*
 * Pairs an IdolDetailModel page with a reaction count. When unset, the page is null and the count
 * is 0.
 */
package com.sollevo.inshow.model;

/**
 * 查询idol的结果
 */
public class IdolResultModel {

    private IdolDetailModel page;
    private int reaction_count;

    public IdolDetailModel getPage() {
        return page;
    }

    public void setPage(IdolDetailModel page) {
        this.page = page;
    }

    public int getReaction_count() {
        return reaction_count;
    }

    public void setReaction_count(int reaction_count) {
        this.reaction_count = reaction_count;
    }

}
