/*
 * Connects the activity's view fields to views found under a root view and wires click handlers to
 * its methods. Fields are filled and listeners attached in the constructor. unbind() clears the
 * fields and detaches the listeners, and it may run only once, because the cleared target marks
 * the bindings as gone.
 */
package com.sollevo.inshow.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    private UserInfoEditActivity target;

    /**
     * Views that received click listeners, kept so unbind can detach each listener.
     */
    private View view7f0801c2;
    private View view7f0806fd;
    private View view7f08068a;
    private View view7f080688;
    private View view7f0806a0;
    private View view7f0800e1;

    @UiThread
    public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // description string names the field in that error.
        target.common_iv_back = Utils.findRequiredViewAsType(source, R.id.common_iv_back, "field 'common_iv_back'", ImageView.class);
        target.et_nikename = Utils.findRequiredViewAsType(source, R.id.et_nikename, "field 'et_nikename'", EditText.class);
        target.et_signature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'et_signature'", EditText.class);
        // iv_avatar is both a field and a click target, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'changeAvatar'");
        target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        view7f0801c2 = view;
        // The debouncing listener drops rapid repeat clicks. The avatar image and the avatar label
        // both call changeAvatar.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeAvatar();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tv_sex' and method 'showSexSelector'");
        target.tv_sex = Utils.castView(view, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        view7f0806fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSexSelector();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday' and method 'showBirthdaySelector'");
        target.tv_birthday = Utils.castView(view, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
        view7f08068a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showBirthdaySelector();
            }
        });
        target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
        // These views only carry click handlers, so no activity field is set for them.
        view = Utils.findRequiredView(source, R.id.tv_avatar, "method 'changeAvatar'");
        view7f080688 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeAvatar();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copy'");
        view7f0806a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copy();
            }
        });
        view = Utils.findRequiredView(source, R.id.common_tv_title_right, "method 'save'");
        view7f0800e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoEditActivity target = this.target;
        // A second unbind call throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.common_iv_back = null;
        target.et_nikename = null;
        target.et_signature = null;
        target.iv_avatar = null;
        target.tv_sex = null;
        target.tv_birthday = null;
        target.tv_code = null;

        // Detaching each listener drops the views' references to the activity.
        view7f0801c2.setOnClickListener(null);
        view7f0801c2 = null;
        view7f0806fd.setOnClickListener(null);
        view7f0806fd = null;
        view7f08068a.setOnClickListener(null);
        view7f08068a = null;
        view7f080688.setOnClickListener(null);
        view7f080688 = null;
        view7f0806a0.setOnClickListener(null);
        view7f0806a0 = null;
        view7f0800e1.setOnClickListener(null);
        view7f0800e1 = null;
    }
}
