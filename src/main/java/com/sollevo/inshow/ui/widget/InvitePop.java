/*
 * Shows a full-screen invitation popup with the signed-in user's nickname, invite code and avatar,
 * and lets the user share a snapshot of the invite card to WeChat chat or Moments, Weibo, QQ or
 * QZone, or save it to the gallery. showInvitePop must run first, because it stores the activity
 * in mContext and the card view in inviet_group, and the click listener and helpers rely on both.
 * Each share button renders inviet_group into a bitmap through getBitmap, which caches it in
 * bitmapForShare. The bitmap then goes through ShareHelper to the chosen SDK. The save button
 * writes the bitmap on a pool thread and reports back on the UI thread.
 */
package com.sollevo.inshow.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.runtimepermissions.PermissionsManager;
import com.zendador.android.base_lib.runtimepermissions.PermissionsResultAction;
import com.zendador.android.base_lib.utils.FileUtil;
import com.zendador.android.base_lib.utils.LogUtil;
import com.zendador.android.base_lib.widget.CustomToast;
import com.zendador.android.base_lib.widget.LoadingDialog;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.MyThreadPools;
import com.sollevo.inshow.utils.ShareHelper;
import com.sollevo.inshow.utils.SpHelper;

public class InvitePop {
    /**
     * The activity passed to showInvitePop. It supplies resources, toasts, SDK setup and the
     * loading dialog, and it must be a BaseActivity for the cast in showLoadingDialog.
     */
    private Activity mContext;
    /**
     * Path of the last image file written for a QQ or QZone share; QQ is given this local file
     * rather than the bitmap itself.
     */
    private String qqSharePath;
    /**
     * The SDK handles here and below are created on the first click that needs them and reused for
     * later clicks.
     */
    private IWXAPI wxApi;
    private IWBAPI mWBAPI;
    private Tencent mTencent;
    private CustomToast mToast;
    private LoadingDialog mLoadingDialog;
    private RelativeLayout inviet_group;
    /**
     * Snapshot of inviet_group, reused by every later share or save while it is not recycled, so
     * the card is rendered only once per InvitePop.
     */
    private Bitmap bitmapForShare;

    /**
     * Inflates the popup at full width and height and dims the host window to 70% opacity until
     * dismissal restores it. It then fills the card from the stored user info and points all six
     * buttons at inviteListener.
     */
    public void showInvitePop(Activity context, View rootView) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.invite_now_layout, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.invite_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // A transparent background leaves the dimming to the window alpha change below.
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        //使背景变暗
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        //调整界面透明度参数范围在0.0f到1.0f之间,0.0f是完全透明,1.0f是完全不透明
        params.alpha = 0.7f;
        context.getWindow().setAttributes(params);
        //设置PopupWindow关闭的监听事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //使背景恢复不透明
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
        // Expects stored user info; if this returns null, getNickname below throws before any
        // button is wired.
        UserModel userInfo = SpHelper.getUserInfo(context);

