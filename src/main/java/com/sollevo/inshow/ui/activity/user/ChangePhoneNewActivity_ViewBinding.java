/*
 * Connects ChangePhoneNewActivity to its layout. It fills the code input, send button and phone
 * input fields. Clicks on the send button go to sendVerificationCode and clicks on the confirm
 * button go to commit. The two clickable views are kept so unbind can detach their listeners;
 * unbind clears everything and throws if called again.
 */
package com.sollevo.inshow.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class ChangePhoneNewActivity_ViewBinding implements Unbinder {
    private ChangePhoneNewActivity target;

    private View sendCodeView;
    private View confirmView;

    public ChangePhoneNewActivity_ViewBinding(ChangePhoneNewActivity target) {
        // Using the decor view as the root finds ids anywhere in the window content.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhoneNewActivity_ViewBinding(final ChangePhoneNewActivity target, View source) {
        this.target = target;

        target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);

        // A single lookup serves both as the field and as the click target; castView fails with
        // the quoted description if it is not a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_send_verification_code, "field 'tv_send_code' and method 'sendVerificationCode'");
        target.tv_send_code = Utils.castView(view, R.id.tv_send_verification_code, "field 'tv_send_code'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendVerificationCode();
            }
        });
        // Each lookup is independent, so the order of fields and listeners here does not matter.
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'commit'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePhoneNewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // With target nulled, a repeated unbind throws at the check above.
        this.target = null;

        target.et_verification_code = null;
        target.tv_send_code = null;
        target.et_phone = null;

        // Removing listeners releases the activity they capture.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
