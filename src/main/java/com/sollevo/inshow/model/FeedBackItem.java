package com.sollevo.inshow.model;

/**
 * 常见问题
 */
public class FeedBackItem {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
