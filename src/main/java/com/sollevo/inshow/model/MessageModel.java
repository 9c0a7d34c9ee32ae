/*
 * A count together with a list of messages; the count is stored, not taken from the list.
 */
package com.sollevo.inshow.model;

import java.util.List;

/**
 * 消息列表
 */
public class MessageModel {

    private int count;
    private List<MessageListModel> results;

    public int getCount() {
        return count;
    }

    public List<MessageListModel> getResults() {
        return results;
    }
}
