/*
 * Connects ChangePhoneActivity to its layout. It fills the prompt label, code input and
 * send-button fields. Clicks on the send button go to sendVerificationCode and clicks on the
 * confirm button go to commit. The two clickable views are kept so unbind can detach their
 * listeners; unbind clears everything and throws if called again.
 */
package com.sollevo.inshow.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;

    private View sendCodeView;
    private View confirmView;

    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        // Searching from the decor view covers the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;

        target.bind_phone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'bind_phone'", TextView.class);
        target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);

        // One lookup serves both the field and the click target. castView then checks the type and
        // fails with the quoted description if the view is not a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_send_verification_code, "field 'tv_send_code' and method 'sendVerificationCode'");
        target.tv_send_code = Utils.castView(view, R.id.tv_send_verification_code, "field 'tv_send_code'", TextView.class);
        sendCodeView = view;
        // Debounced, so a burst of taps runs the send handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendVerificationCode();
            }
        });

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
        ChangePhoneActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first makes a second unbind throw at the check above.
        this.target = null;

        target.bind_phone = null;
        target.et_verification_code = null;
        target.tv_send_code = null;

        // Detaching the listeners drops their captured reference to the activity.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
