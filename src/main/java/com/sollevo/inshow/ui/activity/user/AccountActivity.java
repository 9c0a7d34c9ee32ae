/*
 * Shows the user's bound phone and which of WeChat, QQ and Weibo are bound, and runs the binding
 * flows. The phone comes first from stored user info and is then replaced by a server fetch. That
 * fetch runs again when a phone change screen returns OK. Binding authorises with the chosen app,
 * sends the token to a bind API, and lets BindCallback update the row and reread the bindings. The
 * WeChat answer arrives as an EventBus event, the QQ and Weibo answers through onActivityResult,
 * and closing the account hands off to UserCloseFirstActivity.
 */
package com.sollevo.inshow.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.BindThirdModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.utils.ShareHelper;
import com.sollevo.inshow.utils.SpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Account and security: the bound phone (change or bind it), WeChat / Weibo / QQ binding, and
 * closing the account.
 */
public class AccountActivity extends BaseActivity {

    /**
     * Result of ChangePhoneActivity / ChangePhoneNewActivity; the new number is read back from
     * the server.
     */
    private final int RC_CHANGE_PHONE = 1;

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_wb)
    TextView tv_wb;
    @BindView(R.id.tv_qq)
    TextView tv_qq;

    /**
     * Created on the first Weibo tap; onActivityResult forwards results to it only after that.
     */
    private IWBAPI mWBAPI;
    /**
     * Created on the first QQ tap and reused.
     */
    private Tencent mTencent;
    /**
     * True while a WeChat authorisation asked from this screen is pending, so answers meant for
     * another screen are ignored.
     */
    private boolean wxAuthing;
    /**
     * The user whose phone is shown: the stored one until the server's, which carries the phone,
     * arrives.
     */
    private UserModel mUser;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_account;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("账号与安全");
        // Needed for WeChat answers in onMessageEvent; released in onDestroy.
        EventBus.getDefault().register(this);
        // The stored user has no phone (SpHelper does not keep it), so it is fetched again.
        mUser = SpHelper.getUserInfo(mContext);
        showPhone(mUser);
        // The user info and the bindings are fetched independently, and either may answer first.
        refreshUserInfo();
        refreshBindings();
    }

    private void refreshBindings() {
        ApiUser.getAccount(this, new ResponseCallback<List<BindThirdModel>>() {
            @Override
            public void onSuccess(List<BindThirdModel> data) {
                List<String> bound = new ArrayList<>();
                // An empty list leaves every row reading unbound, while a failed request leaves
                // the rows as they were.
                for (BindThirdModel binding : data) {
                    bound.add(binding.getPlatform());
                }
                // A row reads bound only when its exact platform name is in the list; duplicates
                // change nothing.
                tv_wx.setText(bound.contains("wechat") ? "已绑定" : "未绑定");
                tv_qq.setText(bound.contains("qq") ? "已绑定" : "未绑定");
                tv_wb.setText(bound.contains("weibo") ? "已绑定" : "未绑定");
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    private void refreshUserInfo() {
        ApiUser.getUserInfo(this, new ResponseCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel data) {
                // The fresh user, now carrying its phone, is stored and becomes mUser, so a tap on
                // the phone row picks the matching screen.
                SpHelper.saveUserInfo(mContext, data);
                mUser = data;
                showPhone(data);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    private void showPhone(UserModel user) {
        // A null user and an empty phone both show as unbound.
        String phone = user == null ? null : user.getPhone();
        tv_phone.setText(TextUtils.isEmpty(phone) ? "未绑定" : phone);
    }

    /**
     * A bound phone is changed (a code goes to the old number first); without one a number is
     * bound.
     */
    @OnClick(R.id.ll_phone)
    void btn_test() {
        UserModel user = mUser;
        // Uses the latest known user. Until the server answer arrives, the stored user has no
        // phone, so this opens the bind screen.
        if (user == null || TextUtils.isEmpty(user.getPhone())) {
            startActivityForResult(new Intent(mContext, ChangePhoneNewActivity.class), RC_CHANGE_PHONE);
        } else {
            startActivityForResult(new Intent(mContext, ChangePhoneActivity.class), RC_CHANGE_PHONE);
        }
    }

    @OnClick(R.id.ll_wx)
    void bindWx() {
        IWXAPI wxApi = ShareHelper.initWxSdk(mContext);
        if (!wxApi.isWXAppInstalled()) {
            showToast(R.string.wx_app_not_installed);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // This state marks a binding request, unlike the login screen's "inshow_login".
        req.state = "inshow_bind";
        // Set before sending so that onMessageEvent accepts the answer event.
        wxAuthing = true;
        wxApi.sendReq(req);
    }

    @OnClick(R.id.ll_qq)
    void bindQq() {
        Tencent.setIsPermissionGranted(true);
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext(), "com.sollevo.inshow.fileprovider");
        }
        if (!mTencent.isQQInstalled(mContext)) {
            showToast(R.string.qq_app_not_installed);
            return;
        }
        mTencent.login(this, "all", qqAuthListener);
    }

    @OnClick(R.id.ll_wb)
    void bindWb() {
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
                showLoadingDialog();
                ApiUser.bindWb(AccountActivity.this, token.getAccessToken(), new BindCallback(tv_wb));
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

    @OnClick(R.id.ll_write_off)
    void writeOff() {
        startActivity(new Intent(mContext, UserCloseFirstActivity.class));
    }

    private final IUiListener qqAuthListener = new IUiListener() {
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
            ApiUser.bindQQ(AccountActivity.this, accessToken, openId, new BindCallback(tv_qq));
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
     * Marks the row bound on success and reads the bindings again. Failures (e.g. the account is
     * bound to another user) are shown by the request library.
     */
    private class BindCallback implements ResponseCallback<Object> {
        private final TextView statusView;

        BindCallback(TextView statusView) {
            this.statusView = statusView;
        }

        @Override
        public void onSuccess(Object data) {
            cancelLoadingDialog();
            showToast(R.drawable.toast_icon_success, "绑定成功");
            // The row is marked at once, then refreshBindings rereads all three rows.
            statusView.setText("已绑定");
            refreshBindings();
        }

        @Override
        public void onFailure(int code, String message) {
            // Only the dialog is closed here.
            cancelLoadingDialog();
        }
    }

    /**
     * Answers from WXEntryActivity: 100 carries the WeChat auth code, 102 a failure message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCenter eventCenter) {
        // The flag is cleared only by codes 100 and 102; any other code leaves it set.
        if (!wxAuthing) {
            return;
        }
        switch (eventCenter.getEventCode()) {
            case 100:
                wxAuthing = false;
                showLoadingDialog();
                ApiUser.bindWx(this, (String) eventCenter.getData(), new BindCallback(tv_wx));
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
        Tencent.onActivityResultData(requestCode, resultCode, data, qqAuthListener);
        if (mWBAPI != null) {
            mWBAPI.authorizeCallback(this, requestCode, resultCode, data);
        }
        // Other request codes and cancelled results leave the shown phone unchanged.
        if (requestCode == RC_CHANGE_PHONE && resultCode == RESULT_OK) {
            refreshUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