        TextView inviet_name = view.findViewById(R.id.inviet_name);
        TextView inviet_code = view.findViewById(R.id.inviet_code);
        ImageView inviet_iv = (ImageView) view.findViewById(R.id.inviet_iv);
        inviet_name.setText(userInfo.getNickname());
        inviet_code.setText(userInfo.getInvite_code());

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.auto_icon);
        // The placeholder icon shows until Glide has loaded the avatar from the full URL built by
        // ImageUrlHelper.
        Glide.with(context).load(ImageUrlHelper.getWholeUrlAboutUser(userInfo.getAvatar())).apply(options).into(inviet_iv);


        view.findViewById(R.id.user_wx).setOnClickListener(inviteListener);
        view.findViewById(R.id.user_wx_quan).setOnClickListener(inviteListener);
        view.findViewById(R.id.user_qq).setOnClickListener(inviteListener);
        view.findViewById(R.id.user_qq_zone).setOnClickListener(inviteListener);
        view.findViewById(R.id.user_weibo).setOnClickListener(inviteListener);
        view.findViewById(R.id.user_load).setOnClickListener(inviteListener);

        inviet_group = (RelativeLayout) view.findViewById(R.id.inviet_group);
        // On screens shorter than 1920 pixels the card gets a 50dp top margin; at a density of
        // 2.0, dip2px turns this into 100 pixels.
        if (JZUtils.getScreenHeight(context) < 1920) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inviet_group.getLayoutParams();
            layoutParams.topMargin = JZUtils.dip2px(context, 50);
            inviet_group.setLayoutParams(layoutParams);
        }
    }

    /**
     * One listener serves all six buttons. The storage permission request does not block, so the
     * switch below runs straight after it is issued.
     */
    private View.OnClickListener inviteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String[] mStrings = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(mContext, mStrings, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied(String permission) {
                }
            });
            try {
                switch (v.getId()) {
                    // The chat case and the Moments case below differ only in the scene constant
                    // passed to shareImageToWx.
                    case R.id.user_wx:
                        Bitmap bitmap2 = getBitmap(inviet_group);
                        if (bitmap2 == null) {
                            showToast("数据异常，请稍后再试");
                            return;
                        }
                        // The result of handleBitmap replaces the snapshot before sharing; the
                        // installed-app check comes after, so the bitmap is prepared even when the
                        // share stops there.
                        bitmap2 = ShareHelper.handleBitmap(bitmap2);
                        if (wxApi == null) {
                            wxApi = ShareHelper.initWxSdk(mContext);
                        }
                        if (!wxApi.isWXAppInstalled()) {
                            showToast(R.string.wx_app_not_installed);
                            return;
                        }
                        ShareHelper.shareImageToWx(mContext, wxApi, SendMessageToWX.Req.WXSceneSession, bitmap2);
                        break;
                    case R.id.user_wx_quan:
                        Bitmap bitmap1 = getBitmap(inviet_group);
                        if (bitmap1 == null) {
                            showToast("数据异常，请稍后再试");
                            return;
                        }
                        bitmap1 = ShareHelper.handleBitmap(bitmap1);
                        if (wxApi == null) {
                            wxApi = ShareHelper.initWxSdk(mContext);
                        }
                        if (!wxApi.isWXAppInstalled()) {
                            showToast(R.string.wx_app_not_installed);
                            return;
                        }
                        ShareHelper.shareImageToWx(mContext, wxApi, SendMessageToWX.Req.WXSceneTimeline, bitmap1);
                        break;
                    case R.id.user_weibo:
                        Bitmap bitmap6 = getBitmap(inviet_group);
                        if (bitmap6 == null) {
                            showToast("数据异常，请稍后再试");
                            return;
                        }
                        // Logs the snapshot's size in bytes before handleBitmap processes it.
                        LogUtil.i("TAG", "byteCount: " + bitmap6.getByteCount());
                        bitmap6 = ShareHelper.handleBitmap(bitmap6);

                        if (mWBAPI == null) {
                            mWBAPI = ShareHelper.initWbSdk(mContext);
                        }
                        if (!mWBAPI.isWBAppInstalled()) {
                            showToast(R.string.wb_app_not_installed);
                            return;
                        }
                        // The text is empty, so only the image is shared.
                        ShareHelper.shareToWb(mContext, mWBAPI, "", bitmap6);
                        break;
                    case R.id.user_qq:
                        Bitmap qqBitmap = getBitmap(inviet_group);
                        if (qqBitmap == null) {
                            showToast("数据异常，请稍后再试");
                            return;
                        }
                        qqBitmap = ShareHelper.handleBitmap(qqBitmap);
                        // The file name comes from the hash of the current millisecond time,
                        // giving qq_share_ followed by that hash and .jpg, inside the app's temp
                        // cache folder.
                        String path = "qq_share_" + String.valueOf(System.currentTimeMillis()).hashCode() + ".jpg";
                        qqSharePath = FileUtil.saveBitmap(BaseConstants.getCacheTempPath(mContext), path, qqBitmap);
                        // Tells the QQ SDK that permission has been granted before the instance is
                        // created and used.
                        Tencent.setIsPermissionGranted(true);
                        if (mTencent == null) {
                            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext, "com.sollevo.inshow.fileprovider");
                        }
                        if (!mTencent.isQQInstalled(mContext)) {
                            showToast(R.string.qq_app_not_installed);
                            return;
                        }
                        Bundle qqParams = new Bundle();
                        qqParams.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, qqSharePath);
                        qqParams.putString(QQShare.SHARE_TO_QQ_APP_NAME, mContext.getString(R.string.app_name));
                        // Image-only share type, so only the local image path and the app name are
                        // supplied.
                        qqParams.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                        // Only errors are logged; completion, cancel and warning callbacks do
                        // nothing.
                        mTencent.shareToQQ(mContext, qqParams, new IUiListener() {
                            @Override
                            public void onComplete(Object o) {
                            }

                            @Override
                            public void onError(UiError uiError) {
                                Log.e("QQShare", "Error: " + uiError.errorCode + ", " + uiError.errorMessage);
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onWarning(int i) {
                            }
                        });
                        break;
                    // Same steps as the QQ case, plus the QZONE_AUTO_OPEN flag in the extra int,
                    // which asks QQ to open the QZone share directly.
                    case R.id.user_qq_zone:
                        Bitmap qqZoneBitmap = getBitmap(inviet_group);
                        if (qqZoneBitmap == null) {
                            showToast("数据异常，请稍后再试");
                            return;
                        }
                        qqZoneBitmap = ShareHelper.handleBitmap(qqZoneBitmap);
                        String zonePath = "qqzone_share_" + String.valueOf(System.currentTimeMillis()).hashCode() + ".jpg";
                        qqSharePath = FileUtil.saveBitmap(BaseConstants.getCacheTempPath(mContext), zonePath, qqZoneBitmap);
                        Tencent.setIsPermissionGranted(true);
                        if (mTencent == null) {
                            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext, "com.sollevo.inshow.fileprovider");
                        }
                        if (!mTencent.isQQInstalled(mContext)) {
                            showToast(R.string.qq_app_not_installed);
                            return;
                        }
                        Bundle qqZoneParams = new Bundle();
                        qqZoneParams.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, qqSharePath);
                        qqZoneParams.putString(QQShare.SHARE_TO_QQ_APP_NAME, mContext.getString(R.string.app_name));
                        qqZoneParams.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                        qqZoneParams.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
                        mTencent.shareToQQ(mContext, qqZoneParams, new IUiListener() {
                            @Override
                            public void onComplete(Object o) {
                            }

                            @Override
                            public void onError(UiError uiError) {
                                Log.e("QQShare", "Error: " + uiError.errorCode + ", " + uiError.errorMessage);
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onWarning(int i) {
                            }
                        });
                        break;
                    case R.id.user_load:
                        String[] mStr = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        // Unlike the share cases, saving waits for the permission result: the card
                        // is captured and written only in onGranted, and a denial does nothing.
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(mContext, mStr, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                Bitmap bitmap = getBitmap(inviet_group);
                                if (bitmap == null) {
                                    showToast("保存失败，请稍后再试");
                                    return;
                                }
                                saveBitmap(bitmap);
                            }

                            @Override
                            public void onDenied(String permission) {
                            }
                        });
                        break;
                }
            } catch (Exception e) {
                Log.e("TAG", "Exception:" + e.getMessage(), e);
            }
        }
    };

    /**
     * Returns the cached snapshot when it exists and is not recycled. Otherwise it turns on the
     * drawing cache with a white background, copies the cache into a separate bitmap, then
     * disables and destroys the cache. Any exception, such as a null cache when the view has no
     * size, returns null, which callers turn into a toast.
     */
    private Bitmap getBitmap(RelativeLayout inviet_group) {
        if (bitmapForShare != null && !bitmapForShare.isRecycled()) {
            return bitmapForShare;
        }
        try {
            //允许当前的View生成截图bitmap,同时创建该界面的截图
            inviet_group.setDrawingCacheEnabled(true);
            inviet_group.setDrawingCacheBackgroundColor(mContext.getResources().getColor(R.color.white));
            bitmapForShare = inviet_group.getDrawingCache();
            bitmapForShare = Bitmap.createBitmap(bitmapForShare);
            //使用之后立即关闭截图
            inviet_group.setDrawingCacheEnabled(false);
            inviet_group.destroyDrawingCache();
            return bitmapForShare;
        } catch (Exception e) {
            Log.i("TAG", "Exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * Looks up the string resource and shows it; the String overload below does the same for
     * literal text.
     */
    public void showToast(int resId) {
        String message = mContext.getResources().getString(resId);
        CustomToast toast = getToast();
        if (toast != null) {
            toast.showMessage(message);
        }
    }

    public void showToast(String message) {
        CustomToast toast = getToast();
        if (toast != null) {
            toast.showMessage(message);
        }
    }

    /**
     * Returns mToast when it is set, otherwise a new CustomToast bound to mContext.
     */
    public CustomToast getToast() {
        if (mToast != null) {
            return mToast;
        }
        return new CustomToast(mContext);
    }

    /**
     * Shows the loading dialog on the calling UI thread, then saves to the gallery on a
     * MyThreadPools worker. Both callbacks switch back with runOnUiThread before closing the
     * dialog or showing a toast, since those touch views.
     */
    private void saveBitmap(Bitmap bitmap) {
        showLoadingDialog();
        final Runnable runnableForSave = new Runnable() {
            @Override
            public void run() {
                FileUtil.saveImageToGallery(mContext, bitmap, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelLoadingDialog();
                                showToast("图片已保存");
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errorCode, final String errorMsg) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelLoadingDialog();
                                // The failure message from FileUtil is shown as it is.
                                showToast(errorMsg);
                            }
                        });
                    }
                });
            }
        };
        MyThreadPools.getInstance(mContext).execute(runnableForSave);
    }

    /**
     * Fetches the dialog from the host BaseActivity on first use and reuses it afterwards; if
     * mContext is not a BaseActivity, the cast throws ClassCastException.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = ((BaseActivity) mContext).getLoadingDialog();
        }
        mLoadingDialog.show();
    }

    /**
     * Does nothing when the dialog has never been fetched.
     */
    public void cancelLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
    }
}
