package com.sollevo.inshow.utils;

import android.content.Context;
import android.text.TextUtils;

public class NickNameUtils {

    /**
     * The name shown for an idol: the user's remark for it when one is set, showRemark is true
     * and remark display ("isremark", saved by CommonSettingActivity) is on, as it is until turned
     * off; otherwise its own name.
     */
    public static String getNickName(Context context, String nickName, String remark, boolean showRemark) {
        if (showRemark && !TextUtils.isEmpty(remark)
                && SpHelper.getDefaultPreferences(context).getBoolean("isremark", true)) {
            return remark;
        }
        return nickName == null ? "" : nickName;
    }
}
