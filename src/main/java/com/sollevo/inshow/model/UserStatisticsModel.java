/*
 * Holds five per-user int counts (following, liking, comment, collections and unread) under the
 * keys listed in the comment inside the class. Each is a primitive int, so an unset count reads 0,
 * and the setters store any value, negatives included, without checks.
 */
package com.sollevo.inshow.model;

public class UserStatisticsModel {

    /**
     * following_count : 0
     * liking_count : 0
     * comment_count : 0
     * collections_count : 0
     * unread_count : 0
     */

    private int following_count;
    private int liking_count;
    private int comment_count;
    private int collections_count;
    private int unread_count;

    public int getFollowing_count() {
        return following_count;
    }

    public void setFollowing_count(int following_count) {
        this.following_count = following_count;
    }

    public int getLiking_count() {
        return liking_count;
    }

    public void setLiking_count(int liking_count) {
        this.liking_count = liking_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getCollections_count() {
        return collections_count;
    }

    public void setCollections_count(int collections_count) {
        this.collections_count = collections_count;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }
}
