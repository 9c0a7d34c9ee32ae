/*
 * Settings screen: it shows the size of the disk cache and can clear it, keeps two toggles in step
 * with the server's user settings, opens a share sheet, confirms logout, and sends row taps on to
 * other screens. initViewsAndEvents measures the cache and then calls getSetting to load the two
 * switch states. Both toggle handlers flip their switch first and then send the pair of current
 * switch states; a failed request flips the same switch back. The WeChat and Weibo SDK handles are
 * created the first time they are needed and kept in fields for reuse.
 */
package com.sollevo.inshow.ui.activity.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendador.android.base_lib.BaseLibManager;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.DeviceUtil;
import com.zendador.android.base_lib.utils.FileUtil;
import com.zendador.android.base_lib.widget.CustomDialog;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.config.AppConstants;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.ui.activity.DevActivity;
import com.sollevo.inshow.ui.activity.WebActivity;
import com.sollevo.inshow.utils.ShareHelper;

import java.io.File;
import java.text.DecimalFormat;

public class SettingActivity extends BaseActivity{

    @BindView(R.id.tv_cache_size) TextView tv_cache_size;
    @BindView(R.id.common_tv_title) TextView common_tv_title;
    @BindView(R.id.ll_to_dev) LinearLayout ll_to_dev;
    @BindView(R.id.switch_notification) Switch switch_notification;
    @BindView(R.id.switch_remark) Switch switch_remark;
    @BindView(R.id.ll_notification) LinearLayout ll_notification;
    @BindView(R.id.ll_remark) LinearLayout ll_remark;
    @BindView(R.id.ll_notify) LinearLayout ll_notify;

    /**
     * Cache size measured when the screen opens; clearCache reads it to skip deletion when it is
     * 0.
     */
    private double cacheSize;
    /**
     * Created on the first WeChat share tap and reused by later taps on either WeChat target.
     */
    private IWXAPI wxApi;
    /**
     * Created on the first Weibo share tap and reused afterwards.
     */
    private IWBAPI mWBAPI;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        //获取缓存
        String cachePath = FileUtil.getDiskCachePath(mContext);
        // Size of the cache directory, shown below as text labelled MB.
        cacheSize = FileUtil.getDirSize(new File(cachePath));
        // '#.##' keeps at most two decimals and drops trailing zeros: 3.14159 shows as '3.14MB',
        // 12.5 as '12.5MB' and 0 as '0MB'.
        DecimalFormat df = new DecimalFormat("#.##");
        String cacheSizeStr = df.format(cacheSize)+"MB";
        tv_cache_size.setText(cacheSizeStr);

