/*
 * Shows the link_error_layout screen with the title "404"; it reads no extras and wires no events.
 */
package com.sollevo.inshow.ui.activity;

import android.os.Bundle;

import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;

public class LinkErrorActivity extends BaseActivity{
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.link_error_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("404");
    }
}
