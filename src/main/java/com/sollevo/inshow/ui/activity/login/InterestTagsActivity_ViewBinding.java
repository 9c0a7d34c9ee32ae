/*
 * Fills the three view fields of InterestTagsActivity with views looked up by id, and sets them
 * back to null on unbind.
 */
package com.sollevo.inshow.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class InterestTagsActivity_ViewBinding implements Unbinder {
    private InterestTagsActivity target;

    public InterestTagsActivity_ViewBinding(InterestTagsActivity target) {
        // Searches the activity's whole window decor view, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public InterestTagsActivity_ViewBinding(InterestTagsActivity target, View source) {
        this.target = target;

        // Each lookup is required and typed, and the quoted text names the field in the error
        // raised when it fails.
        target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
        target.tv_jump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tv_jump'", TextView.class);
        target.labels_layout = Utils.findRequiredViewAsType(source, R.id.labels_layout, "field 'labels_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InterestTagsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind fails the null check above and throws.
        this.target = null;

        target.btn_commit = null;
        target.tv_jump = null;
        target.labels_layout = null;
    }
}
