/*
 * Shows a paged list of recommended accounts and lets the user follow one, dismiss one or open its
 * detail page. A PullRefreshAndLoadMoreHelper drives paging: it calls loadData with a page number,
 * and loadData returns each page through loadingSuccess or loadingFail. Following and dismissing
 * both remove the row locally and post an EventBus event carrying the account's page id, so
 * subscribers elsewhere can react.
 */
package com.sollevo.inshow.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.ToastUtil;
import com.zendador.android.lib_refresh_and_loadmore.MultiStateView;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelper;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.adapter.RecommendAdapter;
import com.sollevo.inshow.ui.adapter.RecommendAdapterInHome;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendActivity extends BaseActivity {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.multistateview)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private PullRefreshAndLoadMoreHelper mPLHelper;
    /**
     * Sent as the page size with every request, and also the test for whether more pages exist.
     */
    private final int PAGE_SIZE =30;
    private RecommendAdapter recommendAdapter;


    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initViewsAndEvents() {
        recommendAdapter =  new RecommendAdapter(mContext);
        recommendAdapter.setOnItemClickListener(onItemClickListener);
        mPLHelper = new PullRefreshAndLoadMoreHelper(mContext, mRecyclerView,recommendAdapter, new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
            @Override
            public boolean checkCanDoRefresh() {
                return false;
            }

            @Override
            public void loadListData(int page) {
                loadData(page);
            }
        });

        // Registers common_empty_view as the layout for state 2 of the MultiStateView, before the
        // helper takes that view over.
        multiStateView.setViewForState(R.layout.common_empty_view, 2);

        mPLHelper.setFirstLoadingAndFailViewDefault(multiStateView);

        mPLHelper.addPullToRefrensh(mSwipeLayout);
        mPLHelper.addLoadMoreView();
        mPLHelper.loadingStart();
    }

    private void loadData(final int page) {

        ApiHome.getRecommendListForYou(mContext,page, PAGE_SIZE, new ResponseCallback<ListResultModel<IdolDetailModel>>() {
            @Override
            public void onFailure(int code, String errorMsg) {
                mPLHelper.loadingFail(errorMsg);
            }

            @Override
            public void onSuccess(ListResultModel<IdolDetailModel> data) {
                List<IdolDetailModel> list = data.getResults();
                boolean hasNextPage = false;
                // A full page counts as a sign that more may follow: 30 results set hasNextPage to
                // true, while 12 or none mark the last page. A null list is passed on as is, with
                // hasNextPage false.
                if (list != null && list.size() >= PAGE_SIZE) hasNextPage = true;
                mPLHelper.loadingSuccess(list, hasNextPage);
            }
        });
    }

    private RecommendAdapterInHome.OnItemClickListener onItemClickListener = new RecommendAdapterInHome.OnItemClickListener() {
        @Override
        public void onFollowClick(int i) {
            // The loading dialog covers the screen until the follow request returns. The page id
            // is read now, while index i still points at this row.
            showLoadingDialog();
            final String igId = ((IdolDetailModel) recommendAdapter.getList().get(i)).getPage_id();
            ApiHome.followAdol(mContext, igId, true, false, new ResponseCallback<Object>() {
                @Override
                public void onFailure(int code, String errorMsg) {
                    cancelLoadingDialog();
                    ToastUtil.show(mContext, errorMsg);
                }

                @Override
                public void onSuccess(Object data) {
                    cancelLoadingDialog();
                    // Only a confirmed follow removes the row; event 201 carries the page id to
                    // other subscribers.
                    recommendAdapter.dataSetChangeItemRemoved(i);
                    ToastUtil .show(mContext,"关注成功");
                    EventBus.getDefault().post(new EventCenter(201, igId));
                }
            });

        }

        @Override
        public void onDeleteClick(int i) {
            // The id is read before the row is removed, because removal shifts later rows into
            // index i.
            IdolDetailModel idolDetailModel = (IdolDetailModel) recommendAdapter.getList().get(i);
            String igId = idolDetailModel.getPage_id();

            // The dislike request gets a null context and empty callbacks. The row is removed and
            // event 203 is posted at once, whatever the server answers.
            ApiHome.dislike(null, igId, new ResponseCallback<Object>() {
                @Override
                public void onFailure(int i, String errorMsg) {

                }

                @Override
                public void onSuccess(Object data) {

                }
            });

            recommendAdapter.dataSetChangeItemRemoved(i);
            EventBus.getDefault().post(new EventCenter(203, igId));
        }

        @Override
        public void onHeadClick(int i) {
            // Opens the detail screen for the tapped account's page id.
            IdolDetailActivity.actionStart(mContext, ((IdolDetailModel) recommendAdapter.getList().get(i)).getPage_id());
        }
    };

}
