/*
 * Shows one switch for the special-notify setting, loads it from the server and writes it back
 * when toggled. getSetting fills model and sets the switch. The change listener ignores toggles
 * until model exists, and ignores values equal to the model's, so the setChecked calls made from
 * the callbacks do not send another request. The chosen value is also kept in the
 * "isSpecialPlaying" preference.
 */
package com.sollevo.inshow.ui.activity.user;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.UserSettingModel;
import com.sollevo.inshow.utils.SpHelper;

public class NotifySettingActivity extends BaseActivity {

    private Switch mSwitch3;
    private UserSettingModel model;
    private boolean firstLoad = true;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.notify_setting_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        ApiUser.getSetting(this, new ResponseCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel result) {
                model = result.getSettings();
                mSwitch3.setChecked(model.isSpecial_notify());
                Log.e("ss===", result.getSettings().isSpecial_notify()+"==="+result.getSettings().isRemark_display());
            }

            @Override
            public void onFailure(int code, String msg) {
                // With no settings loaded the switch is disabled, so it cannot change a value that
                // was never fetched.
                mSwitch3.setEnabled(false);
            }
        });
        mSwitch3 = (Switch) findViewById(R.id.swtTest3);
        mSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // A null model means the settings have not loaded yet, so the toggle sends no
                // request.
                if (model == null)return;
                if (model.isSpecial_notify() == checked)return;
                SharedPreferences sPreferences = SpHelper.getDefaultPreferences(mContext);
                // The local preference is written before the server answers and is restored if
                // the request fails.
                sPreferences.edit().putBoolean("isSpecialPlaying", checked).apply();
                // remark_display is passed back unchanged from model, so only the special-notify
                // value changes.
                ApiUser.setUserSettings(this, checked, model.isRemark_display(),
                        new ResponseCallback<UserSettingModel>() {
                            @Override
                            public void onSuccess(UserSettingModel result) {
                                // The settings returned by the server replace the local model.
                                model = result;
                                mSwitch3.setChecked(model.isSpecial_notify());
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // On failure model still holds the value from before the toggle,
                                // so both the preference and the switch go back to it; the
                                // resulting listener call stops at the equality check.
                                sPreferences.edit().putBoolean("isSpecialPlaying", model.isSpecial_notify()).apply();
                                mSwitch3.setChecked(model.isSpecial_notify());
                            }
                        });
            }
        });
    }
}
