/*
 * Sends caught errors to CrashReport. The Throwable variant forwards directly. Message variants
 * wrap the message and optional params in a CrashModel, turn it into JSON with Gson, and post it
 * as the message of a new Exception, but only when BaseLibManager's listener reports an online
 * server.
 */
package com.zendador.android.base_lib.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.zendador.android.base_lib.BaseLibManager;
import com.zendador.android.base_lib.model.CrashModel;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class CrashReportUtil {
    /**
     * Unlike the message variants, this skips the isOnlineServer check.
     */
    public static void postCatchedException(Throwable throwable){
        CrashReport.postCatchedException(throwable);
    }

    public static void postCatchedException(String message){
        postCatchedException(message,null);
    }

    public static void postCatchedException(Context context,int resStr){
        String message = context.getApplicationContext().getString(resStr);
        postCatchedException(message,null);
    }

    public static void postCatchedException(String message,Map params){
        // Messages are dropped unless the listener reports an online server.
        if (!BaseLibManager.getLibListener().isOnlineServer()) {
            return;
        }
        try {
            CrashModel model = new CrashModel();
            model.setMessage(message);
            model.setOtherParams(params);
            Gson gson = new Gson();
            String json = gson.toJson(model);
            CrashReport.postCatchedException(new Exception (json));
        }catch (Exception e){
            // The fallback message goes back through this same method with null params.
            postCatchedException("postCatchedException failed, Message: " + e.getMessage());
        }
    }
}
