/*
 * Runs the login screen: a phone number is validated, an SMS code is requested, and
 * LoginByCodeActivity is then opened with the number. The WeChat, QQ and Weibo buttons each
 * authorise with their app and pass the resulting token to a login API. WeChat's answer returns as
 * an EventBus event guarded by wxAuthing, while QQ and Weibo answers return through
 * onActivityResult. All three third-party paths end in the shared loginCallback, which stores the
 * token and then either sends a new user to InvitationActivity or loads the user info and opens
 * MainActivity. The EventBus registration made at setup is released in onDestroy.
 */
package com.sollevo.inshow.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zendador.android.base_lib.net.HttCommonParameter;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.AppUtil;
import com.zendador.android.base_lib.utils.CrashReportUtil;
import com.zendador.android.base_lib.utils.ValidateUtil;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.MyApplication;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiLoginV3;
import com.sollevo.inshow.config.AppConstants;
import com.sollevo.inshow.model.LoginModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.activity.DevActivity;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.activity.WebActivity;
import com.sollevo.inshow.utils.ApiHelper;
import com.sollevo.inshow.utils.ShareHelper;
import com.sollevo.inshow.utils.SpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * First login step. A phone number gets an SMS code and LoginByCodeActivity takes the code;
 * WeChat, QQ and Weibo log in at once. Every way needs the protocol box ticked.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_to_dev)
    TextView tv_to_dev;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.btn_get_verification_code)
    Button btn_get_verification_code;
    @BindView(R.id.cb_protocol)
    CheckBox cb_protocol;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.iv_login_by_qq)
    ImageView iv_login_by_qq;
    @BindView(R.id.iv_login_by_wx)
    ImageView iv_login_by_wx;
    @BindView(R.id.iv_login_by_wb)
    ImageView iv_login_by_wb;

    /**
     * Created on the first Weibo tap and reused; onActivityResult hands results to it only once it
     * exists.
     */
    private IWBAPI mWBAPI;
    /**
     * Created on the first QQ tap and reused for later taps.
     */
    private Tencent mTencent;
    /**
     * True while a WeChat authorisation asked from this screen is pending, so answers meant for
     * another screen are ignored.
     */
    private boolean wxAuthing;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViewsAndEvents() {
        // Needed so onMessageEvent receives WeChat answers; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // The developer screen is offered here only outside release prod builds.
        tv_to_dev.setVisibility(MyApplication.isReleaseAndProd() ? View.GONE : View.VISIBLE);
        tv_to_dev.setOnClickListener(v -> startActivity(new Intent(mContext, DevActivity.class)));

        btn_get_verification_code.setOnClickListener(v -> getVerificationCode());
        iv_login_by_wx.setOnClickListener(v -> loginByWx());
        iv_login_by_qq.setOnClickListener(v -> loginByQq());
        iv_login_by_wb.setOnClickListener(v -> loginByWb());
    }

    @OnClick(R.id.tv_hint)
    void changeCheckBox() {
        // Tapping the hint text toggles the protocol box just as tapping the box does.
        cb_protocol.setChecked(!cb_protocol.isChecked());
    }

    @OnClick(R.id.tv_protocol_user)
    void protocolUser() {
        WebActivity.actionStart(mContext, R.string.user_protocol, AppConstants.USER_PROTOCOL_Url);
    }

    @OnClick(R.id.tv_protocol_privacy)
    void protocolPrivacy() {
        WebActivity.actionStart(mContext, R.string.user_privacy_policy, AppConstants.USER_PRIVACY_POLICY_URL);
    }

    /**
     * Returns false and shows a toast when the box is unticked; each login path stops on false.
     */
    private boolean checkProtocol() {
        if (!cb_protocol.isChecked()) {
            showToast("请先阅读并同意《用户协议》和《隐私政策》");
            return false;
        }
        return true;
    }

    private void getVerificationCode() {
        // The trimmed number is checked for emptiness, then format, then the protocol box; each
        // failing check shows its own toast and stops, so an empty number is reported before an
        // unticked box.
        final String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.mobile_no_empty);
            return;
        }
        if (!ValidateUtil.validateMobileNO(phone)) {
            showToast(R.string.mobile_no_error);
            return;
        }
        if (!checkProtocol()) {
            return;
        }

        // On an emulator no code is requested; the case is only reported.
        if (AppUtil.isEmulator(mContext)) {
            CrashReportUtil.postCatchedException("isEmulator");
            return;
        }
        String deviceId = AppUtil.getDeviceId(mContext);
        // An empty device id is only reported; the request still goes out with it.
        if (TextUtils.isEmpty(deviceId)) {
            CrashReportUtil.postCatchedException("deviceId is null");
        }

        showLoadingDialog();
        // Both outcomes close the loading dialog; on failure no toast is shown from here.
        ApiLoginV3.postVerificationCodeForLogin(this, phone, deviceId, new ResponseCallback<Object>() {
            @Override
            public void onFailure(int code, String errorMsg) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                cancelLoadingDialog();
                showToast(R.string.verification_code_send_success);
                // This screen stays open; MainActivity closes the login screens once it is shown.
                Intent intent = new Intent(mContext, LoginByCodeActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
            }
        });
    }

    private void loginByWx() {
        if (!checkProtocol()) {
            return;
        }
        IWXAPI wxApi = ShareHelper.initWxSdk(mContext);
        if (!wxApi.isWXAppInstalled()) {
            showToast(R.string.wx_app_not_installed);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // This state marks a login request; AccountActivity sends "inshow_bind" for its binding
        // request.
        req.state = "inshow_login";
        // Set before sending so that onMessageEvent accepts the answer event when the WeChat app
        // returns.
        wxAuthing = true;
        wxApi.sendReq(req);
    }

    private void loginByQq() {
        if (!checkProtocol()) {
            return;
        }
        // Called on every tap, before the instance is first created.
        Tencent.setIsPermissionGranted(true);
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext(), "com.sollevo.inshow.fileprovider");
        }
        if (!mTencent.isQQInstalled(mContext)) {
            showToast(R.string.qq_app_not_installed);
            return;
        }
        // The answer reaches qqLoginListener through onActivityResult.
        mTencent.login(this, "all", qqLoginListener);
    }

    private void loginByWb() {
        if (!checkProtocol()) {
            return;
        }
        if (mWBAPI == null) {
            mWBAPI = ShareHelper.initWbSdk(mContext);
        }
        if (!mWBAPI.isWBAppInstalled()) {
            showToast(R.string.wb_app_not_installed);
            return;
        }
        mWBAPI.authorize(this, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                // The dialog is closed by loginCallback or, for a known user, after the user info
                // loads.
                showLoadingDialog();
                ApiLoginV3.loginByWb(LoginActivity.this, token.getAccessToken(), loginCallback);
            }

            @Override
            public void onError(com.sina.weibo.sdk.common.UiError error) {
                showToast("微博授权失败");
            }

            @Override
            public void onCancel() {
                showToast("授权已取消");
            }
        });
    }

    private final IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            String accessToken = null;
            String openId = null;
            // optString gives an empty string for a missing key, and a non-JSON response leaves
            // both values null, so the check below rejects either case.
            if (response instanceof JSONObject) {
                accessToken = ((JSONObject) response).optString("access_token");
                openId = ((JSONObject) response).optString("openid");
            }
            if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
                showToast("QQ授权失败");
                return;
            }
            showLoadingDialog();
            ApiLoginV3.loginByQq(LoginActivity.this, accessToken, openId, loginCallback);
        }

        @Override
        public void onError(UiError uiError) {
            showToast("QQ授权失败");
        }

        @Override
        public void onCancel() {
            showToast("授权已取消");
        }

        @Override
        public void onWarning(int code) {
        }
    };

    /**
     * Third-party logins end like the SMS login: the token is stored, then a new user fills in
     * an invitation code and a known user goes to the main screen.
     */
    private final ResponseCallback<LoginModel> loginCallback = new ResponseCallback<LoginModel>() {
        @Override
        public void onFailure(int code, String errorMsg) {
            cancelLoadingDialog();
        }

        @Override
        public void onSuccess(LoginModel model) {
            String access_token = model.getAccess_token();
            // The token is saved and set on the shared request parameters before any further call,
            // so the user info request below is sent with it.
            SpHelper.putToken(mContext, access_token);
            HttCommonParameter.setAuthorization(access_token);
            if (model.is_new()) {
                // A new user goes on to InvitationActivity while this screen stays open.
                cancelLoadingDialog();
                startActivity(new Intent(mContext, InvitationActivity.class));
            } else {
                // The loading dialog stays up until getUserinfoAndToMain finishes.
                getUserinfoAndToMain();
            }
        }
    };

    private void getUserinfoAndToMain() {
        // This screen closes only when the user info loads. On failure the token stays stored and
        // the user remains here.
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

    /**
     * Answers from WXEntryActivity: 100 carries the WeChat auth code, 102 a failure message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCenter eventCenter) {
        // Events that arrive while no WeChat authorisation is pending are ignored. The flag is
        // cleared only by codes 100 and 102, so any other code leaves it set.
        if (!wxAuthing) {
            return;
        }
        switch (eventCenter.getEventCode()) {
            case 100:
                wxAuthing = false;
                showLoadingDialog();
                ApiLoginV3.loginByWx(this, (String) eventCenter.getData(), loginCallback);
                break;
            case 102:
                wxAuthing = false;
                String msg = (String) eventCenter.getData();
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ and Weibo return their authorisation through this result.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        if (mWBAPI != null) {
            mWBAPI.authorizeCallback(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
