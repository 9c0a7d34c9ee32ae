/*
 * Builds a dialog around a card that holds a QR bitmap and a remote picture, then renders that
 * card into a new bitmap for the caller. The constructor inflates the layout and sets up the
 * window. bindViews loads the picture with Glide, sizes the container to a fixed width, and after
 * a short delay captures it through the drawing cache, reporting the result through Callback. show
 * and cancel toggle the dialog, and cancel also recycles the QR bitmap.
 */
package com.sollevo.inshow.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.LogUtil;
import com.sollevo.inshow.R;

public class ScreenShotDialog {
    String TAG = "ScreenShotDialog";
    private Context context;
    private Dialog mDialog;
    private ImageView iv_qrcode;
    private Bitmap qrcode;
    private String imageUrl;
    private RelativeLayout rl_container;
    private ImageView iv_pic;
    private Callback callback;

    public ScreenShotDialog(Context context, String imageUrl, Bitmap qrcode) {

        this.context = context;
        this.imageUrl = imageUrl;

        // The layout is inflated without a parent and only dialogLoadingView is handed to the
        // dialog, while the container and image lookups search the whole inflated tree.
        View loadingView = LayoutInflater.from(context).inflate(R.layout.dialog_screen_shot, null);
        View dialogLoadingView = loadingView.findViewById(R.id.dialog_loading_view);
        rl_container = loadingView.findViewById(R.id.rl_container);
        iv_pic = loadingView.findViewById(R.id.iv_pic);
        iv_qrcode = loadingView.findViewById(R.id.iv_qrcode);
        this.qrcode = qrcode;
        iv_qrcode.setImageBitmap(qrcode);

        mDialog = new Dialog(context, R.style.LoadingDialogStyle);
        // The back key cancels the dialog, but touches outside its window do not.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(dialogLoadingView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams layoutParams;
        Window window = mDialog.getWindow();
        layoutParams = window.getAttributes();
        // The window is full width with its height taken from content, centred, and without the
        // dim layer behind it.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setCallback(Callback callback) {

        this.callback = callback;
    }

    /**
     * The callback field is read only when the load finishes or fails, so setCallback can be
     * called any time before that.
     */
    public void bindViews() {

        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        int width = resource.getWidth();
                        int height = resource.getHeight();

                        LogUtil.i(TAG, "onResourceReady -- width: " + width + " -- height: " + height);

                        // 按固定显示宽度等比计算高度
                        final int displayWidth = DensityUtil.dip2px(context, 360);

                        // Height keeps the source aspect ratio at the fixed width. For example,
                        // with displayWidth 1080 px (360 dp at density 3), a 1080x1920 image gives
                        // 1080 * 1920 / 1080 = 1920 px. The float cast keeps the division from
                        // truncating early.
                        int paramH = (int) ((float) displayWidth * height / width);
                        LogUtil.i(TAG, "onResourceReady -- displayWidth: " + displayWidth + " -- paramH: " + paramH);

                        ViewGroup.LayoutParams layoutParams = rl_container.getLayoutParams();
                        layoutParams.width = displayWidth;
                        layoutParams.height = paramH;
                        rl_container.setLayoutParams(layoutParams);
                        iv_pic.setImageBitmap(resource);

                        // The 300 ms delay lets the new layout params and the image take effect
                        // before the container is captured.
                        BaseConstants.uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The snapshot is taken while the drawing cache is on, and the
                                    // cache is then switched off and released.
                                    rl_container.setDrawingCacheEnabled(true);

                                    Bitmap b = rl_container.getDrawingCache();
                                    Bitmap saveBitmap = Bitmap.createBitmap(b);
                                    rl_container.setDrawingCacheEnabled(false);
                                    rl_container.destroyDrawingCache();

                                    // Success is reported only with a non-null snapshot. Any
                                    // exception during capture is caught and reported as a
                                    // failure.
                                    if (callback!=null){
                                        if (saveBitmap!=null){
                                            callback.onLoadSuccess(saveBitmap);
                                        }else{
                                            callback.onLoadFaild();
                                        }
                                    }

                                } catch (Exception ex) {
                                    Log.i(TAG, "Exception:" + ex.getMessage());
                                    if (callback!=null){
                                        callback.onLoadFaild();
                                    }
                                }
                            }
                        }, 300);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // This only logs, and the bitmap already set on iv_pic stays in place.
                        LogUtil.i(TAG, "onLoadCleared --");
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        LogUtil.i(TAG, "onLoadFailed --");
                        if (callback != null) {
                            callback.onLoadFaild();
                        }
                    }
                });
    }

    /**
     * Both show and cancel check isShowing first, so repeated calls do nothing.
     */
    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void cancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
        // Recycling frees the QR bitmap from the constructor while iv_qrcode still points at it,
        // so the dialog must not be shown again after cancel.
        if (qrcode != null) {
            qrcode.recycle();
        }
    }

    /**
     * onLoadFaild covers both a failed image load and a failed capture.
     */
    public interface Callback {
        void onLoadSuccess(Bitmap bitmap);
        void onLoadFaild();
    }

}
