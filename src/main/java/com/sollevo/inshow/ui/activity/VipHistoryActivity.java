/*
 * Shows VIP history records in a vertical list, filled by one request made while the screen is set
 * up.
 */
package com.sollevo.inshow.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiVip;
import com.sollevo.inshow.model.VipHistoryEntity;
import com.sollevo.inshow.ui.adapter.VipHistoryAdapter;

/**
 * vip history usage data list page.
 */
public class VipHistoryActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private VipHistoryAdapter mAdapter;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.vip_history_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter is created only when the response arrives. Until then, and after any
        // failure, the list has no adapter and shows nothing, with no retry or message.
        ApiVip.getVipHistory(mContext, 0, 200, new ResponseCallback<VipHistoryEntity>() {
            @Override
            public void onSuccess(VipHistoryEntity vipHistoryEntity) {
                // The response's results go straight to a new adapter, replacing nothing since
                // none was set before.
                mAdapter = new VipHistoryAdapter(mContext, vipHistoryEntity.getResults());
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errCode, String errMessage) {

            }
        });
    }


}
