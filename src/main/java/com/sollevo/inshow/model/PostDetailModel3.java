/*
 * Bundles a page, a PostMediaModel3 media item and a like status through plain accessors.
 * like_status defaults to false, and neither reference is checked for null.
 */
package com.sollevo.inshow.model;

/**
 * 数据集合
 */
public class PostDetailModel3 {

    private IdolDetailModel page;
    private PostMediaModel3 media;
    private boolean like_status;

    public IdolDetailModel getPage() {
        return page;
    }

    public void setPage(IdolDetailModel page) {
        this.page = page;
    }

    public PostMediaModel3 getMedia() {
        return media;
    }

    public void setMedia(PostMediaModel3 media) {
        this.media = media;
    }

    public boolean isLike_status() {
        return like_status;
    }

    public void setLike_status(boolean like_status) {
        this.like_status = like_status;
    }
}
