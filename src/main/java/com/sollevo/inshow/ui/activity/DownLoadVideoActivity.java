/*
 * Downloads one video into the external camera directory while a modal progress dialog is shown,
 * then closes itself. After the first layout pass, onCreate reads a serialized entity from the
 * intent. checkDownLoad then either shows a VIP prompt or asks for storage permission, and a grant
 * leads through getPermissions to downloadVideo. The download callbacks update the dialog's text
 * and bar, and on failure or cancel they remove the partly written file. Success, failure, cancel,
 * denial and a missing entity all end in finish(), and the shared TAG_DOWNLOAD_VIDEO object ties
 * the cancel button to the running request.
 */
package com.sollevo.inshow.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.jzvd.VideoDownLoadEntity;

import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.DownloadCallback;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.runtimepermissions.PermissionsManager;
import com.zendador.android.base_lib.runtimepermissions.PermissionsResultAction;
import com.zendador.android.base_lib.utils.LogUtil;
import com.zendador.android.base_lib.utils.NumberUtil;
import com.zendador.android.base_lib.widget.CustomToast;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiMedia;
import com.sollevo.inshow.model.InRankingModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.ui.widget.NoVipPop;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.SpHelper;
import com.sollevo.inshow.utils.UserUsagesCount;

import java.io.File;
import java.text.DecimalFormat;

import pub.devrel.easypermissions.EasyPermissions;

