/*
 * Holds one post's media fields, including a page_id, with getters and setters, and derives two
 * values from them. getItemType turns media_type into the row type numbers shared with
 * PostDetailModel and PostMediaModel2, unless itemType is already set. getImageList reads
 * img_payload as a JSON list of PostDetailModel.ImagesModel and keeps the parsed list. Both counts
 * are Strings here, so any arithmetic on likes or comments has to parse them first.
 */
package com.sollevo.inshow.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * PostModel的模型
 */
public class PostMediaModel3 {
    /**
     * These equal PostDetailModel's single image, multi image and video codes, so rows built from
     * either model share one numbering.
     */
    public static final int ITEM_TYPE_SINGLE_IMAGE = 2;
    public static final int ITEM_TYPE_MORE_IMAGE = 3;
    public static final int ITEM_TYPE_VIDEO = 4;


    private String ig_id;
    private String media_id;
    private String media_create_time;
    private String media_type;
    /**
     * page_id is a separate field from ig_id, and neither accessor pair touches the other.
     */
    private String page_id;

    private String comment_count;
    private String like_count;

    private String media_url;
    private String thumbnail_url;
    private String thumbnail_url_s3;
    private String caption;
    private String attachments;
    private String img_payload;

    private Integer itemType;   // 条目类型
    private List<PostDetailModel.ImagesModel> imageList; //图片信息

    public String getIg_id() {
        return ig_id;
    }

    public void setIg_id(String ig_id) {
        this.ig_id = ig_id;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getMedia_create_time() {
        return media_create_time;
    }

    public void setMedia_create_time(String media_create_time) {
        this.media_create_time = media_create_time;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getThumbnail_url_s3() {
        return thumbnail_url_s3;
    }

    public void setThumbnail_url_s3(String thumbnail_url_s3) {
        this.thumbnail_url_s3 = thumbnail_url_s3;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getImg_payload() {
        return img_payload;
    }

    public void setImg_payload(String img_payload) {
        this.img_payload = img_payload;
    }

    /**
     * Trace: with itemType null, media_type video gives 4, sidecar gives 3, and null or any
     * unlisted value gives 2. A set itemType is returned untouched.
     */
    public int getItemType() {
        if (itemType != null) {
            return itemType;
        }
        if (media_type == null) {
            return ITEM_TYPE_SINGLE_IMAGE;
        }

        switch (media_type) {
            case "video":
                return ITEM_TYPE_VIDEO;
            case "sidecar":
                return ITEM_TYPE_MORE_IMAGE;
            case "image":
            default:
                return ITEM_TYPE_SINGLE_IMAGE;
        }
    }

    /**
     * The first non-empty img_payload seen is parsed and cached, so later setImg_payload calls do
     * not affect the result; an empty payload returns null and is retried on the next call.
     */
    public List<PostDetailModel.ImagesModel> getImageList() {
        if (imageList != null) {
            return imageList;
        }
        if (TextUtils.isEmpty(img_payload)) {
            return null;
        }
        // Gson throws on malformed JSON. Video entries are kept as parsed, with no fallback to
        // image when the video URL is missing.
        imageList = new Gson().fromJson(img_payload, new TypeToken<List<PostDetailModel.ImagesModel>>() {
        }.getType());
        return imageList;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }
}
