/*
 * Wraps the login and phone-binding endpoints of the server in static helpers, each building a
 * parameter map and a URL and handing them to the shared HttpHelper with the caller's tag and
 * callback. The two "digits" methods that send a verification code do not send the phone number as
 * plain fields: they build a query-style string, pass it through AppUtil.encrypto, sign the result
 * with MD5Util.MD5 over it plus AppUtil.getNSigh(), and send both as "s" and "v". The other
 * methods send plain fields under the login base URL or the user base URL.
 */
package com.sollevo.inshow.api;

import android.text.TextUtils;

import com.zendador.android.base_lib.config.RequestConst;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.AppUtil;
import com.zendador.android.base_lib.utils.MD5Util;
import com.sollevo.inshow.model.LoginModel;
import com.sollevo.inshow.model.VerificationCodeModel;

import java.util.HashMap;
import java.util.Map;

public class ApiLogin {
    /**
     * Base for the login calls below, for example loginByWx posts to hostServer +
     * "/api/v2/auth/login/wechatapp" and getVerificationCodeForLogin gets hostServer +
     * "/api/v2/auth/login/sms".
     */
    public static String getLoginUrl() {
        return RequestConst.hostServer + "/api/v2/auth/login";
    }

    /**
     * Base for the deprecated phone-change calls, which all sit under hostServer +
     * "/api/user/bindings/".
     */
    public static String getChangeUrl() {
        return RequestConst.hostServer + "/api/user";
    }

    /**
     * 发送手机号验证码（登录）
     *
     * @param what
     * @param mobile     手机号
     * @param identifier
     * @param callback
     */
    public static void postVerificationCodeForLogin(Object what, String mobile, String identifier, ResponseCallback<VerificationCodeModel> callback) {
        Map<String, Object> params = new HashMap<>();
        // The plain text is built first and encrypted afterwards; the identifier is appended only
        // when it is neither null nor empty, so the text may be just "p=" followed by the mobile.
        String encrypto = "p=" + mobile;
        if (!TextUtils.isEmpty(identifier)) {
            encrypto += "&identifier=" + identifier;
        }
        // The encrypted string replaces the plain text and is what goes out as "s".
        encrypto = AppUtil.encrypto(encrypto);
        // The signature covers the encrypted text followed by AppUtil.getNSigh(), so "s" and "v"
        // must come from the same string; changing the encrypted text after this line would leave
        // "v" not matching it.
        String verify = MD5Util.MD5(encrypto + AppUtil.getNSigh());
        params.put("s", encrypto);
        params.put("v", verify);
        //手机登陆login
        String url = RequestConst.hostServer + "/api/v2/auth/sign_in/digits";
        // setTag(what) labels the request with the caller's tag; the result comes back through
        // callback.
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }

    /**
     * 发送手机号验证码(包括登录和绑定手机号的两种操作)
     *
     * @param what
     * @param openType   0 微信登录； 1微博登录； 2 绑定手机号
     * @param mobile     手机号
     * @param identifier
     * @param callback
     */
    public static void postVerificationCodeForBindPhone(Object what, int openType, String mobile, String openId, String identifier, ResponseCallback<VerificationCodeModel> callback) {
        Map<String, Object> params = new HashMap<>();
        // Built the same way as postVerificationCodeForLogin, but the open-platform id is appended
        // after the identifier, so the plain text runs p, then identifier, then union_id or
        // openid.
        String encrypto = "p=" + mobile;
        if (!TextUtils.isEmpty(identifier)) {
            encrypto += "&identifier=" + identifier;
        }
        String url = null;
        // openType chooses both the extra field and the endpoint: 0 adds union_id and uses the
        // wechatapp digits path, 1 adds openid and uses the weibo digits path, 2 adds nothing and
        // uses the user identifier digits path, so openId is not used for 2.
        switch (openType) {
            case 0: {
                //微信
                encrypto += "&union_id=" + openId;
                url = RequestConst.hostServer + "/api/v2/auth/sign_in/wechatapp/digits";
                break;
            }
            case 1: {
                //微博
                encrypto += "&openid=" + openId;
                url = RequestConst.hostServer + "/api/v2/auth/sign_in/weibo/digits";
                break;
            }
            case 2:
                url = RequestConst.hostServer + "/api/v2/user/identifier/digits";
                break;
        }
        // Encryption and signing run only after the switch so that the appended id is covered by
        // both "s" and "v".
        encrypto = AppUtil.encrypto(encrypto);
        String verify = MD5Util.MD5(encrypto + AppUtil.getNSigh());
        params.put("s", encrypto);
        params.put("v", verify);
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }

