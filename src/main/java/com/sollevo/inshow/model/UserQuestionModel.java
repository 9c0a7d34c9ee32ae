/*
 * Wraps the Question type used for common questions, which FeedBackItem extends. Question holds
 * the text and answer plus an expanded flag the client toggles, so a list can show or hide each
 * answer.
 */
package com.sollevo.inshow.model;

/**
 * 常见问题
 */
public class UserQuestionModel {

    public static class Question {

        private String question;
        private String answer;
        /**
         * Client side: whether the answer is shown.
         */
        private boolean expanded;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }
}
