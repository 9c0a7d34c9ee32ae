package com.sollevo.inshow.model;

/**
 * 消息
 */
public class MessageListModel {

    private String title;
    private String content;
    private String publish_time;
    /**
     * True once read.
     */
    private boolean state;
    /**
     * JSON string that decides the action button; may be null.
     */
    private String extra;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public boolean isState() {
        return state;
    }

    public String getExtra() {
        return extra;
    }
}
