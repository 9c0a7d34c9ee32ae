/*
 * Binds a list of stories to pages of a ViewPager, one full-screen TikTokView item per story, and
 * handles the actions on each page. instantiateItem takes a view from a reuse pool or inflates
 * one, starts a preload for the story's video and binds the text and click handlers through
 * initData. destroyItem removes that preload and returns the view to the pool. The save, share,
 * report and follow actions start from those handlers and run through permission requests,
 * background threads, a Handler and network callbacks. Several of them cast the context taken from
 * the container to StoryPlayListActivity, Activity or BaseActivity, so the pager must be hosted by
 * such an activity.
 */
package com.sollevo.inshow.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.DownloadCallback;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.runtimepermissions.PermissionsManager;
import com.zendador.android.base_lib.runtimepermissions.PermissionsResultAction;
import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.FileUtil;
import com.zendador.android.base_lib.utils.LogUtil;
import com.zendador.android.base_lib.utils.ToastUtil;
import com.zendador.android.base_lib.widget.CustomToast;
import com.zendador.android.base_lib.widget.roundimage.RoundedImageView;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.api.ApiMedia;
import com.sollevo.inshow.callback.FollowStatusListener;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.InRankingModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.model.StoryInfoModel;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.StoryPlayListActivity;
import com.sollevo.inshow.ui.widget.NoVipPop;
import com.sollevo.inshow.ui.widget.ScreenShotDialog;
import com.sollevo.inshow.ui.widget.TikTokView;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.MyThreadPools;
import com.sollevo.inshow.utils.ShareHelper;
import com.sollevo.inshow.utils.SpHelper;
import com.sollevo.inshow.utils.UserUsagesCount;
import com.sollevo.inshow.utils.ZxingUtil;
import com.sollevo.inshow.utils.cache.PreloadManager;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Description: viewpager适配器
 */

public class Tiktok2Adapter extends PagerAdapter {

    /**
     * The caller's list, kept by reference. getCount, instantiateItem, destroyItem and followIdol
     * all read it, and followIdol also changes follow flags inside its items.
     */
    private List<StoryInfoModel> mVideoBeans;
    /**
     * Views that destroyItem detached, reused first-in-first-out by instantiateItem. Each one
     * still carries its ViewHolder as its tag.
     */
    private List<View> mViewPool = new ArrayList<>();
    /**
     * Set from the container on every instantiateItem call, so it stays null until the first page
     * is built. Later dialogs, toasts and casts all use this value.
     */
    private Context mContext;
    /**
     * The permission explanation popup. downloadImage and checkDownLoad replace it each time write
     * permission is missing, and the grant callbacks dismiss it.
     */
    PopupWindow mPopupVindow;
    /**
     * The last pager container seen by instantiateItem. It anchors the explanation popup for
     * videos and the buy popup.
     */
    private ViewGroup container;
    /**
     * The dialog currently showing video download progress. The download callbacks and its own
     * cancel row close it.
     */
    private Dialog mDownloadDialog;
    /**
     * Created on the first share through _shareWx and reused by mHandler when it sends the
     * message.
     */
    private IWXAPI wxApi;
    /**
     * Report reasons, built on the first report dialog and reused by later ones.
     */
    private PostAdapter.ReportModel[] reportArray;
    /**
     * Optional. followIdol tells it the display name and the new state after a successful follow
     * change.
     */
    private FollowStatusListener followStatusListener;

    /**
     * Stores the list reference only. No view work happens until the pager asks for items.
     */
    public Tiktok2Adapter(List<StoryInfoModel> videoBeans) {
        mVideoBeans = videoBeans;
    }