public class DownLoadVideoActivity extends Activity{
    /**
     * Set inside the runnable posted in onCreate; stays null when the extra is absent or cannot be
     * cast to VideoDownLoadEntity.
     */
    VideoDownLoadEntity entity;
    private Context mContext;
    private View mRootVIew;
    CustomToast mToast;
    /**
     * Recreated by each showDownloadVideoDialog call and set back to null by
     * safeDismissDownloadDialog, so a non-null value means a dialog was created and not yet
     * dismissed.
     */
    private Dialog mDownloadDialog;
    /**
     * Identity tag passed to both HttpHelper.download and HttpHelper.cancel, so the cancel button
     * can name the request started by this activity.
     */
    private final Object TAG_DOWNLOAD_VIDEO = new Object();
    private TextView tv_download_progress; //显示当前progress的textview
    /**
     * Looked up in the dialog's window and read from the download callbacks, which check for null
     * before each use.
     */
    private ProgressBar progressbar_download;
    /**
     * Explanation popup, created only when write permission is missing and dismissed in
     * onRequestPermissionsResult.
     */
    PopupWindow mPopupVindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.download_video_layout);
        mRootVIew=findViewById(R.id.main_group);
        // Colour 0 is fully transparent, so the activity's window has no background of its own
        // behind the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Work is posted to the root view so it runs once the view is attached; the permission
        // popup is anchored to mRootVIew and needs its window token.
        mRootVIew.post(new Runnable() {
            @Override
            public void run() {
                // A cast failure or any other exception while reading the extra is treated the
                // same as a missing entity.
                try {
                    entity = (VideoDownLoadEntity) getIntent().getSerializableExtra("entity");
                }catch (Exception e){
                    entity=null;
                }
                // A null entity and an empty URL both show the error toast and close the activity.
                if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
                    checkDownLoad(entity.getUrl(),entity.getId());
                }else {
                    showToast("视频地址异常");
                    finish();
                }
            }
        });
    }

    /**
     * 当前activity是否被销毁了
     *
     * @return true:已销毁
     */
    private boolean isActivityInvalid() {
        if (isFinishing()) {
            return true;
        }
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
            return true;
        }
        return false;
    }
    /**
     * Dismissing a dialog whose activity is finishing or destroyed can throw a window error, hence
     * the check and the catch; the field is cleared in every case so repeated calls do nothing.
     */
    private void safeDismissDownloadDialog() {
        try {
            if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                if (!isActivityInvalid()) {//activity还存在的情况下
                    mDownloadDialog.dismiss();
                }
            }
        } catch (Exception e) {
        }

        mDownloadDialog = null;
    }
    /**
     * Removes the file at filePath only when it exists as a regular file; empty paths, directories
     * and delete failures are ignored.
     */
    private void deletePartialFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) return;
        try {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        } catch (Exception e) {
        }
    }

    private void  checkDownLoad(String url,String id){
        // A non-VIP user whose usage count for kind 3 is 0 or less sees the purchase prompt; a VIP
        // user skips the count check entirely and goes on to permission and download.
        if(!SpHelper.getUserInfo(mContext).getVip_status() && UserUsagesCount.getInstance().getUsagesCount(3)<=0){
            showBuyDialog(mContext.getResources().getString(R.string.vip_dialog_hint_video),1);
        }else {
            String wholeUrl = ImageUrlHelper.getWholeUrl(url);
            // The full-screen explanation popup is shown only when write permission is missing, so
            // mPopupVindow may stay null.
            if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) { //无权限
                View view = LayoutInflater.from(mContext).inflate(R.layout.permission_des_layout, null);
                ((TextView) view.findViewById(R.id.permission_tv)).setText("当你使用APP时，会在保存图片和视频内容、编辑头像资料时访问存储权限。不授权上述权限，不影响APP的其他功能使用。");
                mPopupVindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mPopupVindow.showAtLocation(mRootVIew, Gravity.BOTTOM, 0, 0);
            }
            // getPermissions is called in both branches, whether or not the popup was shown.
            getPermissions(wholeUrl, mPopupVindow);
            // The usage for kind 3 is recorded here, independent of how the permission request or
            // the download turns out.
            UserUsagesCount.getInstance().useUsages(3,id);
        }
    }

    /**
     * Builds a non-cancelable, undimmed progress dialog with a cancel row; filePath is captured so
     * cancel can delete what has been written so far.
     */
    private void showDownloadVideoDialog(final String filePath) {
        mDownloadDialog = null;
        mDownloadDialog = new Dialog(mContext);
        // The window's content and size are set after show(); the view lookups below read from
        // that content.
        mDownloadDialog.show();
        mDownloadDialog.setCanceledOnTouchOutside(false);
        // Back presses and outside touches do nothing, leaving the cancel row as the way out of
        // the dialog.
        mDownloadDialog.setCancelable(false);
        Window window = mDownloadDialog.getWindow();
        window.setContentView(R.layout.dialog_download);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setDimAmount(0f);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        tv_download_progress = (TextView) window.findViewById(R.id.tv_progress);
        progressbar_download = (ProgressBar) window.findViewById(R.id.progressbar);
        LinearLayout ll_cancel = (LinearLayout) window.findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is cancelled first, then the dialog closes and the partial file is
                // removed. If onFail also runs with isCanceled true, the same cleanup repeats on a
                // null dialog field and a missing file.
                try {
                    HttpHelper.cancel(TAG_DOWNLOAD_VIDEO);
                    safeDismissDownloadDialog();
                    deletePartialFile(filePath);
                    finish();
                } catch (Exception e) {
                }
            }
        });
    }

    public CustomToast getToast() {
        // Falls back to a fresh CustomToast whenever mToast is null.
        return mToast != null ? mToast : new CustomToast(mContext);
    }
    public void showToast(String text) {
        CustomToast toast = getToast();
        if (null != toast) {
            toast.showMessage(text);
        }
    }

    /**
     * Resolves the save directory, builds a unique file name, shows the dialog and starts the
     * tagged download, whose callbacks drive the dialog and end the activity.
     */
    private void downloadVideo(String url) {
        String filePath = BaseConstants.getExternalDirectoryCamera();
        // An empty directory path aborts with a toast and finish() before any dialog is shown.
        if (TextUtils.isEmpty(filePath)) {
            showToast("获取存储路径失败");
            finish();
            return;
        }
        File saveFilePath = new File(filePath);
        if (!saveFilePath.exists() || saveFilePath.isFile()) {
            saveFilePath.mkdirs();
        }
        // The name joins the app name, an underscore, the URL hash and the current millisecond
        // time with no separator between the last two, so hash -42 at time 5000 gives
        // <app>_-425000. The time keeps repeat downloads of one URL apart.
        String fileName=mContext.getString(R.string.app_name)+"_"+url.hashCode()+System.currentTimeMillis();
        // The extension is everything from the last "." after the last "/" in the URL. A URL whose
        // last segment has no dot gives a name with no extension.
        if(url.lastIndexOf(".") > url.lastIndexOf("/")){
            // For .../clips/a.mp4 this appends .mp4; for .../v.1/clip the dot comes before the
            // last slash, so nothing is appended.
            fileName+=url.substring(url.lastIndexOf("."));
        }
        final File videoLocalPath = new File(filePath, fileName);
        showDownloadVideoDialog(videoLocalPath.getAbsolutePath());
        // Pattern #.## keeps at most two decimals and drops trailing zeros.
        final DecimalFormat df = new DecimalFormat("#.##");
        // Final copy of the path so the failure callback can delete the same file.
        final String downloadFilePath = videoLocalPath.getAbsolutePath();
        //-- 下载文件
        HttpHelper.download(TAG_DOWNLOAD_VIDEO, url, videoLocalPath, new DownloadCallback() {
            @Override
            public void onProgress(int progress, long downloadSize, long totalSize) {
                //进度
                LogUtil.i("TAG", "download -- progress: " + progress + "\n" + "totalSize: " + totalSize + "\n" + "downloadSize: " + downloadSize);
                // Callbacks may arrive after the activity is gone; the view updates are skipped
                // then.
                if (isActivityInvalid()) return;
                try {
                    if (tv_download_progress != null) {
                        // Bytes are divided by 1024*1024, so 5242880 of 10485760 reads 5M/10M. A
                        // total of zero or less, meaning the size is unknown, shows only the
                        // downloaded amount, as in 5M.
                        if (totalSize > 0) {
                            tv_download_progress.setText(NumberUtil.formatPrice(df, ((float) downloadSize / 1024 / 1024)) + "M/" + NumberUtil.formatPrice(df, ((float) totalSize / 1024 / 1024)) + "M");
                        } else {
                            tv_download_progress.setText(NumberUtil.formatPrice(df, ((float) downloadSize / 1024 / 1024)) + "M");
                        }
                    }
                    if (progressbar_download != null) {
                        // Progress is clamped to 0..100 before it reaches the bar.
                        if (progress < 0) progress = 0;
                        if (progress > 100) progress = 100;
                        progressbar_download.setProgress(progress);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(boolean isCanceled, String errorMsg) {
                LogUtil.i("TAG", "download -- onFail:" + errorMsg + "-- isCanceled:" + isCanceled);
                // Cleanup runs before the activity check, so the dialog and the partial file are
                // handled even when the activity is already gone.
                safeDismissDownloadDialog();
                deletePartialFile(downloadFilePath);

                //activity不存在了不处理
                if (isActivityInvalid()) return;
                // A user cancel closes silently; only other failures show the error toast.
                if (!isCanceled) {
                    try {
                        showToast("下载失败，请稍后再试");
                    } catch (Exception e) {
                    }
                }
                finish();
            }

            @Override
            public void onSuccess(File file) {
                LogUtil.i("TAG", "download -- onSuccess: " + file.getAbsolutePath());
                safeDismissDownloadDialog();
                try {
                    // Registers the saved file with the media scanner so gallery apps can list it;
                    // the application context outlives this activity, which finishes right after.
                    MediaScannerConnection.scanFile(mContext.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, (path, uri) -> {
                    });
                } catch (Exception e) {
                }
                //activity不存在了不提示
                if (!isActivityInvalid()) {
                    try {
                        CustomToast customToast = new CustomToast(mContext, Toast.LENGTH_SHORT);
                        customToast.showMessage(R.drawable.toast_icon_success, "保存成功");
                    } catch (Exception e) {
                    }
                }
                finish();
               // Called after finish(); both callbacks are empty, so its outcome does not affect
               // this screen.
               ApiMedia.getVideoSave(mContext,new ResponseCallback<ListResultModel<InRankingModel>>() {
                   @Override
                   public void onSuccess(ListResultModel<InRankingModel> response) {

                   }

                   @Override
                   public void onFailure(int code, String msg) {

                   }
               });
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("stttt==","3r");
        // Hands the answer to the waiting request: a grant downloads, a denial finishes. The
        // explanation popup closes either way.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        if(mPopupVindow!=null) {
            mPopupVindow.dismiss();
        }
    }

    /**
     * Requests write and read storage together. The URL, already passed through getWholeUrl in
     * checkDownLoad, goes through getWholeUrlAboutUser before download; a denial finishes the
     * activity.
     */
    private void getPermissions(String url,PopupWindow pop) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                String wholeUrlAboutUser = ImageUrlHelper.getWholeUrlAboutUser(url);

                downloadVideo(wholeUrlAboutUser);

            }

            @Override
            public void onDenied(String permission) {
                finish();
            }
        });
    }


    /**
     * Shows the VIP prompt anchored at the root view, passing type through, and closes the
     * activity when the prompt is dismissed.
     */
    private void showBuyDialog(String msg,int type) {
        NoVipPop mPop = new NoVipPop();
        mPop.showInviteDialog(this, mRootVIew,type);

        mPop.setCallBack(new NoVipPop.CallBack() {
            @Override
            public void dismiss() {
                finish();
            }
        });
    }
    @Override
    public void finish() {
        super.finish();
    }
}
