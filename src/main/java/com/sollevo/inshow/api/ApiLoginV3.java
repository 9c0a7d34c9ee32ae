/*
 * Holds a second set of login helpers against the "/api/" base, covering SMS code request and
 * login, plus WeChat, QQ and Weibo login. Each builds a plain parameter map with no encryption or
 * signature and hands it, with the caller's tag and callback, to HttpHelper.
 */
package com.sollevo.inshow.api;

import com.zendador.android.base_lib.config.RequestConst;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.model.LoginModel;

import java.util.HashMap;
import java.util.Map;

public class ApiLoginV3 {
    /**
     * The base ends with a slash, so the paths below are appended without a leading one;
     * "auth/login/sms" becomes hostServer + "/api/auth/login/sms".
     */
    public static String getLoginUrl() {
        return RequestConst.hostServer + "/api/";
    }

    /**
     * 获取验证码（登录）
     *
     * @param what
     * @param phone
     * @param code
     * @param callback
     */
    public static void postVerificationCodeForLogin(Object what, String phone, String code, ResponseCallback<Object> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        //手机登陆login
        String url = ApiLoginV3.getLoginUrl() + "auth/login/sms";
        HttpHelper.getInstance().setTag(what).get(url, params, callback);
    }

    /**
     * 使用验证码登录
     *
     * @param what
     * @param phone
     * @param code
     * @param callback
     */
    public static void loginByVerificationCode(Object what, String phone, String code, ResponseCallback<LoginModel> callback) {
        // Phone and code go out as plain fields; the LoginModel callback receives the result.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        //手机登陆login
        String url = ApiLoginV3.getLoginUrl() + "auth/login/sms";
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }

    /**
     * 使用微信登录
     *
     * @param what
     * @param code
     * @param callback
     */
    public static void loginByWx(Object what, String code, ResponseCallback<LoginModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        String url = ApiLoginV3.getLoginUrl() + "auth/login/wechat";
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }

    /**
     * 使用QQ登录
     *
     * @param what
     * @param accessToken
     * @param openid
     * @param callback
     */
    public static void loginByQq(Object what, String accessToken, String openid, ResponseCallback<LoginModel> callback) {
        Map<String, Object> params = new HashMap<>();
        // QQ login sends both the access token and the openid, while Weibo login sends the token
        // alone.
        params.put("access_token", accessToken);
        params.put("openid", openid);
        String url = ApiLoginV3.getLoginUrl() + "auth/login/qq";
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }

    /**
     * 使用微博登录
     *
     * @param what
     * @param accessToken
     * @param callback
     */
    public static void loginByWb(Object what, String accessToken, ResponseCallback<LoginModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", accessToken);
        String url = ApiLoginV3.getLoginUrl() + "auth/login/weibo";
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }
}
