/*
 * Binds the activity's banner and save-button fields to their views, found in the window's decor
 * view or in a given root view, and clears those fields on unbind.
 */
package com.sollevo.inshow.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.widget.FlyBannerPV;

public class PhoneVideoActivity_ViewBinding implements Unbinder {
    private PhoneVideoActivity target;

    @UiThread
    public PhoneVideoActivity_ViewBinding(PhoneVideoActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneVideoActivity_ViewBinding(PhoneVideoActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or has the wrong type, naming the field in the message.
        target.flyBanner = Utils.findRequiredViewAsType(source, R.id.flybanner, "field 'flyBanner'", FlyBannerPV.class);
        target.tv_save_pic = Utils.findRequiredViewAsType(source, R.id.tv_save_pic, "field 'tv_save_pic'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneVideoActivity target = this.target;
        // A second unbind throws, because the target reference is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flyBanner = null;
        target.tv_save_pic = null;
    }
}
