/*
 * Runs an invite-friends screen. On start it asks the server whether the VIP reward was already
 * claimed, then loads the invited-friend list, and bindViews draws hint texts, button labels and
 * up to five avatars from those two results (vipExchanged and mList). The invite controls and any
 * empty avatar slot open a share dialog; once five friends are invited, the invite controls claim
 * the reward instead. The dialog captures its card layout as a Bitmap cached in bitmapForShare,
 * which the QQ, WeChat, Weibo and save-to-gallery handlers all reuse, and onDestroy recycles it.
 * Permission results go to PermissionsManager so its pending callbacks can run.
 */
package com.sollevo.inshow.ui.activity.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.runtimepermissions.PermissionsManager;
import com.zendador.android.base_lib.runtimepermissions.PermissionsResultAction;
import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.DeviceUtil;
import com.zendador.android.base_lib.utils.FileUtil;
import com.zendador.android.base_lib.utils.ListUtil;
import com.zendador.android.base_lib.utils.LogUtil;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.sollevo.inshow.BaseNotFastClickActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.InvitationExchangeModel;
import com.sollevo.inshow.model.InvitationFriendModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.utils.ImageLoader;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.MyThreadPools;
import com.sollevo.inshow.utils.ShareHelper;
import com.sollevo.inshow.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class InviteFriendsActivity extends BaseNotFastClickActivity {

    @BindView(R.id.iv_pic_0)
    ImageView iv_pic_0;
    @BindView(R.id.iv_pic_1)
    ImageView iv_pic_1;
    @BindView(R.id.iv_pic_2)
    ImageView iv_pic_2;
    @BindView(R.id.iv_pic_3)
    ImageView iv_pic_3;
    @BindView(R.id.iv_pic_4)
    ImageView iv_pic_4;

    @BindView(R.id.tv_hint_1)
    TextView tv_hint_1;
    @BindView(R.id.tv_hint_2)
    TextView tv_hint_2;
    @BindView(R.id.tv_invitation)
    TextView tv_invitation;
    @BindView(R.id.btn_invitation_2)
    Button btn_invitation_2;


    /**
     * Avatar slots in display order: slot i shows the i-th invited friend, so this order must
     * match the slot ids that onViewClick checks.
     */
    List<ImageView> listImageView;
    /**
     * Invited friends from the server. It stays null until getInvitationList succeeds, and its
     * size drives the hint texts and whether the main controls claim or invite.
     */
    List<InvitationFriendModel> mList;
    /**
     * Friends needed for the reward, shown in the remaining-count hint. It also equals the number
     * of avatar slots.
     */
    int MAX_INVITATION = 5;
    /**
     * Set from the server's exists flag and set to true after a successful exchangeVip. When true,
     * bindViews disables both invite controls.
     */
    boolean vipExchanged = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        listImageView = new ArrayList<>();
        listImageView.add(iv_pic_0);
        listImageView.add(iv_pic_1);
        listImageView.add(iv_pic_2);
        listImageView.add(iv_pic_3);
        listImageView.add(iv_pic_4);

        for (ImageView iv : listImageView) {
            iv.setOnClickListener(this);
        }

        tv_invitation.setOnClickListener(this);
        btn_invitation_2.setOnClickListener(this);
        invitationExchangeStatus();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invitation_2:
            case R.id.tv_invitation:
                // Five or more invited friends switches both controls from inviting to claiming. A
                // null list, from requests that have not finished or have failed, always leads to
                // inviting.
                if (mList != null && mList.size() >= MAX_INVITATION) {
                    //领取vip
                    exchangeVip();
                } else {
                    //邀请好友
                    showShareDialog();
                }
                break;
            // Each slot opens the share dialog only while it is still empty, that is, while the
            // list has fewer entries than the slot's index plus one. For example, with 2 friends,
            // tapping iv_pic_2 opens sharing but tapping iv_pic_1 does nothing.
            case R.id.iv_pic_0:
                if(ListUtil.isEmpty(mList)) {
                    showShareDialog();
                }
                break;
            case R.id.iv_pic_1:
                if(ListUtil.isEmpty(mList) || mList.size() < 2) {
                    showShareDialog();
                }
                break;
            case R.id.iv_pic_2:
                if(ListUtil.isEmpty(mList) || mList.size() < 3) {
                    showShareDialog();
                }
                break;
            case R.id.iv_pic_3:
                if(ListUtil.isEmpty(mList) || mList.size() < 4) {
                    showShareDialog();
                }
                break;
            case R.id.iv_pic_4:
                if(ListUtil.isEmpty(mList) || mList.size() < 5) {
                    showShareDialog();
                }
                break;
        }

    }

    /**
     * 生成兑换记录
     */
    private void exchangeVip() {
        showLoadingDialog();
        // On success it shows the returned expiry date and posts an EventCenter event with code
        // 215 on the default EventBus. It then sets vipExchanged before calling bindViews so the
        // screen switches to its claimed state. On failure it only closes the loading dialog.
        ApiUser.exchangeVip(this, new ResponseCallback<InvitationExchangeModel>() {
            @Override
            public void onFailure(int code, String message) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(InvitationExchangeModel data) {
                cancelLoadingDialog();

                showExchangeSuccessDialog(data.expired_at);
                EventBus.getDefault().post(new EventCenter<>(215));
                vipExchanged = true;
                bindViews();
            }
        });
    }

    /**
     * 邀请或领取vip状态查询
     */
    private void invitationExchangeStatus() {
        // One loading dialog covers both requests. It is closed by either failure callback or by
        // getInvitationList's success, and not by this request's success.
        showLoadingDialog();
        //重复状态校验 exists true 已有领取记录 false 可以领取

        ApiUser.invitationExchangeStatus(this, new ResponseCallback<InvitationExchangeModel>() {
            @Override
            public void onFailure(int code, String message) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(InvitationExchangeModel data) {
                // The list is fetched only after this flag is stored, so bindViews always sees the
                // claim state together with the list.
                vipExchanged = data.exists;
                getInvitationList();
            }
        });
    }

    /**
     * 邀请好友列表查询
     */
    private void getInvitationList() {
        ApiUser.invitationList(this, new ResponseCallback<List<InvitationFriendModel>>() {
            @Override
            public void onFailure(int code, String message) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(List<InvitationFriendModel> data) {
                cancelLoadingDialog();
                // Replaces the list as a whole. bindViews loads avatars only for entries that are
                // present, so slots past the list's size keep whatever they showed before.
                mList = data;
                bindViews();
            }
        });
    }

    /**
     * 绑定数据
     */
    private void bindViews() {
        // In the claimed state the count is written only for a non-empty list; otherwise tv_hint_1
        // keeps its current text. Both controls are disabled, so neither can start another claim
        // or share.
        if(vipExchanged) {
            if(!ListUtil.isEmpty(mList)) {
                tv_hint_1.setText("已成功邀请 " + mList.size() + " 位好友");
            }
            tv_hint_2.setText("你已成功领取活动奖励");
            tv_invitation.setText("已领奖励");
            btn_invitation_2.setText("你已领取了活动奖励");
            tv_invitation.setEnabled(false);
            btn_invitation_2.setEnabled(false);
        } else {
            if (ListUtil.isEmpty(mList)) {
                tv_hint_1.setText("已成功邀请 0 位好友");
                tv_hint_2.setText("再邀请 " + MAX_INVITATION + " 位即可0元得VIP");
                tv_invitation.setText("立即邀请");
                btn_invitation_2.setText("立即邀请好友得VIP");
            } else {
                // The remaining count is MAX_INVITATION minus size. For example, 3 invited friends
                // gives a remaining count of 2. At 5 or more, the labels switch to claiming.
                int size = mList.size();
                tv_hint_1.setText("已成功邀请 " + size + " 位好友");
                if (size < 5) {
                    tv_hint_2.setText("再邀请 " + (MAX_INVITATION - size) + " 位即可0元得VIP");
                    tv_invitation.setText("立即邀请");
                    btn_invitation_2.setText("立即邀请好友得VIP");
                } else {
                    tv_hint_2.setText("您可领取1个月VIP奖励");
                    tv_invitation.setText("立即领取");
                    btn_invitation_2.setText("立即领取VIP");
                }
            }
        }

        if(!ListUtil.isEmpty(mList)) {
            // The loop is bounded by both sizes, so a longer list fills only the five slots. For
            // example, with 7 friends, avatars 0 to 4 are loaded.
            for (int i = 0; i < mList.size() && i < listImageView.size(); i++) {
                ImageLoader.displayImage(mContext, listImageView.get(i), ImageUrlHelper.getWholeUrlAboutUser(mList.get(i).avatar), 0);
            }
        }
    }

    /**
     * 兑换VIP成功
     */
    private void showExchangeSuccessDialog(String expired_at) {
        // The dialog is shown before its content is set, so the layout is applied to its live
        // window. setLayout makes it the display width minus 70dp, with its height wrapping the
        // content.
        Dialog mDialog = new Dialog(mContext);
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_exchange_vip_success);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        int paddingLen = DensityUtil.dip2px(mContext, 70);
        window.setLayout(DeviceUtil.getDisplayWidth(mContext) - paddingLen, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_time = (TextView) window.findViewById(R.id.tv_time);      //到期日期

        TextView tv_close = (TextView) window.findViewById(R.id.tv_close);       //关闭
        TextView tv_look = (TextView) window.findViewById(R.id.tv_look);        //查看VIP特权

        tv_time.setText("VIP到期日期 " + expired_at);
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the dialog first so it does not stay on top when the VIP center screen
                // is started for a result.
                mDialog.cancel();
                VipCenterActivity.actionStartForResult(InviteFriendsActivity.this);
            }
        });

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });


    }

    /**
     * Both SDK handles are created on the first Weibo or WeChat share and reused for later shares.
     */
    private IWBAPI mWBAPI;
    private IWXAPI wxApi;

    /**
     * Path of the image file written by the latest QQ tap; each tap overwrites it.
     */
    private String qqSharePath;
    /**
     * Builds a new dialog on each call. It fills rl_container with the signed-in user's avatar,
     * nickname and invite code read from SpHelper, and every share button captures that container
     * as the image to send.
     */
    private void showShareDialog() {
        Dialog mDialog = new Dialog(mContext);
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_invitation_friends);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        int paddingLen = DensityUtil.dip2px(mContext, 70);
        window.setLayout(DeviceUtil.getDisplayWidth(mContext) - paddingLen, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout rl_container =  (RelativeLayout) window.findViewById(R.id.rl_container);        //分享图片内容
        ImageView iv_pic = (ImageView) window.findViewById(R.id.iv_pic);       //头像
        TextView tv_name = (TextView) window.findViewById(R.id.tv_name);        //昵称
        TextView tv_code = (TextView) window.findViewById(R.id.tv_code);         //邀请码

        TextView tv_download = (TextView) window.findViewById(R.id.tv_download);         //下载
        TextView tv_wx = (TextView) window.findViewById(R.id.tv_wx);       //微信
        TextView tv_qq = (TextView) window.findViewById(R.id.tv_qq);       //qq
        TextView tv_wb = (TextView) window.findViewById(R.id.tv_wb);       //wb

        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);       //关闭

        UserModel mUserModel = SpHelper.getUserInfo(mContext);
        String url = ImageUrlHelper.getWholeUrlAboutUser(mUserModel.getAvatar());
        ImageLoader.displayImage(mContext, iv_pic, url, 0);
        tv_name.setText(mUserModel.getNickname());

        tv_code.setText("邀请码："+mUserModel.getInvite_code());

        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] perm = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) mContext, perm, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied(String permission) {

                    }
                });

                // The QQ path writes the processed snapshot to the temp cache directory under a
                // name derived from the current time, and the share request sends that local file
                // path. Any exception on this path shows the generic error toast.
                try {
                    Bitmap mBitmap = getBitmap(rl_container);
                    if (mBitmap == null) {
                        showToast("数据异常，请稍后再试");
                        return;
                    }
                    Bitmap resultBitmap = ShareHelper.handleBitmap(mBitmap);
                    String fileName = "qq_share_" + String.valueOf(System.currentTimeMillis()).hashCode() + ".jpg";
                    qqSharePath = FileUtil.saveBitmap(BaseConstants.getCacheTempPath(mContext), fileName, resultBitmap);
                    Tencent.setIsPermissionGranted(true);
                    // The Tencent instance is created once and kept in mTencent. The QQ-installed
                    // check comes after creation because it calls that instance.
                    if (mTencent == null) {
                        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext(), "com.sollevo.inshow.fileprovider");
                    }

                    if (!mTencent.isQQInstalled(mContext)) {
                        showToast(R.string.qq_app_not_installed);
                        return;
                    }

                    final Bundle params = new Bundle();
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, qqSharePath);
                    params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);

                    mTencent.shareToQQ(InviteFriendsActivity.this, params, null);
                } catch (Exception e) {
                    Log.e(TAG, "QQ share failed", e);
                    showToast("数据异常，请稍后再试");
                }
            }
        });
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the processed Bitmap straight to a WeChat chat session (WXSceneSession)
                // without writing a file.
                Bitmap mBitmap = getBitmap(rl_container);
                if (mBitmap == null) {
                    showToast("数据异常，请稍后再试");
                    return;
                }
                Bitmap resultBitmap = ShareHelper.handleBitmap(mBitmap);

                if(wxApi==null) {
                    wxApi = ShareHelper.initWxSdk(mContext);
                }
                if (!wxApi.isWXAppInstalled()) {
                    showToast(R.string.wx_app_not_installed);
                    return;
                }
                ShareHelper.shareImageToWx(mContext, wxApi, SendMessageToWX.Req.WXSceneSession, resultBitmap);
            }
        });
        tv_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap mBitmap = getBitmap(rl_container);
                if (mBitmap == null) {
                    showToast("数据异常，请稍后再试");
                    return;
                }

                // Logs the byte count of the raw snapshot before ShareHelper.handleBitmap
                // processes it.
                int size = mBitmap.getByteCount();
                LogUtil.i(TAG,"byteCount: "+size);

                Bitmap resultBitmap = ShareHelper.handleBitmap(mBitmap);
                if(mWBAPI==null) {
                    mWBAPI = ShareHelper.initWbSdk(mContext);
                }
                if (!mWBAPI.isWBAppInstalled()) {
                    showToast(R.string.wb_app_not_installed);
                    return;
                }
                ShareHelper.shareToWb(InviteFriendsActivity.this, mWBAPI, "", resultBitmap);
            }
        });

        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String perm[] = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // Checks only the single permission held in the perms field. When it is missing, a
                // full-screen explanation popup is shown at the bottom while the request below
                // runs, and onRequestPermissionsResult dismisses it.
                if (!EasyPermissions.hasPermissions(mContext, perms)) {
                    View contentView = LayoutInflater.from(mContext).inflate(R.layout.permission_des_layout, null);
                    TextView permission_tv = (TextView) contentView.findViewById(R.id.permission_tv);
                    permission_tv.setText("当你使用APP时，会在保存图片和视频内容、编辑头像资料时访问存储权限。不授权上述权限，不影响APP的其他功能使用。");
                    mPopupVindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mPopupVindow.showAtLocation(tv_download, Gravity.BOTTOM, 0, 0);
                }
                // The image is captured and saved only in onGranted. A denial does nothing and
                // shows no toast.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(InviteFriendsActivity.this, perm, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            Bitmap mBitmap = getBitmap(rl_container);
                            if (mBitmap == null) {
                                showToast("保存失败，请稍后再试");
                                return;
                            }
                            saveBitmap(mBitmap);
                        }

                        @Override
                        public void onDenied(String permission) {

                        }
                    });
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
    }

    /**
     * Checked by the download button before requesting; the request itself asks for both storage
     * permissions.
     */
    private String perms = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Explanation popup, created on a download tap when permission is missing and dismissed on any
     * permission result.
     */
    PopupWindow mPopupVindow;

    /**
     * Snapshot of the share card, reused by all share and save handlers for the activity's
     * lifetime and recycled in onDestroy.
     */
    private Bitmap bitmapForShare;

    /**
     * Returns the cached snapshot if it exists and has not been recycled, so the card is captured
     * only once even if the dialog is reopened. Otherwise it draws rl_container's drawing cache on
     * white and copies it with createBitmap before destroyDrawingCache releases the cache. It
     * returns null if capture throws, for example when the drawing cache is null.
     */
    private Bitmap getBitmap(RelativeLayout mRl) {
        if(bitmapForShare!=null && !bitmapForShare.isRecycled()){
            return bitmapForShare;
        }
        try {
            mRl.setDrawingCacheEnabled(true);
            mRl.setDrawingCacheBackgroundColor(mContext.getResources().getColor(R.color.white));
            bitmapForShare = mRl.getDrawingCache();
            bitmapForShare = Bitmap.createBitmap(bitmapForShare);
            mRl.setDrawingCacheEnabled(false);
            mRl.destroyDrawingCache();

            return bitmapForShare;
        } catch (Exception e) {
            Log.i(TAG, "Exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * Shows the loading dialog, then writes on a MyThreadPools worker so the UI thread is not
     * blocked. Both outcomes are posted back with runOnUiThread, because closing the dialog and
     * showing toasts must happen on the UI thread.
     */
    private void saveBitmap(Bitmap bitmap) {
        showLoadingDialog();
        // A private copy, so recycling the cached snapshot in onDestroy cannot affect the write.
        final Bitmap finalDrawingCache = bitmap.copy(bitmap.getConfig(), false);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                FileUtil.saveImageToGalleryWithoutCompression(mContext, finalDrawingCache, new ResponseCallback() {
                    @Override
                    public void onFailure(int code, final String errorMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelLoadingDialog();
                                showToast(errorMsg);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Object data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelLoadingDialog();
                                showToast("图片已保存");
                            }
                        });

                    }
                });
            }
        };
        MyThreadPools.getInstance(mContext).execute(runnable);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionsManager can run the pending PermissionsResultAction,
        // such as the download button's save callback.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);

        // Dismisses the explanation popup whatever the outcome.
        if (mPopupVindow != null) {
            mPopupVindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the snapshot kept by getBitmap.
        if(bitmapForShare!=null) {
            bitmapForShare.recycle();
        }
    }
    /**
     * Created on the first QQ share with the app's fileprovider authority, then reused.
     */
    private Tencent mTencent;
}
