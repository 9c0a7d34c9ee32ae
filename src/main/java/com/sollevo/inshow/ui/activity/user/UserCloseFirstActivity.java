/*
 * Screen with no setup of its own in initViewsAndEvents; tapping btn_next opens
 * UserCloseSecondActivity.
 */
package com.sollevo.inshow.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;

public class UserCloseFirstActivity extends BaseActivity{
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_close_first;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {

    }

    /**
     * The only action here: it starts the next screen without finishing this one.
     */
    @OnClick(R.id.btn_next) public void next(){
        startActivity(new Intent(mContext,UserCloseSecondActivity.class));
    }
}