    /**
     * 验证码（修改手机）
     *
     * @param what
     * @param mobile
     * @param callback
     */
    @Deprecated()
    public static void getVerificationCodeForChange(Object what, String mobile, ResponseCallback<VerificationCodeModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", mobile);
        // The same phone_validate path serves two steps: a GET with the phone here asks for a
        // code, and getOldCodeForChange POSTs that code back.
        String url = ApiLogin.getChangeUrl() + "/bindings/phone_validate";
        HttpHelper.getInstance().setTag(what).get(url, params, callback);
    }

    @Deprecated()
    public static void getOldCodeForChange(Object what, String code, ResponseCallback<VerificationCodeModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        String url = ApiLogin.getChangeUrl() + "/bindings/phone_validate";
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }

    /**
     * 获取新手机号的验证码（修改手机）
     *
     * @param what
     * @param mobile
     * @param callback
     */
    @Deprecated()
    public static void getVerificationCodeForNew(Object what, String mobile, ResponseCallback<VerificationCodeModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", mobile);
        // Likewise for phone_change: a GET with the new phone asks for a code, and
        // getNewCodeForChange POSTs the phone together with that code.
        String url = ApiLogin.getChangeUrl() + "/bindings/phone_change";
        HttpHelper.getInstance().setTag(what).get(url, params, callback);
    }

    /**
     * 根据新手机验证码，保存手机（修改手机）
     *
     * @param what
     * @param mobile
     * @param code
     * @param callback
     */
    @Deprecated()
    public static void getNewCodeForChange(Object what, String mobile, String code, ResponseCallback<VerificationCodeModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("phone", mobile);
        String url = ApiLogin.getChangeUrl() + "/bindings/phone_change";
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }

    /**
     * 获取验证码（登录）
     *
     * @param what
     * @param mobile
     * @param callback
     */
    @Deprecated()
    public static void getVerificationCodeForLogin(Object what, String mobile, ResponseCallback<VerificationCodeModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", mobile);
        String url = ApiLogin.getLoginUrl() + "/sms";
        HttpHelper.getInstance().setTag(what).get(url, params, callback);
    }

    /**
     * 使用验证码登录
     *
     * @param what
     * @param mobile
     * @param code
     * @param callback
     */
    public static void loginByVerificationCode(Object what, String mobile, String code, String uid, ResponseCallback<LoginModel> callback) {
        // These fields go out in plain form, without the "s"/"v" encryption and signature of the
        // digits requests; uid is put even when it is null or empty.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", mobile);
        params.put("code", code);
        params.put("uid", uid);
        String url = ApiLogin.getLoginUrl() + "/phone";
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
        String url = ApiLogin.getLoginUrl() + "/wechatapp";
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
        String url = ApiLogin.getLoginUrl() + "/weibo";
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }

    /**
     * 使用手机号进行微信绑定或微博绑定
     *
     * @param what
     * @param openType 0 微信登录； 1微博登录
     * @param mobile
     * @param code
     * @param callback
     */
    public static void bindPhoneForLogin(Object what, int openType, String mobile, String code, String uid, ResponseCallback<LoginModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", mobile);
        params.put("code", code);
        // uid is left out when null or empty, unlike loginByVerificationCode, which always puts
        // it.
        if (!TextUtils.isEmpty(uid))
            params.put("uid", uid);
        // Any openType other than 0, not only 1, is sent to the weibo phone path.
        String url = ApiLogin.getLoginUrl() + (openType == 0 ? "/wechatapp/phone" : "/weibo/phone");
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }
}
