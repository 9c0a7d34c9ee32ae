/*
 * Shows SweetAlertDialog message, retry and confirm dialogs for one Context. Every show method
 * returns early when isFinishActivity is true and dismisses the dialog in the dialog field if it
 * is showing. It then builds and shows a new dialog, storing it in that field. Dialogs with a
 * confirm listener dismiss themselves on click and post the caller's Runnable to a Handler, and
 * closeDialog dismisses whatever the field holds.
 */
package com.zendador.android.base_lib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zendador.android.base_lib.R;
import com.zendador.android.base_lib.widget.sweetAlert.SweetAlertDialog;

public class DialogUtil {

    /**
     * The last dialog built. Show methods replace it, and closeDialog acts on it.
     */
    SweetAlertDialog dialog;
    /**
     * isFinishActivity casts this context to Activity.
     */
    Context mContext;

    public DialogUtil(Context context) {
        mContext = context;
    }

    public boolean isFinishActivity(){
        try {
            // A context that is not an Activity makes the cast throw, which counts as finishing,
            // so no dialog appears for it.
            if(((Activity)mContext).isFinishing()){
                return true;
            }
        }catch (Exception e){
            return true;
        }
        return false;
    }

    public void showMsgDialog(String content) {
        showMsgDialog(null, content, "");
    }

    public void showMsgDialog(String title, String content) {
        showMsgDialog(title, content, "");
    }

    public void showMsgDialog(String title, int content) {
        // content is a string resource id resolved through mContext.
        showMsgDialog(title, mContext.getResources().getString(content), "");
    }

    public void showMsgDialog(String title, String content, String confirmText) {

        if(isFinishActivity()){
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE);
        if (title != null)
            dialog.setTitleText(title);
        // Null content hides the content area rather than showing empty text.
        if (content == null) {
            dialog.showContentText(false);
        } else {
            dialog.setContentText(content);
        }
        // An empty confirmText leaves the confirm text unchanged.
        if (!TextUtils.isEmpty(confirmText)) {
            dialog.setConfirmText(confirmText);
        }
        // It can be cancelled, but no cancel button is shown.
        dialog.setCancelable(true);
        dialog.showCancelButton(false);
        dialog.show();
    }

    /**
     *
     * @param title 标题
     * @param content 内容
     * @param confirmRun 确认后的内操作
     */
    public void showMsgDialog(String title, String content, final Runnable confirmRun) {

        if(isFinishActivity()){
            return;
        }

        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }

        // The confirm label always comes from the confirm resource here.
        String confirmText = mContext.getString(R.string.confirm);
        dialog = new SweetAlertDialog(mContext,SweetAlertDialog.NORMAL_TYPE);
        if(title!=null) {
            dialog.setTitleText(title);
        }
        if(content == null){
            dialog.showContentText(false);
        }else {
            dialog.setContentText(content);
        }
        // With a confirm action the dialog is not cancelable, so the user leaves through the
        // confirm button, which posts the action.
        if(confirmRun!=null) {
            dialog.setCancelable(false);
        }else{
            dialog.setCancelable(true);
        }
        dialog.setConfirmText(confirmText);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                // new Handler() binds to the Looper of the thread running the click. The Runnable
                // then runs on a later loop pass, after the dismiss.
                Handler handler = new Handler();
                handler.post(confirmRun);
            }
        });

        dialog.showCancelButton(false);
        dialog.show();
    }

    /**
     * 请求失败后的提示框:有重试按钮和取消按钮
     * @param content 提示内容
     * @param retry 重试任务
     */
    public void showRetryDialog(String title, String content, final Runnable retry) {

        if(isFinishActivity()){
            return;
        }

        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }

        String retryText = mContext.getString(R.string.retry);
        String cancelText = mContext.getString(R.string.cancel);
        // ERROR_TYPE dialog with retry and cancel texts; only the confirm (retry) button gets a
        // listener that posts a task.
        dialog = new SweetAlertDialog(mContext,SweetAlertDialog.ERROR_TYPE);
        if(title!=null) {
            dialog.setTitleText(title);
        }
        if(content == null){
            dialog.showContentText(false);
        }else {
            dialog.setContentText(content);
        }


        dialog.setCancelable(true);
        dialog.setConfirmText(retryText);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                Handler handler = new Handler();
                handler.post(retry);
            }
        });
        dialog.setCancelText(cancelText);
        dialog.show();
    }

    /**
     * 网络连接失败的错误提示框
     * @param retry
     */
    public void showNetErrorRetryDialog(final Runnable retry) {

        if(isFinishActivity()){
            return;
        }

        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }

        String retryText = mContext.getString(R.string.retry);
        String cancelText = mContext.getString(R.string.cancel);
        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE);
        // Title and text come from fixed resources, so only the retry task is supplied.
        dialog.setTitleText(mContext.getString(R.string.net_error_title));
        dialog.setContentText(mContext.getString(R.string.net_error));
        dialog.setConfirmText(retryText);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                Handler handler = new Handler();
                handler.post(retry);
            }
        });
        dialog.setCancelText(cancelText);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 提示确认对话框:只有一个确定按钮和一个取消按钮
     * @param title 标题
     * @param content 内容
     * @param confirmRun 点击确定后的操作
     */
    public void showConfirmDialog(String title, String content, final Runnable confirmRun) {
        // Null button texts make the full variant fall back to the confirm and cancel resources.
        showConfirmDialog(title, content, null, null, confirmRun);
    }

    /**
     * 提示确认对话框:只有一个确定按钮和一个取消按钮,按钮文字可自适应修改
     * @param title 标题
     * @param content 内容
     * @param confirmText 确定按钮
     * @param cancelText 取消按钮
     * @param confirmRun 点击确定后的操作
     */
    public void showConfirmDialog(String title, String content, String confirmText, String cancelText, final Runnable confirmRun) {

        if(isFinishActivity()){
            return;
        }

        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        // Empty texts fall back as well as null ones.
        if(TextUtils.isEmpty(confirmText)){
            confirmText = mContext.getString(R.string.confirm);
        }
        if(TextUtils.isEmpty(cancelText)){
            cancelText = mContext.getString(R.string.cancel);
        }

        dialog = new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE);
        if(title!=null) {
            dialog.setTitleText(title);
        }
        if(content == null){
            dialog.showContentText(false);
        }else {
            dialog.setContentText(content);
        }

        if(confirmRun!=null) {
            dialog.setCancelable(false);
        }else{
            dialog.setCancelable(true);
        }
        dialog.setConfirmText(confirmText);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                Handler handler = new Handler();
                handler.post(confirmRun);
            }
        });
        dialog.setCancelText(cancelText);
        dialog.show();
    }


    public void showTokenFailDialog(){
    }

    /**
     * 关闭弹框
     */
    public void closeDialog() {
        // Dismisses the stored dialog without clearing the field.
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    public static String getA(){
        // Returns a fixed text. AppUtil.getPubKey does not include this class's getA among its
        // pieces.
        String key_frament_A = "65Zc08FHSXzkbwpSMtDm/bG+JenF/7F9BDPlN8GUS7nZZDP/MYiNksA9LV31Ba+s";
        return key_frament_A;
    }


}
