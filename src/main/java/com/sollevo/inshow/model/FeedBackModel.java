/*
 * Pairs a stored count with a list of common questions; the count is not taken from the list size.
 */
package com.sollevo.inshow.model;

import java.util.List;

/**
 * 常见问题列表
 */
public class FeedBackModel {

    private int count;
    private List<FeedBackItem> results;

    public int getCount() {
        return count;
    }

    public List<FeedBackItem> getResults() {
        return results;
    }
}
