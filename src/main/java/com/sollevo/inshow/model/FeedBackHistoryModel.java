/*
 * Holds one piece of feedback the user sent, its state code and the reply, with each timestamp
 * kept as a plain string. The class has getters only, so nothing here changes the values once
 * filled.
 */
package com.sollevo.inshow.model;

/**
 * 我的反馈记录
 */
public class FeedBackHistoryModel {

    private String content;
    private String created_at;
    /**
     * 0 pending, 1 in progress, 2 done.
     */
    private int state;
    private String answer;
    private String answered_at;

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getState() {
        return state;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswered_at() {
        return answered_at;
    }
}
