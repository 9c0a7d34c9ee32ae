/*
 * Settings screen with three switches: the first follows a remark-display setting kept on the
 * server, while the second and third are kept only in default SharedPreferences under
 * isAutoPlaying and isSpecialPush. initViewsAndEvents binds the views and attaches the listeners.
 * It then sets switches 2 and 3 from preferences and finally calls getSetting, whose reply fills
 * mSwitch1Checked and isSpecial before it checks switch 1. Switch 1's listener and its network
 * callback share mSwitch1Checked as the last known server value. Switch 2's listener reads the
 * stored user model so that only VIP users can turn it on.
 */
package com.sollevo.inshow.ui.activity.user;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.ToastUtil;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.UserSettingModel;
import com.sollevo.inshow.utils.SpHelper;

public class CommonSettingActivity extends BaseActivity {
    private Switch mSwitch1;
    private Switch mSwitch2;
    private Switch mSwitch3;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.common_setting_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * Last remark-display value received from or sent to the server; the listener compares against
     * it so that a value already known causes no request.
     */
    private boolean mSwitch1Checked = false;

    @Override
    protected void initViewsAndEvents() {
        mSwitch1 = (Switch) findViewById(R.id.swtTest1);
        mSwitch2 = (Switch) findViewById(R.id.swtTest2);
        mSwitch3 = (Switch) findViewById(R.id.swtTest3);
        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Programmatic setChecked also fires this listener. Returning on an unchanged
                // value stops the server-driven updates from posting the setting back.
                // Toggles made before getSetting has returned are not sent, as isSpecial is not
                // known yet; the server's value then resets the switch.
                if (mSwitch1Checked == isChecked || isSpecial == null) {
                    return;
                }
                mSwitch1Checked = isChecked;
                // isSpecial is sent back unchanged.
                ApiUser.setUserSettings(CommonSettingActivity.this, isSpecial,mSwitch1Checked, new ResponseCallback<UserSettingModel>() {
                    @Override
                    public void onSuccess(UserSettingModel resultData) {
                        // setChecked runs while mSwitch1Checked still holds the value just sent,
                        // and mSwitch1Checked is updated to the server's value right after.
                        mSwitch1.setChecked(resultData.isRemark_display());
                        mSwitch1Checked = resultData.isRemark_display();
                        SharedPreferences sp = SpHelper.getDefaultPreferences(mContext);
                        // The stored isremark flag is the listener's isChecked, the user's own
                        // toggle, not the value in the server reply.
                        sp.edit().putBoolean("isremark", isChecked).apply();
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {

                    }
                });
            }
        });
        mSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // userModel is needed only in the else branch: while the stored flag is already
                // true any change is saved, so turning the option off never checks VIP status.
                UserModel userModel = SpHelper.getUserInfo(mContext);
                SharedPreferences sp = SpHelper.getDefaultPreferences(mContext);
                if (sp.getBoolean("isAutoPlaying", false)) {
                    sp.edit().putBoolean("isAutoPlaying", isChecked).apply();
                } else {
                    if (userModel.getVip_status()){
                        sp.edit().putBoolean("isAutoPlaying", isChecked).apply();
                    }else {
                        // Non-VIP users cannot turn it on: the switch is put back to off and the
                        // toast says the option is for VIP members only; the reset fires this
                        // listener again with false.
                        mSwitch2.setChecked(false);
                        ToastUtil.show(mContext, "只有VIP才可以打开哦");
                    }

                }


            }
        });
        // The switch 2 listener is already attached, so a stored true passes through it and is
        // saved again as true; a stored false leaves the switch unchanged and fires nothing.
        SharedPreferences sp = SpHelper.getDefaultPreferences(mContext);
        boolean isAutoPlaying = sp.getBoolean("isAutoPlaying", false);
        mSwitch2.setChecked(isAutoPlaying);

        // Special push defaults to on; its listener is attached only after this setChecked, so
        // setting the first value saves nothing.
        boolean isSpecialPush = sp.getBoolean("isSpecialPush", true);
        mSwitch3.setChecked(isSpecialPush);
        mSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SharedPreferences sp = SpHelper.getDefaultPreferences(mContext);
                // Both branches store isChecked, so the saved flag always follows the switch.
                if (sp.getBoolean("isSpecialPush", true)) {
                    sp.edit().putBoolean("isSpecialPush", isChecked).apply();
                } else {
                    sp.edit().putBoolean("isSpecialPush", isChecked).apply();
                }


            }
        });
        // Called after all listeners are attached; onSuccess sets mSwitch1Checked before
        // setChecked, so the programmatic change equals it and the listener returns without
        // posting the value back.
        ApiUser.getSetting(this, new ResponseCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel resultData) {
                mSwitch1Checked = resultData.getSettings().isRemark_display();
                isSpecial = resultData.getSettings().isSpecial_notify();
                mSwitch1.setChecked(resultData.getSettings().isRemark_display());
                Log.e("ss===", resultData.getSettings().isSpecial_notify() +"===" +resultData.getSettings().isRemark_display());
            }

            @Override
            public void onFailure(int statusCode, String message) {

            }

        });

    }


    /**
     * Special-notify flag from the server, null until getSetting has returned. It is kept only to
     * be echoed in setUserSettings.
     */
    private Boolean isSpecial;
}
