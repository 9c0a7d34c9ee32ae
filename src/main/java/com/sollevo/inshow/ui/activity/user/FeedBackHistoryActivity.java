/*
 * Paged list of the user's past feedback, shown in a RecyclerView with a linear layout.
 * PullRefreshAndLoadMoreHelper drives the loading: it calls loadListData with a page number, and
 * loadData fetches that page of PAGE_SIZE items. The callback then reports either the results with
 * their total count or the failure message back to the helper. The helper also handles the
 * first-loading and failure views, pull-to-refresh and the load-more footer, and loadingStart
 * begins the first load.
 */
package com.sollevo.inshow.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.lib_refresh_and_loadmore.MultiStateView;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelper;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.FeedBackHistoryModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.ui.adapter.FeedBackHistoryAdapter;

public class FeedBackHistoryActivity extends BaseActivity {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.multi_stateview)
    MultiStateView mMultiStateView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private PullRefreshAndLoadMoreHelper mPLHelper;
    private FeedBackHistoryAdapter mAdapter;
    /**
     * Sent with each request and also given to loadingSuccessByTotalCount, so the two uses share
     * this one value.
     */
    private final int PAGE_SIZE = 48;

    private String title;

    /**
     * Starts this screen with a title extra that getBundleExtras reads back into title.
     */
    public static void actionStart(Context context, String title) {
        Intent intent = new Intent(context, FeedBackHistoryActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_praised;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        title = extras.getString("title");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("反馈历史");
        mAdapter = new FeedBackHistoryAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 15dp converted to pixels once, then captured by the decoration below.
        int idp_15 = DensityUtil.dip2px(mContext, 15);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // Only adapter positions 0, 1 and 2 get the top gap; later rows, and a view with
                // no adapter position (-1), get none.
                if (pos == 0 || pos == 1 || pos == 2) {
                    outRect.top = idp_15;
                }
            }
        });

        mPLHelper = new PullRefreshAndLoadMoreHelper(mContext, mRecyclerView, mAdapter, new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
            @Override
            public void loadListData(int curPage) {
                // The helper chooses the page number; loadData passes it on unchanged.
                loadData(curPage);
            }

            @Override
            public boolean checkCanDoRefresh() {

                return false;
            }


        });
        mPLHelper.setFirstLoadingAndFailViewDefault(mMultiStateView);
        mPLHelper.addPullToRefrensh(mSwipeLayout);
        mPLHelper.addLoadMoreView();
        // Called after the state view, refresh layout and footer are added, so the first load can
        // use them.
        mPLHelper.loadingStart();
    }


    private void loadData(int curPage) {

        ApiUser.getFeedBackHistory(this, curPage, PAGE_SIZE, "", new ResponseCallback<ListResultModel<FeedBackHistoryModel>>() {

            @Override
            public void onFailure(int statusCode, String message) {
                // The server message goes to the helper for its failure view.
                mPLHelper.loadingFail(message);
            }

            @Override
            public void onSuccess(ListResultModel<FeedBackHistoryModel> resultData) {
                // The page's results, the total count and the page size go to the helper together.
                mPLHelper.loadingSuccessByTotalCount(resultData.getResults(), resultData.getCount(), PAGE_SIZE);
            }
        });


    }

    /**
     * Three-column grid where the position equal to the adapter's item count spans all three
     * columns; for example with 10 items position 10 takes a whole row and positions 0 to 9 take
     * one column each.
     */
    private GridLayoutManager getLayoutManager() {
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 3);
        linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == mAdapter.getItemCount()) {
                    return 3;
                }
                return 1;
            }
        });
        return linearLayoutManager;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