        common_tv_title.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        // Asks the server for the stored toggle values; until it answers, the switches keep their
        // layout state.
        getSetting();
    }

    @OnClick(R.id.tv_protocol)
    void toProtocol() {
        WebActivity.actionStart(mContext,R.string.user_protocol,AppConstants.USER_PROTOCOL_Url);
    }

    @OnClick(R.id.tv_privacy_policy)
    void toPrivacyPolicy() {
        WebActivity.actionStart(mContext,R.string.user_privacy_policy,AppConstants.USER_PRIVACY_POLICY_URL);
    }

    @OnClick(R.id.ll_acount_setting) void toAcountSetting(){
        startActivity(new Intent(mContext,AccountActivity.class));
    }

    /**
     * Shows a progress dialog, then after 2000 ms deletes the cache directory and resets the label
     * to 0MB; if the measured size was 0, the dialog just closes.
     */
    @OnClick(R.id.ll_cache_clear) void clearCache(){

        Dialog mDownloadDialog = new Dialog(mContext);
        mDownloadDialog.show();
        // Neither a touch outside nor the back key closes the dialog, so only the delayed task
        // below dismisses it.
        mDownloadDialog.setCanceledOnTouchOutside(false);
        mDownloadDialog.setCancelable(false);
        Window window = mDownloadDialog.getWindow();
        window.setContentView(R.layout.dialog_download);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setDimAmount(0f);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_title = window.findViewById(R.id.tv_title);
        tv_title.setText("正在清除缓存");

        // Posting through a view runs the task on the main thread after 2000 ms, so the dialog
        // stays up at least that long.
        tv_cache_size.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cacheSize == 0){
                    mDownloadDialog.dismiss();
                    return;
                }
                String cachePath = FileUtil.getDiskCachePath(mContext);
                FileUtil.delete(new File(cachePath));
                tv_cache_size.setText("0MB");
                mDownloadDialog.dismiss();
            }
        },2000);
    }

    /**
     * Flips the switch at once, then sends both current switch states; on failure it shows a toast
     * and flips the same switch back to its previous value. Success needs no action because the
     * switch already shows the new state.
     */
    @OnClick(R.id.ll_remark) void changeRemarkSetting(){
        switch_remark.setChecked(!switch_remark.isChecked());

        ApiUser.setUserSetting(mContext,switch_notification.isChecked(),switch_remark.isChecked(), new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(int errcode, String errmsg) {
                showToast("设置失败");
                switch_remark.setChecked(!switch_remark.isChecked());
            }
        });
    }

    /**
     * Same flow as changeRemarkSetting, applied to the notification switch; the remark state is
     * sent alongside so both values reach the server together.
     */
    @OnClick(R.id.ll_notification) void changeNotificationSetting(){
        switch_notification.setChecked(!switch_notification.isChecked());

        ApiUser.setUserSetting(mContext,switch_notification.isChecked(),switch_remark.isChecked(), new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(int errcode, String errmsg) {
                showToast("设置失败");
                switch_notification.setChecked(!switch_notification.isChecked());
            }
        });
    }

    @OnClick(R.id.ll_share) void share(){
        showShareDialog();
    }

    @OnClick(R.id.ll_feedback_and_help) void feedbackAndHelp(){
        startActivity(new Intent(mContext,FeedBackActivity.class));
    }

    @OnClick(R.id.ll_about) void toAboutUs(){
        startActivity(new Intent(mContext,AboutUsActivity.class));
    }

    @OnClick(R.id.ll_to_dev) void toDev(){
        startActivity(new Intent(mContext, DevActivity.class));
    }

    @OnClick(R.id.ll_common) void toCommonSetting(){

        startActivity(new Intent(mContext,CommonSettingActivity.class));
    }

    @OnClick(R.id.ll_notify) void toNotifySetting(){
        startActivity(new Intent(mContext,NotifySettingActivity.class));
    }

    /**
     * Asks for confirmation; only the positive button closes the dialog and logs out, while the
     * negative one just dismisses it.
     */
    @OnClick(R.id.btn_logout) void logout(){
        new CustomDialog.Builder(mContext).setTitle("提示").setMessage("是否确定退出")
                .setPositiveButtonColor(R.color.main_color)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.cancel();
                    loginOut(mContext);
                })
                .setNegativeButton("取消").create().show();
    }

    /**
     * Static and public, so it needs no instance of this activity; it passes the context to the
     * library listener's tokenOut with null as the second argument.
     */
    public static void loginOut(Context context){
        BaseLibManager.getLibListener().tokenOut(context,null);
    }

    /**
     * 显示我的分享页面
     */
    private void showShareDialog() {

        AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        final AlertDialog mDialog = dialog;
        // show() comes before setContentView because an AlertDialog builds its own content when
        // first shown; setting the window content afterwards replaces that default layout.
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_setting_share);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Width comes from the common dialog width and height wraps the content; with BOTTOM
        // gravity the sheet sits at the bottom of the screen.
        window.setLayout(BaseConstants.getCommonDialogWidth(mContext),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);//取消
        ImageView ivShareToWx = (ImageView) window.findViewById(R.id.iv_share_to_wx);//分享到微信
        ImageView ivShareToWx2 = (ImageView) window.findViewById(R.id.iv_share_to_wx_2);//分享到朋友圈
        ImageView ivShareToWb = (ImageView) window.findViewById(R.id.iv_share_to_wb);//分享到新浪微博
        ImageView ivCopy = (ImageView) window.findViewById(R.id.iv_copy);//复制
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        // Each share target first closes the sheet, creates its SDK handle if needed, and stops
        // with a toast when the app is not installed.
        ivShareToWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//分享到微信
                mDialog.cancel();
                if (wxApi == null) {
                    wxApi = ShareHelper.initWxSdk(mContext);
                }
                if (!wxApi.isWXAppInstalled()) {
                    showToast(R.string.wx_app_not_installed);
                    return;
                }
                // WXSceneSession sends to a chat; the Moments button below uses WXSceneTimeline
                // with the same flow.
                ShareHelper.shareToWx(mContext, wxApi,
                        SendMessageToWX.Req.WXSceneSession);
            }
        });

        ivShareToWx2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//分享到朋友圈
                mDialog.cancel();
                if (wxApi == null) {
                    wxApi = ShareHelper.initWxSdk(mContext);
                }
                if (!wxApi.isWXAppInstalled()) {
                    showToast(R.string.wx_app_not_installed);
                    return;
                }
                ShareHelper.shareToWx(mContext, wxApi,
                        SendMessageToWX.Req.WXSceneTimeline);
            }
        });

        ivShareToWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//分享到新浪微博
                mDialog.cancel();
                if (mWBAPI == null) {
                    mWBAPI = ShareHelper.initWbSdk(mContext);
                }
                if (!mWBAPI.isWBAppInstalled()) {
                    showToast(R.string.wb_app_not_installed);
                    return;
                }

                // Weibo sharing receives the activity itself rather than mContext, along with the
                // share text from a string resource.
                ShareHelper.shareToWb(SettingActivity.this, mWBAPI,
                        getString(R.string.wb_share_content_in_make_coin));
            }
        });

        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//复制
                mDialog.cancel();
                // Copies the share link string resource to the clipboard and confirms with a
                // success toast.
                DeviceUtil.copyContentToClipboard(mContext,getString(R.string.wx_web_share_url));
                showToast(R.drawable.toast_icon_success,"复制成功");
            }
        });
    }

    /**
     * Sets both switches from the server's settings; a failure is ignored and leaves them as they
     * were.
     */
    private void getSetting(){
        ApiUser.getSetting(this, new ResponseCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel result) {
                switch_notification.setChecked(result.getSettings().isSpecial_notify());
                switch_remark.setChecked(result.getSettings().isRemark_display());
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
