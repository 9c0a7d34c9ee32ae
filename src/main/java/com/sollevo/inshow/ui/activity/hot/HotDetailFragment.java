/*
 * Shows one ranking group's entries in a paged list whose rows are drawn by HotTopAdapter.
 * onAttach reads the group id from the arguments, and initViewsAndEvents wires the RecyclerView,
 * adapter and PullRefreshAndLoadMoreHelper, then starts loading. The helper asks for pages through
 * its listener, which calls loadData. loadData requests that page from ApiSearch.getGroupsAll,
 * trims it so the list never passes 99 rows, and hands the result back to the helper.
 */
package com.sollevo.inshow.ui.activity.hot;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelper;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiSearch;
import com.sollevo.inshow.model.HotTopItemModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

//偶像话题详情页
public class HotDetailFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeLayout;

    private PullRefreshAndLoadMoreHelper mPLHelper;

    /**
     * One size is used for both the request and loadingSuccessByTotalCount, so the helper's page
     * arithmetic matches what the server was asked for.
     */
    final int PAGE_SIZE = 30;
    private HotTopAdapter mAdapter;

    /**
     * This stays empty until onAttach fills it, so loadData must not run before the fragment is
     * attached.
     */
    private String igId = "";

    List<HotTopItemModel> datas;

    public HotDetailFragment() {
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.hot_fragment_layout;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The arguments must already be set before attach, or getArguments() is null.
        // HotTopDetailActivity puts the group id, as a string, under the key "data".
        igId = getArguments().getString("data");
    }


    @Override
    protected void initViewsAndEvents() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HotTopAdapter(mContext, datas);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


        // The listener links the helper to this fragment: each page the helper needs comes through
        // loadListData, which forwards the page number to loadData.
        mPLHelper = new PullRefreshAndLoadMoreHelper(mContext,
                mRecyclerView, mAdapter,
                new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {

                    @Override
                    public void loadListData(int page) {
                        loadData(page);
                    }

                    @Override
                    public boolean checkCanDoRefresh() {
                        return false;
                    }
                });

        mPLHelper.addPullToRefrensh(mSwipeLayout);
        mPLHelper.addLoadMoreView();
        mPLHelper.getHeaderFooterAdapter().notifyItemInserted(0);
        // Loading begins through the helper here. Nothing in this class calls loadData directly,
        // so every request goes through the listener above.
        mPLHelper.loadingStart();

    }

    private void loadData(int page) {
        ApiSearch.getGroupsAll(mContext, page, PAGE_SIZE, igId, new ResponseCallback<ListResultModel<HotTopItemModel>>() {
            @Override
            public void onSuccess(ListResultModel<HotTopItemModel> hotTopListModelListResultModel) {
                List<HotTopItemModel> hotTopItemModelList =  new ArrayList<>();

                // The ranking is capped at 99 entries; trim the page that would exceed it
                if(mAdapter.getList() != null && (mAdapter.getList().size() + hotTopListModelListResultModel.getResults().size()) > 99){
                    // This fills only the slots up to 99. With 90 items shown and a page of 30
                    // (120 > 99), i runs from 90 to 98 and takes results 0 to 8, giving 99. If 99
                    // or more are already shown, nothing is added.
                    for(int i = mAdapter.getList().size(); i<99; i ++){
                        hotTopItemModelList.add(hotTopListModelListResultModel.getResults().get(i-mAdapter.getList().size()));
                    }
                    // Both branches give 99 as the total count, so the helper is always told that
                    // the ranking ends at 99 entries.
                    mPLHelper.loadingSuccessByTotalCount(hotTopItemModelList, 99, PAGE_SIZE);
                }else{
                    mPLHelper.loadingSuccessByTotalCount(hotTopListModelListResultModel.getResults(), 99, PAGE_SIZE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The server's message is passed to the helper, which owns how a failed load is
                // shown.
                mPLHelper.loadingFail(message);
            }
        });
    }
}
