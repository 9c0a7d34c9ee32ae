/*
 * Shows an idol's posts in a three-column grid, loaded page by page from ApiHome.getIdolPostList
 * with 30 posts per request. The host IdolDetailActivity drives paging by calling refreshData,
 * loadMoreData and hasData. Each response reports back to the host through buildRefreshStatus, so
 * the host must be an IdolDetailActivity. Loading and the item click share currentPage, pageSize
 * and isHasMore. The click hands the loaded list and this paging state to IdolPostsActivity, so
 * that screen can continue from where the grid stopped.
 */
package com.sollevo.inshow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendador.android.base_lib.net.HttCommonParameter;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.lib_refresh_and_loadmore.LoadMoreView;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.IdolPostsActivity;
import com.sollevo.inshow.ui.adapter.IdolDetailPostAdapter;
import com.sollevo.inshow.utils.CollectionUtils;
import com.sollevo.inshow.utils.NickNameUtils;
import com.sollevo.inshow.utils.SpHelper;

import java.util.List;

/**
 * 艺人信息主页fragment - - 动态
 */
public class IdolDetailPostFragment extends BaseFragment {

    /**
     * Packs the id and model under the "ig_id" and "ig_info" keys that initData reads back. The id
     * goes into every post request, and item clicks need the model.
     */
    public static IdolDetailPostFragment getInstance(String igId, IdolDetailModel idolDetailModel) {
        IdolDetailPostFragment fragment = new IdolDetailPostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ig_id", igId);
        bundle.putParcelable("ig_info", idolDetailModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_idol_post;
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LoadMoreView emptyView;

    private IdolDetailPostAdapter mAdapter;
    private String igId;
    private IdolDetailModel idolDetailModel;
    /**
     * Page size sent with each request and the threshold for isHasMore; a page shorter than this
     * is taken as the last one.
     */
    private int pageSize = 30;
    /**
     * One-based page number; reset to 1 on refresh and incremented before each load-more request.
     */
    private int currentPage = 1;
    /**
     * Last known answer to whether another page may exist; it is forwarded to IdolPostsActivity on
     * click.
     */
    private boolean isHasMore = true;


    @Override
    protected void initViewsAndEvents() {

        // initView must run before initData so the adapter exists when the first response arrives.
        initView();
        initEvent();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the shared request authorization has been cleared, this restores it from the stored
        // token so the reload below is sent with it; an empty stored token leaves it unset.
        if (HttCommonParameter.authorization == null) {
            String token = SpHelper.getToken(mContext);
            if (!TextUtils.isEmpty(token)){
                HttCommonParameter.setAuthorization(token);
            }
        }
        // Reloads page 1 whenever the grid is still empty on return, for example after an earlier
        // load returned no posts or failed.
        if (mAdapter != null && mAdapter.getData().isEmpty()){
            currentPage = 1;
            getPostList(true);
        }
    }

    private void initView() {

        mAdapter = new IdolDetailPostAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are ignored without the idol model, because every extra below is read
                // from it.
                if (idolDetailModel == null){
                    return;
                }
                List<PostDetailModel> data = mAdapter.getData();
                // IdolDetailActivity, not this fragment, starts IdolPostsActivity with request
                // code 100, so the result is delivered to the activity.
                Intent intent = new Intent(mContext, IdolPostsActivity.class);
                intent.putExtra("current_position", position);
                intent.putExtra("ig_id", igId);
                intent.putExtra("verification", idolDetailModel.getVerification());
                intent.putExtra("display_name", NickNameUtils.getNickName(mContext, idolDetailModel.getDisplay_name(), idolDetailModel.getMetadata().getRemark(), true));
                intent.putExtra("is_followed", idolDetailModel.getMetadata().getFollowed());
                intent.putExtra("has_more_data", isHasMore);
                // The page and page size let IdolPostsActivity request further pages itself; with
                // two pages loaded it receives page 2 and size 30.
                intent.putExtra("page", currentPage);
                intent.putExtra("page_size", pageSize);
                // listPost is a static list shared with IdolPostsActivity; clearing it before
                // addAll keeps posts from an earlier click out.
                IdolPostsActivity.listPost.clear();
                // Stamps the idol's special-follow flag onto every loaded post's page metadata
                // before sharing them; this changes the adapter's own items.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).getPage().getMetadata().setSpecial_followed(idolDetailModel.getMetadata().getSpecial_followed());
                }
                IdolPostsActivity.listPost.addAll(data);

                ((IdolDetailActivity)mContext).startActivityForResult(intent, 100);
            }
        });
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {

        // These are the arguments packed by getInstance; without them igId stays null and the
        // request below is still sent.
        Bundle arguments = getArguments();
        if (arguments != null) {
            igId = arguments.getString("ig_id");
            idolDetailModel = arguments.getParcelable("ig_info");
        }
        getPostList(true);
    }

    public void refreshData() {
        currentPage = 1;
        getPostList(true);
    }

    public boolean hasData() {
        return mAdapter != null && !mAdapter.getData().isEmpty();
    }

    /**
     * Advances the page before requesting, so the request asks for the next one, for example page
     * 1 becomes page 2.
     */
    public void loadMoreData() {
        currentPage++;
        getPostList(false);
    }

    /*
     * 获取动态列表
     */
    private void getPostList(final boolean isRefresh) {

        ApiHome.getIdolPostList(mContext, igId, currentPage, pageSize, new ResponseCallback<ListResultModel<PostDetailModel>>() {
            @Override
            public void onSuccess(ListResultModel<PostDetailModel> result) {

                // A null result and an empty list are handled alike, as a page with no data.
                if(result != null && CollectionUtils.isNotEmpty(result.getResults())) {

                    if(isRefresh) {
                        emptyView.setVisibility(View.GONE);
                        // A refresh replaces the whole list, while load-more appends to it.
                        mAdapter.setNewData(result.getResults());
                    } else {
                        mAdapter.addData(result.getResults());
                    }
                    // A full page means more may follow: with pageSize 30, a page of 30 keeps
                    // paging open and a page of 12 ends it.
                    isHasMore = result.getResults().size() >= pageSize ? true : false;
                    buildRefreshStatus(isRefresh, isHasMore);
                } else {
                    // Only a refresh shows the empty state; an empty load-more page just ends
                    // paging and leaves the loaded grid shown.
                    if(isRefresh) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.changeStatus(6);
                        emptyView.setIconEmptyString("这里空荡荡~");
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }

                    buildRefreshStatus(isRefresh, false);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {

                // A failure only stops the host's indicator; on load-more the host is told no more
                // data exists.
                buildRefreshStatus(isRefresh, false);
            }
        });
    }

    /**
     * Tells the host which indicator to stop: a refresh simply finishes, and load-more either
     * finishes or reports that no more data exists. mContext must be an IdolDetailActivity, or the
     * cast throws ClassCastException.
     */
    public void buildRefreshStatus(boolean isRefresh, boolean isHasMore) {
        if (isRefresh) {
            ((IdolDetailActivity) mContext).finishRefresh();
        } else {
            if (isHasMore) {
                ((IdolDetailActivity) mContext).finishLoadMore();
            } else {
                ((IdolDetailActivity) mContext).finishLoadMoreWithNoMoreData();
            }
        }
    }

    private GridLayoutManager getLayoutManager() {
        // Three columns per row.
        return new GridLayoutManager(mContext, 3);
    }

    private void initEvent() {

    }

}
