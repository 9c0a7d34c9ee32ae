/*
 * Bundles a page, a PostMediaModel2 media item and a like status, with getters and setters only.
 * The references may be null, and like_status starts false.
 */
package com.sollevo.inshow.model;

/**
 * 数据集合
 */
public class PostDetailModel2 {

    private IdolDetailModel page;
    private PostMediaModel2 media;
    private boolean like_status;

    public IdolDetailModel getPage() {
        return page;
    }

    public void setPage(IdolDetailModel page) {
        this.page = page;
    }

    public PostMediaModel2 getMedia() {
        return media;
    }

    public void setMedia(PostMediaModel2 media) {
        this.media = media;
    }

    public boolean isLike_status() {
        return like_status;
    }

    public void setLike_status(boolean like_status) {
        this.like_status = like_status;
    }
}
