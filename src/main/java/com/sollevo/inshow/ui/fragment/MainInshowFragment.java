/*
 * Shows a paged feed of posts in a RecyclerView with pull-to-refresh and load-more, using a helper
 * that can also auto-play items. initViewsAndEvents builds the PostAdapter and the helper and
 * calls loadingStart, which leads to loadListData. loadListData checks the network and then has
 * loadData request pages of PAGE_SIZE from ApiHome.specialMedias, passing results or the failure
 * message back to the helper.
 */
package com.sollevo.inshow.ui.fragment;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.NetworkUtil;
import com.zendador.android.base_lib.utils.StatusBarUtil;
import com.zendador.android.lib_refresh_and_loadmore.PullRefreshAndLoadMoreHelperVideo;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiHome;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.adapter.PostAdapter;

import java.util.List;

public class MainInshowFragment extends BaseFragment {

    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private PostAdapter mAdapter;
    private PullRefreshAndLoadMoreHelperVideo<BaseAdapter> mPLHelper;
    private final int PAGE_SIZE = 20;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_inshow;
    }

    @Override
    protected void initViewsAndEvents() {
        setHeightToViewStatusBar();
        // The adapter gets this fragment and the root layout.
        mAdapter = new PostAdapter(this, ll_root);

        mPLHelper = new PullRefreshAndLoadMoreHelperVideo<BaseAdapter>(mContext, mRecyclerView, mAdapter, new PullRefreshAndLoadMoreHelperVideo.OnPullRefreshAndLoadMoreListener() {
            @Override
            public void loadListData(final int pageNo) {
                // When offline the page is not requested: a toast is shown and the spinner is
                // stopped. The stop is queued on the view rather than called directly, so it runs
                // after the current call stack returns.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    showToast(R.string.net_error);
                    mSwipeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeLayout.setRefreshing(false);
                        }
                    });
                    return;
                }
                loadData(pageNo);
            }

            @Override
            public boolean checkCanDoRefresh() {
                return false;
            }
        });
        mPLHelper.addPullToRefrensh(mSwipeLayout);
        mPLHelper.addLoadMoreView();

        mPLHelper.loadingStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(getActivity());
    }

    private void loadData(final int pageNo) {
        ApiHome.specialMedias(this, pageNo, PAGE_SIZE, new ResponseCallback<List<PostDetailModel>>() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                mPLHelper.loadingFail(strMsg);
            }

            @Override
            public void onSuccess(List<PostDetailModel> data) {
                // Any non-empty page counts as more. For example, a page of 20 or of 3 both
                // continue paging, while a null or empty page ends it.
                boolean hasMore = data != null && data.size() != 0;
                mPLHelper.loadingSuccess(data, hasMore);

                // Only the first page schedules auto-play, 500 ms later on the shared UI handler,
                // so later pages do not restart playback.
                if (pageNo == 1) {//第一页加载完成后，延迟开始自动播放
                    BaseConstants.uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPLHelper.autoPlay();
                        }
                    }, 500);
                }
            }
        });
    }


}
