/*
 * Stores the login token and the user profile in the private "inshow_default" preferences file,
 * and defines string keys that other code uses with it. The token and the invite code are stored
 * under MD5Util.MD5 of their key names, with values passed through AES.encryptAES, so reads must
 * apply the same key transform and AES.decryptAES. saveUserInfo fills a static in-memory
 * UserModel, which getUserInfo returns before touching disk; the clearUserInfo overloads reset it.
 * Writes use apply, which commits to disk asynchronously.
 */
package com.sollevo.inshow.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zendador.android.base_lib.utils.AES;
import com.zendador.android.base_lib.utils.MD5Util;
import com.sollevo.inshow.model.UserModel;

public class SpHelper {

    /**
     * Never used as a raw key: putToken, getToken and removeToken all go through MD5Util.MD5 of
     * it.
     */
    public static final String ACCESS_TOKEN = "_token";

    /**
     * Process-wide cache shared by saveUserInfo, getUserInfo and both clearUserInfo overloads;
     * while it is non-null, getUserInfo skips the preferences file.
     */
    private static UserModel userInfo;

    public static final String VIP_HAD = "vip_had";

    public static final String PROTOCOL_CODE = "protocol_code";

    public static final String FIRST_ADD_SPECIAL = "ADD_SPECIAL";

    public static final String ADVERTISER = "advertiser";
    private static int advertiser; // 广告客户
    public static final int AD_TYPE_TONGLU = 1;
    public static final int AD_TYPE_CHUANSJ = 2;

    public static final String INVITATION_FRIENDS_DIALOG = "invitation_friends_dialog";
    // vip状态
    public static final String VIP_HAD_DIALOG = "vip_had_dialog";
    public static final String VIP_NOT_HAD_DIALOG = "vip_not_had_dialog";

    // 搜索历史
    public static final String SEARCH_HISTORY = "search_history";

    public static SharedPreferences getDefaultPreferences(Context context){
        return context.getSharedPreferences("inshow_default", Context.MODE_PRIVATE);
    }

    public static void putToken(Context context, String access_token) {
        try {
            // A null token throws at getBytes and is only logged, so nothing is written and any
            // earlier token stays.
            getDefaultPreferences(context).edit().putString(MD5Util.MD5(ACCESS_TOKEN), AES.encryptAES(access_token.getBytes())).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getToken(Context context) {
        return getToken(getDefaultPreferences(context));
    }

    public static String getToken(SharedPreferences sp) {
        // Returns null when no token is stored, when it is empty, or when decryption throws;
        // callers cannot tell these cases apart.
        try {
            String access_token = sp.getString(MD5Util.MD5(ACCESS_TOKEN), null);
            if (!TextUtils.isEmpty(access_token)) {
                return AES.decryptAES(access_token.getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void removeToken(Context context) {
        try {
            getDefaultPreferences(context).edit().remove(MD5Util.MD5(ACCESS_TOKEN)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveUserInfo(Context context, UserModel user) {
        // A null user is ignored, leaving both the cache and the stored profile unchanged.
        if (null == user) {
            return;
        }

        // The cache is set before the write, so it holds the new user even if the preferences
        // write below fails.
        userInfo = user;
        try {
            SharedPreferences.Editor editor = getDefaultPreferences(context).edit();

            String invite_code = user.getInvite_code();
            // An empty invite code writes nothing under this key, and getUserInfo rebuilds from
            // disk only when this key holds a value.
            if (!TextUtils.isEmpty(invite_code)) {
                try {
                    editor.putString(MD5Util.MD5("u_uuid"), AES.encryptAES(invite_code.getBytes()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            editor.putString("u_avatar", user.getAvatar());
            editor.putString("u_nickname", user.getNickname());
            editor.putString("u_biography", user.getBio());
            editor.putBoolean("u_has_v", user.getVip_status());
            editor.putString("u_vip_type", user.getVip_type());
            editor.putString("u_service_at", user.getService_at());
            editor.putString("u_expired_at", user.getExpired_at());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static UserModel getUserInfo(Context context) {
        if (null != userInfo) {
            return userInfo;
        }

        // Cold-start path: without a stored invite code the profile counts as absent, even if the
        // other u_ keys hold values.
        SharedPreferences sp = getDefaultPreferences(context);
        String uuid = sp.getString(MD5Util.MD5("u_uuid"), null);
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }

        try {
            userInfo = new UserModel();
            userInfo.setInvite_code(AES.decryptAES(uuid.getBytes()));
            userInfo.setAvatar(sp.getString("u_avatar", null));
            userInfo.setNickname(sp.getString("u_nickname", null));
            userInfo.setBio(sp.getString("u_biography", null));
            userInfo.setVip_status(sp.getBoolean("u_has_v", false));
            userInfo.setVip_type(sp.getString("u_vip_type", null));
            userInfo.setService_at(sp.getString("u_service_at", null));
            userInfo.setExpired_at(sp.getString("u_expired_at", null));
            return userInfo;
        } catch (Exception e) {
            // A failed decrypt drops the half-built cache, so the next call retries from disk
            // instead of returning a partial model.
            e.printStackTrace();
            userInfo = null;
        }
        return null;
    }

    public static void clearUserInfo(Context context) {
        userInfo = null;

        // Removes exactly the keys that saveUserInfo writes; the token is stored separately and
        // needs removeToken.
        SharedPreferences.Editor editor = getDefaultPreferences(context).edit();
        editor.remove(MD5Util.MD5("u_uuid"));
        editor.remove("u_avatar");
        editor.remove("u_nickname");
        editor.remove("u_biography");
        editor.remove("u_has_v");
        editor.remove("u_vip_type");
        editor.remove("u_service_at");
        editor.remove("u_expired_at");
        editor.apply();
    }

    public static void clearUserInfo(){
        // Clears memory only: the next getUserInfo rebuilds the profile from preferences if it is
        // still stored there.
        userInfo = null;
    }

    public static void setAdvertiser(int _advertiser){
        SpHelper.advertiser = _advertiser;
    }

    public static int getAdvertiser(Context context){
        return AD_TYPE_CHUANSJ;
    }
}
