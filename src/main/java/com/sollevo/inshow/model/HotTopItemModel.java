/*
 * One blogger within a hot list group: page id, display name, username, avatar path and page
 * metadata, all read-only.
 */
package com.sollevo.inshow.model;

/**
 * 热门榜单中的博主
 */
public class HotTopItemModel {

    private String page_id;
    private String display_name;
    private String username;
    private String avatar_s3;
    private IdolPageMetadataModel metadata;

    public String getPage_id() {
        return page_id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar_s3() {
        return avatar_s3;
    }

    public IdolPageMetadataModel getMetadata() {
        return metadata;
    }
}
