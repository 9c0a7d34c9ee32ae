/*
 * Second login step for a phone number passed in through the extras: it asks for the SMS code,
 * limits resends with a 60-second countdown, and logs in with the code. Handler messages drive the
 * countdown. Each tick re-sends itself one second later until count reaches zero. A successful
 * resend restarts the chain, and onDestroy drops any pending tick. A successful login stores the
 * access token and then opens the invitation screen for new users, or loads the user info and then
 * opens MainActivity.
 */
package com.sollevo.inshow.ui.activity.login;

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

import com.zendador.android.base_lib.net.HttCommonParameter;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.AppUtil;
import com.zendador.android.base_lib.utils.CrashReportUtil;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiLoginV3;
import com.sollevo.inshow.model.LoginModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.utils.ApiHelper;
import com.sollevo.inshow.utils.SpHelper;

public class LoginByCodeActivity extends BaseActivity {

  /**
   * Message code for a countdown tick; handleMessage ignores every other code apart from passing
   * it to super.
   */
  private final int VERIFICATION_CODE = 1;

  /**
   * Length of one countdown in seconds, and the value count is reset to.
   */
  private final int COUNT_DOWN = 60;

  /**
   * Seconds left before the code may be resent.
   */
  private int count = COUNT_DOWN;

  @BindView(R.id.et_verification_code)
  EditText et_verification_code;

  @BindView(R.id.tv_hint)
  TextView tv_hint;

  @BindView(R.id.tv_send_verification_code)
  TextView tv_send_code;

  @BindView(R.id.btn_login)
  TextView btn_login;

  private String phone;

  // Counts down once per second until the code may be resent
  Handler mHandler = new Handler(Looper.myLooper()) {
      @Override
      public void handleMessage(Message msg) {
        if (msg.what == VERIFICATION_CODE) {
          // The first tick comes without delay, so count goes 60→59 at once. Tick k arrives about
          // k−1 seconds in and leaves 60−k, so count hits zero on tick 60, about 59 seconds after
          // the start.
          --count;
          if (count == 0) {
            // Reset here so the next countdown, started by a successful resend, begins from 60
            // again.
            count = COUNT_DOWN;
            tv_send_code.setText("重新发送验证码");
            tv_send_code.setClickable(true);
          } else {
            tv_send_code.setText("重发(" + count + "s)");
            // Each tick schedules only the next one, so a single chain runs as long as it was
            // started once.
            mHandler.sendEmptyMessageDelayed(VERIFICATION_CODE, 1000);
          }
        }
        super.handleMessage(msg);
      }
    };

  @Override
  protected void getBundleExtras(Bundle extras) {
    // getString gives null when the key is missing, and the hint would then show the text null.
    phone = extras.getString("phone");
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.activity_login_by_verification;
  }

  @Override
  protected void initViewsAndEvents() {
    tv_hint.setText("请输入发送至 " + phone + " 的验证码");

    // The countdown starts as soon as the screen opens, and the resend text stays unclickable
    // until it ends.
    tv_send_code.setClickable(false);
    mHandler.sendEmptyMessage(VERIFICATION_CODE);
  }

  @OnClick(R.id.tv_send_verification_code)
  void resendVerificationCode() {
    
    // Each exit path below closes this dialog: the emulator return, the failure callback and the
    // success callback.
    showLoadingDialog();

    // On an emulator no request is sent; the case is only reported and the dialog closed, with no
    // message to the user.
    if (AppUtil.isEmulator(mContext)) {
      CrashReportUtil.postCatchedException("isEmulator");
      cancelLoadingDialog();
      return;
    }

    String deviceId = AppUtil.getDeviceId(mContext);
    // An empty device id is only reported; the request still goes out with it.
    if (TextUtils.isEmpty(deviceId)) {
      CrashReportUtil.postCatchedException("deviceId is null");
    }
    ApiLoginV3.postVerificationCodeForLogin(this, phone, deviceId, new ResponseCallback<Object>() {
        @Override
        public void onFailure(int code, String errorMsg) {
          cancelLoadingDialog();
        }
        @Override
        public void onSuccess(Object data) {
          cancelLoadingDialog();
          showToast(R.string.verification_code_send_success);
          tv_send_code.setClickable(false);
          // Pending ticks are removed first so two chains never run together. count is not reset
          // here; it relies on the last countdown having reset it to 60 before resending became
          // clickable.
          mHandler.removeMessages(VERIFICATION_CODE);
          mHandler.sendEmptyMessage(VERIFICATION_CODE);
        }
      });
  }

  @OnClick(R.id.btn_login)
  void login() {
    // Trimmed, so input made only of spaces counts as empty.
    String verificationCode = et_verification_code.getText().toString().trim();
    if (TextUtils.isEmpty(verificationCode)) {
      Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
      return;
    }

    showLoadingDialog();

    ApiLoginV3.loginByVerificationCode(this, phone, verificationCode, new ResponseCallback<LoginModel>() {
        @Override
        public void onFailure(int code ,String errorMsg) {
          cancelLoadingDialog();
        }
        @Override
        public void onSuccess(final LoginModel model) {
          // The token is stored and set as the authorization before the branch, so the user-info
          // request made afterwards is sent after it is set.
          String access_token = model.getAccess_token();
          SpHelper.putToken(mContext, access_token);
          HttCommonParameter.setAuthorization(access_token);
          // New users go to InvitationActivity without finishing this screen, unlike the
          // MainActivity path.
          if (model.is_new()) { //跳转到填写邀请码界面
            cancelLoadingDialog();
            Intent intent = new Intent(mContext, InvitationActivity.class);
            startActivity(intent);
          } else {
            getUserinfoAndToMain();
          }
        }
      });
  }

  /**
   * On failure the user stays on this screen with a toast and a crash report; on success
   * MainActivity opens and this screen finishes.
   */
  private void getUserinfoAndToMain() {
    new ApiHelper().getUserInfo(this, new ResponseCallback<UserModel>() {
        @Override
        public void onFailure(int code, String message) {
          cancelLoadingDialog();
          showToast(R.drawable.toast_icon_failure, R.string.get_userinfo_fail);
          CrashReportUtil.postCatchedException(mContext, R.string.crash_get_userinfo_fail);
        }

        @Override
        public void onSuccess(UserModel userModel) {
          cancelLoadingDialog();
          startActivity(new Intent(mContext, MainActivity.class));
          finish();
        }
      });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the pending tick so the handler does not update views after the activity is destroyed.
    mHandler.removeMessages(VERIFICATION_CODE);
  }

}