    /**
     * A null list counts as zero pages, so the pager shows nothing instead of failing.
     */
    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    /**
     * Returns the item view itself as the page key, which is what isViewFromObject compares. The
     * story at this position must have an image list whose first entry is a
     * PostDetailModel.ImagesModel.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        mContext = container.getContext();
        this.container = container;
        View itemView = null;
        // Reuses the oldest detached view when there is one. A pooled view already has its
        // ViewHolder tag, so only new views need one built.
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ViewHolder holder;
        if (itemView == null) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_tik_tok, container, false);
            holder = new ViewHolder(itemView);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        StoryInfoModel itemModel = mVideoBeans.get(position);
        // Both the preload below and destroyItem key on the video URL of this first image entry.
        // Both must resolve it the same way, or a preload task would be left behind.
        PostDetailModel.ImagesModel imageModel = (PostDetailModel.ImagesModel) itemModel.getImageList().get(0);
        // Registers the video URL with the preload cache under this page position. destroyItem
        // removes it by the same full URL.
        PreloadManager.getInstance(mContext)
                .addPreloadTask(ImageUrlHelper.getWholeUrl(imageModel.getVideo_src()), position);

        // The white placeholder clears any cover from a reused view's previous story while the new
        // one loads.
        Glide.with(mContext).load(ImageUrlHelper.getWholeUrl(itemModel.getSingleImage()))
                .placeholder(android.R.color.white).into(holder.mThumb);

        // Rebinds every field and listener, because a pooled holder still shows the previous
        // story's state.
        initData(mContext, holder, itemModel);
        // Records the page position on the holder. The view is added to the container only after
        // it is fully bound.
        holder.mPosition = position;
        container.addView(itemView);
        return itemView;
    }

    /**
     * Each branch sets a value for every visible field, so a reused holder keeps nothing from its
     * old story. setOnClickListener replaces the listener, so old handlers do not pile up. The
     * handlers capture item and page, so they act on this story even after the view is reused.
     */
    private void initData(Context context, ViewHolder viewHolder, StoryInfoModel item) {
        IdolDetailModel page = item.getPage();
        // Without a page, the name is cleared and the avatar shows the plain background color
        // instead of an old avatar.
        if (page != null) {
            viewHolder.tvName.setText(page.getDisplay_name());
            Glide.with(context).load(ImageUrlHelper.getWholeUrl(page.getAvatar_s3())).placeholder(R.color.default_image_bg)
                    .into(viewHolder.roundedImageView);
            // The follow button is styled only when metadata exists. The visibility line below
            // hides it otherwise, so stale styling is never seen.
            if (page.getMetadata() != null) {
                setFollowStatus(context, viewHolder.tvFollow, item.getPage().getMetadata().getFollowed());
            }
        } else {
            viewHolder.tvName.setText("");
            Glide.with(context).load(R.color.default_image_bg).into(viewHolder.roundedImageView);
        }
        // INVISIBLE, not GONE, keeps the follow button's space in the layout when there is no
        // metadata.
        viewHolder.tvFollow.setVisibility(page != null && page.getMetadata() != null ? View.VISIBLE : View.INVISIBLE);
        viewHolder.tvTime.setText(item.getFormatTime());
        // Only the exact story type "video" counts as a video. Any other value, null included,
        // gets the picture label, a hidden progress bar and a removed voice icon.
        viewHolder.tvType.setText(TextUtils.equals(item.getStory_type(), "video") ? R.string.video_story : R.string.picture_story);
        viewHolder.progressBar.setVisibility(TextUtils.equals(item.getStory_type(), "video") ? View.VISIBLE : View.INVISIBLE);
        // Resets progress so a reused view does not show the previous video's timeline.
        viewHolder.progressBar.setProgress(0);
        viewHolder.ivVoice.setVisibility(TextUtils.equals(item.getStory_type(), "video") ? View.VISIBLE : View.GONE);

        // Videos go through the quota and permission check and are downloaded as files. Pictures
        // take the single image through downloadImage, which saves a bitmap to the gallery.
        viewHolder.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(item.getStory_type(), "video")) {
                    PostDetailModel.ImagesModel imagesModel = (PostDetailModel.ImagesModel) item.getImageList().get(0);
                    checkDownLoad(ImageUrlHelper.getWholeUrl(imagesModel.getVideo_src()), item.getStory_id());
                } else {
                    downloadImage(viewHolder.tvSave, item);
                }
            }
        });

        // followIdol flips the state for this story's page and restyles this button when the
        // server call succeeds.
        viewHolder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followIdol(context, item, viewHolder.tvFollow);
            }
        });

        // Closes the hosting activity, so the whole player goes away, not only this page.
        viewHolder.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        // The name and the avatar both open the page detail screen and do nothing when the story
        // has no page.
        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page == null) {
                    return;
                }
                IdolDetailActivity.actionStart(context, page.getPage_id());
            }
        });
        viewHolder.roundedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page == null) {
                    return;
                }
                IdolDetailActivity.actionStart(context, page.getPage_id());
            }
        });
        // The visibility is toggled first, and the icon is then chosen from the new state. For
        // example, visible info becomes GONE and the icon switches to icon_show_text.
        viewHolder.ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.infoLayout.setVisibility(viewHolder.infoLayout.getVisibility() == View.VISIBLE ?
                        View.GONE : View.VISIBLE);
                viewHolder.ivClearText.setImageResource(viewHolder.infoLayout.getVisibility() == View.VISIBLE ?
                        R.drawable.icon_clear_text : R.drawable.icon_show_text);
            }
        });

        // Playback is paused only when it is running, because togglePlay would otherwise start a
        // paused video under the share dialog.
        viewHolder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.mTikTokView.isPlay()) {
                    viewHolder.mTikTokView.togglePlay();
                }
                showShareDialog(context, item);
            }
        });
    }

    //下载
    public void downloadImage(TextView v, StoryInfoModel model) {
        // Non-VIP users need at least one remaining use of quota kind 1. With zero or fewer, the
        // buy popup (type 2) opens and nothing is saved.
        if (!SpHelper.getUserInfo(mContext).getVip_status()) {
            if (UserUsagesCount.getInstance().getUsagesCount(1) <= 0) {
                showBuyDialog(mContext.getString(R.string.vip_dialog_hint_pic), 2);
                return;
            }
        }
        // The use is recorded before the permission prompt, so it counts even if permission is
        // then denied.
        UserUsagesCount.getInstance().useUsages(1, "");
        // Write and read storage are requested together. The explanation popup is driven by the
        // write permission alone.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The explanation popup covers the screen only while write permission is missing. The
        // player dismisses it on the permission result.
        if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.permission_des_layout, null);
            TextView perDesTv = contentView.findViewById(R.id.permission_tv);
            String des = "当你使用APP时，会在保存图片和视频内容、编辑头像资料时访问存储权限。不授权上述权限，不影响APP的其他功能使用。";
            perDesTv.setText(des);
            mPopupVindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupVindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            ((StoryPlayListActivity) mContext).setPopWindow(mPopupVindow);
        }
        // PermissionsManager calls onGranted at once when both permissions are already held, or
        // later from the permission result.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((StoryPlayListActivity) mContext, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // Reads the field, so this dismisses whichever popup was created last.
                if (mPopupVindow != null) {
                    mPopupVindow.dismiss();
                }
                if (model == null) {
                    return;
                }
                // The gallery save runs on a pool thread. The false flag is passed as isPublic.
                saveBitmap(ImageUrlHelper.getWholeUrl(model.getSingleImage()), false);
            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }

    /**
     * The video counterpart of downloadImage. It uses quota kind 3 and buy popup type 1, and
     * anchors the explanation popup on the pager container instead of the tapped view.
     */
    private void checkDownLoad(String url, String storyId) {
        if (!SpHelper.getUserInfo(mContext).getVip_status()) {
            if (UserUsagesCount.getInstance().getUsagesCount(3) <= 0) {
                showBuyDialog(mContext.getResources().getString(R.string.vip_dialog_hint_video), 1);
                return;
            }
        }
        // The URL is resolved to a full address here, and again in getPermissions by
        // getWholeUrlAboutUser.
        String url1 = ImageUrlHelper.getWholeUrl(url);
        if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.permission_des_layout, null);
            TextView perDesTv = contentView.findViewById(R.id.permission_tv);
            String des = "当你使用APP时，会在保存图片和视频内容、编辑头像资料时访问存储权限。不授权上述权限，不影响APP的其他功能使用。";
            perDesTv.setText(des);
            mPopupVindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupVindow.showAtLocation(container, Gravity.BOTTOM, 0, 0);
            ((StoryPlayListActivity) mContext).setPopWindow(mPopupVindow);
        }
        // The popup reference is passed in at request time, so the grant callback dismisses this
        // exact popup. When permission was already held, it is whatever the field held before.
        getPermissions(url1, mPopupVindow);
        // The use is recorded as soon as the request is issued, keyed to the story id, not from
        // onGranted.
        UserUsagesCount.getInstance().useUsages(3, storyId);
    }

    /**
     * A local cast hides the mContext field here. The request needs a StoryPlayListActivity, so
     * this fails with a ClassCastException under any other host.
     */
    private void getPermissions(String url, PopupWindow window) {
        StoryPlayListActivity mContext = (StoryPlayListActivity) this.mContext;
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(mContext, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // The explanation popup is closed before the download dialog appears.
                if (window != null) {
                    window.dismiss();
                }
                String url1 = ImageUrlHelper.getWholeUrlAboutUser(url);
                downloadVideo(url1);
            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }

    /**
     * Saves a video into the external camera directory. A progress dialog is tagged with the
     * target path so its cancel row can stop this exact transfer, and the saved file is scanned so
     * it appears in the gallery.
     */
    private void downloadVideo(String url) {
        String fileDir = BaseConstants.getExternalDirectoryCamera();
        // With no storage directory the user gets a toast and no dialog or transfer is started.
        if (TextUtils.isEmpty(fileDir)) {
            ToastUtil.show(mContext, "获取存储路径失败");
            return;
        }
        File file = new File(fileDir);
        // Creates the directory when it is missing, or when the path is currently a plain file.
        if (!file.exists() || file.isFile()) {
            file.mkdirs();
        }

        // The name is the app name, "_", the URL hash code and the current millis, then the URL
        // text of its last path segment from that segment's last dot. For example, app name "App", hash 12345, millis 1000 and a URL
        // ending "v.mp4" give "App_123451000.mp4". A negative hash code gives a name like
        // "App_-12345…".
        String name = mContext.getString(R.string.app_name) + "_" + url.hashCode() + System.currentTimeMillis();
        // 保证文件名有后缀格式。
        String lastSegment = url.substring(url.lastIndexOf("/") + 1);
        if (lastSegment.contains(".")) {
            name += lastSegment.substring(lastSegment.lastIndexOf("."));
        }
        // The millis part makes repeated saves of one URL produce different files.
        File toFile = new File(fileDir, name);
        // The dialog opens before the transfer starts, so a quick failure still finds it and
        // closes it.
        showDownloadVideoDialog(toFile.getAbsolutePath());

        DecimalFormat df = new DecimalFormat("#.##");

        // The absolute path is both the download tag and the destination, and HttpHelper.cancel in
        // the dialog uses that tag.
        HttpHelper.download(toFile.getAbsolutePath(), url, toFile, new DownloadCallback() {
            @Override
            public void onProgress(int progress, long downloadSize, long totalSize) {
                LogUtil.i("TAG", "download -- progress: " + progress + "\ntotalSize: " + totalSize + "\ndownloadSize: " + downloadSize);
            }

            // A cancel from the dialog row closes it and removes the file. The failure toast is
            // suppressed only when canceled is true.
            @Override
            public void onFail(boolean canceled, String errorMsg) {
                LogUtil.i("TAG", "download -- onFail:" + errorMsg + "-- isCanceled:" + canceled);
                if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                    mDownloadDialog.cancel();
                }
                if (!canceled) {
                    ToastUtil.show(mContext, "下载失败，请稍后再试");
                }
            }

            @Override
            public void onSuccess(File file) {
                LogUtil.i("TAG", "download -- onSuccess: " + file.getAbsolutePath());
                if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                    mDownloadDialog.cancel();
                }
                // 让保存的视频出现在相册中
                MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, (path, uri) -> {
                });
                new CustomToast(mContext, Toast.LENGTH_SHORT).showMessage(R.drawable.toast_icon_success, "保存成功");
                ApiMedia.getVideoSave(mContext, new ResponseCallback<ListResultModel<InRankingModel>>() {

                    @Override
                    public void onSuccess(ListResultModel<InRankingModel> object) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            }
        });
    }

    /**
     * The new dialog replaces the field, so later download callbacks close the latest dialog.
     * show() runs before the window's content, background and size are set.
     */
    private void showDownloadVideoDialog(String path) {
        mDownloadDialog = null;
        mDownloadDialog = new Dialog(mContext);
        //设置在窗口外点击不可消失
        mDownloadDialog.show();
        // Outside taps and Back cannot close this dialog. The download callbacks or the cancel row
        // close it.
        mDownloadDialog.setCanceledOnTouchOutside(false);
        mDownloadDialog.setCancelable(false);

        Window window = mDownloadDialog.getWindow();
        window.setContentView(R.layout.dialog_download);
        window.setBackgroundDrawableResource(R.color.transparent);
        // No dim and a transparent background leave only the layout's own box over the player.
        window.setDimAmount(0);

        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Cancel stops the download (tagged with its path), closes the dialog and removes the
        // partial file.
        window.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download is canceled before the partial file is deleted.
                HttpHelper.cancel(path);
                mDownloadDialog.cancel();
                new File(path).delete();
            }
        });
    }

    /**
     * The msg text is not shown. Only the type passed on to NoVipPop varies between callers: 2 for
     * pictures, 1 for videos.
     */
    private void showBuyDialog(String msg, int type) {
        NoVipPop novipPop = new NoVipPop();
        novipPop.showInviteDialog((StoryPlayListActivity) mContext, container, type);
    }

    /**
     * Loads and saves off the main thread because FutureTarget.get() blocks until Glide has the
     * bitmap.
     */
    private void saveBitmap(String url, boolean isPublic) {
        //对 网络 url Bitmap 在子线程下进行
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                // For non-VIP users the image save is reported to the server first, and the reply
                // is ignored.
                if (!SpHelper.getUserInfo(mContext).getVip_status()) {
                    ApiMedia.getImageSave(this, new ResponseCallback<ListResultModel<InRankingModel>>() {

                        @Override
                        public void onSuccess(ListResultModel<InRankingModel> object) {
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });
                }
                // submit() without a size asks Glide for the image at its original dimensions.
                FutureTarget<Bitmap> futureTarget = Glide.with(mContext).asBitmap().load(url).submit();
                try {
                    Bitmap b = futureTarget.get();
                    // The save callbacks may arrive off the main thread, so both post their toasts
                    // through runOnUiThread.
                    FileUtil.saveImageToGalleryWithoutCompression(mContext, b, new ResponseCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            ((StoryPlayListActivity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(mContext, R.string.image_save_success);
                                }
                            });
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            ((StoryPlayListActivity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(mContext, R.string.save_fail);
                                }
                            });
                        }
                    });
                } catch (ExecutionException e) {
                    // On failure the image is not saved and the user sees a message. On
                    // interruption the image is not saved and no message is shown.
                    e.printStackTrace();
                    ((StoryPlayListActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(mContext, R.string.save_fail);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Clearing the target lets Glide release the bitmap resources on every path,
                    // success or failure.
                    Glide.with(mContext).clear(futureTarget);
                }
            }
        };
        // The adapter's context is passed to MyThreadPools.getInstance, which runs the task.
        MyThreadPools.getInstance(mContext).execute(mRunnable);
    }

    /**
     * A bottom sheet as wide as the screen. Each option closes the sheet before acting. The codes
     * it passes select the target: 1 and 2 go to _shareWx, 3 and 4 go to _shareQQ, and code 4 also
     * adds the cflag entry.
     */
    private void showShareDialog(Context context, StoryInfoModel itemModel) {
        AlertDialog mDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window is configured.
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_story_share);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(JZUtils.getScreenWidth(context), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomShowAnimation);
        ImageButton ivCancel = (ImageButton) window.findViewById(R.id.btn_cancel);
        TextView tvWx = (TextView) window.findViewById(R.id.tv_wx);
        TextView tvWxFriend = (TextView) window.findViewById(R.id.tv_wx_friend);
        TextView tvQq = (TextView) window.findViewById(R.id.tv_qq);
        TextView tvQzone = (TextView) window.findViewById(R.id.tv_qzone);
        TextView tvWb = (TextView) window.findViewById(R.id.tv_wb);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        tvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                _shareWx(1, itemModel);
            }
        });
        tvWxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                _shareWx(2, itemModel);
            }
        });
        tvQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                _shareQQ(3, itemModel);
            }
        });
        tvQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                _shareQQ(4, itemModel);
            }
        });
        tvWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                shareToWb(itemModel);
            }
        });
        // The report row closes the share sheet and opens the report reasons for the same story.
        window.findViewById(R.id.ll_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                showReportDialog(itemModel);
            }
        });
    }

    /**
     * Builds the reason list at run time inside R.id.ll_container, one centered row per entry and
     * a divider between rows. The 18 entries give 17 dividers.
     */
    private void showReportDialog(StoryInfoModel model) {
        int dp16 = DensityUtil.dip2px(mContext, 16f);
        int dp0_5 = DensityUtil.dip2px(mContext, 0.5f);
        // The 18 reasons are built once per adapter. Each pairs the label shown to the user with
        // the type code sent to the server.
        if (reportArray == null) {
            reportArray = new PostAdapter.ReportModel[18];
            reportArray[0] = new PostAdapter.ReportModel("违法违规", "illegal");
            reportArray[1] = new PostAdapter.ReportModel("色情低俗", "sexually");
            reportArray[2] = new PostAdapter.ReportModel("诈骗信息", "scam");
            reportArray[3] = new PostAdapter.ReportModel("售卖假货", "counterfeit");
            reportArray[4] = new PostAdapter.ReportModel("低差广告", "deceptive_ad");
            reportArray[5] = new PostAdapter.ReportModel("虚假不实", "deceptive");
            reportArray[6] = new PostAdapter.ReportModel("搬运抄袭洗稿", "plagiarism");
            reportArray[7] = new PostAdapter.ReportModel("谩骂攻击", "abusive");
            reportArray[8] = new PostAdapter.ReportModel("危险行为", "risk_behavior");
            reportArray[9] = new PostAdapter.ReportModel("未成年人不宜观看", "parental_guidance");
            reportArray[10] = new PostAdapter.ReportModel("侵害未成年人", "harm_minors");
            reportArray[11] = new PostAdapter.ReportModel("未成年人不当行为", "inappropriate");
            reportArray[12] = new PostAdapter.ReportModel("时政不实信息", "misinformation");
            reportArray[13] = new PostAdapter.ReportModel("引人不适", "unsettling");
            reportArray[14] = new PostAdapter.ReportModel("诱导关注点赞", "like_bait");
            reportArray[15] = new PostAdapter.ReportModel("疑似自残自杀", "suicidal_behavior");
            reportArray[16] = new PostAdapter.ReportModel("侵权投诉", "ip_complaint");
            reportArray[17] = new PostAdapter.ReportModel("其他", "other");
        }
        AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_report);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Leaves a 16 dp margin on each side. If dp16 comes to 48 px on a 1080 px screen, the
        // dialog is 984 px wide.
        window.setLayout(JZUtils.getScreenWidth(mContext) - dp16 * 2, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);//设置布局位置
        LinearLayout llContainer = (LinearLayout) window.findViewById(R.id.ll_container);
        for (int i = 0; i < reportArray.length; i++) {
            PostAdapter.ReportModel reportModel = reportArray[i];
            TextView textView = new TextView(mContext);
            textView.setText(reportModel.content);
            textView.setTextSize(15f);
            textView.setPadding(dp16, dp16, dp16, dp16);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each row captures its own reasonModel, so tapping a row closes the dialog and
            // reports that row's type code.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                    report(reportModel.type, model);
                }
            });
            llContainer.addView(textView);
            // Skipping the divider after the last row keeps one from sitting above the cancel
            // button.
            if (i < reportArray.length - 1) {
                View view = new View(mContext);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp0_5);
                view.setLayoutParams(layoutParams);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.dividing_line_color));
                llContainer.addView(view);
            }
        }

        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
    }

    /**
     * Sends a complaint with the chosen type code. The loading dialog is closed in both callbacks.
     * Only success shows a toast, and a failure closes silently.
     */
    private void report(String type, StoryInfoModel model) {
        if (model == null) {
            return;
        }
        showLoadingDialog();
        ApiHome.storyComplaints(mContext, model.getStory_id(), type, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                cancelLoadingDialog();
                ToastUtil.show(mContext, "举报成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                cancelLoadingDialog();
            }
        });
    }

    private void showLoadingDialog() {
        BaseActivity baseActivity = (BaseActivity) mContext;
        // Casting a null mContext gives null, so before any page exists the null check skips the
        // dialog. A non-null context must be a BaseActivity.
        if (baseActivity != null) {
            baseActivity.showLoadingDialog();
        }
    }

    private void cancelLoadingDialog() {
        BaseActivity baseActivity = (BaseActivity) mContext;
        if (baseActivity != null) {
            baseActivity.cancelLoadingDialog();
        }
    }

    /**
     * Created on the first share through shareToWb and reused after that.
     */
    private IWBAPI mWBAPI;

    /**
     * 微博分享
     */
    private void shareToWb(StoryInfoModel data) {
        // Builds a 240 by 240 QR code for the story's post link. ScreenShotDialog loads the cover
        // with that code, and the bitmap it delivers is shared. The QR code is built before the
        // empty-image check.
        if (data == null) {
            return;
        }
        Bitmap codeBt = ZxingUtil.createQRCode(ShareHelper.getPostUrl(data.getPage_id(), data.getStory_id()), 240, 240);
        String url = data.getSingleImage();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The dialog takes the full image URL. Its callback decides whether anything is shared.
        ScreenShotDialog shotDialog = new ScreenShotDialog(mContext, ImageUrlHelper.getWholeUrl(url), codeBt);
        shotDialog.setCallback(new ScreenShotDialog.Callback() {
            @Override
            public void onLoadSuccess(@NonNull Bitmap b) {
                shotDialog.cancel();
                Bitmap bitmap = ShareHelper.handleBitmap(b);
                // Creates the API on the first successful load and reuses it for later shares.
                if (mWBAPI == null) {
                    mWBAPI = ShareHelper.initWbSdk(mContext);
                }

                // When the app is missing a toast is shown. The loaded bitmap is then not used.
                if (!mWBAPI.isWBAppInstalled()) {
                    ToastUtil.showLong(mContext, R.string.wb_app_not_installed);
                } else {
                    // Needs the story's page for the display name.
                    String content = ShareHelper.getWbShareStory(data.getPage().getDisplay_name(), "", 1,
                            data.getPage_id(), data.getStory_id());
                    ShareHelper.shareToWb((Activity) mContext, mWBAPI, content, bitmap);
                }
            }

            @Override
            public void onLoadFaild() {
                shotDialog.cancel();
                ToastUtil.showLong(mContext, R.string.share_failed);
            }
        });

        // show() runs before bindViews, so the dialog's views exist when they are bound.
        shotDialog.show();
        shotDialog.bindViews();
    }

    /**
     * Created on the first share to the QQ targets and reused by later calls.
     */
    private Tencent mTencent;

    private void _shareQQ(int shareType, StoryInfoModel itemModel) {
        if (itemModel == null) {
            return;
        }
        // setIsPermissionGranted(true) is called before createInstance on every call.
        Tencent.setIsPermissionGranted(true);
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext, "com.sollevo.inshow.fileprovider");
        }
        if (!mTencent.isQQInstalled(mContext)) {
            ToastUtil.showLong(mContext, R.string.qq_app_not_installed);
            return;
        }

        String url = itemModel.getSingleImage();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Needs the story's page for the title. The link target is built from the story id.
        String title = "来自" + itemModel.getPage().getDisplay_name() + "的最新动态";
        String targetUrl = "https://share.example/api/share/story/" + itemModel.getStory_id();
        Bundle params = new Bundle();
        params.putString("imageUrl", ImageUrlHelper.getWholeUrl(url));
        params.putString("appName", mContext.getString(R.string.app_name));
        // The type codes 3 and 4 differ only in the cflag entry added below. The same bundle is
        // used for both.
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", "");
        params.putString("targetUrl", targetUrl);

        // 分享到QQ空间
        if (shareType == 4) {
            // Only type 4 sets cflag to 1. Type 3 sends the bundle without it.
            params.putInt("cflag", 1);
        }
        mTencent.shareToQQ((Activity) mContext, params, null);
    }

    /**
     * Only checks and fetching happen here. The bitmap is downloaded on a new thread, and mHandler
     * then sends the share with the given type code.
     */
    private void _shareWx(int shareType, StoryInfoModel itemModel) {
        if (itemModel == null) {
            return;
        }
        if (wxApi == null) {
            wxApi = ShareHelper.initWxSdk(mContext);
        }

        // When the app is missing, the image is never fetched.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showLong(mContext, R.string.wx_app_not_installed);
        } else {
            String url = itemModel.getSingleImage();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            returnBitMap(ImageUrlHelper.getWholeUrl(url), shareType, itemModel);
        }
    }

    /**
     * Uses the no-argument Handler constructor, so messages run on the Looper of the thread that
     * built the adapter. Each message carries an Object array of the story and its bitmap, and
     * what holds the share type.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object[] data = (Object[]) msg.obj;
            StoryInfoModel model = (StoryInfoModel) data[0];
            Bitmap bitmap = (Bitmap) data[1];
            // A story without a page is dropped here, because the title needs its display name.
            if (model.getPage() == null) {
                return;
            }
            String title = "来自" + model.getPage().getDisplay_name() + "的最新动态";
            String targetUrl = "https://share.example/api/share/story/" + model.getStory_id();
            // Code 1 shares to a chat session and code 2 to the timeline. Any other code shares
            // nothing.
            switch (msg.what) {
                case 1:
                    ShareHelper.shareToWxDetail(mContext, wxApi, SendMessageToWX.Req.WXSceneSession,
                            title, "", bitmap, targetUrl);
                    break;
                case 2:
                    ShareHelper.shareToWxDetail(mContext, wxApi, SendMessageToWX.Req.WXSceneTimeline,
                            title, "", bitmap, targetUrl);
                    break;
            }
        }
    };

    /**
     * Fetches the image on its own thread for each call, then passes the result to mHandler. The
     * share itself runs from handleMessage.
     */
    public void returnBitMap(String url, int shareType, StoryInfoModel detailModel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageUrl = null;
                // A malformed URL is only logged, and imageUrl stays null for the download call
                // below.
                try {
                    imageUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    // The decoded image travels to mHandler with the message below. On an
                    // IOException no message is sent and the share does nothing.
                    Bitmap bitmap = ShareHelper.downloadBitmap(imageUrl);
                    Message msg = Message.obtain();
                    msg.obj = new Object[]{detailModel, bitmap};
                    msg.what = shareType;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * True shows the followed label in the stroke color on a gray outline. False shows the follow
     * label in white on the theme background.
     */
    public void setFollowStatus(Context context, TextView text, boolean status) {
        if (status) {
            text.setText("已关注");
            text.setTextColor(context.getResources().getColor(R.color.stroke_color));
            text.setBackgroundResource(R.drawable.stroke_bg_gray);
        } else {
            text.setText("关注");
            text.setTextColor(text.getResources().getColor(R.color.white));
            text.setBackgroundResource(R.drawable.theme_45_bg);
        }
    }

    /**
     * 关注艺人
     */
    private void followIdol(final Context context, final StoryInfoModel postDetailModel, TextView text) {
        // Without metadata there is no current state to flip, so nothing is sent.
        if (postDetailModel == null || postDetailModel.getPage() == null || postDetailModel.getPage().getMetadata() == null) {
            return;
        }
        // The request asks for the opposite of the stored state. If followed is false, true is
        // sent and the button turns to followed on success.
        boolean followed = !postDetailModel.getPage().getMetadata().getFollowed();
        String page_id = postDetailModel.getPage_id();
        // A failure leaves both the model and the button as they were.
        ApiHome.followAdol(null, page_id, followed, false, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The tapped story and its button change first. The loop then marks every story of
                // this page, and the new state shows on those pages when initData binds them
                // again.
                postDetailModel.getPage().getMetadata().setFollowed(followed);
                setFollowStatus(context, text, followed);

                boolean update = false;
                StoryInfoModel updateItem = null;
                // Items without a page are skipped, and the others must have metadata. Every item
                // with this page id is updated, and the last one's display name goes to the
                // listener.
                for (StoryInfoModel model : mVideoBeans) {
                    if (model.getPage() != null && model.getPage().getPage_id() != null && model.getPage().getPage_id().equals(page_id)) {
                        model.getPage().getMetadata().setFollowed(followed);
                        update = true;
                        updateItem = model;
                    }
                }

                // The listener hears about the change only when at least one list item matched the
                // page id.
                if (update && followStatusListener != null && updateItem != null && updateItem.getPage() != null) {
                    followStatusListener.onUpdate(updateItem.getPage().getDisplay_name(), followed);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * One listener at a time. A later call replaces the earlier one.
     */
    public void setFollowStatusListener(FollowStatusListener followStatusListener) {
        this.followStatusListener = followStatusListener;
    }

    /**
     * Detaches the page, drops the preload task for its video URL (the key instantiateItem added)
     * and pools the view for reuse. The list must still hold an entry at this position.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        PostDetailModel.ImagesModel imageModel = (PostDetailModel.ImagesModel) mVideoBeans.get(position).getImageList().get(0);
        PreloadManager.getInstance(container.getContext()).removePreloadTask(
                ImageUrlHelper.getWholeUrl(imageModel.getVideo_src()));
        // The view keeps its ViewHolder tag, and instantiateItem rebinds all of its content before
        // showing it again.
        mViewPool.add(itemView);

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the key, so identity comparison is enough.
        return view == object;
    }

    /**
     * Holds the child views of one item so rebinding skips repeated lookups. The holder lives with
     * the view through pooling, and instantiateItem updates mPosition on every bind.
     */
    public static class ViewHolder {

        //左边信息布局
        public RoundedImageView roundedImageView;
        public TextView tvName, tvTime;
        public TextView tvFollow;
        //底下
        public TextView tvSave;
        public ImageView ivShare;


        //封面图
        public ImageView mThumb;
        //时间轴
        public ProgressBar progressBar;
        // tiktok视图
        public TikTokView mTikTokView;
        //帖子类型
        public TextView tvType;
        //容器
        public FrameLayout mPlayerContainer;
        //clear text
        public ImageView ivClearText;
        public ConstraintLayout infoLayout;
        //返回
        public ImageView ivBack;
        //声音
        public ImageView ivVoice;
        //当前位置
        public int mPosition;

        ViewHolder(View itemView) {
            // Most children are looked up inside the TikTokView, not the whole item. The player
            // container comes from the item view.
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mPlayerContainer = itemView.findViewById(R.id.container);

            tvSave = mTikTokView.findViewById(R.id.tv_save);
            ivShare = mTikTokView.findViewById(R.id.iv_share);

            progressBar = mTikTokView.findViewById(R.id.progress_bar);

            roundedImageView = mTikTokView.findViewById(R.id.iv_avatar);
            tvName = mTikTokView.findViewById(R.id.tv_idol_name);
            tvTime = mTikTokView.findViewById(R.id.tv_time);
            tvFollow = mTikTokView.findViewById(R.id.tv_follow_status);
            tvType = mTikTokView.findViewById(R.id.tv_type);
            ivClearText = mTikTokView.findViewById(R.id.iv_clear_text);
            infoLayout = mTikTokView.findViewById(R.id.rl_info);
            ivBack = mTikTokView.findViewById(R.id.iv_return);
            ivVoice = mTikTokView.findViewById(R.id.iv_voice);

            // Storing the holder as the tag is how pooled views give it back in instantiateItem.
            itemView.setTag(this);
        }


    }
}
