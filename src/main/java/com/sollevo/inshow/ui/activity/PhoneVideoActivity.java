/*
 * Shows a swipeable full-screen viewer over a post's images and videos, and allows video playback
 * and image saving only with VIP status or remaining usage counts. initViewsAndEvents reads the
 * intent extras, fills the banner, and routes its clicks, page changes and delayed start into
 * doVideoView, which either starts the current player or shows the invite popup. Saving goes
 * through the permission manager, then saveBitmap loads each image with Glide on a pool thread and
 * writes it to the gallery, with multi-image saves sharing the saveFlag counter through
 * saveComplete. finish posts an event carrying the caller's list position, and onMessageEvent
 * closes the screen on a download event while in front.
 */
package com.sollevo.inshow.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.jzvd.VideoEventBus;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.runtimepermissions.PermissionsManager;
import com.zendador.android.base_lib.runtimepermissions.PermissionsResultAction;
import com.zendador.android.base_lib.utils.FileUtil;
import com.zendador.android.base_lib.utils.ListUtil;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiMedia;
import com.sollevo.inshow.model.InRankingModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.model.eventbus.EventModel1;
import com.sollevo.inshow.ui.widget.FlyBannerPV;
import com.sollevo.inshow.ui.widget.NoVipPop;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.MyThreadPools;
import com.sollevo.inshow.utils.SpHelper;
import com.sollevo.inshow.utils.UserUsagesCount;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class PhoneVideoActivity extends BaseActivity {
    @BindView(R.id.flybanner)
    FlyBannerPV flyBanner;

    /**
     * Post passed under "detail"; when present its image list is used instead of the "list" extra,
     * and its id feeds the video-play usage checks.
     */
    private PostDetailModel postDetail;
    private List<PostDetailModel.ImagesModel> imageList;
    /**
     * Index into imageList of the page shown; re-read from the ViewPager before each save or click
     * action, since the user may have swiped.
     */
    private int mPosition = 0;
    /**
     * Caller's list position, echoed back in the event posted by finish.
     */
    private int mListPosition = 0;
    /**
     * Popup explaining storage access, shown before the permission request and dismissed in
     * onRequestPermissionsResult.
     */
    PopupWindow mPopupVindow;

    @BindView(R.id.tv_save_pic)
    TextView tv_save_pic;

    @Override
    protected void getBundleExtras(Bundle bundle) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.phone_video_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        EventBus.getDefault().register(this);
        postDetail = getIntent().getParcelableExtra("detail");
        mPosition = getIntent().getIntExtra("position", 0);
        mListPosition = getIntent().getIntExtra("listposition", 0);
        if (postDetail == null) {
            imageList = (List<PostDetailModel.ImagesModel>) getIntent().getSerializableExtra("list");
        } else {
            imageList = postDetail.getImageList();
        }
        // With no items, no listeners or banner data are set and the screen stays empty.
        if (imageList == null || imageList.isEmpty())
            return;
        tv_save_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition = flyBanner.getViewPager().getCurrentItem();
                // Video pages save nothing here; the button is also hidden when the screen opens
                // on a video.
                if (imageList.get(mPosition).getType().equals("video")) {
                    return;
                }
                // Usage type 1 counts image saves: a non-VIP user with a count of zero or below
                // gets the invite popup instead.
                if (!SpHelper.getUserInfo(mContext).getVip_status() && UserUsagesCount.getInstance().getUsagesCount(1) <= 0) {
                    showBuyDialog(R.string.vip_dialog_hint_pic);
                    return;
                }
                // One usage is consumed before the permission outcome is known, so it is spent
                // even when access is then denied.
                UserUsagesCount.getInstance().useUsages(1, "");

                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // The explanation popup appears only while write access is missing.
                if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.permission_des_layout, null);
                    TextView tvPermission = view.findViewById(R.id.permission_tv);
                    tvPermission.setText("当你使用APP时，会在保存图片和视频内容、编辑头像资料时访问存储权限。不授权上述权限，不影响APP的其他功能使用。");
                    mPopupVindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    mPopupVindow.showAtLocation(tv_save_pic, Gravity.BOTTOM, 0, 0);
                }
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(PhoneVideoActivity.this, mPermissionList, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {

                        if (ListUtil.isEmpty(imageList))
                            return;
                        // A single item is saved directly with its own toast (mPosition is 0
                        // here), while several items open the save-current or save-all dialog.
                        if (imageList.size() == 1) {
                            saveBitmap(imageList.get(mPosition).getSrc(), false);
                        } else {
                            showMyDialog();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                    }
                });
            }
        });
        flyBanner.setSaveButton(tv_save_pic);
        flyBanner.setData(imageList);
        // The current page is set after setData so that the requested page exists in the pager.
        flyBanner.getViewPager().setCurrentItem(mPosition);
        flyBanner.setOnItemClickListener(new FlyBannerPV.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean fromUser) {
                // Tapping a video page runs the playback check, and tapping an image page closes
                // the viewer.
                mPosition = flyBanner.getViewPager().getCurrentItem();
                if (imageList.get(mPosition).getType().equals("video")) {
                    doVideoView();
                } else {
                    finish();
                }
            }

            @Override
            public void onItemDoubleClick(int position) {
            }

            @Override
            public void onItemLongPress(int position) {

            }

        });
        flyBanner.setOnPageChangeListener(new FlyBannerPV.PageChange() {
            @Override
            public void pageChange(int position) {
                // Runs for every page change, whatever the type of the new page.
                doVideoView();
            }
        });
        flyBanner.setMergeCallBack(new FlyBannerPV.MergeCallBack() {
            @Override
            public boolean mergeStart() {
                // Returns true for a non-VIP user with no type-2 usages left who has not already
                // played this post's id, and false otherwise.
                if (!SpHelper.getUserInfo(mContext).getVip_status() && UserUsagesCount.getInstance().getUsagesCount(2) <= 0
                        && !UserUsagesCount.getInstance().isSameVideoPlayUsages(postDetail.getIg_id())) {
                    //弹窗，选择
                    return true;
                }
                return false;
            }
        });

        //判断是不是视频界面
        if (imageList.get(mPosition).getType().equals("video")) {
            // Video pages show no save button.
            tv_save_pic.setVisibility(View.GONE);
            // Runs doVideoView 500 ms later through the banner's view queue, and hides the
            // player's list when the viewer has no playback rights.
            flyBanner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doVideoView();
                    // The first branch is empty, so only the no-rights case acts.
                    if (SpHelper.getUserInfo(mContext).getVip_status() || UserUsagesCount.getInstance().getUsagesCount(2) > 0
                            || UserUsagesCount.getInstance().isSameVideoPlayUsages(postDetail.getIg_id())) {
                    } else {
                        flyBanner.getCurrenJzvd().setListGone();
                    }
                }
            }, 500);
        }
    }

    /**
     * Playback is allowed for VIP users, a type-2 count above zero, or a post already played. It
     * then starts the player and consumes one type-2 usage, ignoring any exception from that step
     * so playback continues. Non-VIP plays are also reported to the server, with both callbacks
     * doing nothing. Without rights the invite popup opens in mode 0. Both paths then hide the
     * player's list and set noShowListVoice.
     */
    private void doVideoView() {
        if (SpHelper.getUserInfo(mContext).getVip_status() || UserUsagesCount.getInstance().getUsagesCount(2) > 0
                || UserUsagesCount.getInstance().isSameVideoPlayUsages(postDetail.getIg_id())) {
            flyBanner.getCurrenJzvd().startVideo();
            try {
                UserUsagesCount.getInstance().useUsages(2, "");
            } catch (Exception e) {
            }
            if (!SpHelper.getUserInfo(mContext).getVip_status()) {
                ApiMedia.getVideoPlay(mContext, new ResponseCallback<ListResultModel<InRankingModel>>() {
                    @Override
                    public void onFailure(int i, String s) {

                    }

                    @Override
                    public void onSuccess(ListResultModel<InRankingModel> inRankingModelListResultModel) {

                    }
                });
            }
        } else {
            new NoVipPop().showInviteDialog(this, flyBanner, 0);
        }
        flyBanner.getCurrenJzvd().setListGone();
        flyBanner.getCurrenJzvd().noShowListVoice = true;
    }

    /**
     * Opens the invite popup in mode 2, reached when image-save usages run out.
     */
    private void showBuyDialog(int message) {
        new NoVipPop().showInviteDialog(this, flyBanner, 2);
    }

    /**
     * After super.finish, posts event code 2001 with position0 set to the list position and
     * position1 set to 2. This runs on every close, including the one triggered by onMessageEvent.
     */
    @Override
    public void finish() {
        super.finish();
        EventModel1 eventModel = new EventModel1();
        eventModel.setPosition0(mListPosition);
        eventModel.setPosition1(2);
        EventBus.getDefault().post(new EventCenter<EventModel1>(2001, eventModel));
    }

    /**
     * Counts finished saves in a save-all batch and returns to 0 once it reaches imageList.size().
     */
    private int saveFlag = 0;
    /**
     * Resolves the full URL, then on a pool thread reports the save for non-VIP users, loads the
     * bitmap and writes it to the gallery. Results are handled on the UI thread. When moreBitmap
     * is true the save is part of a batch: each success or failure counts toward saveComplete and
     * only the batch end shows a toast. When it is false the user sees a success or failure toast.
     */
    private void saveBitmap(String url, final boolean moreBitmap) {
        final String imageUrl = ImageUrlHelper.getWholeUrlAboutUser(url);
        Runnable imageRunnable = new Runnable() {
            @Override
            public void run() {
                if (!SpHelper.getUserInfo(mContext).getVip_status()) {
                  ApiMedia.getImageSave(this, new ResponseCallback<ListResultModel<InRankingModel>>() {
                      @Override
                      public void onFailure(int i, String s) {

                      }

                      @Override
                      public void onSuccess(ListResultModel<InRankingModel> inRankingModelListResultModel) {

                      }
                  });
                }
                // submit().get() blocks until the bitmap is ready, which is why this runs on a
                // pool thread rather than the UI thread.
                FutureTarget<Bitmap> target = Glide.with((Context) mContext).asBitmap().load(imageUrl).submit();
                try {
                    Bitmap bitmap = target.get();
                    FileUtil.saveImageToGalleryWithoutCompression(mContext, bitmap, new ResponseCallback() {
                        @Override
                        public void onFailure(int code, String msg) {
                            // A gallery failure shows nothing for a single save, but still counts
                            // toward a batch.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (moreBitmap) {
                                        saveComplete();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onSuccess(Object o) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (moreBitmap) {
                                        saveComplete();
                                    } else {
                                        showToast(R.string.image_save_success);
                                    }
                                }
                            });
                        }
                    });
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    // A failed download is reported like a failed save: a fail toast alone, or a
                    // count toward the batch.
                    postSaveComplete(moreBitmap);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    postSaveComplete(moreBitmap);
                } finally {
                    // Clears the Glide target whether or not the load succeeded.
                    Glide.with(getApplicationContext()).clear(target);
                }
            }
        };
        MyThreadPools.getInstance(mContext).execute(imageRunnable);
    }

    private void postSaveComplete(boolean moreBitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (moreBitmap) {
                    saveComplete();
                } else {
                    showToast(R.string.save_fail);
                }
            }
        });
    }

    /**
     * Called only on the UI thread, so calls increment one by one. For example, with 3 images the
     * third call shows the success toast, closes the loading dialog and resets the counter. The
     * toast appears even if some saves failed.
     */
    private void saveComplete() {
        saveFlag++;
        if (saveFlag == imageList.size()) {
            showToast(R.string.image_save_success);
            cancelLoadingDialog();
            saveFlag = 0;
        }
    }

    private void showMyDialog() {
        final AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_pic_save);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(BaseConstants.getCommonDialogWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        TextView tv_save_all = window.findViewById(R.id.tv_save_all);
        TextView tv_save_current = window.findViewById(R.id.tv_save_current);
        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        tv_save_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queues one batch-mode saveBitmap per item; the loading dialog stays until
                // saveComplete has counted all of them.
                mDialog.cancel();
                showLoadingDialog();
                for (int i = 0; i < imageList.size(); i++) {
                    if (!SpHelper.getUserInfo(mContext).getVip_status()) {
                        UserUsagesCount.getInstance().getUsagesCount(1);
                    }
                    saveBitmap(imageList.get(i).getSrc(), true);
                }
            }
        });
        tv_save_current.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                // Saves only the page that was current when the save button was pressed.
                saveBitmap(imageList.get(mPosition).getSrc(), false);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to PermissionsManager so the pending action's onGranted or onDenied
        // can run, then removes the explanation popup.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        if (mPopupVindow != null) mPopupVindow.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoEventBus videoEventBus) {
        // Closes the viewer on a download event, but only while it is the foreground screen.
        if (videoEventBus.getEventCode() == videoEventBus.DOWNLOADVIDEO) {
            if (isInFront) {
                finish();
            }
        }
    }

    private Dialog mDownloadDialog;
    private TextView tv_download_progress;
    private ProgressBar progressbar_download;
    private final Object TAG_DOWNLOAD_VIDEO = new Object();
  }
