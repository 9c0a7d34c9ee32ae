/*
 * Passes each WeChat callback intent to the SDK, which calls onReq or onResp on this activity.
 * onResp turns auth and share results into EventBus posts for whichever screen waits on them.
 * Every path ends in finish, so the activity never stays open.
 */
package com.sollevo.inshow.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.utils.ShareHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls back here after a login/bind authorisation or a share. The answer goes out as an
 * EventCenter event and the screen closes at once:
 * 100 = authorised, data is the auth code; 101 = shared; 102 = failed or cancelled, data is the
 * message to show.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is built on each creation, so onNewIntent can reuse it for later
        // callbacks.
        api = ShareHelper.initWxSdk(this);
        // A false result means the intent could not be handled, so the screen closes without
        // posting anything.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest callback.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancellation is told apart from other errors only to pick the message text.
        boolean cancelled = resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL;
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast holds because the type check above is COMMAND_SENDAUTH.
                EventBus.getDefault().post(new EventCenter<String>(100, ((SendAuth.Resp) resp).code));
            } else {
                // Picks the cancelled-authorisation message when the user cancelled and the
                // failed-authorisation message otherwise; the share branch below does the same for
                // sharing.
                EventBus.getDefault().post(new EventCenter<String>(102, cancelled ? "授权已取消" : "微信授权失败"));
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new EventCenter(101));
            } else {
                EventBus.getDefault().post(new EventCenter<String>(102, cancelled ? "分享已取消" : "分享失败"));
            }
        }
        // Closes for every response, including types other than auth and share, which post
        // nothing.
        finish();
    }
}
