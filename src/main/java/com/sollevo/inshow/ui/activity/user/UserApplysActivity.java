/*
 * Shows a paged list of the user's inclusion items and offers a button that opens the feedback
 * screen. initViewsAndEvents wires an adapter and the RecyclerView into
 * PullRefreshAndLoadMoreHelper. The helper calls loadListData with a page index, and loadData
 * requests that page from the server in pages of 30. loadData then hands either the results or the
 * error message back to the helper.
 */
package com.sollevo.inshow.ui.activity.user;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.sollevo.inshow.model.InclusionsModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.ui.adapter.IncluSionsAdapter;

public class UserApplysActivity extends BaseActivity {

    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.multi_stateview) MultiStateView mMultiStateView;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;

    private PullRefreshAndLoadMoreHelper mPLHelper;
    /**
     * Number of items requested per page; it is also passed to the helper with each result.
     */
    private final int PAGE_SIZE = 30;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_apply_for_included;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        IncluSionsAdapter adapter = new IncluSionsAdapter(mContext);
        final int itemOffset = DensityUtil.dip2px(mContext, 10);

        // Adds 10 dp above the first item only; all later items get no offset.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0){
                    outRect.top = itemOffset;
                }
            }
        });

        mPLHelper = new PullRefreshAndLoadMoreHelper(mContext,mRecyclerView, adapter, new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
            @Override
            public void loadListData(int pageIndex) {
                loadData(pageIndex);
            }

            @Override
            public boolean checkCanDoRefresh() {
                return false;
            }
        });
        mPLHelper.setFirstLoadingAndFailViewDefault(mMultiStateView);
        mPLHelper.addPullToRefrensh(mSwipeLayout);
        mPLHelper.addLoadMoreView();
        // Called last, after the state view, swipe layout and load-more view have been attached to
        // the helper.
        mPLHelper.loadingStart();
        findViewById(R.id.included_to_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,FeedBackActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
    }

    private void loadData(int pageIndex){
        ApiUser.getInclusions(this,pageIndex,PAGE_SIZE, new ResponseCallback<ListResultModel<InclusionsModel>>() {
            @Override
            public void onSuccess(ListResultModel<InclusionsModel> result) {
                // Passes the page's items, the server's total count and the page size to the
                // helper.
                mPLHelper.loadingSuccessByTotalCount(result.getResults(),result.getCount(),PAGE_SIZE);
            }

            @Override
            public void onFailure(int errcode, String errmsg) {
                // On failure, the server's message goes to the helper instead of a result list.
                mPLHelper.loadingFail(errmsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
