/*
 * First step of changing the account's phone number: the user proves control of the currently
 * stored number with an SMS code. Sending a code reads the phone from the user saved by SpHelper
 * and asks ApiLogin for a change code. It then locks the send button and starts a Handler-driven
 * countdown that frees the button again. Confirm sends the typed code to
 * ApiLogin.getOldCodeForChange; on success it starts ChangePhoneNewActivity for a result. When
 * that screen returns, this one reports RESULT_OK and finishes.
 */
package com.sollevo.inshow.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.runtimepermissions.PermissionsManager;
import com.zendador.android.base_lib.utils.AppUtil;
import com.zendador.android.base_lib.utils.CrashReportUtil;
import com.zendador.android.base_lib.utils.ValidateUtil;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiLogin;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.VerificationCodeModel;
import com.sollevo.inshow.utils.SpHelper;

//修改手机
public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.bind_phone)
    TextView bind_phone;
    @BindView(R.id.et_verification_code)
    EditText et_verification_code;
    @BindView(R.id.tv_send_verification_code)
    TextView tv_send_code;
    private String authId;


    /**
     * Message what-code for countdown ticks; the Handler ignores any other value.
     */
    private final int VERIFICATION_CODE = 1;
    /**
     * Length of the countdown in ticks, one tick per second.
     */
    private final int COUNT_DOWN = 60;
    /**
     * Remaining ticks. Counts down from COUNT_DOWN and is reset to it when the countdown ends.
     */
    private int count = COUNT_DOWN;

    private int textColorDefault;

    private int type;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.change_phone_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // If the keys are absent, Bundle gives 0 and null.
        type = extras.getInt("type");
        authId = extras.getString("auth_id");
    }

    @Override
    protected void initViewsAndEvents() {
        textColorDefault = getResources().getColor(R.color.text_color_default);

        //原手机号
        UserModel user = SpHelper.getUserInfo(mContext);
        // The prompt names the stored user's phone, which is where the code is sent.
        bind_phone.setText("请输入已绑定手机号: " + user.getPhone() + "收到的验证码");
    }

    @OnClick(R.id.tv_send_verification_code)
    void sendVerificationCode() {
        // The number is never typed on this screen; it is always the stored user's phone. It is
        // checked first for empty, then for format, before any request.
        String phoneStr = SpHelper.getUserInfo(mContext).getPhone();
        if (TextUtils.isEmpty(phoneStr)) {
            showToast(R.string.mobile_no_empty);
            return;
        }

        if (!ValidateUtil.validateMobileNO(phoneStr)) {
            showToast(R.string.mobile_no_error);
            return;
        }

        sendVerificationCode2(phoneStr);
    }

    @OnClick(R.id.btn_confirm)
    void commit() {
        String mobileNO = SpHelper.getUserInfo(mContext).getPhone();
        // An invalid stored number returns here without a toast, unlike in sendVerificationCode.
        if (!ValidateUtil.validateMobileNO(mobileNO)) {//验证手机号码
            return;
        }
        String verificationCode = et_verification_code.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCode)) {
            Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog stays up until one of the two callbacks closes it.
        showLoadingDialog();
        ApiLogin.getOldCodeForChange(this, verificationCode, new ResponseCallback<VerificationCodeModel>() {
            @Override
            public void onFailure(int code, String msg) {
                cancelLoadingDialog();
                showToast(msg);
            }

            @Override
            public void onSuccess(VerificationCodeModel data) {
                cancelLoadingDialog();
                Log.e("srr==", "==1");

                Intent intent = new Intent(mContext, ChangePhoneNewActivity.class );
                // Request code 0; onActivityResult below handles the return.
                startActivityForResult(intent, 0);
            }
        });
    }

    private void sendVerificationCode2(String toNumber) {
        //模拟器不能发送
        if (AppUtil.isEmulator(mContext)) {
            CrashReportUtil.postCatchedException("isEmulator");
            return;
        } else {
            //取不到设备ID时只上报，不拦截发送
            if (TextUtils.isEmpty(AppUtil.getDeviceId(mContext))) {
                CrashReportUtil.postCatchedException("deviceId is null");
            }
        }

        showLoadingDialog();
        ApiLogin.getVerificationCodeForChange(this, toNumber, new ResponseCallback<VerificationCodeModel>() {
            @Override
            public void onFailure(int code, String msg) {
                cancelLoadingDialog();
                showToast(msg);
            }

            @Override
            public void onSuccess(VerificationCodeModel data) {
                cancelLoadingDialog();
                showToast(R.string.verification_code_send_success);
                // The button stays unclickable until the countdown in mHandler reaches zero.
                tv_send_code.setClickable(false);

                // The first tick is sent with no delay, so the label changes to 59 seconds at
                // once.
                mHandler.sendEmptyMessage(VERIFICATION_CODE);
            }
        });
    }

    /**
     * Created with the looper of the thread that builds the activity (the main thread), so ticks
     * run where the views can be touched.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VERIFICATION_CODE:
                    // Worked count: starting at 60, the first tick shows "(59s)" and reschedules
                    // in 1000 ms. The 60th tick brings count to 0, resets it to 60 and re-enables
                    // the button, so the next send starts a fresh 60-tick countdown.
                    count--;
                    if (count == 0) {
                        count = COUNT_DOWN;
                        tv_send_code.setText("重新发送验证码");
                        tv_send_code.setClickable(true);
                    } else {
                        tv_send_code.setTextColor(textColorDefault);
                        tv_send_code.setText("重发(" + count + "s)");
                        mHandler.sendEmptyMessageDelayed(VERIFICATION_CODE, 1000);
                    }
                    break;

                default:
                    break;
            }
            // Runs after the switch for every message, including unknown what-codes.
            super.handleMessage(msg);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes pending ticks so no delayed message touches views after the activity is gone.
        mHandler.removeMessages(VERIFICATION_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the new-phone screen, whatever its request or result code, makes this
        // screen report RESULT_OK with an empty Intent and close.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
