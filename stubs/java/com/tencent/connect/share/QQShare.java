// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect): only the members the app calls; QQ is never available.
package com.tencent.connect.share;

/**
 * Keys and values of the Bundle given to Tencent.shareToQQ.
 */
public class QQShare {

    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";
    public static final String SHARE_TO_QQ_APP_NAME = "appName";
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final String SHARE_TO_QQ_EXT_INT = "cflag";

    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
    public static final int SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN = 1;
}
