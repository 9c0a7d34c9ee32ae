/*
 * Loads recommended idols from ApiIn.getUserRecommendIdols into a list. The first load shows a
 * blocking loading dialog, while a pull-to-refresh shows only the swipe indicator. Tapping a row
 * adds that idol through ApiIn.setMyIdol. On success it asks MyIdolsActivity to reload the user's
 * idols and posts EventCenter code 212.
 */
package com.sollevo.inshow.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.ListUtil;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiIn;
import com.sollevo.inshow.model.InRankingModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.activity.in.MyIdolsActivity;
import com.sollevo.inshow.ui.adapter.MyIdolRecommendAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyIdolRecommendFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private MyIdolRecommendAdapter mAdapter;
    /**
     * The list most recently received from the server. The click listener indexes into this list,
     * not the one captured when the adapter was built.
     */
    private List<InRankingModel> mRecommendList;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_idol_recommend;
    }

    @Override
    protected void initViewsAndEvents() {
        mSwipeRefreshLayout.setOnRefreshListener(() -> getUserRecommendIdols(true));

        getUserRecommendIdols(false);
    }

    /**
     * isRefresh decides whether the loading dialog is shown and later closed. The refresh
     * indicator is stopped on both success and failure.
     */
    private void getUserRecommendIdols(boolean isRefresh) {
        if (!isRefresh) {
            showLoadingDialog();
        }
        ApiIn.getUserRecommendIdols(mContext, new ResponseCallback<List<InRankingModel>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    cancelLoadingDialog();
                }
            }

            @Override
            public void onSuccess(List<InRankingModel> data) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    cancelLoadingDialog();
                }
                // An empty response returns early and leaves the current list as it is. The
                // adapter and the click listener are created only by the first non-empty result.
                if(ListUtil.isEmpty(data)){
                    return;
                }
                mRecommendList = data;
                if (mAdapter == null) {
                    mAdapter = new MyIdolRecommendAdapter(mContext, data);
                    recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerview.setNestedScrollingEnabled(false);
                    recyclerview.setAdapter(mAdapter);

                    // Clicks read from the most recently set list.
                    mAdapter.setOnItemClickListener(position -> setMyIdols(mRecommendList.get(position)));
                } else {
                    // Later results swap the adapter's list and redraw it in full.
                    mAdapter.setList(data);
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * The tapped idol's id is sent to the server, and nothing changes locally until it succeeds.
     */
    private void setMyIdols(InRankingModel inRankingModel) {
        showLoadingDialog();
        ApiIn.setMyIdol(this, inRankingModel.getIg_id(), new ResponseCallback<Object>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                cancelLoadingDialog();
                ((MyIdolsActivity) getActivity()).getUserIdols();
                EventBus.getDefault().post(new EventCenter(212));
            }
        });
    }
}
