/*
 * Shows a three-column grid of the user's posts from one of several server lists, loaded page by
 * page, and opens a post's detail screen when its cell is tapped. actionStart puts a title into
 * the Intent, getBundleExtras stores it, and initViewsAndEvents then uses it for the screen title
 * and, through getPath, to pick the list. Because of this, title must be set before
 * initViewsAndEvents runs. PullRefreshAndLoadMoreHelper asks for each page through loadListData,
 * loadData fetches it with ApiUser.getPraiseList, and the response is handed back to the same
 * helper, so mPLHelper has to exist before any response arrives.
 */
package com.sollevo.inshow.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.PostDetailModel3;
import com.sollevo.inshow.ui.activity.IdolPostDetailActivity;
import com.sollevo.inshow.ui.adapter.OnItemClickListener;
import com.sollevo.inshow.ui.adapter.UserPraisedAdapter;

/**
 * 表态帖子
 */
public class UserPraisedActivity extends BaseActivity {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.multi_stateview)
    com.zendador.android.lib_refresh_and_loadmore.MultiStateView mMultiStateView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private String title;
    private UserPraisedAdapter mAdapter;
    private PullRefreshAndLoadMoreHelper<PostDetailModel3> mPLHelper;
    /**
     * Page size sent with every request and passed again with each result, so the two always
     * agree; 48 items fill 16 full rows of 3 columns.
     */
    private final int PAGE_SIZE = 48;

    public static void actionStart(Context context, String title) {
        Intent intent = new Intent(context, UserPraisedActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_praised;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The key must match the one written in actionStart; if it is absent, title stays null and
        // getPath's switch throws NullPointerException.
        title = extras.getString("title");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle(title);

        mAdapter = new UserPraisedAdapter(mContext);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes mAdapter's own list, so the tapped cell maps directly to
                // its model; the detail screen gets the media's page_id as "ig_id" together with
                // its media_id.
                PostDetailModel3 model=mAdapter.getList().get(position);
                Intent intent = new Intent(mContext, IdolPostDetailActivity.class);
                intent.putExtra("ig_id", model.getMedia().getPage_id());
                intent.putExtra("media_id", model.getMedia().getMedia_id());
                startActivity(intent);
            }
        });
        mRecyclerView.setLayoutManager(getLayoutManager());

        int idp_15 = DensityUtil.dip2px(mContext, 15);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // With 3 columns, adapter positions 0, 1 and 2 make up the first row, so only that
                // row gets 15dp of space above it.
                if (position == 0 || position == 1 || position == 2) {
                    outRect.top = idp_15;
                }
            }
        });


        mPLHelper = new PullRefreshAndLoadMoreHelper<>(mContext, mRecyclerView,
                mAdapter, new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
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
        mPLHelper.addPullToRefrensh(mSwipeLayout);
        mPLHelper.addLoadMoreView();
        mPLHelper.loadingStart();
    }

    private void loadData(int page) {
        ApiUser.getPraiseList(mContext, getPath(), page, PAGE_SIZE,
                new ResponseCallback<ListResultModel<PostDetailModel3>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        mPLHelper.loadingFail(msg);
                    }

                    @Override
                    public void onSuccess(ListResultModel<PostDetailModel3> response) {
                        // Passes the server's total count with the same PAGE_SIZE that was
                        // requested, instead of the size of this page's results.
                        mPLHelper.loadingSuccessByTotalCount(response.getResults(),
                                response.getCount(),PAGE_SIZE);
                    }
                });
    }

    /**
     * Only the exact titles "收藏", "赞过" and "评论" select their own paths. Any other title falls
     * through to "/followings".
     */
    private String getPath(){
        String path = null;
        // Switching on a String calls title.hashCode(), so a null title throws here instead of
        // reaching the default.
        switch (title) {
            case "收藏":
                path = "/collections";
                break;
            case "赞过":
                path = "/likings";
                break;
            case "评论":
                path = "/comments";
                break;
            default:
                path = "/followings";
                break;
        }
        return  path;
    }

    /**
     * The lookup reads mAdapter, so it only works once mAdapter has been assigned, which
     * initViewsAndEvents does before calling this method.
     */
    private GridLayoutManager getLayoutManager() {
        //设置要显示的列数
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        //动态设置item占列数
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A position equal to mAdapter.getItemCount() lies just past the adapter's own
                // items, so a row at that index spans all 3 columns, while every real item takes
                // one; for example, with 48 items, position 48 is full width.
                if (position == mAdapter.getItemCount()) {
                    return 3;
                }
                return 1;
            }
        });
        return gridLayoutManager;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
