/*
 * Lets the user enter an invitation code and bind it, or skip this step. The confirm button is
 * enabled only while the field holds text, and a confirm tap sends the trimmed text to the server.
 * A success, a skip, or a failure with an empty trimmed code all open InterestTagsActivity with
 * vip_days 3. A failure with a non-empty code only shows the server's message, and this screen is
 * not finished when the next one opens.
 */
package com.sollevo.inshow.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.BaseNotFastClickActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.InvitationCodeModel;

/** 描述: 邀请码界面 */
public class InvitationActivity extends BaseNotFastClickActivity {
    @BindView(R.id.et_invitation_code)
    EditText et_invitation_code;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.tv_jump_2)
    TextView tv_jump_2;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        btn_confirm.setOnClickListener(this);
        tv_jump_2.setOnClickListener(this);
        et_invitation_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tests the raw length, so input of only spaces enables the button even though the
                // trimmed code sent is empty.
                if (s.length() == 0) {
                    btn_confirm.setEnabled(false);
                } else {
                    btn_confirm.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Leading and trailing spaces are dropped, so " ab12 " is sent as "ab12".
                String code = et_invitation_code.getText().toString().trim();
                addInvitation(code);
                break;
            case R.id.tv_jump_2:
                Intent mIntent = new Intent(mContext, InterestTagsActivity.class);
                mIntent.putExtra("vip_days", 3);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * 绑定邀请码
     */
    private void addInvitation(final String _code) {
        // Both callbacks close this dialog before doing anything else.
        showLoadingDialog();
        ApiUser.addInvitation(this, _code, new ResponseCallback<InvitationCodeModel>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                cancelLoadingDialog();
                // Checks the trimmed code captured from the tap, not the field's current text.
                if (TextUtils.isEmpty(_code)) {
                    // This path sends the same 3 vip_days as skipping.
                    Intent mIntent = new Intent(mContext, InterestTagsActivity.class);
                    mIntent.putExtra("vip_days", 3);
                    startActivity(mIntent);
                } else {
                    // Shows the server's text as is, and the user stays on this screen to change
                    // the code.
                    showToast(errorMessage);
                }
            }

            @Override
            public void onSuccess(InvitationCodeModel dataInvitations) {
                cancelLoadingDialog();
                Intent mIntent = new Intent(mContext, InterestTagsActivity.class);
                mIntent.putExtra("vip_days", 3);
                startActivity(mIntent);
            }
        });
    }

}
