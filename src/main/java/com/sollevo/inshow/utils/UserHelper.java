/*
 * Wraps a user-info refresh from UserInfoUpdateHelper in a loading dialog, with one overload for
 * an activity and one for a fragment. Each overload shows the dialog, starts the request, and
 * cancels the dialog on both success and failure. Only on success is the returned UserModel stored
 * through SpHelper.
 */
package com.sollevo.inshow.utils;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.ui.BaseFragment;

public class UserHelper {

    public static void updateUserInfo(final BaseActivity activity) {
        activity.showLoadingDialog();
        UserInfoUpdateHelper.updateUserInfo(activity, new ResponseCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel data) {
                activity.cancelLoadingDialog();
                SpHelper.saveUserInfo(activity, data);
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                // A failure only closes the dialog, and the stored user info is left as it was.
                activity.cancelLoadingDialog();
            }
        });
    }

    public static void updateUserInfo(final BaseFragment fragment) {
        fragment.showLoadingDialog();
        UserInfoUpdateHelper.updateUserInfo(fragment, new ResponseCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel data) {
                fragment.cancelLoadingDialog();
                // The fragment itself is the request tag, and its context is used for storage.
                SpHelper.saveUserInfo(fragment.getContext(), data);
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                fragment.cancelLoadingDialog();
            }
        });
    }
}
