/*
 * Placeholder activity that only supplies the my-idols layout; its setup and extras hooks are
 * empty, and onDestroy simply defers to the base class.
 */
package com.sollevo.inshow.ui.activity;

import android.os.Bundle;

import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;

public class AATempActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_idols;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }


}
