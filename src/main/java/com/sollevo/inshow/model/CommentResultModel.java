package com.sollevo.inshow.model;

import java.util.List;

/**
 * 评论列表，按 next 游标分页
 */
public class CommentResultModel {

    private List<CommentModel> results;
    /**
     * Null or empty on the last page.
     */
    private String next;

    public List<CommentModel> getResults() {
        return results;
    }

    public String getNext() {
        return next;
    }
}
