package com.sollevo.inshow.model;

/**
 * 常见问题
 */
public class FeedBackItem extends UserQuestionModel.Question {
}
