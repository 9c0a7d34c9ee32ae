/*
 * Connects an AccountActivity to its layout. Building a binding looks up four TextViews and stores
 * them in the activity's fields. It also attaches click handlers to five row views: ll_phone,
 * ll_qq, ll_wx, ll_wb and ll_write_off. The row views are kept here so that unbind can detach
 * their listeners and clear the activity's fields. Unbind may run only once per binding.
 */
package com.sollevo.inshow.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class AccountActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Null afterwards marks the binding as cleared, which is how a second
     * unbind is detected.
     */
    private AccountActivity target;

    /**
     * These row views are kept only so unbind can remove their listeners; the activity never
     * receives them.
     */
    private View llPhoneView;
    private View llQqView;
    private View llWxView;
    private View llWbView;
    private View llWriteOffView;

    public AccountActivity_ViewBinding(AccountActivity target) {
        // The window's decor view is the search root, so ids anywhere in the activity's content
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    public AccountActivity_ViewBinding(final AccountActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted description if the id is missing or is not a TextView.
        // A layout change therefore shows up at bind time rather than later as a null field.
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
        target.tv_wb = Utils.findRequiredViewAsType(source, R.id.tv_wb, "field 'tv_wb'", TextView.class);
        target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
        // The phone row calls btn_test. The same local view variable is reused for each row below.
        View view = Utils.findRequiredView(source, R.id.ll_phone, "method 'btn_test'");
        llPhoneView = view;
        // DebouncingOnClickListener drops taps that arrive while an earlier tap is still pending,
        // so a double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_test();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qq, "method 'bindQq'");
        llQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindQq();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wx, "method 'bindWx'");
        llWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindWx();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wb, "method 'bindWb'");
        llWbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindWb();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_write_off, "method 'writeOff'");
        llWriteOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.writeOff();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the clearing steps below
        // can still reach the activity.
        AccountActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears the activity's view references so it no longer points at views after unbind.
        target.tv_phone = null;
        target.tv_wx = null;
        target.tv_wb = null;
        target.tv_qq = null;

        // Each listener captures target. Removing them stops a late click from calling into an
        // unbound activity.
        llPhoneView.setOnClickListener(null);
        llPhoneView = null;
        llQqView.setOnClickListener(null);
        llQqView = null;
        llWxView.setOnClickListener(null);
        llWxView = null;
        llWbView.setOnClickListener(null);
        llWbView = null;
        llWriteOffView.setOnClickListener(null);
        llWriteOffView = null;
    }
}
