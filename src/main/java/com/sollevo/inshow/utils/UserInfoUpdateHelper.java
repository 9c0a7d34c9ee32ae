package com.sollevo.inshow.utils;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.UserModel;

public class UserInfoUpdateHelper {

    /**
     * One counter for every caller. At most 3 attempts per update: the first call plus 2 retries.
     */
    private static int retryCount = 1;

    public static void updateUserInfo(final Object tag, final ResponseCallback<UserModel> callback) {
        ApiUser.getUserInfo(tag, new ResponseCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel data) {
                // Reset on both outcomes so the next update starts again from one attempt.
                retryCount = 1;
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                if (retryCount < 3) {
                    retryCount++;
                    updateUserInfo(tag, callback);
                } else {
                    retryCount = 1;
                    callback.onFailure(errno, errmsg);
                }
            }
        });
    }
}
