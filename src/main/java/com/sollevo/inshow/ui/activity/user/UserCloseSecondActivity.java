/*
 * Second step of closing the account: the user picks a reason from a radio group, and the confirm
 * button sends it to the server through ApiUser.userClose. The chosen reason lives in the reason
 * field. The check listener overwrites it on each selection, and the confirm handler reads it. It
 * starts empty, so pressing confirm before any choice only shows a prompt toast.
 */
package com.sollevo.inshow.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;

public class UserCloseSecondActivity extends BaseActivity {
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.btn_confirm)
    Button confirmBtn;

    /**
     * Empty means no reason chosen yet. An id outside the four buttons leaves the last value in
     * place.
     */
    String reason = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_close_second;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioId) {
                // Each radio button maps to a fixed reason label, and that text is what gets sent,
                // not the button id.
                switch (radioId) {
                    case R.id.rb_0:
                        reason = "想要注册新账号";
                        break;
                    case R.id.rb_1:
                        reason = "这是多余的账号";
                        break;
                    case R.id.rb_2:
                        reason = "不想用了";
                        break;
                    case R.id.rb_3:
                        reason = "其他";
                        break;
                }
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks confirming before a selection, so no request is ever made with an empty
                // reason.
                if (reason.isEmpty()) {
                    showToast("请选择注销原因");
                    return;
                }
                userClose(reason);
            }
        });
    }

    /**
     * The loading dialog is dismissed on both outcomes. On failure the message is shown and the user
     * stays on this screen. On success the account is logged out through SettingActivity.loginOut.
     */
    private void userClose(String reason) {
        showLoadingDialog();
        ApiUser.userClose(mContext, reason, new ResponseCallback<Object>() {
            @Override
            public void onFailure(int code, String message) {
                cancelLoadingDialog();
                showToast(message);
            }

            @Override
            public void onSuccess(Object result) {
                cancelLoadingDialog();
                showToast("您的账号已注销");
                SettingActivity.loginOut(mContext);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
