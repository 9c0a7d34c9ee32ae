/*
 * Binds a phone number either to a third-party login (WX_LOGIN or WB_LOGIN) or, as a change of
 * number, to the current user. The caller supplies type and auth_id. sendVerificationCode
 * validates the number and requests a code, after which a Handler runs a 60-second countdown on
 * the send button. commit checks the number and code, then takes one of two paths. For a change of
 * number it calls changePhone and returns the new number to the caller. Otherwise it calls
 * bindPhoneForLogin, stores the returned token and opens the interest-tags screen.
 */
package com.sollevo.inshow.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendador.android.base_lib.net.HttCommonParameter;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.runtimepermissions.PermissionsManager;
import com.zendador.android.base_lib.utils.AppUtil;
import com.zendador.android.base_lib.utils.CrashReportUtil;
import com.zendador.android.base_lib.utils.ValidateUtil;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiLogin;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.LoginModel;
import com.sollevo.inshow.model.VerificationCodeModel;
import com.sollevo.inshow.utils.SpHelper;

public class BindPhoneActivity extends BaseActivity {

    //登录方式   0 微信登录  1 微博登录
    public static final int WX_LOGIN = 0;
    public static final int WB_LOGIN = 1;
    /**
     * CHANGE_PHONE hides the invitation field, retitles the screen and routes commit to
     * changePhone; any other type goes to bindPhoneForLogin, and type is also sent with every code
     * request.
     */
    public static final int CHANGE_PHONE = 2;

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_verification_code)
    EditText et_verification_code;
    @BindView(R.id.et_invitation_code)
    EditText et_invitation_code;
    @BindView(R.id.tv_send_verification_code)
    TextView tv_send_code;

    private int textColorDefault;

    private int type;
    private String authId;

    private final int VERIFICATION_CODE = 1;
    private final int COUNT_DOWN = 60;
    /**
     * Seconds left in the countdown; the handler resets it to COUNT_DOWN at zero, so the next send
     * starts again from 60.
     */
    private int count = 60;

    /**
     * Activity fields are initialised on the main thread, so myLooper() gives the main looper and
     * the view updates below are allowed.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == VERIFICATION_CODE) {
                count--;
                // Trace: the first message after a send takes count from 60 to 59 and shows the
                // 59-second retry label. The message handled at count 1 takes it to 0, restores
                // the button text and clickability, and schedules nothing further.
                if (count == 0) {
                    count = COUNT_DOWN;
                    tv_send_code.setText("重新发送验证码");
                    tv_send_code.setClickable(true);
                } else {
                    tv_send_code.setTextColor(textColorDefault);
                    tv_send_code.setText("重发(" + count + "s)");
                    // Each tick reposts itself one second later; onDestroy removes the pending
                    // message.
                    mHandler.sendEmptyMessageDelayed(VERIFICATION_CODE, 1000);
                }

            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void getBundleExtras(Bundle extras) {
        type = extras.getInt("type");
        authId = extras.getString("auth_id");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initViewsAndEvents() {
        textColorDefault = getResources().getColor(R.color.text_color_default);

        if (type == CHANGE_PHONE) {
            et_invitation_code.setVisibility(View.GONE);
            setTitle("更换号码");
        }

    }

    @OnClick({R.id.common_tv_title_right, R.id.btn_confirm})
    void commit() {

        String phone = et_phone.getText().toString().trim();
        // An invalid number returns here without a toast; only sendVerificationCode shows messages
        // for empty or invalid numbers.
        if (!ValidateUtil.validateMobileNO(phone)) {
            return;
        }

        String verification_code = et_verification_code.getText().toString().trim();
        if (TextUtils.isEmpty(verification_code)) {
            Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (type == CHANGE_PHONE) {

            showLoadingDialog();


            ApiUser.changePhone(mContext, phone, verification_code, new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    showToast("更换成功");

                    Intent intent = new Intent();
                    // The new number goes back under "phone_" for the caller's onActivityResult.
                    intent.putExtra("phone_",
                            phone);

                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(int code, String message) {
                    cancelLoadingDialog();
                }
            });


        } else {
            showLoadingDialog();

            String invitation_code = et_invitation_code.getText().toString().trim();
            ApiLogin.bindPhoneForLogin(this, type, phone, verification_code, invitation_code, new ResponseCallback<LoginModel>() {
                @Override
                public void onSuccess(LoginModel data) {
                    cancelLoadingDialog();

                    // The token is stored through SpHelper and set as the Authorization parameter
                    // for later requests before the next screen opens.
                    SpHelper.putToken(mContext, data.getAccess_token());
                    HttCommonParameter.setAuthorization(data.getAccess_token());

                    startActivity(new Intent(mContext, InterestTagsActivity.class));
                    finish();
                }

                @Override
                public void onFailure(int code, String message) {
                    cancelLoadingDialog();
                }
            });


        }
    }


    @OnClick(R.id.tv_send_verification_code)
    void sendVerificationCode() {

        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.mobile_no_empty);
            return;
        }

        if (!ValidateUtil.validateMobileNO(phone)) {
            showToast(R.string.mobile_no_error);
            return;
        }

        sendVerificationCode2(phone);
    }

    private void sendVerificationCode2(String phone) {


        // On an emulator the request is never sent; the exception report only records this, and no
        // dialog or toast is shown.
        if (AppUtil.isEmulator(mContext)) {
            CrashReportUtil.postCatchedException("isEmulator");
            return;
        }
        String deviceId = AppUtil.getDeviceId(mContext);
        // A missing device id is only reported; the request still goes ahead with that value.
        if (TextUtils.isEmpty(deviceId)) {
            CrashReportUtil.postCatchedException("deviceId is null");
        }

        showLoadingDialog();

        ApiLogin.postVerificationCodeForBindPhone(this, type, phone, authId, deviceId, new ResponseCallback<VerificationCodeModel>() {
            @Override
            public void onSuccess(VerificationCodeModel data) {
                cancelLoadingDialog();

                showToast(R.string.verification_code_send_success);

                // The button is disabled before the first countdown message, and the handler
                // re-enables it only when count reaches zero.
                tv_send_code.setClickable(false);
                mHandler.sendEmptyMessage(VERIFICATION_CODE);
            }

            @Override
            public void onFailure(int code, String message) {
                cancelLoadingDialog();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to PermissionsManager so requests made through it receive
        // their outcome.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the countdown from touching views after the activity is
        // destroyed.
        mHandler.removeMessages(VERIFICATION_CODE);
    }
}
