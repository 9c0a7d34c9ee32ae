package com.sollevo.inshow.callback;

/**
 * Told when the follow state of a page changes.
 */
public interface FollowStatusListener {

    void onUpdate(String userName, boolean followStatus);
}
