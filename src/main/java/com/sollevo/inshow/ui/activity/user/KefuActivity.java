/*
 * Shows a contact image fetched from the server and lets the user save it to the gallery.
 * initViewsAndEvents calls loadData, which stores the returned AppContactBean and loads its image
 * with Glide. The save button goes on only when both storage permissions are held and the bean has
 * loaded; saveBitmap then downloads the bitmap on a pool thread and posts the result toast back to
 * the UI thread. When permissions are missing, getPermissions may show an explanation popup, and
 * onRequestPermissionsResult dismisses it once the system dialog answers.
 */
package com.sollevo.inshow.ui.activity.user;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.runtimepermissions.PermissionsManager;
import com.zendador.android.base_lib.runtimepermissions.PermissionsResultAction;
import com.zendador.android.base_lib.utils.FileUtil;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.AppContactBean;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.MyThreadPools;

import java.util.concurrent.ExecutionException;

import pub.devrel.easypermissions.EasyPermissions;

public class KefuActivity extends BaseActivity {
    /**
     * Stays null until getAppContact succeeds, and the save click returns silently while it is
     * null.
     */
    AppContactBean appContactBean;
    ImageView iv_kefu_image;
    /**
     * Created only when write permission was missing at request time, and dismissed in
     * onRequestPermissionsResult.
     */
    PopupWindow mPopupVindow;
    /**
     * The save click checks both entries together and getPermissions requests both together.
     */
    String []permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.kefu_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents() {
        loadData();
        findViewById(R.id.save_kefu_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that finds permissions missing only requests them, and onGranted is
                // empty, so saving takes another click after permission is granted.
                if (!PermissionsManager.getInstance().hasAllPermissions(mContext, permissions)){
                    getPermissions();
                    return;
                }
                if (appContactBean == null) {
                    return;
                }
                saveBitmap(ImageUrlHelper.getWholeUrl(appContactBean.getImage()));
            }
        });

    }

    private void getPermissions(){
        // The popup depends only on the write permission, so if read alone is missing the request
        // still goes ahead without an explanation.
        if ((!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE))){
            View view = LayoutInflater.from(mContext).inflate(R.layout.permission_des_layout, null);
            TextView permission_tv =  view.findViewById(R.id.permission_tv);
            // Explains that storage is used when saving images and videos and when editing the
            // avatar, and that refusing does not affect other features.
            permission_tv.setText("当你使用APP时，会在保存图片和视频内容、编辑头像资料时访问存储权限。不授权上述权限，不影响APP的其他功能使用。");
            // The popup is full screen and anchored to the save button's window, so the
            // explanation stays visible behind the system permission dialog.
            mPopupVindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupVindow.showAtLocation((View) findViewById(R.id.save_kefu_tv), Gravity.BOTTOM, 0, 0);
        }
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) mContext, permissions,
            new PermissionsResultAction() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied(String permission) {
                }
            });
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding the results lets PermissionsManager call the pending PermissionsResultAction;
        // the popup is dismissed whether the user granted or denied.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        if (mPopupVindow != null)
            mPopupVindow.dismiss();
    }

    private void loadData() {
        iv_kefu_image = (ImageView) findViewById(R.id.kefu_image);
        // If the request fails, appContactBean stays null and the image keeps its placeholder, so
        // the save button does nothing.
        ApiUser.getAppContact(mContext, new ResponseCallback<AppContactBean>() {
            @Override
            public void onSuccess(AppContactBean result) {
                appContactBean = result;
                Glide.with(mContext).load(ImageUrlHelper.getWholeUrl(result.getImage()))
                        .placeholder(R.color.default_image_bg)
                        .into(iv_kefu_image);
            }
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 在后台下载图片并保存到相册
     */
    private void saveBitmap(final String url) {
        // The work runs on a pool thread because futureTarget.get() blocks until the download
        // finishes.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                FutureTarget<Bitmap> futureTarget = Glide.with(mContext).asBitmap().load(url).submit();
                try {
                    Bitmap bitmap = futureTarget.get();
                    // Both callbacks post their toast through runOnUiThread, so the toast shows on
                    // the main thread whichever thread reports the result.
                    FileUtil.saveImageToGallery(mContext, bitmap, new ResponseCallback() {

                        @Override
                        public void onSuccess(Object result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(R.string.image_save_success);
                                }
                            });
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("保存失败");
                                }
                            });
                        }
                    });
                } catch (ExecutionException e) {
                    // A failed download shows the failure toast; an interruption is only logged.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("保存失败");
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally so the Glide request is released whether the download
                    // succeeded, failed or was interrupted.
                    Glide.with(getApplicationContext()).clear(futureTarget);
                }
            }
        };
        MyThreadPools.getInstance(mContext).execute(run);
    }

}
