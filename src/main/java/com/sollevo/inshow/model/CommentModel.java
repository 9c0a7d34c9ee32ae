/*
 * Holds one comment as an item in a multi-type list. getItemType reports itemType, which lets the
 * same list hold normal comments, line rows and caption entries. The class also keeps local
 * translation state next to the comment text. Only getComment_create_time reshapes its value; the
 * other accessors return fields exactly as stored.
 */
package com.sollevo.inshow.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 帖子评论数据模型
 */
public class CommentModel implements MultiItemEntity {

    private String comment_id;//评论id
    private String media_id;//帖子id
    private String content;//评论内容
    private String created_at;//评论日期
    private String comment_create_time;//评论创建时间
    private CommentUserModel account;//用户信息
    private String caption;//帖子介绍
    /**
     * These are the values getItemType can report. A multi-type adapter picks a row layout by
     * them, so each value must stay distinct.
     */
    public static final int TYPE_PUBLIC = 0;//默认的类型
    public static final int TYPE_PRIVATE = 1;//私有的类型
    public static final int TYPE_LINE = 2;//横线
    public static final int TYPE_Content = 3;//正文介绍

    public static final int TYPE_NULL = -1;//空

    /**
     * Translation state is kept locally on the item. The flags start false and the translated text
     * starts null until they are set.
     */
    private boolean captionTranslatedShowing = false;//评论翻译的状态

    private String captionTranslated;//评论翻译的内容

    /**
     * Starts as TYPE_PUBLIC, so an item whose type is never set is treated as a normal comment.
     */
    private int itemType = TYPE_PUBLIC;//item的类型

    private boolean isTranslated = false;


    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public CommentUserModel getAccount() {
        return account;
    }

    public void setAccount(CommentUserModel account) {
        this.account = account;
    }

    public void setComment_create_time(String comment_create_time) {
        this.comment_create_time = comment_create_time;
    }

    public String getComment_create_time() {
        // The value must not be null, and if it contains "T" it must be at least 16 characters
        // long, or substring throws. For example, yyyy-MM-ddTHH:mm:ss becomes "yyyy-MM-dd HH:mm":
        // every "T" is replaced by a space and only the first 16 characters are kept. Values
        // without "T" are returned unchanged.
        if (comment_create_time.contains("T")) {
            return comment_create_time.replace("T", " ").substring(0, 16);
        } else {
            return comment_create_time;
        }
    }

    @Override
    public int getItemType() {
        return itemType;
    }
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    public String getCaption() {
        return caption;
    }
    public void setCaption(String caption) {
        this.caption = caption;
    }
    public boolean isCaptionTranslatedShowing() {
        return captionTranslatedShowing;
    }

    public void setCaptionTranslatedShowing(boolean captionTranslatedShowing) {
        this.captionTranslatedShowing = captionTranslatedShowing;
    }

    public String getCaptionTranslated() {
        return captionTranslated;
    }

    public void setCaptionTranslated(String captionTranslated) {
        this.captionTranslated = captionTranslated;
    }
    public boolean isTranslated() {
        return isTranslated;
    }

    public void setIsTranslated(boolean translated) {
        isTranslated = translated;
    }
    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    @Override
    public String toString() {
        // Uses the raw comment_create_time field rather than its getter, so this method does not
        // throw when that field is null or short.
        return "CommentModel{" +
                "media_id='" + media_id + '\'' +
                ", comment_id='" + comment_id + '\'' +
                ", content='" + content + '\'' +
                ", created_at='" + created_at + '\'' +
                ", account=" + account +
                ", comment_create_time='" + comment_create_time + '\'' +
                ", caption='" + caption + '\'' +
                ", captionTranslatedShowing=" + captionTranslatedShowing +
                ", captionTranslated='" + captionTranslated + '\'' +
                ", itemType=" + itemType +
                ", isTranslated=" + isTranslated +
                '}';
    }
}
