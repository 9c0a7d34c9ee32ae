/*
 * Developer screen with buttons to switch the backend environment, try out the custom toast and
 * dialog, and force a test crash through Bugly's crash reporter. Switching clears stored login
 * data, flips the saved isOnlineServer flag, then closes every activity and exits the process so
 * the new setting is read at the next launch.
 */
package com.sollevo.inshow.ui.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendador.android.base_lib.net.HttCommonParameter;
import com.zendador.android.base_lib.utils.MD5Util;
import com.zendador.android.base_lib.widget.CustomDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.InshowActivityManager;
import com.sollevo.inshow.R;
import com.sollevo.inshow.utils.SpHelper;

/**
 * 开发中用的的activity
 */

public class DevActivity extends BaseActivity {

    @BindView(R.id.tv_change_server_type)
    TextView tv_change_server_type;
    @BindView(R.id.tv_dialog)
    TextView tv_dialog;

    boolean isOnlineServer;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_dev;
    }

    @Override
    protected void initViewsAndEvents() {
        tv_change_server_type.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_change_server_type)
    public void changeServerType() {
        // The prompt names the environment being switched to, which is the opposite of the current
        // isOnlineServer value.
        String serverName = isOnlineServer ? "[测试环境]" : "[生产环境]";
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTitle("确定要切换成" + serverName + "吗？\n重启app后生效");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The removed keys cover the token and the cached user profile; two of them are
                // stored under their MD5 hash, so they are removed by the same hashed name.
                SharedPreferences.Editor edit = SpHelper.getDefaultPreferences(mContext).edit();

                edit.remove(MD5Util.MD5("_token"));
                edit.putBoolean("isOnlineServer", !isOnlineServer);
                edit.remove("u_avatar");
                edit.remove("u_nickname");
                edit.remove(MD5Util.MD5("u_uuid"));
                edit.remove("u_has_v");
                edit.remove("u_service_at");
                edit.remove("u_expired_at");

                // commit writes synchronously, so the new flag is on disk before System.exit below
                // ends the process.
                boolean isCommit = edit.commit();
                // Also clears in-memory user data and the shared authorization value, so nothing
                // from the old environment is reused before exit.
                SpHelper.clearUserInfo();
                Log.i(TAG, "changeServerType -- commit: " + isCommit);
                HttCommonParameter.authorization = null;
                InshowActivityManager.getInstance().finishAllActivity();
                System.exit(0);
            }
        });
        builder.setNegativeButton("取消");
        builder.create().show();
    }

    @OnClick(R.id.tv_toast)
    public void showToast_() {
        // Checks how the toast renders a message that spans several lines.
        showToast("dialog\ndialogdialog");
    }

    @OnClick(R.id.tv_dialog)
    public void showDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setIcon(R.drawable.dialog_icon_money);
        builder.setTitle("您的特别关注已达\n上限，成为VIP才可以增加哦～");
        builder.setCancelable(false);
        builder.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Shows the icon-plus-text toast with a two-line message.
                showToast(R.drawable.toast_icon_success, "去充值\n去充值");
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showToast("onCancel");
            }
        });
        builder.setNegativeButton("取消");
        builder.create().show();
    }

    @OnClick(R.id.tv_bugly_test)
    public void buglyTest() {
        doBuglyTest();
    }

    private void doBuglyTest() {
        // Throws a deliberate Java exception to check that crashes reach the reporter.
        CrashReport.testJavaCrash();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

}
