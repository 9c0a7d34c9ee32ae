/*
 * Maps a deeplink's URI scheme to one of a fixed set of third-party apps and reports whether that
 * app is installed on the device. Each supported app is described by three constants: a package
 * name, a scheme and a display name. isAppInstalledByDeeplink picks the package and name by
 * scheme, then delegates to isAppInstalled, which asks the PackageManager for that package. The
 * result carries the installed flag and the display name, or false and an empty name when the
 * scheme is missing or unknown.
 */
package com.sollevo.inshow.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class PackageUtils {

    public static final String TAG = "PackageUtils";
    /**
     * Constants come in triples per app: the package name for the PackageManager lookup, the URI
     * scheme matched in isAppInstalledByDeeplink, and the display name returned to callers. Adding
     * an app needs a new triple plus a matching case in that switch.
     */
    public static final String TIAN_MAO = "com.tmall.wireless";
    public static final String TIAN_MAO_SCHEME = "tmall";
    public static final String TIAN_MAO_NAME = "天猫";
    public static final String ZHI_FU_BAO = "com.eg.android.AlipayGphone";
    public static final String ZHI_FU_BAO_SCHEME = "alipay";
    public static final String ZHI_FU_BAO_NAME = "支付宝";
    public static final String TAO_BAO = "com.taobao.taobao";
    public static final String TAO_BAO_SCHEME = "taobao";
    public static final String TAO_BAO_NAME = "淘宝";
    public static final String PIN_DUO_DUO = "com.xunmeng.pinduoduo";
    public static final String PIN_DUO_DUO_SCHEME = "pinduoduo";
    public static final String PIN_DUO_DUO_NAME = "拼多多";
    public static final String JING_DONG = "com.jingdong.app.mall";
    public static final String JING_DONG_SCHEME = "openjd";
    public static final String JING_DONG_NAME = "京东";

    public static final String E_LE_ME = "me.ele";
    public static final String E_LE_ME_SCHEME = "eleme";
    public static final String E_LE_ME_NAME = "饿了么";

    public static final String MEI_TUAN = "com.sankuai.meituan";
    public static final String MEI_TUAN_SCHEME = "imeituan";
    public static final String MEI_TUAN_NAME = "美团";
    public static final String MEI_TUAN_WAI_MAI = "com.sankuai.meituan.takeoutnew";
    public static final String MEI_TUAN_WAI_MAI_SCHEME = "meituanwaimai";
    public static final String MEI_TUAN_WAI_MAI_NAME = "美团外卖";

    public static final String DA_ZHONG_DIAN_PING = "com.dianping.v1";
    public static final String DA_ZHONG_DIAN_PING_SCHEME = "dianping";
    public static final String DA_ZHONG_DIAN_PING_NAME = "大众点评";


    public static final String KUAI_SHOU = "com.smile.gifmaker";
    public static final String KUAI_SHOU_SCHEME = "kwai";
    public static final String KUAI_SHOU_NAME = "快手";
    public static final String KUAI_SHOU_JI_SU_BAN = "com.kuaishou.nebula";
    public static final String KUAI_SHOU_JI_SU_BAN_SCHEME = "ksnebula";
    public static final String KUAI_SHOU_JI_SU_BAN_NAME = "快手极速版";
    public static final String DOU_YIN = "com.ss.android.ugc.aweme";
    public static final String DOU_YIN_SCHEME = "snssdk1128";
    public static final String DOU_YIN_NAME = "抖音";
    public static final String DOU_YIN_JI_SU_BAN = "com.ss.android.ugc.aweme.lite";
    public static final String DOU_YIN_JI_SU_BAN_SCHEME = "snssdk2329";
    public static final String DOU_YIN_JI_SU_BAN_NAME = "抖音极速版";

    /**
     * 检查包名对应的app是否已经安装
     * @param context
     * @param packageName
     * @return 是否安装
     */
    public static boolean isAppInstalled(Context context ,String packageName){
        // The app counts as installed when getPackageInfo returns without throwing; flags 0 asks
        // for no extra details, since only existence matters.
        final PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName,0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is an expected outcome, so it is only logged at info level and
            // packageInfo stays null, which makes the method return false.
            Log.i(TAG, "Name: " + packageName+ "Not installed");
        }
        return packageInfo != null;
    }

    /**
     * 检查uri对应的app是否已经安装
     * @param context
     * @param uri
     * @return 是否安装+app名称
     */
    public static ThirdPackageStatus isAppInstalledByDeeplink(Context context , Uri uri){
        // Starts as not installed with an empty name; this same object is returned for a null or
        // unsupported scheme, so callers get false and an empty name in both cases.
        ThirdPackageStatus resultStatus = new ThirdPackageStatus(false , "");
        String packageName = "";
        String appName = "";
        final String scheme = uri.getScheme();
        // A URI without a scheme, such as a relative "item/123", gives a null scheme, and
        // switching on a null String would throw NullPointerException, so it returns early.
        if (scheme == null) {
            Log.i(TAG, "isAppInstalledByDeeplink scheme is null:  " + uri);
            return resultStatus;
        }
        switch (scheme) {
            case TIAN_MAO_SCHEME:
                packageName = TIAN_MAO;
                appName = TIAN_MAO_NAME;
                break;
            case ZHI_FU_BAO_SCHEME:
                packageName = ZHI_FU_BAO;
                appName = ZHI_FU_BAO_NAME;
                break;
            case TAO_BAO_SCHEME:
                packageName = TAO_BAO;
                appName = TAO_BAO_NAME;
                break;
            case PIN_DUO_DUO_SCHEME:
                packageName = PIN_DUO_DUO;
                appName = PIN_DUO_DUO_NAME;
                break;
            case JING_DONG_SCHEME:
                packageName = JING_DONG;
                appName = JING_DONG_NAME;
                break;
            case E_LE_ME_SCHEME:
                packageName = E_LE_ME;
                appName = E_LE_ME_NAME;
                break;
            case MEI_TUAN_SCHEME:
                packageName = MEI_TUAN;
                appName = MEI_TUAN_NAME;
                break;
            case MEI_TUAN_WAI_MAI_SCHEME:
                packageName = MEI_TUAN_WAI_MAI;
                appName = MEI_TUAN_WAI_MAI_NAME;
                break;
            case DA_ZHONG_DIAN_PING_SCHEME:
                packageName = DA_ZHONG_DIAN_PING;
                appName = DA_ZHONG_DIAN_PING_NAME;
                break;
            case KUAI_SHOU_SCHEME:
                packageName = KUAI_SHOU;
                appName = KUAI_SHOU_NAME;
                break;
            case KUAI_SHOU_JI_SU_BAN_SCHEME:
                packageName = KUAI_SHOU_JI_SU_BAN;
                appName = KUAI_SHOU_JI_SU_BAN_NAME;
                break;
            case DOU_YIN_SCHEME:
                packageName = DOU_YIN;
                appName = DOU_YIN_NAME;
                break;
            case DOU_YIN_JI_SU_BAN_SCHEME:
                packageName = DOU_YIN_JI_SU_BAN;
                appName = DOU_YIN_JI_SU_BAN_NAME;
                break;
            // Unknown schemes, for example "https", leave both packageName and appName empty.
            default:
                break;
        }

        //支持的包名，返回安装状态
        if (!appName.isEmpty()) {
            // Only the matched package is queried; the display name is returned even when the app
            // is absent, so callers can name the missing app.
            boolean isInstalled = isAppInstalled(context , packageName);
            resultStatus.setInstalled(isInstalled);
            resultStatus.setAppName(appName);
            return resultStatus;
        }
        Log.i(TAG, "isAppInstalledByDeeplink not support: " + uri);
        return resultStatus;
    }


}
