package com.sollevo.inshow.model;

import java.util.List;

/**
 * 列表结果：总数和当前页的结果集
 */
public class ListResultModel<T> {

    /**
     * 总数量
     */
    private int count;

    /**
     * 当前的结果集
     */
    private List<T> results;

    /**
     * Story lists only: whether the page has stories opened, and whether this user has applied
     * for them.
     */
    private boolean story_opened;
    private boolean applied;

    public int getCount() {
        return count;
    }

    public List<T> getResults() {
        return results;
    }

    public boolean isStory_opened() {
        return story_opened;
    }

    public boolean isApplied() {
        return applied;
    }
}
