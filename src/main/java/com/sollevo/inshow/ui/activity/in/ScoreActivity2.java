/*
 * Shows a paged list of score records, with the current score given in the intent extras and
 * displayed in a list header. A refresh-and-load-more helper owns the adapter, pull-to-refresh
 * layout, multi-state view and header, and asks for pages through loadListData. Each page is
 * fetched from the server PAGE_SIZE records at a time. The result, including the total count, or
 * the failure message is returned to the helper. loadingStart runs last, after the helper is fully
 * configured.
 */
package com.sollevo.inshow.ui.activity.in;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.lib_refresh_and_loadmore.MultiStateView;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelper;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.PaginationResultModel;
import com.sollevo.inshow.model.ScoreModel;
import com.sollevo.inshow.ui.adapter.ScoreAdapter;

public class ScoreActivity2 extends BaseActivity {
    /**
     * Used for both the request size and the helper's paging, so both always agree.
     */
    final int PAGE_SIZE = 20;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.multistateview)
    MultiStateView multiStateView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeLayout;

    private PullRefreshAndLoadMoreHelper mPLHelper;
    private ScoreAdapter mAdapter;

    /**
     * Score from the extras; also given to the adapter.
     */
    int score;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // getInt returns 0 when the key is missing.
        score = bundle.getInt("score");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_score;
    }

    @Override
    protected void initViewsAndEvents() {
        // The shared score layout's card is hidden here; the header built below shows the score
        // instead.
        findViewById(R.id.ll_score_card).setVisibility(View.GONE);
        mAdapter = new ScoreAdapter(mContext);
        mAdapter.setScore(score);

        mPLHelper = new PullRefreshAndLoadMoreHelper<ScoreModel>(mContext,
                mRecyclerView,
                mAdapter,
                new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
                    @Override
                    public void loadListData(int page) {
                        // Every page request from the helper goes through loadData.
                        loadData(page);
                    }

                    @Override
                    public boolean checkCanDoRefresh() {
                        return false;
                    }
                });

        // Inflating with a null parent drops the layout's own params, so full-width, wrap-height
        // RecyclerView params are set explicitly.
        View headerView = getLayoutInflater().inflate(R.layout.item_score_top, null);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        ((TextView) headerView.findViewById(R.id.tv_score)).setText(String.valueOf(score));

        // Views, refresh, load-more and header are configured before loadingStart starts the first
        // load.
        mPLHelper.setFirstLoadingAndFailViewDefault(multiStateView);
        mPLHelper.addPullToRefrensh(mSwipeLayout);
        mPLHelper.addLoadMoreView();
        mPLHelper.addHeader(headerView);
        mPLHelper.loadingStart();
    }

    private void loadData(int page) {
        ApiUser.scorePoints(this, page, PAGE_SIZE, new ResponseCallback<PaginationResultModel<ScoreModel>>() {
            @Override
            public void onSuccess(PaginationResultModel<ScoreModel> result) {
                // Hands over this page with the server's total count and PAGE_SIZE, which the
                // helper uses to judge whether more pages remain.
                mPLHelper.loadingSuccessByTotalCount(result.results, result.count, PAGE_SIZE);
            }

            @Override
            public void onFailure(int requestCode, String errorMsg) {
                // The server's error message is passed to the helper.
                mPLHelper.loadingFail(errorMsg);
            }
        });
    }

}
