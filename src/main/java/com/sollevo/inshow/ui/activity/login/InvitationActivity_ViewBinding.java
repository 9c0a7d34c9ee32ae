/*
 * Fills the three view fields of InvitationActivity with views looked up by id, and sets them back
 * to null on unbind.
 */
package com.sollevo.inshow.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class InvitationActivity_ViewBinding implements Unbinder {
    private InvitationActivity target;

    public InvitationActivity_ViewBinding(InvitationActivity target) {
        // Searches the activity's whole window decor view, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public InvitationActivity_ViewBinding(InvitationActivity target, View source) {
        this.target = target;

        // Each lookup is required and typed, and the quoted text names the field in the error
        // raised when it fails.
        target.et_invitation_code = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'et_invitation_code'", EditText.class);
        target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        target.tv_jump_2 = Utils.findRequiredViewAsType(source, R.id.tv_jump_2, "field 'tv_jump_2'", TextView.class);
    }

    @Override
    public void unbind() {
        InvitationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind fails the null check above and throws.
        this.target = null;

        target.et_invitation_code = null;
        target.btn_confirm = null;
        target.tv_jump_2 = null;
    }
}
