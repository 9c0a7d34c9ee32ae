/*
 * Fetches user info through ApiUser.getUserInfo and retries after a failure by calling itself with
 * the next attempt number. The first successful attempt goes straight to the caller's callback.
 * Only the last failure's errno and errmsg reach the caller.
 */
package com.sollevo.inshow.utils;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.UserModel;

public class UserInfoUpdateHelper {

    /**
     * Number of the first attempt; each update counts its own. At most 3 attempts per update: the first call plus 2 retries.
     */
    private static int retryCount = 1;

    public static void updateUserInfo(final Object tag, final ResponseCallback<UserModel> callback) {
        updateUserInfo(tag, callback, retryCount);
    }

    /**
     * Every retry reuses the same tag and the same caller callback.
     */
    private static void updateUserInfo(final Object tag, final ResponseCallback<UserModel> callback, final int attempt) {
        ApiUser.getUserInfo(tag, new ResponseCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                // Attempts begin at retryCount, which is 1. Failures on attempts 1 and 2 request
                // again, and a failure on attempt 3 is reported. For example, fail, fail, succeed
                // delivers a single onSuccess.
                if (attempt < 3) {
                    updateUserInfo(tag, callback, attempt + 1);
                } else {
                    callback.onFailure(errno, errmsg);
                }
            }
        });
    }
}
