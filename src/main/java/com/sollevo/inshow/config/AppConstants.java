package com.sollevo.inshow.config;

/**
 * App-wide constants.
 */
public class AppConstants {

    // 用户协议和隐私政策，在WebActivity中打开
    public static final String USER_PROTOCOL_Url = "https://h5.example/protocol/user.html";
    public static final String USER_PRIVACY_POLICY_URL = "https://h5.example/protocol/privacy.html";

    /**
     * Host prefix of user images (avatars), stripped from an uploaded avatar URL before it is
     * saved. The image host is the API host, known only at run time, so it is empty here: the
     * avatar URL is kept whole, and ImageUrlHelper resolves relative user image paths against
     * the API host.
     */
    public static final String IMAGE_URL_ABOUT_USER = "";
}
