/*
 * Activity base that routes clicks through a repeat filter: a second click on the same view id
 * within 500 ms of the last accepted click is dropped, and accepted clicks go to onViewClick.
 */
package com.sollevo.inshow;

import android.view.View;

import com.zendador.android.base_lib.utils.LogUtil;

/**
 * 不允许快速点击
 */
public abstract class BaseNotFastClickActivity extends BaseActivity implements View.OnClickListener {

    private int lastClickViewId = 0;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        if (notFastClick(v)) {
            onViewClick(v);
        }
    }

    private boolean notFastClick(View v) {
        // Example: view A at 0 ms passes, A at 400 ms is dropped, A at 600 ms passes; dropped
        // clicks do not move the time, and a different view always passes.
        if (v.getId() == lastClickViewId && System.currentTimeMillis() - lastClickTime <= 500) {
            LogUtil.i("notFastClick", lastClickViewId + "1s内被多次点击");
            return false;
        }

        lastClickViewId = v.getId();
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    protected abstract void onViewClick(View v);

}
