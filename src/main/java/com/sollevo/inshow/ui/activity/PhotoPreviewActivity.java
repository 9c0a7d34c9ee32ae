/*
 * Shows one or more image URLs in a swipeable full-screen pager and lets the user save the current
 * image, or all of them, to the gallery. Callers use one of the two actionStart methods, and
 * getBundleExtras turns either form into mList and a start index. initViewsAndEvents then builds
 * the pager, the page counter and the save button. A save passes a VIP or remaining-usage check,
 * then a storage permission request, then saveBitmap, which downloads each bitmap with Glide on a
 * pool thread and writes it to the gallery. Results return to the UI thread, where saveComplete
 * uses saveFlag to count batch saves until the whole list is done.
 */
package com.sollevo.inshow.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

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
import com.sollevo.inshow.ui.adapter.PhotoPagerAdapter;
import com.sollevo.inshow.ui.widget.NoVipPop;
import com.sollevo.inshow.utils.MyThreadPools;
import com.sollevo.inshow.utils.SpHelper;
import com.sollevo.inshow.utils.UserUsagesCount;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import pub.devrel.easypermissions.EasyPermissions;

public class PhotoPreviewActivity extends BaseActivity {
    private static final int NO_OTHER_TYPE = 3;
    private static final int NO_SAVE_IMAGE = 2;
    private static final int NO_SAVE_VIDEO = 1;
    private static final int NO_START_VIDEO = 0;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    @BindView(R.id.tv_save_pic)
    TextView tv_save_pic;

    /**
     * Image URLs backing the pager, in page order; the save handlers index into it with
     * currentPosition.
     */
    private ArrayList<String> mList;
    /**
     * Index of the page on screen. It is set from the extras and kept in step by onPageSelected,
     * so the save-current paths save the image the user is looking at.
     */
    private int currentPosition;
    /**
     * Full-screen storage-permission explanation, shown while the system permission prompt is
     * pending and dismissed in onRequestPermissionsResult.
     */
    PopupWindow mPopupVindow;

    /**
     * Number of batch saves in the current save-all run that have finished, successfully or not;
     * saveComplete resets it to 0 once it reaches the list size.
     */
    int saveFlag = 0;

    /**
     * Opens the pager on a list of URLs at the given index; getBundleExtras reads them back under
     * the keys list and position.
     */
    public static void actionStart(Context context, ArrayList<String> list, int position) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra("list", list);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Opens the pager on a single URL; getBundleExtras wraps it into a one-item list, so the rest
     * of the activity only deals with lists.
     */
    public static void actionStart(Context context, String url) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        String url = extras.getString("url");
        // A non-empty url extra takes priority over the list extras. Otherwise position falls back
        // to 0 when absent, because getInt returns 0 for a missing key.
        if (TextUtils.isEmpty(url)) {
            mList = extras.getStringArrayList("list");
            currentPosition = extras.getInt("position");
        } else {
            mList = new ArrayList<>();
            mList.add(url);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected void initViewsAndEvents() {
        // A lone image needs no counter. Otherwise the label is 1-based: with currentPosition 2
        // and five images, Java adds 2 + 1 first, left to right, and only then concatenates,
        // giving 3/5.
        if (mList.size() == 1){
            tv_hint.setVisibility(View.GONE);
        }else {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(currentPosition + 1 + "/" + mList.size());
        }
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, mList);
        mViewPager.setAdapter(adapter);
        // The pager already starts on page 0, so only a non-zero start index needs a move.
        if (currentPosition != 0) {
            mViewPager.setCurrentItem(currentPosition);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                tv_hint.setText(position + 1 + "/" + mList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tv_save_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Non-VIP users need a remaining usage of type 1; at 0 or below, the purchase
                // popup is shown and nothing is saved. Otherwise one usage is taken here, before
                // the permission prompt.
                if (!SpHelper.getUserInfo(mContext).getVip_status() && UserUsagesCount.getInstance().getUsagesCount(1) <= 0) {
                    showBuyDialog(R.string.vip_dialog_hint_pic);
                    return;
                }
                UserUsagesCount.getInstance().useUsages(1, "");

                String[] permission = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};

                // Only the write permission decides whether the explanation popup appears, while
                // both storage permissions are requested below.
                if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    View permissionView = LayoutInflater.from(mContext).inflate(R.layout.permission_des_layout, null);

                    TextView permissionTV = permissionView.findViewById(R.id.permission_tv);
                    permissionTV.setText("当你使用APP时，会在保存图片和视频内容、编辑头像资料时访问存储权限。不授权上述权限，不影响APP的其他功能使用。");
                    mPopupVindow = new PopupWindow(permissionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mPopupVindow.showAtLocation(tv_save_pic, Gravity.BOTTOM, 0, 0);
                }

                // PermissionsManager holds this action and calls it once the activity forwards the
                // system result in onRequestPermissionsResult.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(PhotoPreviewActivity.this, permission, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (ListUtil.isEmpty(mList)) return;
                        // A single image is saved straight away; with several, a chooser asks
                        // whether to save all of them or only the current page.
                        if (mList.size() == 1) {
                            saveBitmap(mList.get(currentPosition), false);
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
    }

    /**
     * Shows the non-VIP purchase popup anchored on the pager.
     */
    private void showBuyDialog(int hintPicVideo) {

        NoVipPop noVipPop = new NoVipPop();
        noVipPop.showInviteDialog(this, mViewPager, 2);
    }


    private void showMyDialog() {
        AlertDialog mDialog = new AlertDialog.Builder(mContext).create();   //创建AlertDialog
        mDialog.show();   //通过AlertDialog去构建一个Dialog

        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();   //得到Window
        // The custom layout is set only after show(), because AlertDialog installs its own content
        // when first shown and would replace a layout set earlier.
        window.setContentView(R.layout.dialog_pic_save);   //设置真正想要的xml界面
        window.setBackgroundDrawableResource(android.R.color.transparent);   //设置背景为透明
        window.setLayout(BaseConstants.getCommonDialogWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);   //设置Dialog的宽高
        window.setGravity(Gravity.BOTTOM);

        TextView tv_save_all = (TextView) window.findViewById(R.id.tv_save_all);
        TextView tv_save_current = (TextView) window.findViewById(R.id.tv_save_current);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        tv_save_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One loading dialog covers the whole batch. Each saveBitmap call runs on the
                // pool, and saveComplete hides the dialog only after every URL has reported back.
                mDialog.cancel();
                showLoadingDialog();
                for (String url : mList) {
                    saveBitmap(url, true);
                }
            }
        });

