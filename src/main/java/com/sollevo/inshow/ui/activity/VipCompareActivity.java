/*
 * Shows the VIP comparison layout; the goto_vip view only finishes this activity, returning to
 * whatever screen opened it.
 */
package com.sollevo.inshow.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;

/**
 * vip compare activity.
 */
public class VipCompareActivity extends BaseActivity {

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.vip_compare_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        // The lookup result is used without a null check, so the layout must contain goto_vip.
        View tvGotoVip = findViewById(R.id.goto_vip);
        tvGotoVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
