package com.sollevo.inshow.utils;

import android.content.Context;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.UserModel;

/**
 * Loads the logged-in user and stores it in SpHelper before the caller hears of it, so the next
 * screen can read it from there.
 */
public class ApiHelper {

    public void getUserInfo(final Context context, final ResponseCallback<UserModel> callback) {
        // The context is the request tag, so the request is cancelled with its activity.
        ApiUser.getUserInfo(context, new ResponseCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel data) {
                SpHelper.saveUserInfo(context, data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int status, String message) {
                callback.onFailure(status, message);
            }
        });
    }
}