        tv_save_current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                // Saves only the visible page; its outcome gets its own toast rather than going
                // through saveComplete.
                saveBitmap(mList.get(currentPosition), false);
            }
        });
    }


    /**
     * Runs on the UI thread for each finished batch save, so saveFlag is touched from one thread
     * only. With three images, the third call makes saveFlag 3, which equals the list size, so one
     * success toast shows, the loading dialog closes and the count resets for the next batch.
     */
    private void saveComplete() {
        saveFlag++;
        if (saveFlag == mList.size()) {
            showToast(R.string.image_save_success);
            cancelLoadingDialog();
            saveFlag = 0;
        }
    }

    /**
     * Downloads url as a bitmap and writes it to the gallery on a pool thread, since the Glide
     * future below blocks. When moreBitmap is true the item belongs to a save-all batch, and its
     * outcome, success or failure, only counts through saveComplete; when false, each outcome
     * shows its own toast.
     */
    private void saveBitmap(final String url, boolean moreBitmap) {

        final Runnable task = new Runnable() {
            @Override
            public void run() {

                // For non-VIP users the save is also reported through ApiMedia; both callbacks are
                // empty, so that result does not affect the save below.
                if (!SpHelper.getUserInfo(mContext).getVip_status()) {
                    ApiMedia.getImageSave(this, new ResponseCallback<ListResultModel<InRankingModel>>() {
                        @Override
                        public void onFailure(int code, String errorMsg) {

                        }

                        @Override
                        public void onSuccess(ListResultModel<InRankingModel> data) {

                        }
                    });
                }

                // submit() starts the load without a view target, and get() then blocks this pool
                // thread until the bitmap is decoded or the load fails.
                FutureTarget<Bitmap> target = Glide.with((Context) mContext)
                        .asBitmap()
                        .load(url)
                        .submit();
                try {
                    Bitmap bitmap = target.get();
                    // Both gallery callbacks switch to the UI thread with runOnUiThread before
                    // touching toasts, dialogs or saveFlag.
                    FileUtil.saveImageToGalleryWithoutCompression(mContext, bitmap, new ResponseCallback() {

                        @Override
                        public void onFailure(int code, String errorMsg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (moreBitmap) {
                                        saveComplete();
                                    } else {
                                        showToast(errorMsg);
                                    }

                                }
                            });
                        }

                        @Override
                        public void onSuccess(Object data) {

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
                    // A failed download still counts as finished in a batch, so the loading dialog
                    // can close; a single save shows the failure toast instead.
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
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Clearing the target releases Glide's hold on the bitmap whether the save
                    // worked or threw.
                    Glide.with(getApplicationContext()).clear(target);
                }
            }
        };
        // saveBitmap returns at once, and results arrive later on the UI thread.
        MyThreadPools.getInstance(mContext).execute(task);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the grant results lets PermissionsManager run the pending onGranted or
        // onDenied set up by the save button.
        PermissionsManager.getInstance().
                notifyPermissionsChange(permissions, grantResults);

        // The popup exists only if the write permission was missing when the user tapped save,
        // hence the null check.
        if(mPopupVindow != null) mPopupVindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
