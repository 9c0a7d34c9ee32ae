/*
 * Runs a paged keyword search for idols through PullRefreshAndLoadMoreHelper, with a
 * MultiStateView for the first-load and failure states. The keyword comes first from the "keyword"
 * argument. search then replaces it and restarts loading, while clear cancels requests and empties
 * the list. Tapping a result adds that idol the same way MyIdolRecommendFragment does, and the
 * owning MyIdolsActivity then reloads its idols.
 */
package com.sollevo.inshow.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.lib_refresh_and_loadmore.MultiStateView;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelper;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiIn;
import com.sollevo.inshow.model.InRankingModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.activity.in.MyIdolsActivity;
import com.sollevo.inshow.ui.adapter.MyIdolSearchAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyIdolSearchFragment extends BaseFragment {

    @BindView(R.id.multi_state_view)
    MultiStateView mMultiStateView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    MyIdolSearchAdapter mAdapter;
    private PullRefreshAndLoadMoreHelper mPLHelper;

    /**
     * A page shorter than this ends load-more. For example, 30 results allow another page, while
     * 29 do not.
     */
    private int PAGE_SIZE = 30;
    /**
     * Read by every page request. search and clear change it, so pages loaded after a change use
     * the new keyword.
     */
    private String keyword;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_idol_search;
    }

    @Override
    protected void initViewsAndEvents() {
        initPLHelper();

        Bundle bundle = getArguments();
        if (bundle != null) {
            keyword = bundle.getString("keyword");

            // A search starts only when arguments are present.
            mPLHelper.loadingStart();
        }
    }

    private void initPLHelper() {
        mAdapter = new MyIdolSearchAdapter(mContext);
        // The adapter's list is cast to InRankingModel at click time.
        mAdapter.setOnItemClickListener(position -> setMyIdols((InRankingModel) mAdapter.getList().get(position)));
        mPLHelper = new PullRefreshAndLoadMoreHelper(mContext, mRecyclerView, mAdapter, new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
            @Override
            public void loadListData(int page) {
                loadData(page);
            }

            @Override
            public boolean checkCanDoRefresh() {
                return false;
            }
        });
        mPLHelper.setFirstLoadingAndFailViewDefault(mMultiStateView);
        mPLHelper.addPullToRefrensh(mSwipeRefreshLayout);
        mPLHelper.addLoadMoreView();
    }

    private void loadData(int page) {
        if (page == 1) {
            // Page 1 begins a new search. HttpHelper.cancel is called with this fragment, the same
            // object passed with the search request, before the new request goes out.
            HttpHelper.cancel(MyIdolSearchFragment.this);
        }
        ApiIn.searchIdolsByKeyword(MyIdolSearchFragment.this, keyword, page, PAGE_SIZE, new ResponseCallback<List<InRankingModel>>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                //errorCode 为 -2 时不显示失败
                if (errorCode != -2) {
                    mPLHelper.loadingFail(msg);
                }
            }

            @Override
            public void onSuccess(List<InRankingModel> data) {
                boolean canLoadMore = data.size() >= PAGE_SIZE;
                mPLHelper.loadingSuccess(data, canLoadMore);
            }
        });
    }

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

    /**
     * Resets the helper, stores the new keyword and restarts loading. loadData therefore sees the
     * new keyword when it requests page 1.
     */
    public void search(String text) {
        mPLHelper.resetView();
        keyword = text;
        mPLHelper.loadingStart();
    }

    /**
     * Cancels requests made with this fragment, clears the keyword and hands the helper a null
     * list with load-more switched off.
     */
    public void clear() {
        HttpHelper.cancel(MyIdolSearchFragment.this);
        mPLHelper.resetView();
        keyword = null;
        mPLHelper.loadingSuccess(null, false);
    }
}
