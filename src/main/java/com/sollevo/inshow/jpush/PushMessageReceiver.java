/*
 * Receives JPush callbacks. Most of them only write a log line, and custom messages go to a
 * handler with an empty body. When a notification is tapped, its extras JSON is parsed into
 * InshowNotifyModel. With no stored login token the user is sent to SplashActivity; otherwise the
 * notice type picks IdolDetailActivity or MainActivity. If anything throws along that path, the
 * catch block makes the same token check and opens SplashActivity or MainActivity instead.
 */
package com.sollevo.inshow.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.zendador.android.base_lib.utils.LogUtil;
import com.sollevo.inshow.model.InshowNotifyModel;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.activity.SplashActivity;
import com.sollevo.inshow.utils.SpHelper;

/**
 * 自定义JPush推送接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    /**
     * Prefix shared by every log line this receiver writes.
     */
    private static final String TAG = "PushMessageReceiver_";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtil.i(TAG, "[onMessage] " + customMessage);
        // Custom messages are handed on here, but processCustomMessage has an empty body, so the
        // only visible effect is the log line above.
        processCustomMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        LogUtil.i(TAG, "[onNotifyMessageArrived] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        LogUtil.i(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        // Everything from reading the extras to starting the activity sits inside this try, so an
        // exception at any step falls through to the catch below, which still opens a screen.
        try {
            String data = notificationMessage.notificationExtras;
            Intent intent_paush = new Intent();
            // A notificationExtras string that is not valid JSON for this model makes Gson throw,
            // and control moves to the catch block.
            InshowNotifyModel notifyMode = new Gson().fromJson(data, InshowNotifyModel.class);
            // The token check runs after parsing, so a logged-out user goes to SplashActivity
            // whatever the notice type is. In that case the intent_paush prepared above is never
            // used.
            if (TextUtils.isEmpty(SpHelper.getToken(context))) {
                Intent intent = new Intent(context, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            // A switch on a null String throws NullPointerException, which is caught below. For
            // example, notice_type "inclusion" with a page_id opens IdolDetailActivity with that
            // id as the "ig_id" extra. Any unlisted type opens MainActivity.
            switch (notifyMode.getNotice_type()) {
                // "special_follow" and "inclusion" take the same path, so both open the idol
                // detail screen for page_id.
                case "special_follow":
                    intent_paush.setClass(context, IdolDetailActivity.class);
                    intent_paush.putExtra("ig_id", notifyMode.getPage_id());
                    break;
                case "inclusion":
                    intent_paush.setClass(context, IdolDetailActivity.class);
                    intent_paush.putExtra("ig_id", notifyMode.getPage_id());
                    break;
                default:
                    intent_paush.setClass(context, MainActivity.class);
            }
            // The context here is a receiver context, not an Activity, so Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from it. CLEAR_TOP removes activities
            // stacked above an existing instance of the target.
            intent_paush.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);//添加FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent_paush);
        } catch (Throwable throwable) {
            // The fallback repeats the token rule with the same flags, so a tap still opens a
            // screen even when routing fails.
            throwable.printStackTrace();
            Intent intent_paush = new Intent();
            if (TextUtils.isEmpty(SpHelper.getToken(context))) {
                intent_paush.setClass(context, SplashActivity.class);
            } else {
                intent_paush.setClass(context, MainActivity.class);
            }
            intent_paush.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);//添加FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent_paush);
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtil.i(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        // Reads the extra string attached to the notification button that was tapped.
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            LogUtil.i(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Only three extra values are recognised, and each branch only logs. No branch starts any
        // activity.
        if (nActionExtra.equals("my_extra1")) {
            LogUtil.i(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            LogUtil.i(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            LogUtil.i(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            LogUtil.i(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        LogUtil.i(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onRegister(Context context, String s) {
        LogUtil.i(TAG, "[onRegister] " + s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        LogUtil.i(TAG, "[onConnected] " + b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtil.i(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The tag, tag-check, alias and mobile-number result callbacks only defer to the base
        // class.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // Runs the base class handling first, then logs whether notifications are on and the
        // source code reported.
        super.onNotificationSettingsCheck(context, isOn, source);
        LogUtil.i(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }


    // 自定义消息暂不处理
    private void processCustomMessage(Context context, CustomMessage customMessage) {
    }
}
