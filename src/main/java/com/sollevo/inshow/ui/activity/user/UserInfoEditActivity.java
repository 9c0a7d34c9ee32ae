/*
 * Shows and edits the signed-in user's profile. The form is filled from the locally stored user
 * first, then refilled and re-stored when the server copy arrives. Text fields, the sex options
 * list and a date picker feed save(), which sends the values and, on success, updates the stored
 * user and hands it back to the caller as the "userInfo" extra. An avatar change runs as a chain
 * of activity results: an image is picked, compressed or rotated when needed, cropped, and the
 * cropped file is uploaded. The userInfoChanged flag is shared by the back button, the back key
 * and the upload path, and decides whether the caller receives the edited user when the screen
 * closes.
 */
package com.sollevo.inshow.ui.activity.user;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.runtimepermissions.PermissionsManager;
import com.zendador.android.base_lib.runtimepermissions.PermissionsResultAction;
import com.zendador.android.base_lib.utils.CrashReportUtil;
import com.zendador.android.base_lib.utils.DeviceUtil;
import com.zendador.android.base_lib.utils.FileUtil;
import com.zendador.android.base_lib.utils.ImageUtil;
import com.zendador.android.base_lib.utils.LogUtil;
import com.zendador.android.base_lib.utils.PickerHelper;
import com.zendador.android.base_lib.utils.StatusBarUtil;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.config.AppConstants;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.SpHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class UserInfoEditActivity extends BaseActivity {
    /**
     * Request code for the crop step; its result starts the avatar upload from imagePathCroped.
     */
    public static final int RC_PHOTO_CUT = 1113;//裁剪

    /**
     * Request codes for the image sources; onActivityResult turns each of their results into a
     * crop.
     */
    public final static int RC_FROM_CAMERA = 1112;
    public final static int RC_FROM_GALLERY = 1114;

    @BindView(R.id.common_iv_back)
    ImageView common_iv_back;

    @BindView(R.id.et_nikename)
    EditText et_nikename;
    @BindView(R.id.et_signature)
    EditText et_signature;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;

    @BindView(R.id.tv_code)
    TextView tv_code;


    /**
     * Current profile. It starts as the stored copy, is replaced by a non-null server response,
     * and is then changed in place by save() and by the avatar upload.
     */
    UserModel userInfo;
    /**
     * Set only after a successful save or avatar upload; while true, leaving the screen returns
     * userInfo with RESULT_OK.
     */
    boolean userInfoChanged = false;

    /**
     * Display labels for the sex picker. The picker's selected index points into this list, and
     * save() turns the shown label back into a request parameter.
     */
    List<String> listSex;

    /**
     * Full-screen explanation shown while the storage permission prompt is up;
     * onRequestPermissionsResult dismisses it.
     */
    PopupWindow mPopupVindow;

    private String perms = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private String perms2 = Manifest.permission.CAMERA;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setDarkMode(this);
        setHeightToViewStatusBar();

        // The stored copy is bound before any network call so the form is filled at once;
        // bindUserinfo reads its fields, so the store must return a user here.
        userInfo=SpHelper.getUserInfo(mContext);
        bindUserinfo();

        // Runs asynchronously; a later success rebinds every field from the server copy.
        getUserInfo();

        // The order matters because showSexSelector opens the picker at index 0, the first label
        // here.
        listSex=new ArrayList<>();
        listSex.add("女");
        listSex.add("男");
        listSex.add("保密");
    }

    /**
     * Failures are ignored and leave the stored copy on screen; a null model is ignored the same
     * way.
     */
    private void getUserInfo() {
        ApiUser.getUserInfo(this, new ResponseCallback<UserModel>() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(UserModel model) {
                if(model!=null){
                    userInfo=model;
                    bindUserinfo();
                    SpHelper.saveUserInfo(mContext,model);
                }
            }
        });
    }

    /**
     * The avatar value is expanded to a full URL by ImageUrlHelper before Glide loads it, with a
     * plain colour placeholder until the image arrives.
     */
    private void bindUserinfo(){
        et_nikename.setText(userInfo.getNickname());
        et_signature.setText(userInfo.getBio());

        tv_sex.setText(userInfo.getSexDisplay());
        tv_birthday.setText(userInfo.getBirthday());

        Glide.with(mContext).load(ImageUrlHelper.getWholeUrlAboutUser(userInfo.getAvatar())).placeholder(R.color.default_image_bg).into(iv_avatar);

        tv_code.setText(userInfo.getInvite_code());
    }

    @Override
    protected void initBackEvent() {
        // Works the same as onBackPressed: a result is set only if something was saved; otherwise
        // the caller gets the default result.
        common_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(userInfoChanged){
                    Intent i=new Intent();
                    i.putExtra("userInfo",userInfo);
                    setResult(RESULT_OK,i);
                }
                finish();
            }
        });
    }

    @OnClick({R.id.tv_avatar, R.id.iv_avatar})
    public void changeAvatar(){
        showPicSelecterDialog();
    }

    @OnClick(R.id.tv_copy)
    public void copy(){
        DeviceUtil.copyContentToClipboard(mContext,userInfo.getInvite_code());
        showToast("已复制邀请码到剪贴板");
    }

    @OnClick(R.id.common_tv_title_right)
    public void save(){
        // The nickname is the only required field, checked after trimming; the other fields are
        // sent as they are shown.
        String nikename=et_nikename.getText().toString().trim();
        if(TextUtils.isEmpty(nikename)){
            showToast("请输入昵称");
            return;
        }

        String biography=et_signature.getText().toString().trim();
        String birthday=tv_birthday.getText().toString().trim();
        // The shown label is converted to the server's parameter form; setSex later stores that
        // parameter, not the label.
        String sexParam=UserModel.getSexParam(tv_sex.getText().toString().trim());


        // The loading dialog covers the request, and both callbacks cancel it.
        showLoadingDialog();
        ApiUser.modifyUserInfo(mContext, nikename, sexParam, birthday, biography, new ResponseCallback<Object>() {

            @Override
            public void onFailure(int code, String msg) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                cancelLoadingDialog();

                showToast("保存成功");

                // The local model changes only after the server accepts the values, so the stored
                // copy matches the server. The result is then set and the screen closes without
                // going through the back handlers.
                userInfoChanged=true;
                userInfo.setNickname(nikename);
                userInfo.setSex(sexParam);
                userInfo.setBirthday(birthday);
                userInfo.setBio(biography);
                SpHelper.saveUserInfo(mContext,userInfo);


                Intent i=new Intent();
                i.putExtra("userInfo",userInfo);
                setResult(RESULT_OK,i);
                finish();
            }
        });
    }

    @OnClick({R.id.tv_sex})
    public void showSexSelector(){
        // The picker opens at index 0 whatever the current value is; only the first option column
        // is read.
        PickerHelper.showOptionsPickerView(mContext, listSex, 0, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv_sex.setText(listSex.get(options1));
            }
        });
    }

    @OnClick({R.id.tv_birthday})
    public void showBirthdaySelector(){
        // The picker starts at today's date. The selection is formatted as yyyy-MM-dd, so 5 March
        // 1990 becomes "1990-03-05", and save() sends that text.
        TimePickerView pvTime = PickerHelper.getTimePickerView(mContext, null, Calendar.getInstance(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                tv_birthday.setText(time);
            }
        });
        pvTime.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ssss===","aaa");
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    //显示选择图片对话框
    private void showPicSelecterDialog(){
        // Bottom-anchored dialog with a transparent background and a width taken from
        // BaseConstants.
        final AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(true);
        // The content is set after show(), so it replaces the layout the dialog sets up the first
        // time it is shown.
        mDialog.getWindow().setContentView(R.layout.dialog_pic_selecter);
        final Window window = mDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(BaseConstants.getCommonDialogWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        TextView tv_cancel = (TextView)window.findViewById(R.id.tv_cancel);
        TextView tv_camara = (TextView)window.findViewById(R.id.tv_camara);
        TextView tv_photo = (TextView)window.findViewById(R.id.tv_photo);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        tv_camara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                // The explanation overlay appears only when write-storage access is missing; the
                // permission request below runs in both cases.
                if (!EasyPermissions.hasPermissions(mContext, perms)) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    View view = inflater.inflate(R.layout.permission_des_layout,null,false);

                    TextView tv1=(TextView)view.findViewById(R.id.permission_tv);
                    tv1.setText("当你使用APP时，会在保存图片和视频内容、编辑头像资料时访问存储权限。不授权上述权限，不影响APP的其他功能使用。");
                    mPopupVindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    // The overlay fills the window; et_nikename serves only as the anchor that
                    // ties it to this activity's window.
                    mPopupVindow.showAtLocation(et_nikename, Gravity.BOTTOM, 0, 0);
                }
              getBitmapFromGallery(mPopupVindow);
            }
        });
    }

    private void getBitmapFromGallery(PopupWindow window) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        // PermissionsManager asks only for permissions not yet held. On grant it opens the system
        // image picker with RC_FROM_GALLERY, which continues in onActivityResult.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, RC_FROM_GALLERY);
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    /**
     * Rotates the captured file by degree off the UI thread, then starts the crop on the rotated
     * copy. The crop's output path is kept for modifyAvatar.
     */
    private void rotateAndCropBitmap(int degree){
        showLoadingDialog();
        ImageUtil.rotateBitmapAsync(mContext, new File(imagePathFromCamara), degree, new ImageUtil.Callback() {
            @Override
            public void onSuccess(Object data) {
                cancelLoadingDialog();
                //照相机旋转后的图片路径
                String imagePath=(String)data;
                imagePathCroped = ImageUtil.crop(UserInfoEditActivity.this, imagePath, RC_PHOTO_CUT);
            }

            @Override
            public void onFailure() {
                cancelLoadingDialog();
                showToast("图片处理失败，请稍后再试");
            }
        });
    }

    /**
     * Compresses the original, then crops the compressed file; the callback delivers a File.
     */
    private void compressAndCropBitmap(String originalPath){
        showLoadingDialog();
        ImageUtil.compressImageAsync(this, originalPath, new ImageUtil.Callback() {
            @Override
            public void onSuccess(Object data) {
                cancelLoadingDialog();
                //相册和照相机压缩后的图片
                File file=(File)data;
                String path=file.getAbsolutePath();
                imagePathCroped = ImageUtil.crop(UserInfoEditActivity.this, path, RC_PHOTO_CUT);
            }

            @Override
            public void onFailure() {
                cancelLoadingDialog();
                showToast("图片处理失败，请稍后重试");
            }
        });
    }

    private String imagePathFromCamara;
    private String imagePathCroped;

    private void modifyAvatar(){
        // A missing crop path is reported through CrashReportUtil and ends the upload before any
        // request is made.
        if(imagePathCroped==null){
            CrashReportUtil.postCatchedException("我的-更改头像，imagePathCroped is null");
            showToast("获取图片信息失败，请稍后重试");
            return;
        }

        showLoadingDialog();
        ApiUser.modifyUserAvatar(mContext, imagePathCroped, new ResponseCallback<UserModel>() {
            @Override
            public void onFailure(int code, String msg) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(UserModel data) {
                cancelLoadingDialog();

                userInfoChanged=true;
                // The server returns the full URL. For example IMAGE_URL_ABOUT_USER + "a/b.jpg" is
                // stored as "a/b.jpg", and ImageUrlHelper expands it again when the image is
                // displayed.
                String avatarUrl=data.getAvatar();

                //去掉完整地址的前缀，只保存相对路径
                if(!TextUtils.isEmpty(avatarUrl)&&avatarUrl.startsWith(AppConstants.IMAGE_URL_ABOUT_USER)){
                    avatarUrl=avatarUrl.replace(AppConstants.IMAGE_URL_ABOUT_USER,"");
                    LogUtil.i(TAG,"avatar: "+avatarUrl);
                }
                userInfo.setAvatar(avatarUrl);

                Glide.with(mContext).load(ImageUrlHelper.getWholeUrlAboutUser(userInfo.getAvatar())).placeholder(R.color.default_image_bg).into(iv_avatar);
                SpHelper.saveUserInfo(mContext, userInfo);

                // Subscribers get event code 204 with the relative avatar path.
                EventBus.getDefault().post(new EventCenter<>(204, avatarUrl));
                showToast("修改成功");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result stops here, so each step of the chain runs only on
        // RESULT_OK.
        if(resultCode!=RESULT_OK) return;

        switch (requestCode){
            case RC_FROM_GALLERY://from gallery
                Uri uri=data.getData();
                if(uri==null){
                    showToast("获取图片失败,请稍后再试");
                    CrashReportUtil.postCatchedException("uri == null");
                    return;
                }
                // The picked Uri must resolve to a file path; an empty path ends the flow with a
                // toast.
                String imagePath= FileUtil.getRealPathByUri(this, uri);
                if(TextUtils.isEmpty(imagePath)){
                    showToast("获取图片失败,请稍后再试");
                    return;
                }

                // On API 30 and above the picked file is cropped directly; below that it is
                // compressed first.
                if(Build.VERSION.SDK_INT>=30){
                    imagePathCroped = ImageUtil.crop(this, imagePath, RC_PHOTO_CUT);
                }else{
                    compressAndCropBitmap(imagePath);
                }
                break;

            case RC_FROM_CAMERA:
                // Below API 30 the file's rotation angle chooses the step: 0 goes to compression,
                // and any other angle goes to rotation. Both then crop.
                if(TextUtils.isEmpty(imagePathFromCamara))return;

                if(Build.VERSION.SDK_INT>=30){
                    imagePathCroped = ImageUtil.crop(this, imagePathFromCamara, RC_PHOTO_CUT);
                }else{
                    //修复图片角度问题
                    int degree= ImageUtil.getDegree(imagePathFromCamara);
                    if(degree==0){
                        compressAndCropBitmap(imagePathFromCamara);
                    }else{
                        rotateAndCropBitmap(degree);
                    }
                }
                break;
            case RC_PHOTO_CUT:
                // imagePathCroped was set when the crop was started, so the upload reads that
                // path.
                modifyAvatar();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to PermissionsManager so the waiting onGranted or onDenied
        // callback runs. The overlay is closed after any permission result.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        if (mPopupVindow!=null){
            mPopupVindow.dismiss();
        }
    }


    @Override
    public void onBackPressed() {
        // Closes with the edited user if something was saved; otherwise it uses the default back
        // handling, which sets no result.
        if(userInfoChanged){
            Intent i=new Intent();
            i.putExtra("userInfo",userInfo);
            setResult(RESULT_OK,i);
            finish();

        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
