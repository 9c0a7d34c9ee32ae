/*
 * Second step of the phone change: the user types the new number, requests an SMS code for it and
 * confirms with that code. Sending validates the typed number and calls
 * ApiLogin.getVerificationCodeForNew. It then runs the same 60-tick Handler countdown on the send
 * button. Confirm sends the number and code to ApiLogin.getNewCodeForChange. On success it sets
 * the number on the user object from SpHelper, returns it to the caller under "phone_" with
 * RESULT_OK and finishes, which makes ChangePhoneActivity close as well.
 */
package com.sollevo.inshow.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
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
import com.sollevo.inshow.model.VerificationCodeModel;
import com.sollevo.inshow.utils.SpHelper;

//修改手机
public class ChangePhoneNewActivity extends BaseActivity {

    @BindView(R.id.et_verification_code)
    EditText et_verification_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_send_verification_code)
    TextView tv_send_code;
    private String authId;


    /**
     * What-code of countdown ticks; any other message is ignored.
     */
    private final int VERIFICATION_CODE = 1;
    private final int COUNT_DOWN = 60;
    /**
     * Remaining ticks, counting down from 60 and reset to 60 when the countdown ends.
     */
    private int count = COUNT_DOWN;

    private int textColorDefault;

    private int type;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.change_phone_new_layout;
    }

    /**
     * Takes nothing from the start intent; ChangePhoneActivity starts this screen without extras.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents() {
        textColorDefault = getResources().getColor(R.color.text_color_default);

        SpHelper.getUserInfo(mContext);
    }

    @OnClick(R.id.tv_send_verification_code)
    void sendVerificationCode() {
        // Unlike the first step, the number comes from the input field. It is trimmed, then
        // checked for empty and then for format.
        String phoneStr = et_phone.getText().toString().trim();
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
        //新手机号
        String phone = et_phone.getText().toString().trim();
        // An invalid number returns without any message.
        if (!ValidateUtil.validateMobileNO(phone)) {//验证手机号码
            return;
        }
        String verificationCode = et_verification_code.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCode)) {
            Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is shown before the request and closed in onFailure.
        showLoadingDialog();
        ApiLogin.getNewCodeForChange(this, phone, verificationCode, new ResponseCallback<VerificationCodeModel>() {
            @Override
            public void onFailure(int code, String msg) {
                cancelLoadingDialog();
                showToast(msg);
            }

            @Override
            public void onSuccess(VerificationCodeModel data) {
                //新手机号
                SpHelper.getUserInfo(mContext).setPhone(phone);
                showToast("更换成功");

                Intent intent = new Intent();
                // The caller reads the new number under the key "phone_"; ChangePhoneActivity
                // answers any return by finishing with RESULT_OK.
                intent.putExtra("phone_", phone);
                setResult(RESULT_OK, intent);
                finish();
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
        // This is the new-number endpoint, unlike getVerificationCodeForChange in the first step.
        ApiLogin.getVerificationCodeForNew(this, toNumber, new ResponseCallback<VerificationCodeModel>() {
            @Override
            public void onFailure(int code, String msg) {
                cancelLoadingDialog();
                showToast(msg);
            }

            @Override
            public void onSuccess(VerificationCodeModel data) {
                cancelLoadingDialog();
                showToast(R.string.verification_code_send_success);
                // Locked until the countdown below reaches zero.
                tv_send_code.setClickable(false);

                // The first tick fires at once, showing 59 seconds immediately.
                mHandler.sendEmptyMessage(VERIFICATION_CODE);
            }
        });
    }

    /**
     * Created with the main thread's looper, so each tick can update the send button directly.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VERIFICATION_CODE:
                    // Trace: count goes 60 to 59 on the first tick, and each later tick is 1000 ms
                    // apart. On the 60th tick count hits 0, is reset to 60, and the button text
                    // and clickability are restored.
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

        // Removes pending ticks so none fires after the activity is destroyed.
        mHandler.removeMessages(VERIFICATION_CODE);
    }

}
