/*
 * Binds InviteFriendsActivity's views to its fields by id, requiring each view to exist with the
 * expected type, and unbind clears those fields. Lookups search the given root view, which is the
 * window's decor view by default.
 */
package com.sollevo.inshow.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
    private InviteFriendsActivity target;

    public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if its id is missing or the view has another type.
        target.iv_pic_0 = Utils.findRequiredViewAsType(source, R.id.iv_pic_0, "field 'iv_pic_0'", ImageView.class);
        target.iv_pic_1 = Utils.findRequiredViewAsType(source, R.id.iv_pic_1, "field 'iv_pic_1'", ImageView.class);
        target.iv_pic_2 = Utils.findRequiredViewAsType(source, R.id.iv_pic_2, "field 'iv_pic_2'", ImageView.class);
        target.iv_pic_3 = Utils.findRequiredViewAsType(source, R.id.iv_pic_3, "field 'iv_pic_3'", ImageView.class);
        target.iv_pic_4 = Utils.findRequiredViewAsType(source, R.id.iv_pic_4, "field 'iv_pic_4'", ImageView.class);
        target.tv_hint_1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_1, "field 'tv_hint_1'", TextView.class);
        target.tv_hint_2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_2, "field 'tv_hint_2'", TextView.class);
        target.tv_invitation = Utils.findRequiredViewAsType(source, R.id.tv_invitation, "field 'tv_invitation'", TextView.class);
        target.btn_invitation_2 = Utils.findRequiredViewAsType(source, R.id.btn_invitation_2, "field 'btn_invitation_2'", Button.class);
    }

    @Override
    public void unbind() {
        InviteFriendsActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer holds its views.
        target.iv_pic_0 = null;
        target.iv_pic_1 = null;
        target.iv_pic_2 = null;
        target.iv_pic_3 = null;
        target.iv_pic_4 = null;
        target.tv_hint_1 = null;
        target.tv_hint_2 = null;
        target.tv_invitation = null;
        target.btn_invitation_2 = null;
    }
}
